/*
 * Presents each Movie as a small card. onCreateViewHolder inflates the shared card layout and sets
 * it to the small card width and height. onBindViewHolder fills in the title and loads one image,
 * and onUnbindViewHolder clears that image. The image link comes from the movie's images holder,
 * with the thumbnail preferred over the cover poster. It loads through the given context when
 * there is one, else through the card view's own.
 */
package com.brimevo.obtevik.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.model.LayoutType;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.MovieImagesHolder;
import com.brimevo.obtevik.utils.ScreenUtils;
import com.mmtv.manoramamax.android.R;

/**
 * One Movie of a TV list or grid (a genre's contents, a show's episodes): its thumbnail (else its
 * cover poster) and title.
 */
public class EpisodeRowHeader extends Presenter {

    /**
     * Context used to load images; may be null, in which case each bind uses the bound view's
     * context.
     */
    private final Context context;

    public EpisodeRowHeader(Context context, String categoryName, LayoutType layoutType, String appAction) {
        this.context = context;
    }

    /** Without a context the images load through the card views' own. */
    public EpisodeRowHeader() {
        this(null, null, null, null);
    }

    public EpisodeRowHeader(LayoutType layoutType) {
        this(null, null, layoutType, null);
    }

    public EpisodeRowHeader(String categoryName, LayoutType layoutType) {
        this(null, categoryName, layoutType, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_view, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width and height come from the small card dimensions, the same size CardPresenter gives
        // its default view type, so every card this presenter creates is that size.
        params.width = parent.getResources().getDimensionPixelSize(R.dimen.card_small_width);
        params.height = parent.getResources().getDimensionPixelSize(R.dimen.card_small_height);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a Movie; any other type fails here with a ClassCastException.
        Movie movie = (Movie) item;
        ((TextView) viewHolder.view.findViewById(R.id.card_title)).setText(movie.getTitle());
        MovieImagesHolder images = movie.getMovieImagesHolder();
        // A movie with no images holder gets its title but no image load, so a card recycled
        // through onUnbindViewHolder stays without a picture.
        if (images != null) {
            // Only a null thumbnail falls back to the cover poster; a non-null thumbnail is used
            // even if the cover poster is also set.
            String link = images.getThumbnail() != null ? images.getThumbnail() : images.getCoverPoster();
            ScreenUtils.loadImage(context != null ? context : viewHolder.view.getContext(), (ImageView) viewHolder.view.findViewById(R.id.card_image), link);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageView) viewHolder.view.findViewById(R.id.card_image)).setImageDrawable(null);
    }
}
