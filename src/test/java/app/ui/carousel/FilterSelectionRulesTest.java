/*
 * Checks the single-choice rule for search filters and the clearing of the filter panel's ticks. A
 * FilterClickListener tap marks only its filter in FilterAdapter and passes the choice to the page
 * through SearchFilterCallback. The page reloads from page 1 only when the new key differs,
 * ignoring case, from the one before. Without a listener only the ticks change.
 * FilterPagerAdapter.clearSelections unticks two lists of different lengths with no pages built.
 */
package app.ui.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.obtevik.model.FilterItem;
import com.obtevik.model.SearchFilterResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.SearchFilterCallback;

/** The rules under the filters: one search filter chosen at a time, reloads on a new key only; clearing the panel's ticks. */
@RunWith(RobolectricTestRunner.class)
public class FilterSelectionRulesTest {

    /** A search page that counts its reloads. */
    static class SearchPage extends CarouselGridFragment {
        /**
         * Counts calls to loadResults in place of fetching anything.
         */
        int reloads;

        @Override
        public void loadResults() {
            reloads++;
        }
    }

    static List<SearchFilterResponse> filters(String... keys) {
        List<SearchFilterResponse> filters = new ArrayList<>();
        for (String key : keys) {
            SearchFilterResponse filter = new SearchFilterResponse();
            filter.key = key;
            // The display name is only the key in capitals, so that it differs from the key.
            filter.displayName = key.toUpperCase();
            filters.add(filter);
        }
        return filters;
    }

    static List<FilterItem> items(String... titles) {
        List<FilterItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new FilterItem(title));
        }
        return items;
    }

    @Test
    public void aSearchFilterTapChoosesItAloneAndReloadsFromThePageOneOnlyForANewKey() {
        Context context = RuntimeEnvironment.getApplication();
        List<SearchFilterResponse> filters = filters("all", "movie", "live");
        FilterAdapter adapter = new FilterAdapter(context, filters);
        SearchPage page = new SearchPage();
        adapter.listener = new SearchFilterCallback(page);
        // Page 3 is set first, so that a return to page 1 can be seen.
        page.currentPage = 3;

        // Nothing chosen before: the key is kept, nothing reloads.
        new FilterClickListener(adapter, 1).onClick(new FrameLayout(context));
        assertEquals("movie", page.filterKey);
        // With no earlier choice the previous key stays null.
        assertNull(page.previousFilterKey);
        assertEquals(0, page.reloads);

        // The same key (in any case) again: no reload.
        filters.get(2).key = "MOVIE";
        new FilterClickListener(adapter, 2).onClick(new FrameLayout(context));
        // "MOVIE" matches "movie" ignoring case, so the page stays at 3.
        assertEquals(0, page.reloads);
        assertEquals(3, page.currentPage);
        assertFalse(filters.get(1).isChecked);
        assertTrue(filters.get(2).isChecked);

        // Another key: the results again from the first page, and only that filter chosen.
        new FilterClickListener(adapter, 0).onClick(new FrameLayout(context));
        assertEquals(1, page.reloads);
        // A different key sets the page back to 1 and calls loadResults once.
        assertEquals(1, page.currentPage);
        assertEquals("all", page.filterKey);
        // The previous key is the exact key of the last tap, "MOVIE", not the lower-case "movie"
        // chosen before it.
        assertEquals("MOVIE", page.previousFilterKey);
        assertEquals(filters.get(0), page.selectedFilter);
        assertTrue(filters.get(0).isChecked);
        assertFalse(filters.get(1).isChecked || filters.get(2).isChecked);

        // Without a listener a tap only changes the choice.
        adapter.listener = null;
        // The page's fields keep the last key, since nothing is passed on.
        new FilterClickListener(adapter, 1).onClick(new FrameLayout(context));
        assertTrue(filters.get(1).isChecked);
        assertEquals("all", page.filterKey);
    }

    @Test
    public void clearUnticksBothListsWhateverTheirLengthsAndSkipsPagesNotBuilt() {
        List<FilterItem> languages = items("Tamil", "Telugu", "Malayalam");
        List<FilterItem> genres = items("Drama");
        for (FilterItem item : languages) {
            item.setIsChecked(true);
        }
        genres.get(0).setIsChecked(true);
        // The last argument is null, so clearing has to work on the two lists alone.
        FilterPagerAdapter adapter = new FilterPagerAdapter(RuntimeEnvironment.getApplication(), languages, genres, null);
        adapter.clearSelections();
        for (FilterItem item : languages) {
            // The title is the failure message, so a row that stays ticked is named.
            assertFalse(item.getTitle(), item.isChecked());
        }
        assertFalse(genres.get(0).isChecked());
    }
}
