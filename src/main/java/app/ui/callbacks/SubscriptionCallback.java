/*
 * Handles the reply to the location form's profile update on the main screen. On a 200 with status
 * SUCCESS it stores the submitted values in AppConfig, shows the server message and opens
 * SubscriptionWebActivity marked as coming from premium; other replies show a message and leave
 * the form open.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class SubscriptionCallback implements ResponseCallback<UserProfileResponseData> {
    public final MainActivity activity;
    public final String name;
    public final String country;
    public final String state;
    public final String city;

    /**
     * LocationSubmitClickListener passes the country display name as name and the country code as
     * country.
     */
    public SubscriptionCallback(MainActivity mainActivity, String name, String country, String state, String city) {
        activity = mainActivity;
        this.name = name;
        this.country = country;
        this.state = state;
        this.city = city;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response != null && response.body != null) {
            if (response.body.code == 402) {
                // A 402 clears the session token without dismissing activity.dialog or showing a
                // message.
                AppConfig.getInstance().setSessionToken("");
            } else if (response.body.code == 200) {
                // The dialog closes on every 200 reply before the status is checked, so a 200
                // without SUCCESS closes it too and only shows the message.
                activity.dialog.dismiss();
                if (response.body.status != null && response.body.status.equals("SUCCESS")) {
                    if (name != null) {
                        // The name is stored through setUserField and is the only value not
                        // checked for emptiness.
                        AppConfig.getInstance().setUserField(name);
                    }
                    if (country != null && !TextUtils.isEmpty(country)) {
                        AppConfig.getInstance().setCountry(country);
                    }
                    if (state != null && !TextUtils.isEmpty(state)) {
                        AppConfig.getInstance().setState(state);
                    }
                    if (city != null && !TextUtils.isEmpty(city)) {
                        AppConfig.getInstance().setCity(city);
                    }
                    DialogUtils.showToast(response.message);
                    Intent intent = new Intent(activity.context, SubscriptionWebActivity.class);
                    intent.putExtra("isFromPremium", true);
                    activity.startActivity(intent);
                } else {
                    DialogUtils.showToast(response.message);
                }
            } else {
                // Codes other than 200 and 402 show the server message, falling back to the
                // default profile-update string when it is null or empty.
                if (response.message != null && !TextUtils.isEmpty(response.message)) {
                    DialogUtils.showToast(response.message);
                } else {
                    DialogUtils.showToast(activity.getResources().getString(R.string.default_profile_update_message));
                }
            }
        }
    }

    /**
     * Failures show the default profile message and leave the form open for another try.
     */
    @Override
    public void onFailure(Throwable t, int errorCode) {
        DialogUtils.showToast(activity.getResources().getString(R.string.default_profile_update_message));
    }
}
