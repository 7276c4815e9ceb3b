/*
 * Handles the response to a mandatory profile update. On success it sets the analytics user name,
 * shows the server message, and finishes the activity with result code 2001 and a
 * profile_update_success extra so the caller can react. Other outcomes only show a toast with the
 * server message or a default text.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.Analytics;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

public class MandatoryProfileUpdateCallback implements ResponseCallback<UserProfileResponseData> {
    public final MandatoryProfileActivity activity;


    public MandatoryProfileUpdateCallback(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response != null && response.body != null) {
            // A 402 body code clears the stored session token and returns without any toast.
            if (response.body.code == 402) {
                AppConfig.getInstance().setSessionToken("");
                return;
            }
            if (response.body.code == 200) {
                if (response.body.status != null && response.body.status.equals("SUCCESS")) {
                    Analytics.getInstance();
                    String userName = AppConfig.getInstance().getUserName();
                    // The Name property comes from AppConfig's stored user name, not from this
                    // response, and is set only once analytics is initialized.
                    if (Analytics.isInitialized()) {
                        Analytics.firebaseAnalytics.setUserProperty("Name", userName);
                    }
                    DialogUtils.showToast(response.message);
                    Intent result = new Intent();
                    result.putExtra("profile_update_success", true);
                    // The launching screen receives 2001 and this extra in its activity result.
                    activity.setResult(2001, result);
                    activity.finish();
                } else {
                    DialogUtils.showToast(response.message);
                }
            } else if (response.message != null && !TextUtils.isEmpty(response.message)) {
                DialogUtils.showToast(response.message);
            } else {
                DialogUtils.showToast(activity.getResources().getString(R.string.default_profile_update_message));
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // Request failures show the same default message, and the screen stays open.
        DialogUtils.showToast(activity.getResources().getString(R.string.default_profile_update_message));
    }
}
