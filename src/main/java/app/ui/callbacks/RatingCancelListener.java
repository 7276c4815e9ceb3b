/*
 * Handles the feedback dialog's negative button: it submits the screen's negative label text as
 * the rating feedback and dismisses the dialog, and does nothing when the activity holds no
 * dialog.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.model.RatingScreen;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class RatingCancelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final RatingScreen screen;

    public RatingCancelListener(MainActivity activity, RatingScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (activity.feedbackDialog != null) {
            MainActivity.submitRating(activity, screen.feedback_ngtv_lbl);
            activity.feedbackDialog.dismiss();
        }
    }
}
