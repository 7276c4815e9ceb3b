package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class StateSelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public StateSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With a null or empty activity.states the selection is ignored and no cities are loaded.
        if (activity.states == null || activity.states.size() == 0) {
        } else {
            // position indexes activity.states directly, so the list must hold the spinner's entries in
            // the same order.
            activity.selectedState = activity.states.get(position).name;
            activity.stateSpinner.setSelection(MainActivity.getStatePosition(activity, activity.selectedState));
            // The selected entry's code decides which cities are loaded.
            String filterState = MainActivity.getStateCode(activity, activity.states.get(position).name);
            MainActivity.loadCities(activity, filterState);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Empty implementation
    }
}
