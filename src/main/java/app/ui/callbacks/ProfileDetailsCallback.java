/*
 * Fills ProfileActivity from the profile reply. The first location, the state and the city go into
 * AppConfig, and the mobile number, first email and display name are set on the screen as plain
 * text. A 402 code blanks the session token. Other codes, failures and replies without a profile
 * change nothing.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;

import com.obtevik.model.EmailData;
import com.obtevik.model.UserProfile;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.ProfileActivity;

import java.util.List;

public class ProfileDetailsCallback implements ResponseCallback<UserProfileResponseData> {

    private final ProfileActivity activity;

    public ProfileDetailsCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> apiResponse) {
        if (apiResponse != null && apiResponse.body != null) {
            if (apiResponse.body.code == 402) {
                AppConfig.getInstance().setSessionToken("");
            } else if (apiResponse.body.code == 200) {
                UserProfileResponseData body = apiResponse.body;
                if (body.result != null && body.result.profile != null) {
                    // Store the location details and fill the profile screen
                    UserProfile profile = body.result.profile;
                    List<String> locations = profile.locations;
                    // Only the first location is stored; an empty first entry keeps the earlier
                    // value.
                    if (locations != null && locations.size() > 0
                            && locations.get(0) != null
                            && !TextUtils.isEmpty(locations.get(0))) {
                        AppConfig.getInstance().setUserLocation(locations.get(0));
                    }
                    if (profile.state != null && !TextUtils.isEmpty(profile.state)) {
                        AppConfig.getInstance().setUserState(profile.state);
                    }
                    if (profile.city != null && !TextUtils.isEmpty(profile.city)) {
                        AppConfig.getInstance().setUserCity(profile.city);
                    }
                    if (profile.mobile_no != null && !TextUtils.isEmpty(profile.mobile_no)) {
                        activity.mobileText.setText(profile.mobile_no);
                    }
                    List<EmailData> emails = profile.emails;
                    // Only the first email is used; an empty address leaves the field as it was.
                    if (emails != null && emails.size() > 0
                            && !TextUtils.isEmpty(emails.get(0).email)) {
                        activity.emailText.setText(emails.get(0).email);
                    }
                    // With first name A and last name B the field reads A B; an empty or null last
                    // name gives just A.
                    if (profile.first != null && !TextUtils.isEmpty(profile.first)) {
                        activity.nameText.setText(TextUtils.isEmpty(profile.last)
                                ? profile.first : profile.first + " " + profile.last);
                    } else {
                        // Without a first name, the name stored in AppConfig is shown. If that is
                        // also null or empty, the name field keeps its current text.
                        String userName = AppConfig.getInstance().getUserName();
                        if (userName != null && userName.length() > 0) {
                            activity.nameText.setText(userName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Failures are ignored, so the screen keeps whatever it showed before.
     */
    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
