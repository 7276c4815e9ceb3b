/*
 * Handles a state spinner choice. It stores the chosen state's name, sets the spinner to the
 * position returned by getStatePosition, and passes findState's result for that name to
 * applyState.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

public class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final LocationFormFragment host;

    public RegionSpinnerListener(LocationFormFragment host) {
        this.host = host;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Skips all work while the state list is null or empty. Otherwise position is used
        // directly as an index into states.
        if (host.states != null && host.states.size() != 0) {

            host.selectedState = host.states.get(position).name;
            host.stateSpinner.setSelection(LocationFormFragment.getStatePosition(host, host.selectedState));
            String subdiv = (LocationFormFragment.findState(host, host.states.get(position).name));
            LocationFormFragment.applyState(host, subdiv);

        }
    }


}
