/*
 * Country spinner handler on the profile edit screen. A pick stores the country name, moves the
 * spinner to the index found for that name and fetches the states filtered by the country's code.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;

public class ProfileCountrySelectListener implements AdapterView.OnItemSelectedListener {
    public final EditProfileActivity activity;

    public ProfileCountrySelectListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.countryList == null || activity.countryList.size() == 0) {
        } else {
            // position indexes countryList directly, so the list must hold entries in spinner
            // order. A null or empty list ignores the pick and fetches nothing.
            activity.selectedCountryName = activity.countryList.get(position).name;
            activity.countrySpinner.setSelection(EditProfileActivity.getCountryIndex(activity, activity.selectedCountryName));
            String filterState = EditProfileActivity.getCountryIndexCode(activity, activity.countryList.get(position).name);
            EditProfileActivity.fetchStates(activity, filterState);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Empty implementation
    }
}
