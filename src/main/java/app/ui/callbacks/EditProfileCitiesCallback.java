/*
 * Fills the edit-profile city spinner from a countries response. It returns silently on a null
 * response, a status other than SUCCESS or an empty city list. Otherwise it rebuilds the
 * activity's cityList with a Select City placeholder first, builds a matching list of names for an
 * ArrayAdapter, and restores the selection. Failures are ignored.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import api.ApiResponse;
import api.ResponseCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.EditProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class EditProfileCitiesCallback implements ResponseCallback<CountriesResponse> {
    public final EditProfileActivity activity;

    public EditProfileCitiesCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response == null || response.body == null) {
            return;
        }
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }
        List<CountriesData> cities = response.body.cities;
        if (cities == null || cities.size() == 0) {
            return;
        }
        // clear existing cities
        activity.cityList.clear();
        // EditProfileSubmitListener rejects this index-0 placeholder as Select City, and every
        // real city sits one position later than in the response.
        activity.cityList.add(new CountriesData("NA", "NA", "Select City"));
        activity.cityList.addAll(response.body.cities);

        List<String> cityNames = new ArrayList<>();
        for (int i = 0; i < activity.cityList.size(); i++) {
            cityNames.add(activity.cityList.get(i).name);
        }
        ArrayAdapter dataAdapter = new ArrayAdapter(activity, R.layout.spinner_item, cityNames);
        activity.citySpinner.setAdapter(dataAdapter);
        // With no stored city the placeholder is selected and its name, Select City, becomes
        // selectedCityName; otherwise getCityIndex maps the stored name to a spinner position.
        if (activity.selectedCityName == null || TextUtils.isEmpty(activity.selectedCityName)) {
            activity.citySpinner.setSelection(0);
            activity.selectedCityName = activity.citySpinner.getSelectedItem().toString();
        } else {
            activity.citySpinner.setSelection(EditProfileActivity.getCityIndex(activity, activity.selectedCityName));
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

    }
}
