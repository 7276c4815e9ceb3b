/*
 * Fills a LocationFormFragment's country spinner from a countries API response and then re-applies
 * the stored country. A response that is null, lacks a body, reports a status other than SUCCESS
 * (case ignored) or has no countries changes nothing. onFailure is empty, so on a failure the
 * spinner keeps its earlier contents.
 */
package app.carddetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.Objects;

public class CountriesCallback implements ResponseCallback<CountriesResponse> {

    public final LocationFormFragment fragment;

    public CountriesCallback(final LocationFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ApiResponse<CountriesResponse> response) {
        if (response == null || response.body == null) {
            return;
        }

        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }

        if (response.body.countries == null || response.body.countries.size() == 0) {
            return;
        }

        fragment.countryList.clear();
        // A placeholder goes first, so spinner position 0 reads "Select Country" and each real
        // country sits one index after its place in the response.
        fragment.countryList.add(new CountriesData("NA", "NA", "Select Country"));
        fragment.countryList.addAll(response.body.countries);

        final Context context = fragment.context;
        Objects.requireNonNull(fragment);
        final ArrayList<String> countryNames = new ArrayList<>();
        for (int i = 0; i < fragment.countryList.size(); i++) {
            countryNames.add(fragment.countryList.get(i).name);
        }
        final ArrayAdapter<String> countriesAdapter =
                new ArrayAdapter<>(context, R.layout.spinner_item, countryNames);
        fragment.countrySpinner.setAdapter(countriesAdapter);

        if (fragment.selectedCountry != null && !TextUtils.isEmpty(fragment.selectedCountry)) {
            // The spinner is moved to the stored country only when one is set, using the index
            // indexOfCountry finds among the placeholder-prefixed list.
            fragment.countrySpinner.setSelection(LocationFormFragment.indexOfCountry(fragment, fragment.selectedCountry));
        }

        // selectCountry runs on every successful fill, with whatever index indexOfCountryCode
        // yields for the stored value, even when none is stored.
        LocationFormFragment.selectCountry(fragment, LocationFormFragment.indexOfCountryCode(fragment, fragment.selectedCountry));
    }

    @Override
    public void onFailure(final Throwable cause, final int code) {
    }
}
