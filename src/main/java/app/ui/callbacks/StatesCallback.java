/*
 * Handles the state list response for the mandatory profile screen. It stores the states on the
 * activity, fills the state spinner, and selects the saved state or else the first one. It then
 * starts the city lookup for the chosen state. Non-SUCCESS responses, empty lists and failures
 * leave the screen unchanged.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import api.ApiResponse;
import api.ResponseCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class StatesCallback implements ResponseCallback<CountriesResponse> {
    public final MandatoryProfileActivity activity;

    public StatesCallback(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response != null && response.body != null) {
            if (!response.body.status.equalsIgnoreCase("SUCCESS"))
                return;
            List<CountriesData> states = response.body.states;
            if (states == null || states.size() == 0)
                return;

            activity.states = response.body.states;
            ArrayList<String> stateNames = new ArrayList<>();
            for (int i = 0; i < activity.states.size(); i++) {
                stateNames.add(activity.states.get(i).name);
            }
            // Spinner positions match the indexes in activity.states, so a position found below is
            // also the right index into that list.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, stateNames);
            activity.stateSpinner.setAdapter(adapter);
            String selectedState = activity.selectedState;
            if (selectedState != null && !TextUtils.isEmpty(selectedState)) {
                Spinner stateSpinner = activity.stateSpinner;
                int selection = 0;
                // The last name that matches, ignoring case, wins. With no match, position 0 is
                // selected but selectedState keeps its saved text.
                for (int i = 0; i < activity.states.size(); i++) {
                    if (selectedState.equalsIgnoreCase(activity.states.get(i).name)) {
                        selection = i;
                    }
                }
                stateSpinner.setSelection(selection);
            } else {
                activity.stateSpinner.setSelection(0);
                activity.selectedState = activity.stateSpinner.getSelectedItem().toString();
            }
            // The city request uses selectedState, which holds either the saved text or the first
            // entry's name.
            MandatoryProfileActivity.fetchCities(activity, MandatoryProfileActivity.getStateCode(activity, activity.selectedState));
        }
    }

    @Override
    public void onFailure(Throwable t, int code) {

    }
}
