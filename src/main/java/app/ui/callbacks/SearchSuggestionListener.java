package app.ui.callbacks;

import androidx.appcompat.widget.SearchView;

import com.obtevik.obtevik.ui.activities.MainActivity;

/**
 * Suggestions of the home screen's search box keep the search view's own handling.
 */
public class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    public final MainActivity activity;

    public SearchSuggestionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }
}
