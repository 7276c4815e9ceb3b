package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

/**
 * Resolves the picked state to its code and fetches that state's cities.
 */
public class MandatoryStateSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MandatoryProfileActivity activity;

    public MandatoryStateSelectedListener(MandatoryProfileActivity mandatoryProfileActivity) {
        this.activity = mandatoryProfileActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty state list means nothing to resolve; otherwise the position indexes states
        // directly, so the spinner order must match it.
        if (activity.states == null || activity.states.size() == 0) {
            return;
        }
        activity.selectedState = activity.states.get(position).name;
        String stateCode = MandatoryProfileActivity.getStateCode(activity, activity.states.get(position).name);
        MandatoryProfileActivity.fetchCities(activity, stateCode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
