/*
 * Runnable that makes the program guide's overlayView visible; ProgramGuideTouchListener hides the
 * same view again on the next touch.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.ProgramGuideChannelActivity;

public class ProgramGuideShowTask implements Runnable {
    public final ProgramGuideChannelActivity activity;

    public ProgramGuideShowTask(ProgramGuideChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.overlayView.setVisibility(View.VISIBLE);

    }
}
