/*
 * Drives the TV home's search screen against the stub server under Robolectric. Setup starts the
 * stub, points the home at it, starts the home and selects the first navigation header, then waits
 * until the search fragment is attached and keeps it in a field. Typing goes through the on-screen
 * keyboard one key at a time, letting the home settle after each key. Results are read back by
 * flattening the result adapter into one string per row. The trending test finds the grid child
 * fragment by its tag and checks its first page and how it filters duplicates.
 */
package com.brimevo.obtevik.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.navigation_drawer.HeaderSupportFragment;
import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.TvHome;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Search as the home opens it from its menu: keyboard, results from the stub, trending. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class SearchScreensTest {

    /**
     * Started before each test and stopped after it, so each test gets its own stub.
     */
    private StubServer server;
    private MainActivity home;
    private SearchFragmentNew search;

    /**
     * The home is connected to the stub before it starts, so that its requests go to the stub.
     * Selecting header position 0 brings the search fragment up. The wait ends once the fragment
     * manager finds it, and only then is it cast and stored.
     */
    @Before
    public void openSearchFromTheHomeMenu() throws Exception {
        server = StubServer.start();
        TvHome.connect(server);
        home = TvHome.start();
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(0);
        TvHome.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.search_fragment) != null);
        search = (SearchFragmentNew) home.getFragmentManager().findFragmentById(R.id.search_fragment);
    }

    @After
    public void stopServer() {
        server.stop();
        // the search left open goes with its activity
        AppUtils.comingFromSearch = false;
    }

    /**
     * Each character is matched to the keyboard key whose view tag is that character, so only
     * characters that have a key can be typed. Settling after each click lets the query update
     * before the next key is pressed.
     */
    private void type(String keys) throws InterruptedException {
        for (char key : keys.toCharArray()) {
            search.getView().findViewById(R.id.keyboard).findViewWithTag(String.valueOf(key)).performClick();
            TvHome.settle();
        }
    }

    /**
     * Flattens each row into its header name, a colon and the card titles separated by spaces. For
     * example, a Programs row holding one card titled Harbour Lights becomes "Programs: Harbour
     * Lights". Every row must be a ListRow of CardData items; any other item type fails the cast.
     */
    private static List<String> rows(ObjectAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            ListRow row = (ListRow) rows.get(i);
            StringBuilder titles = new StringBuilder(row.getHeaderItem().getName() + ":");
            for (int j = 0; j < row.getAdapter().size(); j++) {
                titles.append(" ").append(((CardData) row.getAdapter().get(j)).generalInfo.title);
            }
            out.add(titles.toString());
        }
        return out;
    }

    @Test
    public void typedQueryShowsTheStubsMatchesAndNonsenseShowsNone() throws Exception {
        // While search is shown, the browse screen is expected to be hidden.
        assertEquals(View.GONE, TvHome.browse(home).getView().getVisibility());
        type("harbour");
        // The search text is expected to hold exactly the keys typed, in order.
        assertEquals("harbour", ((EditText) search.getView().findViewById(R.id.search_text)).getText().toString());
        // Results arrive asynchronously from the stub, so the test waits for a first row before
        // comparing.
        TvHome.waitFor(() -> search.contentSearchFragment.getAdapter().size() > 0);
        assertEquals(List.of("Programs: Harbour Lights"), rows(search.contentSearchFragment.getAdapter()));
        assertEquals(View.VISIBLE, search.contentLayout.getVisibility());

        // Seven backspace presses clear the seven letters of "harbour" before the nonsense query
        // is typed.
        for (int i = 0; i < 7; i++) {
            search.getView().findViewById(R.id.keyboard).findViewWithTag("\b").performClick();
        }
        type("zqx");
        // A query with no match is expected to show the no-result text and leave the result
        // adapter empty.
        TvHome.waitFor(() -> search.noResultTextView.getVisibility() == View.VISIBLE);
        assertEquals(0, search.contentSearchFragment.getAdapter().size());
    }

    @Test
    public void trendingListsTheMostViewedStandAloneTitles() throws Exception {
        SearchFragmentTrending grid = (SearchFragmentTrending) search.getChildFragmentManager()
                .findFragmentByTag(home.getString(R.string.tag_search_fragment_trending));
        // The trending page loads asynchronously once the search screen opens, so the test waits
        // for its first cards.
        TvHome.waitFor(() -> grid.getAdapter().size() > 0);
        ObjectAdapter trending = grid.getAdapter();
        // a first page of ten
        assertEquals(10, trending.size());
        assertEquals("River of Stars", ((CardData) trending.get(0)).generalInfo.title);
        // No trending card may be a season or a program. The assertion message carries the
        // offending type.
        for (int i = 0; i < trending.size(); i++) {
            String type = ((CardData) trending.get(i)).generalInfo.type;
            assertTrue(type, !type.equals("tvseason") && !type.equals("program"));
        }
        // a page asked for again adds no card twice
        List<CardData> again = new ArrayList<>();
        // The grid's first card, passed twice, is expected to yield no new cards. Neither the copy
        // already shown nor the duplicate within the same page is added.
        again.add((CardData) trending.get(0));
        again.add((CardData) trending.get(0));
        assertEquals(0, grid.addNewMovies(again).size());
    }
}
