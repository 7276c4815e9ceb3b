/*
 * Exercises the Movies tab's filter panel and the search page's content-type filters in a
 * MainActivity on the signed-in stub. openPanelOfMovies turns to the Movies tab, waits for its
 * rows and opens the panel from the toolbar menu. row and tick then find a panel row by its text
 * and read which drawable its tick was made from. Selections go out either through Apply or
 * directly through the pager adapter's sendSelections. The tests check the GenreFragment that
 * shows the results and the map of selections it holds. SelectionHolder.menuList is cleared before
 * each test so no earlier menu carries over.
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.HomeRowTypesTest.waitForFrames;
import static com.obtevik.obtevik.ui.activities.MainActivityTest.page;
import static com.obtevik.obtevik.ui.activities.MainActivityTest.rowTitles;
import static com.obtevik.obtevik.ui.activities.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FilterItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.carddetail.adapter.FilterPanel;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.GenreFragment;
import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.ui.carousel.FilterPagerAdapter;
import app.ui.fragments.FilterSelectionListener;

/** The home's filter panel (a tab's genres and languages) and the search page's filters, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        SelectionHolder.menuList = null;
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The row of the panel's page (0: languages, 1: genres) that shows text. */
    static View row(FilterPanel panel, int pageIndex, String text) throws Exception {
        // Turning the pager first lets it create that page's list. The search then repeats frame
        // by frame, because the list may be null or not yet laid out.
        panel.pager.setCurrentItem(pageIndex);
        View[] found = new View[1];
        waitForFrames(() -> {
            RecyclerView list = panel.filterAdapter.pages[pageIndex];
            // When several rows show the same text, the last one seen is kept. While the list is
            // null, nothing is found and the wait goes on.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tvFilterItem);
                if (text.contentEquals(title.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static int tick(View row) {
        // Robolectric's shadow reports the resource id the tick's drawable was created from, so a
        // test can tell the highlight icon from the default one.
        return shadowOf(((ImageView) row.findViewById(R.id.ivFilterItem)).getDrawable()).getCreatedFromResId();
    }

    static MainActivity openPanelOfMovies() throws Exception {
        MainActivity home = MainActivityTest.home();
        home.selectTabByTitle("Movies");
        // Movies is tab position 1, and its "Latest Movies" row shows its content has loaded
        // before the panel is opened.
        waitFor(() -> home.viewPager.getCurrentItem() == 1 && rowTitles(home).contains("Latest Movies"));
        // performIdentifierAction returns true only if the filter item handled the action.
        assertTrue(home.toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0));
        waitFor(() -> home.filterView != null && home.filterView.getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void tickedGenresAndLanguagesShowTheirCardsAndClearUnticksThem() throws Exception {
        MainActivity home = openPanelOfMovies();
        FilterPanel panel = home.filterHolder;
        // The panel stands in for the toolbar, with the tab's values under their tabs.
        assertEquals(View.GONE, home.toolbar.getVisibility());
        assertEquals("Languages", panel.tabs.getTabAt(0).getText().toString());
        assertEquals("Genres", panel.tabs.getTabAt(1).getText().toString());

        // Genres sit on page 1 and languages on page 0, so each lookup turns the pager. Comedy's
        // tick is read after leaving its page, showing the tick outlives the page switch.
        row(panel, 1, "Comedy").performClick();
        row(panel, 0, "Malayalam").performClick();
        assertEquals(R.drawable.filter_tick_selection_highlight_icon, tick(row(panel, 1, "Comedy")));
        panel.panel.findViewById(R.id.filter_apply).performClick();
        assertEquals(View.GONE, home.filterView.getVisibility());
        assertEquals(View.VISIBLE, home.toolbar.getVisibility());
        // With Comedy and Malayalam applied, only the matching card is left and cards of other
        // genres or languages are gone.
        waitFor(() -> home.currentFragment instanceof GenreFragment && page(home).contains("Laughing Matters"));
        List<String> shown = page(home);
        assertFalse(shown.toString(), shown.contains("River of Stars") || shown.contains("Night Shift"));
        assertTrue(shown.toString(), shown.contains("Comedy · Malayalam"));

        // Opened again, the panel keeps its ticks; Clear unticks them, and Apply then shows every card.
        assertTrue(home.toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0));
        assertEquals(View.VISIBLE, home.filterView.getVisibility());
        panel.panel.findViewById(R.id.filter_clear).performClick();
        assertEquals(R.drawable.filter_tick_selection_default_icon, tick(row(panel, 1, "Comedy")));
        assertEquals(R.drawable.filter_tick_selection_default_icon, tick(row(panel, 0, "Malayalam")));
        // Clear also drops the selections the filter fragment stored.
        assertNull(panel.filterFragment.filteredData);
        panel.panel.findViewById(R.id.filter_apply).performClick();
        waitFor(() -> home.currentFragment instanceof GenreFragment
                && page(home).containsAll(List.of("Laughing Matters", "River of Stars", "Night Shift")));
        // The new results replace the old ones.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void appliedSelectionsGoOutByKindWhateverTheListsLengths() throws Exception {
        MainActivity home = openPanelOfMovies();
        List<FilterItem> languages = List.of(new FilterItem("Tamil"), new FilterItem("Telugu"), new FilterItem("English"));
        List<FilterItem> genres = List.of(new FilterItem("Drama"));
        // A fresh adapter with three languages and one genre checks that selections are gathered
        // over the longer list. Its listener reports to the activity's active fragment.
        home.filterHolder.setFilterAdapter(new FilterPagerAdapter(home, languages, genres, new FilterSelectionListener(home.activeFragment)));
        languages.get(2).setIsChecked(true);
        languages.get(0).setIsChecked(true);
        home.filterHolder.filterAdapter.sendSelections();
        waitFor(() -> home.currentFragment instanceof GenreFragment);
        HashMap<Integer, ArrayList<String>> sent = ((GenreFragment) home.currentFragment).filteredData;
        // The longer list is walked whole; an empty list is still sent.
        assertEquals(List.of("Tamil", "English"), sent.get(1));
        assertEquals(List.of(), sent.get(0));

        // Filter type 331 sends each list under the other's key.
        genres.get(0).setIsChecked(true);
        // With type 331 the keys are swapped: languages under 0 and genres under 1. The wait
        // compares by identity, so it ends when a new map has been sent.
        home.filterHolder.filterAdapter.filterType = 331;
        home.filterHolder.filterAdapter.sendSelections();
        waitFor(() -> ((GenreFragment) home.currentFragment).filteredData != sent);
        HashMap<Integer, ArrayList<String>> swapped = ((GenreFragment) home.currentFragment).filteredData;
        assertEquals(List.of("Tamil", "English"), swapped.get(0));
        assertEquals(List.of("Drama"), swapped.get(1));
    }

    @Test
    public void theFilterItemShowsOnTheHomeBeforeAnySearch() throws Exception {
        MainActivity home = MainActivityTest.home();
        assertTrue(home.toolbar.getMenu().findItem(R.id.action_filter).isVisible());
    }

    @Test
    public void aTabWithoutFilterValuesGetsItsToolbarBack() throws Exception {
        // Runs on the home tab, for which the stub has no filter values.
        MainActivity home = MainActivityTest.home();
        assertTrue(home.toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0));
        // The stub has no filter values for the home tab: the toolbar comes back, and no panel shows.
        waitFor(() -> home.toolbar.getVisibility() == View.VISIBLE);
        assertNull(home.filterView);
    }

    @Test
    public void searchFiltersShowTheResultsOfTheChosenContentType() throws Exception {
        MainActivity home = MainActivityTest.home();
        home.searchView.setQuery("ar", true);
        waitFor(() -> home.currentFragment instanceof CarouselGridFragment
                && page(home).containsAll(List.of("River of Stars", "Harbour Lights")));
        CarouselGridFragment search = (CarouselGridFragment) home.currentFragment;
        // The search page shows four filter chips, "All" first. Child 1 keeps only River of Stars
        // and child 2 only Harbour Lights.
        waitForFrames(() -> search.filterList.getChildCount() == 4);
        assertEquals("All", ((TextView) search.filterList.getChildAt(0)).getText().toString());

        search.filterList.getChildAt(1).performClick();
        waitFor(() -> page(home).contains("River of Stars") && !page(home).contains("Harbour Lights"));

        search.filterList.getChildAt(2).performClick();
        waitFor(() -> page(home).contains("Harbour Lights") && !page(home).contains("River of Stars"));
        // The chosen filter alone is highlighted.
        waitForFrames(() -> ((TextView) search.filterList.getChildAt(2)).getCurrentTextColor()
                == home.getColor(R.color.filter_selected_color_text));
        assertEquals(home.getColor(R.color.recent_search_unselected_text_color),
                ((TextView) search.filterList.getChildAt(1)).getCurrentTextColor());

        // "All" brings both results back.
        search.filterList.getChildAt(0).performClick();
        waitFor(() -> page(home).containsAll(List.of("River of Stars", "Harbour Lights")));
    }
}
