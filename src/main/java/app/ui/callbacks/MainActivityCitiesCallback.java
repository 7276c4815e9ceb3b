/*
 * Rebuilds MainActivity's city list and spinner from a successful countries response. A
 * placeholder goes first, the response's cities follow, and their names feed a new ArrayAdapter.
 * The selection is then restored from selectedCity, or the placeholder is selected and its name
 * recorded.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import api.ApiResponse;
import api.ResponseCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivityCitiesCallback implements ResponseCallback<CountriesResponse> {

    private final MainActivity activity;

    public MainActivityCitiesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response == null || response.body == null) {
            return;
        }
        // A non-success status or an empty city list returns before clearing, so the existing list
        // and adapter stay as they were.
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }
        if (response.body.cities == null || response.body.cities.size() == 0) {
            return;
        }
        activity.cities.clear();
        // The placeholder keeps spinner positions aligned with activity.cities indices.
        activity.cities.add(new CountriesData("NA", "NA", "Select City"));
        activity.cities.addAll(response.body.cities);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.cities.size(); i++) {
            names.add(activity.cities.get(i).name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, names);
        activity.citySpinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(activity.selectedCity)) {
            // getCityPosition maps the stored city name back to a spinner position in the rebuilt
            // list.
            activity.citySpinner.setSelection(MainActivity.getCityPosition(activity, activity.selectedCity));
        } else {
            activity.citySpinner.setSelection(0);
            // With no city chosen, the placeholder is selected and its name becomes selectedCity, so
            // later responses select by that name.
            activity.selectedCity = activity.citySpinner.getSelectedItem().toString();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
