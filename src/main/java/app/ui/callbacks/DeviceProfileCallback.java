/*
 * Handles the profile reply for AddDeleteDeviceActivity. The first location, the state and the
 * city go into AppConfig. The mobile number and first email are wrapped by the activity's
 * makeStatusText before being shown. Codes other than 200 and 402, and replies without a profile,
 * change nothing beyond hiding the progress.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;

import com.obtevik.model.EmailData;
import com.obtevik.model.UserProfile;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.AddDeleteDeviceActivity;

import java.util.List;

/**
 * Closes the progress dialog, then fills the device screen's contact fields from the profile reply.
 */
public class DeviceProfileCallback implements ResponseCallback<UserProfileResponseData> {
    private final AddDeleteDeviceActivity activity;

    public DeviceProfileCallback(AddDeleteDeviceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> apiResponse) {
        // The progress is hidden first so it closes for every reply, including a null one.
        activity.hideProgress();
        if (apiResponse != null && apiResponse.body != null) {
            // Code 402 clears the token and returns early.
            if (apiResponse.body.code == 402) {
                AppConfig.getInstance().setSessionToken("");
                return;
            } else if (apiResponse.body.code == 200) {
                UserProfileResponseData body = apiResponse.body;
                if (body.result != null && body.result.profile != null) {
                    // Store the location details and show the contact details
                    UserProfile profile = body.result.profile;
                    List<String> locations = profile.locations;
                    // Only the first location is stored; later entries are ignored, and an empty
                    // first entry keeps the previously stored location.
                    if (locations != null && locations.size() > 0
                            && locations.get(0) != null
                            && !TextUtils.isEmpty(locations.get(0))) {
                        AppConfig.getInstance().setUserLocation(locations.get(0));
                    }
                    // Empty state or city values keep whatever AppConfig already holds.
                    if (profile.state != null && !TextUtils.isEmpty(profile.state)) {
                        AppConfig.getInstance().setUserState(profile.state);
                    }
                    if (profile.city != null && !TextUtils.isEmpty(profile.city)) {
                        AppConfig.getInstance().setUserCity(profile.city);
                    }
                    if (profile.mobile_no != null && !TextUtils.isEmpty(profile.mobile_no)) {
                        // Unlike ProfileDetailsCallback, this passes the text through
                        // makeStatusText rather than setting it raw.
                        activity.mobileText.setText(activity.makeStatusText(profile.mobile_no));
                    }
                    List<EmailData> emails = profile.emails;
                    // Only the first email is shown; an empty address leaves the field unchanged.
                    if (emails != null && emails.size() > 0
                            && !TextUtils.isEmpty(emails.get(0).email)) {
                        activity.emailText.setText(activity.makeStatusText(emails.get(0).email));
                    }
                }
            }
        }

    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // A failed request only closes the progress, so the fields keep their current text.
        activity.hideProgress();
    }
}
