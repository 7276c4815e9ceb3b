/*
 * Back-arrow click handler for the add/delete device screen: a click calls onBackPressed on the
 * object held in that activity's activity field.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.AddDeleteDeviceActivity;

public class AddDeleteDeviceBackListener implements View.OnClickListener {
    public final AddDeleteDeviceActivity activity;

    public AddDeleteDeviceBackListener(AddDeleteDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.activity.onBackPressed();
    }
}
