/*
 * Adapts a list of RelatedCastList entries into RecyclerView rows, choosing a grid or linear row
 * holder from each entry's mLayoutType. Both holders inflate the same layout and receive the whole
 * shared castList, and binding passes them only the row position. Grid holders also get a
 * listener, so they can ask the adapter to redraw their row.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.carousel3.BaseCarouselViewHolder;
import app.ui.carousel3.CarouselRowHolder;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.ProfileAPIListAndroid;
import com.obtevik.model.RelatedCastList;

import java.util.List;

public class CastCarouselAdapter extends RecyclerView.Adapter {

    public List<RelatedCastList> castList;
    public Context context;
    /**
     * Only grid rows (type 1) receive this listener. Of its callbacks, only onPositionChanged
     * acts: it calls notifyItemChanged, which makes RecyclerView bind that row again.
     */
    public BaseCarouselViewHolder.OnCarouselActionListener itemListener = new BaseCarouselViewHolder.OnCarouselActionListener() {
        @Override
        public void onCarouselSelected(CarouselInfoData carouselInfoData, int adapterPosition) {
            // The rows are cast lists, not carousels, so there is no carousel here to act on.
        }

        @Override
        public void onProfileSelected(ProfileAPIListAndroid profileAPIListAndroid, int position) {

        }

        @Override
        public void onPositionChanged(int adapterPosition) {
            CastCarouselAdapter.this.notifyItemChanged(adapterPosition);
        }
    };

    public CastCarouselAdapter(List<RelatedCastList> castList, Context context) {
        this.castList = castList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Unlike getItemViewType, this does not check castList for null, so the list must be
        // non-null before the adapter is attached.
        return castList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(null != castList) {
            // The match ignores case. For example, "RoleNameLayout" gives type 3 and
            // "castandCrewPillarLayout" gives type 1. A null, empty or unknown layout falls
            // through to type 3.
            if(null != castList.get(position).mLayoutType && !TextUtils.isEmpty(castList.get(position).mLayoutType)) {
                if(castList.get(position).mLayoutType.equalsIgnoreCase("roleNameLayout")) {
                    return 3;
                } else if(castList.get(position).mLayoutType.equalsIgnoreCase("castandCrewPillarLayout")) {
                    return 1;
                }
            }
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseCarouselViewHolder innerBaseCarouselViewHolder = (BaseCarouselViewHolder) holder;
        // The holder looks up its own entry in the shared castList by this position. The cast
        // expects every holder created below to extend BaseCarouselViewHolder.
        innerBaseCarouselViewHolder.bindPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouselRowHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new RelatedCastsGridHolder(context, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo,parent,false),castList);
                viewHolder.listener = itemListener;
                break;
            case 3:
                viewHolder = new RelatedCastsLinearHolder(context, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo,parent,false),castList);
                break;
            // getItemViewType returns only 1 or 3, so it never supplies any other view type.
            default:
        }

        return viewHolder;
    }
}
