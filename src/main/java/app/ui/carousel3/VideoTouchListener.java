/*
 * Forwards touches on the video to the controller's gesture detector only while it is not blocked
 * and the shared playback state is VIDEOVIEW.
 */
package app.ui.carousel3;

import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {
    public final PlaybackController player;

    public VideoTouchListener(PlaybackController player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!player.isBlocked && PlaybackController.currentState == PlaybackController.PlaybackState.VIDEOVIEW) {
            player.gestureDetector.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so the view's own handlers still receive
        // it.
        return false;
    }
}
