/*
 * Validates the main screen's location form on click and, when it passes, sends a profile update
 * carrying country, state, city and the typed address and city text. The reply goes to
 * SubscriptionCallback, which receives the same values so it can store them once the server
 * accepts the update.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import api.ApiManager;
import app.network.request3.ProfileUpdateRequest;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class LocationSubmitClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public LocationSubmitClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Address and city text are read before validation and sent as typed, even when empty.
        String addressEditValue = activity.addressEdit.getText().toString();
        String cityEditValue = activity.cityEditText.getText().toString();

        // Checks run in order country, state, city; the first field that is empty or still holds
        // its placeholder (compared ignoring case) shows a toast and no request is sent.
        if (TextUtils.isEmpty(activity.selectedCountry) || activity.selectedCountry.equalsIgnoreCase("Select Country")) {
            Toast.makeText(activity.context, "Please select Country", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.selectedState) || activity.selectedState.equalsIgnoreCase("Select State")) {
            Toast.makeText(activity.context, "Please select State", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.selectedCity) || activity.selectedCity.equalsIgnoreCase("Select City")) {
            Toast.makeText(activity.context, "Please select City", Toast.LENGTH_SHORT).show();
        } else {
            // State and city are read from the spinners, not from activity.selectedState or activity.selectedCity.
            String selectedCity = activity.citySpinner.getSelectedItem().toString();
            String selectedState = activity.stateSpinner.getSelectedItem().toString();
            String countryName = activity.countryName;
            // selectedCountry is sent as the country code, and countryName as the display name.
            String countryCode = activity.selectedCountry;
            ProfileUpdateRequest.ProfileUpdateParams params = new ProfileUpdateRequest.ProfileUpdateParams(countryCode, selectedState,
                    selectedCity, countryName, addressEditValue, cityEditValue);
            ProfileUpdateRequest requestBuilder = new ProfileUpdateRequest(params,
                    new SubscriptionCallback(activity, countryName, countryCode, selectedState, selectedCity));
            ApiManager.getInstance().performRequest(requestBuilder);
        }
    }

}
