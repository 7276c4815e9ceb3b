/*
 * Handles the profile response for MandatoryProfileActivity. A null response or body does nothing,
 * and a 402 code blanks the stored auth token. With code 200 and a profile present, non-empty dob,
 * address and pincode go into the form fields, and country, state and city are copied before the
 * follow-up request.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;
import app.network.request3.ProfileRequest;

import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

/**
 * Prefills the mandatory profile form from the stored profile, then requests the profile again for
 * CountriesCallback.
 */
public class MandatoryProfileCallback implements ResponseCallback<UserProfileResponseData> {
    public final MandatoryProfileActivity activity;

    public MandatoryProfileCallback(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response == null || response.body == null) {
            return;
        }
        // Returning right after the token is blanked skips the prefill and the follow-up request.
        if (response.body.code == 402) {
            AppConfig.getInstance().setAuthToken("");
            return;
        }
        if (response.body.code == 200) {
            if (response.body.result != null && response.body.result.profile != null) {

                if (!TextUtils.isEmpty(response.body.result.profile.dob)) {
                    activity.dobField.setText(response.body.result.profile.dob);
                }

                if (!TextUtils.isEmpty(response.body.result.profile.address)) {
                    activity.addressField.setText(response.body.result.profile.address);
                }
                if (!TextUtils.isEmpty(response.body.result.profile.pincode)) {
                    activity.pincodeField.setText(response.body.result.profile.pincode);
                }

                // locations is read without a null check, so this path needs the profile to carry
                // a locations list; an empty list leaves selectedCountry unchanged.
                if (response.body.result.profile.locations.size() != 0) {
                    activity.selectedCountry = response.body.result.profile.locations.get(0);
                }
                // State and city are copied even when null or empty, replacing any earlier
                // selection.
                activity.selectedState = response.body.result.profile.state;

                activity.selectedCity = response.body.result.profile.city;

                ProfileRequest profileRequest = new ProfileRequest(new CountriesCallback(activity));
                ApiManager.getInstance().performRequest(profileRequest);

            }
        }

    }

    /**
     * Failures are ignored, so the form stays as it was.
     */
    @Override
    public void onFailure(Throwable t, int errorCode) {

    }
}
