/*
 * Handles the skip button of the rating dialog. It closes the dialog, records a skipped rating in
 * both analytics trackers, and resets the stored rating count to 0. Nothing happens if the
 * activity has no rating dialog.
 */
package app.ui.callbacks;

import android.view.View;

import app.analytics.AnalyticsHelper;
import app.analytics.EventTracker;
import app.msisdn.AppConfig;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class RatingSkipListener implements View.OnClickListener {
    public final MainActivity activity;

    public RatingSkipListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ratingDialog != null) {
            activity.ratingDialog.dismiss();
            EventTracker.trackRatingIgnored("NA", "ignored");
            AnalyticsHelper.getInstance().trackRatingEvent("NA", "rating", "skipped", "NA");
            AppConfig.getInstance().setRatingCount(0);
        }
    }
}
