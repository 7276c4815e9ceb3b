/*
 * Country spinner handler on the main screen. A pick records the country's name, realigns the
 * spinner to the position found for that name and loads the states filtered by the country's code.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class CountrySelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public CountrySelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.countries == null || activity.countries.size() == 0) {
        } else {
            // position indexes activity.countries directly, so the list must match the spinner's
            // order. A null or empty list ignores the pick and loads no states.
            activity.selectedCountry = activity.countries.get(position).name;
            activity.countrySpinner.setSelection(MainActivity.getCountryPosition(activity, activity.selectedCountry));
            String filterState = MainActivity.getCountryCode(activity, activity.countries.get(position).name);
            MainActivity.loadStates(activity, filterState);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Empty implementation
    }
}
