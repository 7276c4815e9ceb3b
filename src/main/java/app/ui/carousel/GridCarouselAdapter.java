/*
 * Shows related multimedia items as grid tiles with a title and an mdpi poster. Taps go to a
 * pluggable ItemClickListener, and long presses show the item's title as a toast. Binding resets
 * the overlays, picks a poster from the item's images and applies the showTitles setting last.
 * Each holder calls the listener copied into it at bind time, falling back to a no-op listener
 * when none is set.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDataRelatedMultimediaItem;

import java.util.List;

import app.content.cards.ItemClickListener;
import app.login.ImageLoader;
import app.msisdn.DialogUtils;

public class GridCarouselAdapter extends RecyclerView.Adapter {

    /**
     * Each holder copies this when bound, so a later change reaches only tiles bound afterwards.
     */
    public ItemClickListener clickListener;
    public List<CardDataRelatedMultimediaItem> items;
    public final Context context;
    /**
     * Applied at the end of each bind, overriding the title visibility set earlier in the same
     * bind.
     */
    public boolean showTitles = true;

    /**
     * Used whenever clickListener is null, so a holder always has a listener to call.
     */
    public final ItemClickListener noopClickListener = new ItemClickListener(){
        @Override
        public void onItemClick(View view, int position, int viewType, CardDataRelatedMultimediaItem playable) {
        }
    };

    public GridCarouselAdapter(Context context, List<CardDataRelatedMultimediaItem> cards) {
        this.context = context;
        this.items = cards;
    }

    @Override
    public int getItemViewType(int position) {
        // Every tile uses the same view type, 1.
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).
                inflate(R.layout.listitem_carousel_grid_recycler, parent, false);

        GridViewHolder gridViewHolder = new GridViewHolder(v);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;

        CardDataRelatedMultimediaItem item = items.get(position);

        if(item != null) {
            // The info lines, delete icon and progress bar are hidden on every bind; nothing in
            // this adapter shows them.
            gridViewHolder.info1View.setVisibility(View.GONE);
            gridViewHolder.info2View.setVisibility(View.GONE);
            gridViewHolder.titleView.setVisibility(View.VISIBLE);
            gridViewHolder.deleteIconView.setVisibility(View.GONE);
            gridViewHolder.progressBar.setVisibility(View.GONE);
            // An empty title leaves whatever text the view already holds.
            if (item.generalInfo.title != null && !TextUtils.isEmpty(item.generalInfo.title)) {
                gridViewHolder.titleView.setText(item.generalInfo.title);
            }

            String posterPath = null;
            if(item.images != null && item.images.values != null && !item.images.values.isEmpty()) {
                // the first mdpi image of the first matching type wins, even if its link is empty
                findPoster:
                for (String type : new String[]{
                        "coverposter",
                        "portraitcoverposter"}) {
                    for (CardDataImagesItem image : item.images.values) {
                        if (type.equalsIgnoreCase(image.type)) {
                            if ("mdpi".equalsIgnoreCase(image.profile)) {
                                posterPath = image.link;
                                break findPoster;
                            }
                        }
                    }
                }
            }
            // A missing poster, an empty link and the literal Images/NoImage.jpg path all fall
            // back to the default thumbnail.
            if(!TextUtils.isEmpty(posterPath) && "Images/NoImage.jpg".compareTo(posterPath) != 0)
                ImageLoader.getInstance(context).loadImageWithError(posterPath, gridViewHolder.thumbnailView, R.drawable.epg_thumbnail_default);
            else
                gridViewHolder.thumbnailView.setImageResource(R.drawable.epg_thumbnail_default);

        }

        // The holder gets the adapter's current listener, or the no-op one when that is null.
        gridViewHolder.clickListener = clickListener;
        if(gridViewHolder.clickListener == null)
            gridViewHolder.clickListener = noopClickListener;


        gridViewHolder.titleView.setVisibility(View.GONE);

        if(showTitles){
            gridViewHolder.titleView.setVisibility(View.VISIBLE);
        }
        // Holders are kept out of RecyclerView's recycled pool.
        gridViewHolder.setIsRecyclable(false);
    }

    /**
     * Holds one tile's views. Taps on the row, thumbnail, title and play icon all go to onClick,
     * and a long press shows the title as a toast.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView   titleView;
        public final ImageView  thumbnailView;
        public final ImageView  playIcon;
        public final TextView   info1View;
        public final TextView info2View;
        public final ImageView providerIconView;
        public ImageView deleteIconView;
        public ProgressBar progressBar;
        public final ImageView continueWatchingPlayView;
        public ItemClickListener clickListener;
        public ImageView ratingIconView;
        public ImageView viewsIconView;
        public ImageView partnerLogoView;
        public GridViewHolder(View itemView) {
            super(itemView);

            titleView      = (TextView) itemView.findViewById(R.id.textview_title_show);
            thumbnailView  = (ImageView) itemView.findViewById(R.id.imageview_thumbnail_voditem);
            playIcon       = (ImageView) itemView.findViewById(R.id.thumbnail_movie_play);
            info1View      = (TextView) itemView.findViewById(R.id.vod_info1);
            info2View      = (TextView) itemView.findViewById(R.id.vod_info2);
            providerIconView      = (ImageView) itemView.findViewById(R.id.thumbnail_provider_app);
            deleteIconView = (ImageView) itemView.findViewById(R.id.thumbnail_movie_delete_icon);
            progressBar =  (ProgressBar) itemView.findViewById(R.id.continue_watching_progress);
            continueWatchingPlayView = (ImageView)itemView.findViewById(R.id.thumbnail_movie_play_continue_watching);
            partnerLogoView = (ImageView) itemView.findViewById(R.id.iv_partener_logo_right);
            TextView ratingCountText= (TextView) itemView.findViewById(R.id.rating_count_text);
            ratingIconView = (ImageView) itemView.findViewById(R.id.rating_icon);
            TextView viewsCountText=(TextView) itemView.findViewById(R.id.views_count_text);
            viewsIconView = (ImageView) itemView.findViewById(R.id.views_icon);
            final RelativeLayout ratingLayout = (RelativeLayout) itemView.findViewById(R.id.view_rating_parent);
            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false in every branch so the long press is not consumed. It toasts
                    // only a non-empty title at a valid position.
                    if (items != null && !items.isEmpty()) {
                        String title = null;
                        CardDataRelatedMultimediaItem albumDetail = null;
                        int currentPosition = getAdapterPosition();
                        if (currentPosition != RecyclerView.NO_POSITION)
                            albumDetail = outerAdapter().items.get(getAdapterPosition());
                        if (albumDetail != null) {
                            title = albumDetail.generalInfo.title;
                            if (TextUtils.isEmpty(title))
                                return false;
                            DialogUtils.showToast(title);
                        }
                    }
                    return false;
                }
            });
            if (thumbnailView != null) {
                thumbnailView.setOnClickListener(this);
            }
            if (titleView != null) {
                titleView.setOnClickListener(this);
            }
            if (playIcon != null) {
                playIcon.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Reports the tapped view, the current position, view type 0 and the item; taps while
            // the holder has no position are ignored.
            if(clickListener != null && items != null) {
                if(getAdapterPosition() != RecyclerView.NO_POSITION)
                    clickListener.onItemClick(view, getAdapterPosition(), 0, items.get(getAdapterPosition()));
            }
        }

        /**
         * Gives the long-press listener a reference to the enclosing adapter.
         */
        final GridCarouselAdapter outerAdapter(){return GridCarouselAdapter.this;}

    }

}
