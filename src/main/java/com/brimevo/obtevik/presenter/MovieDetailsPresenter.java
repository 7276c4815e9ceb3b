/*
 * Fills the title and subtitle of a leanback details description, from the bound item when it is a
 * Movie, else from the Movie given at construction.
 */
package com.brimevo.obtevik.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import com.brimevo.obtevik.model.Movie;

/**
 * The description beside a details screen's poster: the movie's title, and its language and genre
 * as the subtitle.
 */
public class MovieDetailsPresenter extends AbstractDetailsDescriptionPresenter {

    private final Context context;
    private final Movie movie;

    public MovieDetailsPresenter(Context context, Movie movie) {
        this.context = context;
        this.movie = movie;
    }

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
        // Falls back to the constructor's movie when the item is not a Movie; if that is null too,
        // nothing is set.
        Movie shown = item instanceof Movie ? (Movie) item : movie;
        if (shown == null) {
            return;
        }
        viewHolder.getTitle().setText(shown.getTitle());
        StringBuilder subtitle = new StringBuilder();
        // Language then genre, skipping null or empty parts and putting " | " only between two
        // present ones: "Hindi" and "Drama" give "Hindi | Drama", an empty language gives "Drama",
        // and both empty give "".
        for (String part : new String[]{shown.getLanguage(), shown.getGenre()}) {
            if (!TextUtils.isEmpty(part)) {
                subtitle.append(subtitle.length() > 0 ? " | " : "").append(part);
            }
        }
        viewHolder.getSubtitle().setText(subtitle);
    }
}
