/*
 * Handles the device registration reply by showing an error dialog through the activity when the
 * request fails, or when the reply lacks a body, status or message. A complete reply shows
 * nothing.
 */
package app.ui.callbacks;

import api.ApiResponse;
import api.ResponseCallback;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.DeviceRegData;
import com.obtevik.obtevik.ui.activities.MainActivity;

import javax.net.ssl.SSLPeerUnverifiedException;

public class DeviceRegCallback implements ResponseCallback<DeviceRegData> {
    public final MainActivity activity;

    public DeviceRegCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("Failed: ", t);
        // Error code -300 is treated as a network failure and gets the network error text.
        if (errorCode == -300) {
            MainActivity.showErrorDialog(activity, activity.context.getString(R.string.network_error));
        } else {
            // A certificate peer verification failure gets its own message with two dots appended;
            // any other failure passes a null message to the dialog.
            if (t instanceof SSLPeerUnverifiedException) {
                String errorMessage = activity.context.getResources().getString(R.string.dev_auth_failed_message);
                errorMessage += "..";
                MainActivity.showErrorDialog(activity, errorMessage);
            } else {
                MainActivity.showErrorDialog(activity, null);
            }


        }
    }

    @Override
    public void onResponse(ApiResponse<DeviceRegData> response) {
        if (response == null || response.body == null) {
            MainActivity.showErrorDialog(activity, null);
            return;
        }
        StringUtils.newBuilderFrom("success: device reg: ").append(response.body).toString();
        if ((response.body == null) || response.body.status == null || response.body.message == null) {
            MainActivity.showErrorDialog(activity, null);
        }
    }
}
