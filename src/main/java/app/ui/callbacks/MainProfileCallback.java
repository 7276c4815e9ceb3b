/*
 * Handles the profile fetched for MainActivity. A 402 code blanks the stored auth token. A 200
 * code with a profile copies location, state and city into AppConfig, the activity's selection
 * fields and its city text box, then sends a ProfileRequest whose reply goes to
 * MainActivityCountriesCallback. Other codes, missing data and failures have no effect.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;
import app.network.request3.ProfileRequest;

import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainProfileCallback implements ResponseCallback<UserProfileResponseData> {
    public final MainActivity activity;
    public MainProfileCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response == null || response.body == null) {
            return;
        }
        if(response.body.code == 402){
            // A 402 stops all processing once the token is blanked, so no profile field or
            // follow-up request is touched.
            AppConfig.getInstance().setAuthToken("");
            return;
        }

        if (response.body.code == 200) {

            if (response.body.result != null && response.body.result.profile != null) {
                String profileFirstName = "";
                String profileLastName = "";
                String profileMobileNo = "";
                String profileAge = "";

                if (!TextUtils.isEmpty(response.body.result.profile.first)) {
                    profileFirstName = response.body.result.profile.first;
                }
                if (!TextUtils.isEmpty(response.body.result.profile.last)) {
                    profileLastName = response.body.result.profile.last;
                }
                
                if (!TextUtils.isEmpty(response.body.result.profile.gender)
                        && !response.body.result.profile.gender.equalsIgnoreCase("M")) {
                    response.body.result.profile.gender.equalsIgnoreCase("F");
                }

                if (!TextUtils.isEmpty(response.body.result.profile.mobile_no)) {
                    profileMobileNo = response.body.result.profile.mobile_no;
                }

                if (!TextUtils.isEmpty(response.body.result.profile.age)) {
                    profileAge = response.body.result.profile.age;
                }
                if (!TextUtils.isEmpty(response.body.result.profile.dob)) {
                    activity.countryName = response.body.result.profile.dob;
                }

                String profileEmail = "";
                // Only the first email is considered, and only when the list is non-null,
                // non-empty and that email is non-empty.
                if (response.body.result.profile.emails != null && response.body.result.profile.emails.size() > 0
                        && !TextUtils.isEmpty(response.body.result.profile.emails.get(0).email)) {
                    profileEmail = response.body.result.profile.emails.get(0).email;
                }

                String profileLocation = "";
                // The first location is saved to AppConfig only when it exists and is non-empty;
                // otherwise the stored location is left unchanged.
                if (response.body.result.profile.locations != null && response.body.result.profile.locations.size() > 0 && response.body.result.profile.locations.get(0) != null
                        && !TextUtils.isEmpty(response.body.result.profile.locations.get(0))) {
                    profileLocation = response.body.result.profile.locations.get(0);
                    AppConfig.getInstance().setUserLocation(profileLocation);
                }

                if (!TextUtils.isEmpty(response.body.result.profile.state)) {
                    AppConfig.getInstance().setUserState(response.body.result.profile.state);
                }
                if (!TextUtils.isEmpty(response.body.result.profile.city)) {
                    AppConfig.getInstance().setUserCity(response.body.result.profile.city);
                }
                // A non-empty city goes both to AppConfig above and to the activity's text box and
                // selectedCity.
                if (!TextUtils.isEmpty(response.body.result.profile.city)) {
                    activity.cityEditText.setText(response.body.result.profile.city);
                    activity.selectedCity = response.body.result.profile.city;
                }

                // selectedCountry takes the first location even when it is empty, unlike the
                // AppConfig copy above; with no locations the field keeps its value.
                if (response.body.result.profile.locations != null && response.body.result.profile.locations.size() != 0) {
                    activity.selectedCountry = response.body.result.profile.locations.get(0);
                }

                // selectedState is assigned unconditionally, so a missing state in the profile
                // sets it to null or empty.
                activity.selectedState = response.body.result.profile.state;

                // A second profile request follows, handled by MainActivityCountriesCallback.
                ProfileRequest profileRequest = new ProfileRequest(new MainActivityCountriesCallback(activity));
                ApiManager.getInstance().performRequest(profileRequest);

            }
        }

    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

    }
}
