/*
 * Fills a RecyclerView with the nested carousels of one parent carousel, shows each as a
 * thumbnail, and sends taps to a screen chosen by the item's showAllLayoutType. Binding loads a
 * logo URL picked for device size and orientation, and falls back to the live-channel placeholder
 * when no usable URL exists. A tap goes through CarouselViewHolder.onClick, which stores the
 * tapped item in SelectionHolder.selectedCarousel and hands a fragment or a tab change to
 * MainActivity. openFragment builds GenreFragment arguments for two of those layout types. A long
 * press shows the item title as a toast, and the navigation casts need the adapter's Context to be
 * a MainActivity.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.carddetail.adapter.BrowseListFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.GenreFragment;
import app.carddetail.adapter.MenuGroupFragment;
import app.content.cards.SelectionHolder;
import app.login.DeviceUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.DialogUtils;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final CarouselInfoData carousel;
    public String sectionKey;
    /**
     * Empty listener given to every bound holder; onClick ignores taps while a holder's listener
     * is null, so this value being set is what turns tap handling on.
     */
    public final ClickListener defaultListener = new ClickListener() {

    };
    /**
     * Holds the same list reference as the parent's listNestedCarouselInfoData until updateItems
     * replaces it; null means zero rows.
     */
    public List<CarouselInfoData> items;
    public int selectedPosition;
    public RecyclerView recyclerView;
    public PositionListener parent;


    public CarouselAdapter(Context context, CarouselInfoData selectedCarousel,
                           RecyclerView recyclerView) {
        this.context = context;
        this.carousel = selectedCarousel;
        this.items = selectedCarousel.listNestedCarouselInfoData;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is enough.
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarouselViewHolder carouselHolder = (CarouselViewHolder) holder;
        CarouselInfoData infoData = items.get(position);
        if (infoData != null) {
            String link = infoData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
            // The "Images/NoImage.jpg" link is handled like an empty one and gets the local
            // placeholder without any network load.
            if (!TextUtils.isEmpty(link) && "Images/NoImage.jpg".compareTo(link) != 0)
                ImageLoader.getInstance(this.context)
                        .loadImageWithError(link, carouselHolder.thumbnail, R.drawable.placeholder_live_channel);
            else
                carouselHolder.thumbnail.setImageResource(R.drawable.placeholder_live_channel);
        }
        // The partner logo is hidden on every bind, so a recycled view never keeps a previous
        // state.
        carouselHolder.partnerLogo.setVisibility(View.GONE);
        carouselHolder.listener = null;
        carouselHolder.listener = defaultListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_nested_carousel_item, parent, false);
        return new CarouselViewHolder(view);
    }

    /**
     * Does nothing when the new list is null or there is no RecyclerView. The list is swapped at
     * once, but the refresh is posted to the RecyclerView's queue; if a layout pass is running
     * when it executes, it calls updateItems again, which posts again, so notifyDataSetChanged
     * only runs outside layout computation.
     */
    public void updateItems(List<CarouselInfoData> items) {
        if (items != null && recyclerView != null) {
            this.items = items;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!recyclerView.isComputingLayout()) {
                            notifyDataSetChanged();
                        } else {
                            updateItems(items);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public interface ClickListener {
    }

    /**
     * Shows a GenreFragment for the tapped item. With isGenreFilter true, the item title is passed
     * as genre with is_genre_only set and no page title; otherwise the title becomes
     * fragment_page_title. In both cases carousal_title is the parent carousel's title when one
     * exists, and fragment_type is the item title.
     */
    public static void openFragment(CarouselAdapter carouselAdapter, CarouselInfoData carouselInfoData, boolean isGenreFilter) {
        Bundle args = new Bundle();
        if (isGenreFilter) {
            args.putBoolean("is_genre_only", true);
            args
                    .putString("genre", carouselInfoData.title);
            args.putString("fragment_page_title", null);
            if (carouselAdapter.carousel != null)
                args.putString("carousal_title", carouselAdapter.carousel.title);
        }
        else {
            args.putString("fragment_page_title",
                    carouselInfoData.title
            );
            args.putString("carousal_title", null);
            if (carouselAdapter.carousel != null)
                args.putString("carousal_title", carouselAdapter.carousel.title);
        }
        // Shared static selection, set before the fragment is shown.
        SelectionHolder.selectedCarousel = carouselInfoData;
        args.putString("fragment_type",
                carouselInfoData.title);
        GenreFragment genreFragment = new GenreFragment();
        genreFragment.setArguments(args);
        ((MainActivity) carouselAdapter.context).showFragment(genreFragment);

    }

    /**
     * Its constructor wires the click and long-click handlers; both look up the item by
     * getAdapterPosition in the adapter's current items list.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;
        public final ImageView partnerLogo;
        public ClickListener listener;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // NO_POSITION means the holder is no longer tied to a row, so no lookup is
                    // tried.
                    if (items != null && !items.isEmpty() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        CarouselInfoData infoData = items.get(getAdapterPosition());
                        if (infoData == null) {
                            return false;
                        }
                        String title = infoData.title;
                        if (!TextUtils.isEmpty(title)) {
                            DialogUtils.showToast(title);
                        }
                    }
                    // The long press is left unconsumed in every branch.
                    return false;
                }
            });
            thumbnail = (ImageView) itemView.findViewById(R.id.imageview_thumbnail_voditem);
            partnerLogo = (ImageView) itemView.findViewById(R.id.iv_partener_logo_right);
        }

        @Override
        public void onClick(View view) {
            // Taps count only after onBindViewHolder has set a listener and while the holder still
            // has an adapter position.
            if (listener != null && items != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                getAdapterPosition();
                int position = selectedPosition;
                CarouselInfoData infoData = items.get(getAdapterPosition());
                // An item with no name is ignored on tap.
                if (infoData == null || infoData.name == null) {
                    return;
                }
                if ("browseList".equalsIgnoreCase(infoData.showAllLayoutType)) {
                    Bundle args = new Bundle();
                    SelectionHolder.selectedCarousel = infoData;
                    args.putBoolean("from_view_carousel", true);
                    ((MainActivity) context).showFragment(BrowseListFragment.newInstance(args));
                }
                else if ("browseListBig".equalsIgnoreCase(infoData.showAllLayoutType)) {
                    Bundle args = new Bundle();
                    SelectionHolder.selectedCarousel = infoData;
                    ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(args));
                }
                else if (infoData.showAllLayoutType != null && infoData.showAllLayoutType.contains("launchTab#")) {
                    try {
                        String tabTitle = infoData.showAllLayoutType.split("#")[1];
                        ((MainActivity) context).selectTabByTitle(tabTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    if ("browseCategoryScreen".equalsIgnoreCase(infoData.showAllLayoutType)) {
                        openFragment(CarouselAdapter.this, infoData, false);
                    }
                    else if ("browseListBigWithoutFilter".equalsIgnoreCase(infoData.showAllLayoutType)) {
                        openFragment(CarouselAdapter.this, infoData, true);
                    }
                    else {
                        // Every other layout type, null included, opens the grid with
                        // carousel_grid set, since browseListBig was already routed above.
                        Bundle args = new Bundle();
                        SelectionHolder.selectedCarousel = infoData;
                        if (!"browseListBig".equalsIgnoreCase(infoData.showAllLayoutType)) {
                            args.putBoolean("carousel_grid", true);
                        }
                        ((MainActivity) context).showFragment(CarouselGridFragment.newInstance(args));
                    }
                }
            }
        }
    }
}
