/*
 * Touch handler for the program guide that hides overlayView on any touch event.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.obtevik.obtevik.ui.activities.ProgramGuideChannelActivity;

public class ProgramGuideTouchListener implements View.OnTouchListener {
    public final ProgramGuideChannelActivity activity;

    public ProgramGuideTouchListener(ProgramGuideChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.overlayView.setVisibility(View.INVISIBLE);

        // Returning true consumes every touch, so the view this listener is attached to gets no
        // click or scroll handling of its own.
        return true;
    }
}
