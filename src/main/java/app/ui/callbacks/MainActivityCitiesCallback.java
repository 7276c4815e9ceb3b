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

/**
 * Fills the activity's spinner from the cities of a successful response, placing a "Select City"
 * entry at index 0.
 */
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
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }
        // A missing or empty list returns before clearing, so the previous entries stay.
        if (response.body.cities == null || response.body.cities.size() == 0) {
            return;
        }
        activity.languagesList.clear();
        // The placeholder keeps spinner positions aligned with languagesList indices.
        activity.languagesList.add(new CountriesData("NA", "NA", "Select City"));
        activity.languagesList.addAll(response.body.cities);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.languagesList.size(); i++) {
            names.add(activity.languagesList.get(i).name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, names);
        activity.spinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(activity.searchQuery)) {
            activity.spinner.setSelection(MainActivity.getCityPosition(activity, activity.searchQuery));
        } else {
            activity.spinner.setSelection(0);
            // With no query, the placeholder is selected and its name becomes searchQuery, so
            // later responses select by that name.
            activity.searchQuery = activity.spinner.getSelectedItem().toString();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
