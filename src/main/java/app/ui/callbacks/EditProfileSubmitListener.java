/*
 * Validates the edit-profile form and sends a profile update. Country, state and city must each be
 * non-empty and not their Select placeholder, checked in that order. Then text fields, spinners
 * and the date label are read into ProfileUpdateParams, and the request goes through ApiManager
 * with an EditProfileUpdateCallback that receives the values it needs afterwards.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import api.ApiManager;

import app.network.request3.ProfileUpdateRequest;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;

public final class EditProfileSubmitListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileSubmitListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View view) {

        // Only the first missing selection gets a toast; the method returns before any later check
        // or the request.
        if (TextUtils.isEmpty(activity.selectedCountryName)
                || activity.selectedCountryName.equalsIgnoreCase("Select Country")) {
            Toast.makeText(activity, "Please select Country", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(activity.selectedStateName) || activity.selectedStateName.equalsIgnoreCase("Select State")) {
            Toast.makeText(activity, "Please select State", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(activity.selectedCityName) || activity.selectedCityName.equalsIgnoreCase("Select City")) {
            Toast.makeText(activity, "Please select City", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = activity.getTextValue(activity.nameEdit);
        String emailPrimary = activity.getTextValue(activity.emailEdit);
        String msisdn = activity.getTextValue(activity.mobileEdit);
        // getSelectedItem is used on the age and gender spinners without a null check, so both
        // need an adapter with a current selection.
        String age = activity.ageSpinner.getSelectedItem().toString();
        String lastName = activity.getTextValue(activity.lastNameEdit);
        // As ProfileFetchCallback fills them: selectedStateName holds the state, selectedCityName the city.
        String state = activity.selectedStateName;
        String city = activity.selectedCityName;
        String dob = activity.dobTextView.getText().toString();
        // Gender becomes M for Male in any letter case, F for the exact text Female, and stays
        // null for any other choice, which is sent as null.
        String gender = null;
        if (activity.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Male")) {
            gender = "M";
        } else if (activity.genderSpinner.getSelectedItem().toString()
                .equals("Female")) {
            gender = "F";
        }
        String countryName = activity.selectedCountryName;
        ProfileUpdateRequest.ProfileUpdateParams body = new ProfileUpdateRequest.ProfileUpdateParams(emailPrimary, name,
                lastName, msisdn, dob, null, gender, city, state, countryName);
        // EditProfileUpdateCallback receives the name, last name, dob and gender along with the
        // activity.
        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(body,
                new EditProfileUpdateCallback(activity, name, lastName, dob, gender));
        ApiManager.getInstance().performRequest(profileUpdateRequest);
    }
}
