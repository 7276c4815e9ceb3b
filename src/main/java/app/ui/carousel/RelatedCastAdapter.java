/*
 * Shows a grid of cast members, each with a name, its first listed role and a square thumbnail.
 * onBindViewHolder hands every row to displayCastViewHolder, which picks the member's mdpi square
 * image or falls back to a default thumbnail. A long press on a row shows the member's name in a
 * toast. Plain clicks are registered but have no effect.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.login.ImageLoader;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDataRelatedCastItem;

import java.util.List;

public class RelatedCastAdapter extends RecyclerView.Adapter {

    /**
     * May be null. getItemCount then reports zero, so no row is ever bound.
     */
    public List<CardDataRelatedCastItem> items;
    public final Context context;

    public RelatedCastAdapter(Context context, List<CardDataRelatedCastItem> items, RecyclerView carouselRv) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater itemInflater = LayoutInflater.from(context);
        View view = itemInflater.inflate(R.layout.listitem_rounded_artist_grid_item, parent, false);
        return new CastViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so one holder layout serves the whole list.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        displayCastViewHolder((CastViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void displayCastViewHolder(CastViewHolder holder, int position) {
        CardDataRelatedCastItem item = items.get(position);
        // A null entry skips all updates, so the recycled row keeps the text and image it showed
        // before.
        if (item != null) {
            // A missing name clears the title text without changing its visibility.
            if(item.name != null) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.name);
            } else {
                holder.title.setText("");
            }
            // Only the first role is shown. A null or empty role list clears the line.
            if(item.roles != null && item.roles.size() != 0) {
                holder.info.setVisibility(View.VISIBLE);
                holder.info.setText(item.roles.get(0));
            } else {
                holder.info.setText("");
            }
            String imageUrl = null;
            if (item.images != null
                    && item.images.values != null && !item.images.values.isEmpty()) {
                // Only square images qualify, and the first one with the mdpi profile is used. For
                // example, if an hdpi square image is listed before an mdpi one, the mdpi link is
                // chosen.
                String[] types = {"squareimage"};
                for (String type : types) {
                    if (imageUrl != null) {
                        break;
                    }
                    for (CardDataImagesItem image : item.images.values) {
                        if (type.equalsIgnoreCase(image.type)
                                && ("mdpi".equalsIgnoreCase(image.profile))) {
                            imageUrl = image.link;
                            break;
                        }
                    }
                }
            }
            // If nothing matched, the link is empty, or the link is "Images/NoImage.jpg", the
            // default thumbnail is set directly. Otherwise the image is loaded, with the same
            // default as the error image.
            if (TextUtils.isEmpty(imageUrl) || "Images/NoImage.jpg".compareTo(imageUrl) == 0) {
                holder.thumbnail.setImageResource(R.drawable.epg_thumbnail_default);
            } else {
                ImageLoader.getInstance(context).loadImageWithError(imageUrl, holder.thumbnail, R.drawable.epg_thumbnail_default);
            }


        }
    }

    /**
     * Binds the three views of listitem_rounded_artist_grid_item and attaches click and long-press
     * handling to the whole row.
     */
    public class CastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public TextView title;
        public TextView info;

        public CastViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageview_thumbnail_voditem);
            title = (TextView) itemView.findViewById(R.id.textview_title_show);
            info = (TextView) itemView.findViewById(R.id.vod_info1);
            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is detached from the
                    // data, for example while it is being removed, so the lookup is skipped then.
                    if (items != null && !items.isEmpty() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int position = getAdapterPosition();
                        CardDataRelatedCastItem item = items.get(position);
                        if (item == null) {
                            return false;
                        }
                        String title = item.name;
                        if (TextUtils.isEmpty(title)) {
                            return false;
                        }
                        DialogUtils.showToast(title);
                    }
                    // Every path returns false, so the long press is reported as not handled, even
                    // after the toast is shown.
                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
