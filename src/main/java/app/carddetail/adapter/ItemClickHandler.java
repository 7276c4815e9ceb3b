/*
 * Handles a tap on a list row by storing the tapped position on the shared ContentPresenter,
 * starting its location-loading task in the background, and copying the matching location title
 * into the presenter's dropdown.
 */
package app.carddetail.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

public class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final ContentPresenter host;

    public ItemClickHandler(ContentPresenter q) {
        host = q;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                                     long id) {

        ContentPresenter h = host;
        h.loader.hide();
        h.selectedIndex = pos;
        h.loadState = 1;
        ContentPresenter.LoadLocationsTask loadLocTask = new ContentPresenter.
            LoadLocationsTask(h);
        // The thread pool executor lets this load run alongside other AsyncTasks rather than
        // queuing behind them on the default serial executor.
        loadLocTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if (h.dropdown != null) {
            if (h.locations != null && !h.locations.isEmpty()) {
                // The tapped position is reused as an index into locations, so that list must line
                // up with the adapter's rows.
                String selectedTitle = h.locations.get(h.selectedIndex);
                h.dropdown.selectedItem = selectedTitle;
            }
        }
    }
}
