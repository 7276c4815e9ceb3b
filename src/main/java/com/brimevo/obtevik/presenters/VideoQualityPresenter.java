/*
 * Binds one row of the video quality list from an Integer index into
 * DrawerConstants.videoQualityTitles. The resolved title string is shown, then compared with the
 * quality saved in SessionManager to choose the card's background colour.
 */
package com.brimevo.obtevik.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.navigation_drawer.DrawerConstants;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

/**
 * One video quality option, bound from its index: its title, on the selected colour when it is the
 * quality saved in {@link SessionManager}.
 */
public class VideoQualityPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_quality_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be an Integer within the bounds of videoQualityTitles; the entry there is
        // resolved as a string resource.
        String title = viewHolder.view.getResources().getString(DrawerConstants.videoQualityTitles[(int) item]);
        ((TextView) viewHolder.view.findViewById(R.id.video_quality_title)).setText(title);
        // The match is exact and case-sensitive on the resolved title text; a null saved quality
        // matches no row, so every card gets the plain colour.
        boolean saved = title.equals(SessionManager.getInstance().getVideoQuality());
        ((CardView) viewHolder.view.findViewById(R.id.imageCardView)).setCardBackgroundColor(
                viewHolder.view.getResources().getColor(saved ? R.color.mmtv_selectecd_color : R.color.video_quality_card));
    }

    /**
     * Nothing to release: each bind rewrites both the text and the colour.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
