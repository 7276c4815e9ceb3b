/*
 * On click, reports a view change with true to the PlaybackController's playerStatusUpdate
 * listener.
 */
package app.ui.carousel3;

import android.view.View;

public class PlayerViewClickListener implements View.OnClickListener {

    public final PlaybackController playbackControllerView;

    public PlayerViewClickListener(PlaybackController playbackControllerView) {
        this.playbackControllerView = playbackControllerView;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click do nothing.
        if (playbackControllerView.playerStatusUpdate != null) {
            playbackControllerView.playerStatusUpdate.onViewChanged(true);
        }
    }
}
