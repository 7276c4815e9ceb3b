/*
 * Handles a country spinner choice. It stores the chosen country's name on the form, sets the
 * spinner to that country's index, and refreshes the subdivision choice through
 * LocationFormFragment's static helpers.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

public class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LocationFormFragment host;

    public CountrySpinnerListener(LocationFormFragment host) {
        this.host = host;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The guard skips all work while the country list is null or empty. Otherwise position is
        // used directly as an index into countryList.
        if (host.countryList != null && host.countryList.size() != 0) {
            host.selectedCountry = host.countryList.get(position).name;
            host.countrySpinner.setSelection(LocationFormFragment.indexOfCountry(host, host.selectedCountry));
            // The subdivision looked up for the chosen country is passed straight to
            // updateSubdivision.
            String subdiv = (LocationFormFragment.getSubdivision(host, host.countryList.get(position).name));
            LocationFormFragment.updateSubdivision(host, subdiv);

        }
    }

}
