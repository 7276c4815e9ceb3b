/*
 * Handles the city list reply. On a successful reply with at least one city, it stores the list on
 * the activity, fills the activity's city spinner with the city names in list order, and selects
 * either the saved city or the first entry. Failures, null bodies, non-success statuses and empty
 * lists leave the activity and spinner unchanged.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import api.ApiResponse;
import api.ResponseCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

import java.util.ArrayList;

public class CitiesCallback implements ResponseCallback<CountriesResponse> {
    public final MandatoryProfileActivity activity;

    public CitiesCallback(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response == null || response.body == null) {
            return;
        }
        // The status check ignores case, so "success" passes as well as "SUCCESS".
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }

        // An empty or missing list returns before the spinner is touched, so any earlier adapter
        // stays in place.
        if (response.body.cities == null || response.body.cities.size() == 0) {
            return;
        }
        activity.cities = response.body.cities;

        ArrayList<String> cityNames = new ArrayList<>();
        for (int i = 0; i < activity.cities.size(); i++) {
            cityNames.add(activity.cities.get(i).name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, cityNames);
        activity.citySpinner.setAdapter(adapter);
        if (activity.selectedCity != null && !TextUtils.isEmpty(activity.selectedCity)) {
            // Last city whose name matches the saved one, else the first entry
            int position = 0;
            for (int i = 0; i < activity.cities.size(); i++) {
                if (activity.selectedCity.equalsIgnoreCase(activity.cities.get(i).name)) {
                    position = i;
                }
            }
            activity.citySpinner.setSelection(position);
        } else {
            // With no saved city, the first name becomes the saved selection; getSelectedItem is
            // non-null here because the list holds at least one entry.
            activity.citySpinner.setSelection(0);
            activity.selectedCity = activity.citySpinner.getSelectedItem().toString();
        }
    }
}
