/*
 * Applies a freshly fetched user profile to app-wide state and MainActivity. A 402 code blanks the
 * auth token. A 200 code with a profile records the show-form flag, marks the SDK ready, clears
 * the menu cache and stores name, location, state, city, dob and gender in AppConfig. It also
 * hands the mobile number and first email to Analytics, then unlocks the drawer, refreshes account
 * labels and fetches packages. Any other outcome, failure included, changes nothing.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import api.SdkState;

import app.analytics.Analytics;
import app.msisdn.AppConfig;

import com.obtevik.model.MenuDataModel;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class ProfileUpdateCallback implements ResponseCallback<UserProfileResponseData> {
    public final MainActivity activity;
    public ProfileUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {


        if (response == null || response.body == null) {
            return;
        }

        if(response.body.code == 402){
            AppConfig.getInstance().setAuthToken("");
            return;
        }

        if (response.body.code == 200 && response.body.result != null && response.body.result.profile != null) {
            // The flag is written on both branches, so a profile with showForm false clears any
            // earlier true value.
            if(response.body.result.profile.showForm){
                AppConfig.getInstance().setShowProfileForm(true);
            }else{
                AppConfig.getInstance().setShowProfileForm(false);
            }
            // sdkReady, the menu cache clear and isMoreAvailable are set only when a usable
            // profile arrived.
            SdkState.sdkReady = true;
            MenuDataModel.clearCache();
            activity.isMoreAvailable = true;
            // Example: first X and last Y store X Y; first X with an empty last stores X; an empty
            // first stores nothing, even when last is set.
            String name = "";
            if (!TextUtils.isEmpty(response.body.result.profile.first)) {
                if (!TextUtils.isEmpty(response.body.result.profile.last)) {
                    name = response.body.result.profile.first + " " + response.body.result.profile.last;
                    AppConfig.getInstance().setUserName(name);
                } else {
                    name = response.body.result.profile.first;
                    AppConfig.getInstance().setUserName(name);
                }
            }

            // Location, state, city, dob and gender are each stored only when non-empty, so blank
            // values keep what AppConfig already holds.
            if (response.body.result.profile.locations != null && response.body.result.profile.locations.size() > 0 && response.body.result.profile.locations.get(0) != null
                    && !TextUtils.isEmpty(response.body.result.profile.locations.get(0))) {
                AppConfig.getInstance().setUserLocation(response.body.result.profile.locations.get(0));
            }
            if (!TextUtils.isEmpty(response.body.result.profile.state)) {
                AppConfig.getInstance().setUserState(response.body.result.profile.state);
            }
            if (!TextUtils.isEmpty(response.body.result.profile.city)) {
                AppConfig.getInstance().setUserCity(response.body.result.profile.city);
            }
            if (!TextUtils.isEmpty(response.body.result.profile.dob))  {
                AppConfig.getInstance().setUserDob(response.body.result.profile.dob);
            }
            if (!TextUtils.isEmpty(response.body.result.profile.gender)) {
                AppConfig.getInstance().setUserGender(response.body.result.profile.gender);
            }
            // The mobile number goes to Analytics whenever it is non-null, even if empty.
            if (response.body.result != null)
                if (response.body.result.profile != null)
                    if (response.body.result.profile.mobile_no != null) {
                        Analytics.getInstance().setMobileNumber(response.body.result.profile.mobile_no);
                }

            if (response.body.result != null) {
                if (response.body.result.profile != null) {
                    // Only the first email goes to Analytics, and only when it is non-null.
                    if (response.body.result.profile.emails != null && response.body.result.profile.emails.size() > 0) {
                        if (response.body.result.profile.emails != null && !response.body.result.profile.emails.isEmpty()) {
                            if (response.body.result.profile.emails.get(0).email != null) {
                                String primaryEmail = response.body.result.profile.emails.get(0).email;
                                Analytics.getInstance().setEmail(primaryEmail);
                            }
                        }
                    }
                }
            }
            // These activity updates come last, after AppConfig holds the new name and details.
            activity.unlockDrawer();
            activity.updateAccountLabels();
            activity.fetchMyPackages();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
