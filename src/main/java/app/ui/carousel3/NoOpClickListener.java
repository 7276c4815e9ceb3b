/*
 * The PlaybackController passed in is not kept; installing this gives a view a click handler with
 * no effect.
 */
package app.ui.carousel3;

import android.view.View;

/**
 * Click listener that ignores clicks.
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(PlaybackController playbackControllerView) { }
    @Override
    public void onClick(View v) { }
}
