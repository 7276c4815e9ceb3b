/*
 * A click on the search icon switches the main screen into search mode. The filter menu updates,
 * the current query is shown in the search results, the logo and filters are hidden, and the
 * drawer is locked with a back arrow in place of its icon. The back arrow's own listener undoes
 * most of this.
 */
package app.ui.callbacks;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class SearchIconClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The filter menu is updated even when searchView is null; every other step needs the
        // search view.
        activity.updateFilterMenu(true);
        if (activity.searchView != null) {
            activity.searchView.requestFocus();
            String query = "" + activity.searchView.getQuery();
            activity.setSearchButtonEnabled(false);
            activity.handleSearchText(query);
            activity.showSearchFragment(query, true);
            if (activity.logoView != null) {
                activity.logoView.setVisibility(View.GONE);
            }
            activity.dismissFilter();

            activity.drawerToggle.setDrawerIndicatorEnabled(false);
            activity.drawerToggle.setHomeAsUpIndicator(R.drawable.back_icon);
            activity.setCollapsedIconVisible(true);
            // Each click replaces the toolbar navigation listener. Pressing the arrow closes the
            // search, updates the filter menu, restores the logo and drawer icon, and unlocks the
            // drawer that lockDrawer below locks.
            activity.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.closeSearch();

                    activity.updateFilterMenu(false);
                    if (activity.logoView != null) {
                        activity.logoView.setVisibility(View.VISIBLE);
                    }

                    activity.drawerToggle.setDrawerIndicatorEnabled(true);
                    activity.unlockDrawer();
                }
            });
            activity.lockDrawer();
        }
    }
}
