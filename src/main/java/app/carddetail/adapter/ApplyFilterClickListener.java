/*
 * Click handler that, when the owner panel's adapter is a FilterPagerAdapter, closes the filter
 * panel and then sends the adapter's selections.
 */
package app.carddetail.adapter;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.ui.carousel.FilterPagerAdapter;

public class ApplyFilterClickListener implements View.OnClickListener {
	public final FilterPanel owner;

	public ApplyFilterClickListener(FilterPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Any other adapter type, or none, makes the click do nothing.
		if (owner.filterAdapter != null
				&& (owner.filterAdapter instanceof FilterPagerAdapter)) {
			owner.closeFilter();
			owner.filterAdapter.sendSelections();
			String tag = AnalyticsTracker.lastGenre;
		}
	}
}
