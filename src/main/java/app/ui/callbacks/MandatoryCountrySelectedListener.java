package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

public class MandatoryCountrySelectedListener implements AdapterView.OnItemSelectedListener {
    public final MandatoryProfileActivity activity;

    public MandatoryCountrySelectedListener(MandatoryProfileActivity mandatoryProfileActivity) {
        this.activity = mandatoryProfileActivity;
    }

    /**
     * An empty country list means nothing to resolve. Otherwise the position indexes countries
     * directly, so the spinner must list countries in the same order.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.countries == null || activity.countries.size() == 0) {
            return;
        }
        activity.selectedCountry = activity.countries.get(position).name;
        String countryCode = MandatoryProfileActivity.getCountryCode(activity, activity.countries.get(position).name);
        // Picking a country triggers the state fetch for its code.
        MandatoryProfileActivity.fetchStates(activity, countryCode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
