/*
 * Forwards a click on the view it is set on to the holder's play button, so both run the play
 * button's click handling.
 */
package app.login;

import android.view.View;

import app.ui.carousel.PortraitBannerRowAdapter;

public class PlayClickListener implements View.OnClickListener {

    public final PortraitBannerRowAdapter.BannerViewHolder holder;
    
    public PlayClickListener(PortraitBannerRowAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.playButton.performClick();
    }
}
