/*
 * Reacts to a country pick in the location form's spinner. It records the chosen country's name on
 * the form fragment, then moves the spinner to the index the fragment computes for that name.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.model.CountriesData;

import java.util.List;

public class CountrySelectListener implements AdapterView.OnItemSelectedListener {
    public final LocationFormFragment owner;

    public CountrySelectListener(LocationFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        List<CountriesData> countries = this.owner.countryList;
        // With nothing to look up, get(position) would throw, so the listener returns early.
        if (countries == null || countries.size() == 0) {
            return;
        }
        // The spinner position indexes countryList directly, so the spinner's entries must follow
        // that list's order.
        this.owner.selectedCountry = this.owner.countryList.get(position).name;
        this.owner.countrySpinner.setSelection(LocationFormFragment.indexOfCountry(this.owner, this.owner.selectedCountry));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
