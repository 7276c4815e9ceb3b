/*
 * Handles the profile reply on the edit-profile screen: the profile's location fields go into
 * AppConfig, its personal fields fill the form, and the selected country, state and city names are
 * set on the activity. applyProfile then requests the countries list with
 * EditProfileCountriesCallback, which uses those names to restore the country spinner and fetch
 * states, so that chain starts only after a 200 reply carrying a profile.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.EditProfileActivity;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request3.ProfileRequest;
import app.msisdn.AppConfig;

import java.util.List;

public class ProfileFetchCallback implements ResponseCallback<UserProfileResponseData> {
    public final EditProfileActivity activity;

    public ProfileFetchCallback(EditProfileActivity editProfileActivity) {
        activity = editProfileActivity;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response != null && response.body != null) {
            // A 402 code clears the stored session token and leaves the form empty; codes other
            // than 200 and 402 are ignored.
            if (response.body.code == 402) {
                AppConfig.getInstance().setSessionToken("");
            } else if (response.body.code == 200) {
                UserProfileResponseData userData = response.body;
                if (userData.result != null && userData.result.profile != null) {
                    applyProfile(userData);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

    }

    /**
     * Null or empty profile fields leave the matching view and AppConfig value untouched. The
     * exceptions are age, which resets to index 0, and selectedStateName, which is always assigned.
     */
    void applyProfile(UserProfileResponseData userData) {
        // The result and profile checks are repeated, so a direct call without them does nothing,
        // including sending no countries request.
        if (userData.result != null && userData.result.profile != null) {
            // The first location is stored as the country only when the list has an entry that is
            // neither null nor empty.
            if (userData.result.profile.locations != null && userData.result.profile.locations.size() > 0 && userData.result.profile.locations.get(0) != null && !TextUtils.isEmpty(userData.result.profile.locations.get(0))) {
                AppConfig.getInstance().setCountry(userData.result.profile.locations.get(0));
            }
            if (userData.result.profile.state != null && !TextUtils.isEmpty(userData.result.profile.state)) {
                AppConfig.getInstance().setState(userData.result.profile.state);
            }
            if (userData.result.profile.city != null && !TextUtils.isEmpty(userData.result.profile.city)) {
                AppConfig.getInstance().setCity(userData.result.profile.city);
            }
            if (userData.result.profile.first != null && !TextUtils.isEmpty(userData.result.profile.first)) {
                activity.nameEdit.setText(userData.result.profile.first);
                // The cursor is placed after the last character of the filled text.
                activity.nameEdit.setSelection(userData.result.profile.first.length());
            }
            if (userData.result.profile.last != null && !TextUtils.isEmpty(userData.result.profile.last)) {
                activity.lastNameEdit.setText(userData.result.profile.last);
                activity.lastNameEdit.setSelection(userData.result.profile.last.length());
            }
            if(userData.result.profile.gender != null && !TextUtils.isEmpty(userData.result.profile.gender)) {
                // Gender matching ignores case, so "m" picks index 1 and "f" index 2; any other
                // non-empty value picks 0, while an empty one leaves the spinner as it was.
                if(userData.result.profile.gender.equalsIgnoreCase("M")) {
                    activity.genderSpinner.setSelection(1);
                }else if(userData.result.profile.gender.equalsIgnoreCase("F")){
                    activity.genderSpinner.setSelection(2);
                } else {
                    activity.genderSpinner.setSelection(0);
                }
            }
            if(userData.result.profile.mobile_no != null && !TextUtils.isEmpty(userData.result.profile.mobile_no)) {
                // Mobile text is set without moving the cursor, unlike the name fields.
                activity.mobileEdit.setText(userData.result.profile.mobile_no);
            }
            if(userData.result.profile.age != null && !TextUtils.isEmpty(userData.result.profile.age)) {
                String age = userData.result.profile.age;
                List<String> ageList = activity.getAgeList();
                // last matching entry wins; first entry if none matches
                int ageIndex = 0;
                // The loop compares exact strings: with age "25" matching entries 2 and 5 of
                // getAgeList, index 5 is selected.
                for (int i = 0; i < ageList.size(); i++) {
                    if (ageList.get(i).equals(age)) {
                        ageIndex = i;
                    }
                }
                activity.ageSpinner.setSelection(ageIndex);
            } else {
                activity.ageSpinner.setSelection(0);
            }
            if(userData.result.profile.dob != null && !TextUtils.isEmpty(userData.result.profile.dob)) {
                // The date of birth is shown as received, without parsing.
                activity.dobTextView.setText(userData.result.profile.dob);
            }
            if(userData.result.profile.city != null && !TextUtils.isEmpty(userData.result.profile.city)) {
                activity.cityEdit.setText(userData.result.profile.city);
                // The profile city is stored in selectedCityName.
                activity.selectedCityName = userData.result.profile.city;
            }
            // Only the first email is used, and only when it is non-empty.
            if(userData.result.profile.emails != null && userData.result.profile.emails.size() > 0 && !TextUtils.isEmpty(userData.result.profile.emails.get(0).email)) {
                activity.emailEdit.setText(userData.result.profile.emails.get(0).email);
            }
            // Unlike the AppConfig check above, only a non-empty list is required here, so a null
            // or empty first location still becomes selectedCountryName.
            if(userData.result.profile.locations != null && userData.result.profile.locations.size() != 0) {
                activity.selectedCountryName = userData.result.profile.locations.get(0);
            }
            // The profile state goes into selectedStateName and is assigned even when it is null.
            activity.selectedStateName = userData.result.profile.state;
            // The selected names must be set before this request, because
            // EditProfileCountriesCallback reads selectedCountryName to pick the country and
            // choose which states to fetch.
            ProfileRequest countriesRequest = new ProfileRequest(new EditProfileCountriesCallback(activity));
            // The request is sent on every call that passes the profile check, even when no field
            // was filled.
            ApiManager.getInstance().performRequest(countriesRequest);
        }
    }
}
