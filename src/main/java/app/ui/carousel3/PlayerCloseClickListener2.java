package app.ui.carousel3;

import android.view.View;

public class PlayerCloseClickListener2 implements View.OnClickListener {
    public final PlayerFragment player;

    public PlayerCloseClickListener2(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Starts the next item first, then hides the next-episode window.
        player.playNextItem();
        player.nextEpisodeWindow.setVisibility(View.GONE);
    }
}
