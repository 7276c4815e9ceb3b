package app.ui.callbacks;

import androidx.appcompat.widget.SearchView;

import com.obtevik.obtevik.ui.activities.MainActivity;

/**
 * Keeps a reference to MainActivity; the class body declares no methods.
 */
public class SearchQueryTextListener implements SearchView.k_2 {
    public final MainActivity activity;

    public SearchQueryTextListener(MainActivity activity) {
        this.activity = activity;
    }
}
