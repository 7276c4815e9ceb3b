/*
 * On click, clears the filter panel's selections and drops the filter fragment's filtered data, or
 * does nothing while the panel has no filter adapter.
 */
package app.carddetail.adapter;

import android.view.View;

public class ClearFilterClickListener implements View.OnClickListener {
    public final FilterPanel owner;

    public ClearFilterClickListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.filterAdapter != null) {
            owner.filterAdapter.clearSelections();
            owner.filterFragment.filteredData = null;
        }
    }
}
