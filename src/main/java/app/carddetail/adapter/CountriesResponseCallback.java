/*
 * Rebuilds the state choices of a LocationFormFragment from a states response and binds their
 * names to its state spinner. The response is used only when its status is SUCCESS (in any letter
 * case) and its state list is non-empty. The list then gets a leading "Select State" placeholder,
 * a previously chosen state is re-selected, and the form is updated for the selected state. The
 * failure callback does nothing.
 */
package app.carddetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the state spinner of a LocationFormFragment from a states response.
 */
public class CountriesResponseCallback implements ResponseCallback<CountriesResponse> {

    public final LocationFormFragment stateForm;

    public CountriesResponseCallback(LocationFormFragment stateForm) {
        this.stateForm = stateForm;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {

        if (response != null && response.body != null) {
            // Any other status leaves the form's list and spinner as they were.
            if (!response.body.status.equalsIgnoreCase("SUCCESS")) return;
            List<CountriesData> states = response.body.states;
            // A null or empty state list also keeps the previous entries.
            if(!(states == null || states.size() == 0)) {
                stateForm.states.clear();
                // The placeholder sits at index 0, so list positions match spinner positions: with
                // two states returned, the spinner has three entries and the first real state is
                // at position 1.
                stateForm.states.add(new CountriesData("NA", "NA", "Select State"));
                stateForm.states.addAll(response.body.states);
                Context context = stateForm.context;
                // Spinner entries are the state names
                ArrayList<String> stateNames = new ArrayList<>();
                for (int i = 0; i < stateForm.states.size(); i++) {
                    stateNames.add(stateForm.states.get(i).name);
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                        R.layout.spinner_item, stateNames);
                stateForm.stateSpinner.setAdapter(dataAdapter);
                // A state chosen earlier is restored by its position. Otherwise the placeholder is
                // selected and its name, "Select State", becomes selectedState.
                if(stateForm.selectedState != null && !TextUtils.isEmpty(stateForm.selectedState)) {
                    stateForm.stateSpinner.setSelection(LocationFormFragment.getStatePosition(stateForm, stateForm.selectedState));
                } else {
                    stateForm.stateSpinner.setSelection(0);
                    stateForm.selectedState = stateForm.stateSpinner.getSelectedItem().toString();
                }
                // Runs for whichever value selectedState now holds, including the placeholder
                // name.
                LocationFormFragment.applyState(stateForm, LocationFormFragment.findState(stateForm, stateForm.selectedState));
            }
        }

    }


    @Override
    public void onFailure(Throwable t, int errorCode) {

    }
}//End of class
