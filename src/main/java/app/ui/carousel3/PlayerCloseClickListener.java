/*
 * On click, asks the PlaybackController's playerStatusUpdate listener to close its fragment.
 */
package app.ui.carousel3;

import android.view.View;

public class PlayerCloseClickListener implements View.OnClickListener {

    public final PlaybackController playbackControllerView;

    public PlayerCloseClickListener(PlaybackController playbackControllerView) {
        this.playbackControllerView = playbackControllerView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click is ignored rather than failing.
        if (playbackControllerView.playerStatusUpdate != null) {
            playbackControllerView.playerStatusUpdate.onCloseFragment();
        }
    }
}
