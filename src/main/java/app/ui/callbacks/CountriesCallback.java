/*
 * Handles the country list response for the mandatory profile screen. It stores the list on the
 * activity, fills the country spinner, restores the earlier selection if there is one, and then
 * starts the state lookup for that country. Non-SUCCESS responses, empty lists and failures leave
 * the screen unchanged.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import api.ApiResponse;
import api.ResponseCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class CountriesCallback implements ResponseCallback<CountriesResponse> {
    public final MandatoryProfileActivity activity;

    public CountriesCallback(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response != null && response.body != null) {
            // Any status other than SUCCESS, compared case-insensitively, keeps the previous
            // country list and spinner.
            if (!response.body.status.equalsIgnoreCase("SUCCESS"))
                return;
            List<CountriesData> countries = response.body.countries;
            if (countries == null || countries.size() == 0)
                return;

            activity.countries = response.body.countries;
            ArrayList<String> countryNames = new ArrayList<>();
            for (int i = 0; i < activity.countries.size(); i++) {
                countryNames.add(activity.countries.get(i).name);
            }
            // Adapter positions match the indexes in activity.countries, and the selection search
            // below relies on that.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, countryNames);
            activity.countrySpinner.setAdapter(adapter);
            String selectedCountry = activity.selectedCountry;
            if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry)) {
                Spinner countrySpinner = activity.countrySpinner;
                int selection = 0;
                // The loop does not stop at the first hit, so if two names match, the last one
                // wins, and with no match the spinner goes to position 0. Example: selectedCountry
                // "india" against [Nepal, India] selects position 1.
                for (int i = 0; i < activity.countries.size(); i++) {
                    if (selectedCountry.equalsIgnoreCase(activity.countries.get(i).name)) {
                        selection = i;
                    }
                }
                countrySpinner.setSelection(selection);
            }
            // The state request uses activity.selectedCountry as it stands, not the spinner's
            // current item, so with no saved country it is passed that same null or empty value.
            MandatoryProfileActivity.fetchStates(activity, MandatoryProfileActivity.getCountryCode(activity, activity.selectedCountry));
        }
    }

    @Override
    public void onFailure(Throwable t, int code) {

    }
}
