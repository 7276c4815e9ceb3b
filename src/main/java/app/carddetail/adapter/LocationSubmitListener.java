/*
 * Submit handler for LocationFormFragment's address form. It checks country, state and city in
 * that order and stops at the first one that is empty or still shows its placeholder. When all
 * three pass, it builds a ProfileUpdateRequest and sends it through ApiManager with a
 * ProfileUpdateCallback that carries the submitted pin code and location names.
 */
package app.carddetail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import api.ApiManager;
import app.network.request3.ProfileUpdateRequest;

public class LocationSubmitListener implements View.OnClickListener {

    public final LocationFormFragment owner;

    public LocationSubmitListener(LocationFormFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Address and landmark are read before validation but are not checked themselves; they are
        // sent only when all three location checks pass.
        String address = owner.addressInput.getText().toString();
        String landmark = owner.landmarkInput.getText().toString();

        // The placeholder comparison ignores case, so a value such as "select country" also fails
        // the check.
        if(TextUtils.isEmpty(owner.selectedCountry) || owner.selectedCountry.equalsIgnoreCase("Select Country")) {
            Toast.makeText(owner.context, "Please select Country", Toast.LENGTH_SHORT).show();
            return;
        } else if(TextUtils.isEmpty(owner.selectedState) || owner.selectedState.equalsIgnoreCase("Select State")) {
            Toast.makeText(owner.context, "Please select State", Toast.LENGTH_SHORT).show();
            return;
        } else if(TextUtils.isEmpty(owner.selectedCity) || owner.selectedCity.equalsIgnoreCase("Select City")) {
            Toast.makeText(owner.context, "Please select City", Toast.LENGTH_SHORT).show();
            return;
        }
        // City and state sent to the server come from the spinners' current items, not from
        // owner.selectedCity and owner.selectedState, which serve only for validation. Country comes from
        // owner.selectedCountry.
        final String cityName = owner.citySpinner.getSelectedItem().toString();
        final String stateName = owner.stateSpinner.getSelectedItem().toString();
        final String pinCode = owner.pinCode;
        final String countryName = owner.selectedCountry;
        // The callback gets the same pin code and names as the request, so on success it stores
        // exactly what was sent.
        ProfileUpdateCallback callback = new ProfileUpdateCallback(owner, pinCode, countryName, stateName, cityName);
        ProfileUpdateRequest.ProfileUpdateParams params = new ProfileUpdateRequest.ProfileUpdateParams(countryName, stateName, cityName,
                pinCode, address, landmark);
        final ProfileUpdateRequest request = new ProfileUpdateRequest(params, callback);

        ApiManager.getInstance().performRequest(request);
    }
}
