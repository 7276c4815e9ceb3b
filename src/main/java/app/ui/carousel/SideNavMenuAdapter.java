/*
 * Drives the side navigation menu from a list of carousel entries, with two row kinds. Title rows
 * (type 1) are built as CarouselTitleViewHolder, and separator rows (type 2) as PlaceholderHolder.
 * Title rows get itemListener, which turns a selection into MainActivity.handleMenuClick and a
 * position change into a row refresh. Binding only passes the position to the holder, which reads
 * the shared items list itself.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.carousel3.BaseCarouselViewHolder;
import app.ui.carousel3.CarouselTitleViewHolder;
import app.ui.carousel3.PlaceholderHolder;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.ProfileAPIListAndroid;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.List;

public class SideNavMenuAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Only title rows receive this listener; separator rows never report actions.
     */
    public BaseCarouselViewHolder.OnCarouselActionListener itemListener = new BaseCarouselViewHolder.OnCarouselActionListener() {


        @Override
        public void onPositionChanged(int position) {
            notifyItemChanged(position);
        }

        // Casts callback to MainActivity, so selecting a title works only after callback has been
        // set to that activity.
        @Override
        public void onCarouselSelected(CarouselInfoData carouselInfo, int position) {
            ((MainActivity) callback).handleMenuClick(carouselInfo, position);
        }

        @Override
        public void onProfileSelected(ProfileAPIListAndroid profile, int position) {

        }


    };
    public interface CarouselCallback {}

    public CarouselCallback callback;

    public List<CarouselInfoData> items;

    public SideNavMenuAdapter(List<CarouselInfoData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose layoutType is null, empty, or "sideNavMenuSeparator" in any case becomes
        // a separator (2). Any other non-empty type becomes a title row (1).
        if (items != null && items.get(position).layoutType != null && !TextUtils.isEmpty(items.get(position).layoutType)) {
            if (items.get(position).layoutType.equalsIgnoreCase("sideNavMenuSeparator")) {
                return 2;
            }
            else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holders created below extend BaseCarouselViewHolder, so this cast holds for either
        // row kind.
        BaseCarouselViewHolder viewHolder = (BaseCarouselViewHolder) holder;
        viewHolder.bindPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCarouselViewHolder viewHolder = null;
        // getItemViewType returns only 1 or 2, and both holders receive the same items list.
        switch (viewType) {

            case 1:
                viewHolder = new CarouselTitleViewHolder(context, LayoutInflater.from(context).inflate(
                        R.layout.listitem_navdrawer, parent, false),items);
                viewHolder.listener = itemListener;
                break;
            case 2:
                viewHolder = new PlaceholderHolder(context, LayoutInflater.from(context).inflate(R.layout.listitem_nav_seperator_view,
                        parent, false), items);
                break;
        }
        return viewHolder;
    }

}
