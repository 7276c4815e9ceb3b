/*
 * Handles the profile reply on the main screen by recording the signed-in user: it identifies the
 * user for analytics, stores the profile id, updates the last-login record and copies the service
 * name and location fields into AppConfig. A 402 code clears the session token; any other non-200
 * code, a null reply or a failure changes nothing.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.Analytics;
import app.login.DateUtils;
import app.msisdn.AppConfig;

public class ProfileLoadCallback implements ResponseCallback<UserProfileResponseData> {
    public final MainActivity activity;

    public ProfileLoadCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> responseData) {
        if (responseData == null || responseData.body == null) {
            return;
        }
        if (responseData.body.code == 402) {
            AppConfig.getInstance().setSessionToken("");
        } else if (responseData.body.code == 200) {
            UserProfileResponseData data = responseData.body;
            if (data != null && data.result != null && data.result.profile != null) {
                Analytics.identifyUser();
                // The user id is set from _id without a null check.
                AppConfig.getInstance().setUserId(data.result.profile._id);
                DateUtils.updateLastLogin(activity.context);
                // TextUtils.isEmpty is true for null, so a missing serviceName keeps the
                // previously stored one.
                if (!TextUtils.isEmpty(data.result.profile.serviceName)) {
                    AppConfig.getInstance().setServiceName(data.result.profile.serviceName);
                }
                // Country, state and city are each stored only when present and non-empty, so
                // blank profile fields do not overwrite saved values.
                if (data.result.profile.locations != null && data.result.profile.locations.size() > 0 && data.result.profile.locations.get(0) != null && !TextUtils.isEmpty(data.result.profile.locations.get(0))) {
                    AppConfig.getInstance().setCountry(data.result.profile.locations.get(0));
                }
                if (data.result.profile.state != null && !TextUtils.isEmpty(data.result.profile.state)) {
                    AppConfig.getInstance().setState(data.result.profile.state);
                }
                if (data.result.profile.city != null && !TextUtils.isEmpty(data.result.profile.city)) {
                    AppConfig.getInstance().setCity(data.result.profile.city);
                }
                activity.context.getResources().getBoolean(R.bool.crashlytics_enable);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
