/*
 * Click handler for the next-episode prompt: it asks the PlayerFragment to play its next item,
 * then hides the prompt window.
 */
package app.ui.carousel3;

import android.view.View;

public class NextEpisodePlayClickListener implements View.OnClickListener {
    public final PlayerFragment player;

    public NextEpisodePlayClickListener(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.playNextItem();
        player.nextEpisodeWindow.setVisibility(View.GONE);
    }
}
