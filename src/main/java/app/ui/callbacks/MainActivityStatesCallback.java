package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the state spinner on the main screen and then fetches the cities of the selected
 * state.
 */
public class MainActivityStatesCallback implements ResponseCallback<CountriesResponse> {
    public final MainActivity activity;

    public MainActivityStatesCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(ApiResponse<CountriesResponse> response) {
        if (response != null) {
            if (response.body != null) {
                if (response.body.status.equalsIgnoreCase("SUCCESS")) {
                    // An empty or missing states list leaves activity.states and the spinner unchanged.
                    if (response.body.states != null && response.body.states.size() != 0) {
                        activity.states.clear();
                        String defaultItem = "Select State";
                        // A placeholder row at index 0 comes before the states.
                        activity.states.add(new CountriesData("NA", "NA", defaultItem));
                        activity.states.addAll(response.body.states);

                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < activity.states.size(); i++) {
                            list.add(activity.states.get(i).name);
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, list);
                        activity.stateSpinner.setAdapter(dataAdapter);
                        // With no saved state, the placeholder is selected and its text is stored
                        // in selectedState, which LocationSubmitClickListener rejects until a real
                        // state is chosen.
                        if (activity.selectedState != null && !TextUtils.isEmpty(activity.selectedState)) {
                            activity.stateSpinner.setSelection(MainActivity.getStatePosition(activity, activity.selectedState));
                        } else {
                            activity.stateSpinner.setSelection(0);
                            activity.selectedState = activity.stateSpinner.getSelectedItem().toString();
                        }
                        // Cities are fetched on every non-empty reply, including when only
                        // the placeholder is selected.
                        MainActivity.loadCities(activity, MainActivity.getStateCode(activity, activity.selectedState));
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
