/*
 * Handles the countries reply for the main screen's location form: a successful, non-empty list
 * replaces activity.countries, feeds the country spinner, restores selectedCountry if one is set
 * and starts loading states for it. Unsuccessful or empty replies and failures leave the form
 * unchanged.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the country spinner on the main screen and then loads the states of the selected
 * country.
 */
public class MainActivityCountriesCallback implements ResponseCallback<CountriesResponse> {
    public final MainActivity activity;

    public MainActivityCountriesCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response != null) {
            if (response.body != null) {
                // Status is compared ignoring case, so "success" also passes.
                if (response.body.status.equalsIgnoreCase("SUCCESS")) {
                    if (response.body.countries != null && response.body.countries.size() != 0) {
                        // Clearing and refilling keeps the same list object that
                        // activity.countries refers to.
                        activity.countries.clear();
                        String defaultItem = "Select Country";
                        // The placeholder at index 0 shifts every country one position down the
                        // spinner: the reply's first country shows at position 1.
                        activity.countries.add(new CountriesData("NA", "NA", defaultItem));
                        activity.countries.addAll(response.body.countries);

                        List<String> list = new ArrayList<String>();
                        // Labels are taken from each entry's name, so spinner positions match
                        // indexes in activity.countries.
                        for (int i = 0; i < activity.countries.size(); i++) {
                            list.add(activity.countries.get(i).name);
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, list);
                        activity.countrySpinner.setAdapter(dataAdapter);
                        // The selection is restored only when selectedCountry is set.
                        if (activity.selectedCountry != null && !TextUtils.isEmpty(activity.selectedCountry)) {
                            activity.countrySpinner.setSelection(MainActivity.getCountryPosition(activity, activity.selectedCountry));
                        }
                        // The states fetch runs even when no country was restored.
                        String countryCode = MainActivity.getCountryCode(activity, activity.selectedCountry);
                        MainActivity.loadStates(activity, countryCode);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
