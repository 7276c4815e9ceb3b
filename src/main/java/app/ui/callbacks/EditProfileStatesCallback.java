package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import api.ApiResponse;
import api.ResponseCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.EditProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the activity's state spinner from a successful response, then calls fetchStates with the
 * code looked up for the selected name.
 */
public class EditProfileStatesCallback implements ResponseCallback<CountriesResponse> {

    private final EditProfileActivity activity;

    public EditProfileStatesCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response == null || response.body == null) {
            return;
        }
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }
        // A missing or empty list returns before clearing, so the current list and spinner stay as
        // they are.
        if (response.body.states == null || response.body.states.size() == 0) {
            return;
        }
        activity.countryList.clear();
        // The placeholder at index 0 shifts each response entry by one, so spinner positions match
        // countryList indices.
        activity.countryList.add(new CountriesData("NA", "NA", "Select State"));
        activity.countryList.addAll(response.body.states);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.countryList.size(); i++) {
            names.add(activity.countryList.get(i).name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, names);
        activity.stateSpinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(activity.selectedCityName)) {
            activity.stateSpinner.setSelection(EditProfileActivity.getCountryIndex(activity,
                    activity.selectedCityName));
        } else {
            activity.stateSpinner.setSelection(0);
            // With no earlier choice, the placeholder's name is stored, so selectedCityName is not
            // empty when the fetch below runs.
            activity.selectedCityName = activity.stateSpinner.getSelectedItem().toString();
        }
        EditProfileActivity.fetchStates(activity,
                EditProfileActivity.getCountryCode(activity, activity.selectedCityName));
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
