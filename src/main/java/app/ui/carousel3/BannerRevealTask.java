/*
 * Runnable that puts a PlayerFragment into its overlay state: it shows the back navigation,
 * gradient, pause icon, controls overlay and a second play button wired to the fragment's click
 * listener. It hides the forward icon, progress and video surface, drops the container's touch
 * listener and re-enables the click layout. Container cards such as series, seasons and VOD
 * channels or categories then also lose the play button and forward icon.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;

public class BannerRevealTask implements Runnable {
    public final PlayerFragment holder;

   public BannerRevealTask( PlayerFragment playerFragment) {
        this.holder = playerFragment;
    }
    @Override
    public void run() {
        holder.backNavLayout.setVisibility(View.VISIBLE);
        holder.forwardIcon.setVisibility(View.INVISIBLE);
        holder.clickLayout.findViewById(R.id.grdient_container).setVisibility(View.VISIBLE);
        holder.pauseIcon.setVisibility(View.VISIBLE);
        holder.controlsOverlay.setVisibility(View.VISIBLE);
        holder.playButton2.setVisibility(View.VISIBLE);
        holder.playButton2.setOnClickListener(holder.clickListener);

        if(holder.containerView != null) {
            holder.containerView.setOnTouchListener(null);
        }
        holder.progressLayout.setVisibility(View.INVISIBLE);
        if (holder.surfaceView != null) {
            holder.surfaceView.setVisibility(View.INVISIBLE);
        }

        holder.clickLayout.setEnabled(true);
        // Without card data the general overlay stays as set, including the visible play button.
        if (holder.cardData == null) {
            return;
        }
        if (holder.cardData.isTVSeries() || holder.cardData.isVODChannel() || holder.cardData.isVODYoutubeChannel() || holder.cardData.isVODCategory() ||
             holder.cardData.isTVSeason()) {
            holder.playButton2.setVisibility(View.GONE);
            holder.forwardIcon.setVisibility(View.GONE);
        }
    }
}
