/*
 * Dialog click handler that closes AddDeleteDeviceActivity only while that activity's
 * permissionDialog is set; it does not check which button was pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.obtevik.obtevik.ui.activities.AddDeleteDeviceActivity;

public class DeleteDeviceDialogListener implements DialogInterface.OnClickListener {
    private final AddDeleteDeviceActivity activity;

    public DeleteDeviceDialogListener(AddDeleteDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.permissionDialog != null) {
            activity.finish();
        }
    }
}
