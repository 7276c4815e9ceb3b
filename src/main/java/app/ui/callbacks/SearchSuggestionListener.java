package app.ui.callbacks;

import androidx.appcompat.widget.SearchView;

import com.obtevik.obtevik.ui.activities.MainActivity;

/**
 * Keeps a reference to MainActivity; the class body declares no methods.
 */
public class SearchSuggestionListener implements SearchView.l_2 {
    public final MainActivity activity;

    public SearchSuggestionListener(MainActivity activity) {
        this.activity = activity;
    }
}
