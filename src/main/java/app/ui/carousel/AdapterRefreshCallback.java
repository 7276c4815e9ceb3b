/*
 * Holds a position for an AsyncTaskBase task and, when executed, calls notifyDataSetChanged on the
 * host of the given TvDetailsCallback, so every item refreshes, not just that position.
 */
package app.ui.carousel;

import app.login.AsyncTaskBase;

public class AdapterRefreshCallback extends AsyncTaskBase {
    public final TvDetailsCallback adapter;

    public AdapterRefreshCallback(TvDetailsCallback adapter, Integer position) {
        super(position);
        this.adapter = adapter;
    }

    @Override
    public void execute(Object position) {
        String message = "notifyItemChanged:: position:: " + (Integer) position;
        adapter.host.notifyDataSetChanged();
    }
}
