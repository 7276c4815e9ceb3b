package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;

public class ProfileStateSelectListener implements AdapterView.OnItemSelectedListener {
    public final EditProfileActivity activity;

    public ProfileStateSelectListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With a null or empty countryList the selection is ignored and no states are fetched.
        if (activity.countryList == null || activity.countryList.size() == 0) {
        } else {
            // position indexes countryList directly, so the list must hold the spinner's entries
            // in the same order.
            activity.selectedCityName = activity.countryList.get(position).name;
            activity.stateSpinner.setSelection(EditProfileActivity.getCountryIndex(activity, activity.selectedCityName));
            String filterState = EditProfileActivity.getCountryCode(activity, activity.countryList.get(position).name);
            // The selected entry's code decides which states are fetched.
            EditProfileActivity.fetchStates(activity, filterState);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Empty implementation
    }
}
