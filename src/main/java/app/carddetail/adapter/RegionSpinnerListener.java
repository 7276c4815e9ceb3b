package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the region spinner and its subdivisions in step with the chosen region.
 */
public class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CountryPickerFragment host;

    public RegionSpinnerListener(CountryPickerFragment host) {
        this.host = host;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // A null or empty list is ignored. Otherwise position is used as an index into regionList.
        if (host.regionList != null && host.regionList.size() != 0) {

            host.selectedRegion = host.regionList.get(position).name;
            // The spinner is set again to the position found by name, and then the region
            // subdivisions are refreshed.
            host.regionSpinner.setSelection(CountryPickerFragment.findRegionPosition(host, host.selectedRegion));
            String subdiv = (CountryPickerFragment.getRegionSubdivision(host, host.regionList.get(position).name));
            CountryPickerFragment.updateRegionSubdivision(host, subdiv);

        }
    }


}
