/*
 * Spinner selection listener for the edit-profile screen that copies the chosen city's name from
 * the activity's city list into the activity.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;

/**
 * Keeps selectedCityName (the city) in step with the city spinner's selection.
 */
public class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EditProfileActivity activity;

    public CountrySpinnerListener(EditProfileActivity editProfileActivity) {
        activity = editProfileActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // Selections are ignored while cityList is null or empty; otherwise position indexes
        // cityList directly, so cityList is expected to be in the same order as the spinner's
        // items.
        if(activity.cityList != null && activity.cityList.size() != 0) {
            activity.selectedCityName = activity.cityList.get(position).name;
            activity.citySpinner.setSelection(EditProfileActivity.getCityIndex(activity, activity.selectedCityName));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
