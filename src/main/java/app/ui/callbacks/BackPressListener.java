/*
 * Click listener that passes a view click to the stored activity's back-press handling, so any
 * view can act as a back button.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

public final class BackPressListener implements View.OnClickListener {
    public final MandatoryProfileActivity activity;

    public BackPressListener(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
