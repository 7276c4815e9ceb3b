/*
 * Handles the reply to a profile update from the edit-profile screen, holding the submitted name,
 * surname, email and mobile until the reply arrives. A 402 code clears the stored session token; a
 * 200 with status SUCCESS copies the submitted values into AppConfig, shows the server message and
 * closes the screen with result code 1002; other replies only show a message.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.EditProfileActivity;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.Analytics;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class EditProfileUpdateCallback implements ResponseCallback<UserProfileResponseData> {
    public final EditProfileActivity activity;
    public final String name;
    public final String surname;
    public final String mobile;
    public final String email;

    public EditProfileUpdateCallback(EditProfileActivity editProfileActivity, String name, String surname, String email, String mobile) {
        activity = editProfileActivity;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response != null && response.body != null) {
            if (response.body.code == 402) {
                AppConfig.getInstance().setSessionToken("");
            } else if (response.body.code == 200) {
                if (response.body.status != null && response.body.status.equals("SUCCESS")) {
                    if (name != null && surname != null) {
                        // Only the first name is trimmed: name " Ann " and surname "Lee" give "Ann
                        // Lee"; a null name or surname skips both the name update and the
                        // analytics property.
                        AppConfig.getInstance().setFullName(name.trim() + " " + surname);
                        Analytics.getInstance();
                        String fullName = AppConfig.getInstance().getFullName();
                        if (Analytics.isInitialized()) {
                            Analytics.firebaseAnalytics.setUserProperty("Name", fullName);
                        }
                    }
                    if (email != null) {
                        // The email is stored through setUserField.
                        AppConfig.getInstance().setUserField(email);
                    }
                    if (mobile != null) {
                        AppConfig.getInstance().setMobile(mobile);
                    }

                    DialogUtils.showToast(response.message);
                    Intent result = new Intent();
                    // The caller receives result code 1002 with a SUCCESS extra, and finish()
                    // closes the form only on this path.
                    result.putExtra("SUCCESS", "SUCCESS");
                    activity.setResult(1002, result);
                    activity.finish();

                } else {
                    DialogUtils.showToast(response.message);
                }
            } else {
                // Codes other than 200 and 402 show the server message, or the default
                // profile-update string when it is null or empty.
                if (response.message != null && !TextUtils.isEmpty(response.message)) {
                    DialogUtils.showToast(response.message);
                } else {
                    DialogUtils.showToast(activity.getResources().getString(R.string.default_profile_update_message));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
