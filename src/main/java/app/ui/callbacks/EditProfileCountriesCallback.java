/*
 * Handles the countries reply on the edit-profile screen: a successful, non-empty list replaces
 * the activity's country list, becomes the country spinner's adapter, restores the saved country
 * and starts the states request. It depends on ProfileFetchCallback having set selectedCountryName
 * before this request was sent, since that name drives both the restored selection and the country
 * code for the states fetch. Failures and unsuccessful replies change nothing.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.EditProfileActivity;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the edit-profile country spinner and then fetches states for the selected country.
 */
public class EditProfileCountriesCallback implements ResponseCallback<CountriesResponse> {
    public final EditProfileActivity activity;

    public EditProfileCountriesCallback(EditProfileActivity editProfileActivity) {
        activity = editProfileActivity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response != null) {
            if (response.body != null) {
                if (response.body.status.equalsIgnoreCase("SUCCESS")) {
                    // An empty or missing list leaves countryList (the countries) and the spinner unchanged.
                    if (response.body.countries != null && response.body.countries.size() != 0) {
                        activity.countryList.clear();
                        String defaultItem = "Select Country";
                        // A placeholder sits at index 0, so spinner positions run one ahead of the
                        // reply: with three countries in the reply the spinner shows four items
                        // and the first real country is at position 1.
                        activity.countryList.add(new CountriesData("NA", "NA", defaultItem));
                        activity.countryList.addAll(response.body.countries);

                        // Spinner labels are the name of each entry in countryList, placeholder
                        // included, in the same order.
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < activity.countryList.size(); i++) {
                            list.add(activity.countryList.get(i).name);
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, list);
                        activity.countrySpinner.setAdapter(dataAdapter);
                        if(activity.selectedCountryName != null && !TextUtils.isEmpty(activity.selectedCountryName)) {
                            activity.countrySpinner.setSelection(EditProfileActivity.
                                    getCountryIndex(activity, activity.selectedCountryName));
                        }
                        String countryCode = EditProfileActivity.getCountryIndexCode(activity, activity.selectedCountryName);

                        // States are fetched on every non-empty reply.
                        EditProfileActivity.fetchStates(activity, countryCode);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
