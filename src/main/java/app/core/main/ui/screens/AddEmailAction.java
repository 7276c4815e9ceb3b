package app.core.main.ui.screens;

import android.content.DialogInterface;

import com.obtevik.obtevik.ui.activities.AddDeleteDeviceActivity;

/**
 * OK on the camera-permission explanation: asks for the camera again and scans once it is granted.
 */
public class AddEmailAction implements DialogInterface.OnClickListener {
    private final AddDeleteDeviceActivity activity;

    public AddEmailAction(AddDeleteDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startQrScan();
    }
}
