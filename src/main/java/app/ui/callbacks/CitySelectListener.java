package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class CitySelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public CitySelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With a null or empty activity.cities the selection is ignored.
        if (activity.cities == null || activity.cities.size() == 0) {
        } else {
            // position indexes activity.cities directly, so the list must hold the spinner's entries
            // in the same order. Nothing further is loaded here.
            activity.selectedCity = activity.cities.get(position).name;
            activity.citySpinner.setSelection(MainActivity.getCityPosition(activity, activity.selectedCity));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Empty implementation
    }
}
