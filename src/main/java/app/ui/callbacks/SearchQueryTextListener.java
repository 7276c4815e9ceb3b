package app.ui.callbacks;

import androidx.appcompat.widget.SearchView;

import com.obtevik.obtevik.ui.activities.MainActivity;

/**
 * The home screen's search box: a submitted query opens its results; typing only records the text.
 */
public class SearchQueryTextListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryTextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.showSearchFragment(query, true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.handleSearchText(newText);
        return false;
    }
}
