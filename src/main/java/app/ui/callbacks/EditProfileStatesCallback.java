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
 * Fills the activity's state spinner from a successful response, then calls fetchCities with the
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
        activity.stateList.clear();
        // The placeholder at index 0 shifts each response entry by one, so spinner positions match
        // stateList indices.
        activity.stateList.add(new CountriesData("NA", "NA", "Select State"));
        activity.stateList.addAll(response.body.states);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.stateList.size(); i++) {
            names.add(activity.stateList.get(i).name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, names);
        activity.stateSpinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(activity.selectedStateName)) {
            activity.stateSpinner.setSelection(EditProfileActivity.getStateIndex(activity,
                    activity.selectedStateName));
        } else {
            activity.stateSpinner.setSelection(0);
            // With no earlier choice, the placeholder's name is stored, so selectedStateName is not
            // empty when the fetch below runs.
            activity.selectedStateName = activity.stateSpinner.getSelectedItem().toString();
        }
        EditProfileActivity.fetchCities(activity,
                EditProfileActivity.getStateCode(activity, activity.selectedStateName));
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
