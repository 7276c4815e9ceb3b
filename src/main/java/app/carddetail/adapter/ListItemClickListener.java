/*
 * Applies a choice from the browse options popup. It hides the popup, stores the tapped position
 * on the fragment, resets paging to the first page and reloads the data.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final BrowseListFragment host;

    public ListItemClickListener(BrowseListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View selectedItemView,
                            int position, long id) {
        host.optionsPopup.hide();
        host.selectedPosition = position;
        // Start again from the first page
        host.currentPage = 1;
        // fetchData runs after both fields are set, so it reads the new position and page 1.
        host.fetchData();
    }

}
