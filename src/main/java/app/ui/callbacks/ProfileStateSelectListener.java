/*
 * State spinner handler on the profile edit screen. A chosen state stores its name, realigns the
 * spinner to the index found for that name and fetches the cities filtered by the state's code.
 */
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
        if (activity.stateList == null || activity.stateList.size() == 0) {
        } else {
            // position must match stateList's order. With a null or empty stateList, nothing is
            // stored and no cities are fetched.
            activity.selectedStateName = activity.stateList.get(position).name;
            activity.stateSpinner.setSelection(EditProfileActivity.getStateIndex(activity, activity.selectedStateName));
            String filterState = EditProfileActivity.getStateCode(activity, activity.stateList.get(position).name);
            EditProfileActivity.fetchCities(activity, filterState);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Empty implementation
    }
}
