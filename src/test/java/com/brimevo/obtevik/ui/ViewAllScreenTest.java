/*
 * Drives the home screen, search and the view-all grid against the stub server, checking titles,
 * paging and the opening of a card. Two helpers hold the shared steps: row polls the home browse
 * adapter until a row with the given title has cards, and grid asserts that an intent targets the
 * view-all activity and then builds it. Two of the tests rewrite a copy of the stub's data in a
 * temporary folder, set the stubs.data property to it and restart the server. That property has to
 * be cleared after each test, which the After method does.
 */
package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.navigation_drawer.HeaderSupportFragment;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.TvHome;
import com.brimevo.obtevik.ui.activity.ViewAllActivityNew;
import com.brimevo.obtevik.ui.fragment.SearchFragmentNew;
import com.brimevo.obtevik.ui.fragment.ViewAllFragmentNew;
import com.brimevo.obtevik.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.obtevik.ui.activities.PlayerRulesTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.server.StubServer;

/** The view-all grid a long row's (or search's) show-all card opens: the row's title, pages from the stub server, and a card opening its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class ViewAllScreenTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();
    /**
     * Holds the rewritten copy of the stub data; JUnit deletes the folder after each test.
     */
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    @After
    public void useTheStubsOwnData() {
        // A system property stays set for the whole JVM, so without this a later server could
        // still read this test's copy.
        System.clearProperty("stubs.data");
    }

    /** The home row of that title, once it holds cards. */
    private static ListRow row(MainActivity home, String title) throws InterruptedException {
        // A one-slot array, because the lambda can only capture effectively final locals yet must
        // hand the found row back.
        ListRow[] found = new ListRow[1];
        TvHome.waitFor(() -> {
            // Fetched again on every poll; the adapter can be null before the first rows arrive,
            // which the loop guard allows for.
            ObjectAdapter rows = TvHome.browse(home).getAdapter();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                ListRow row = (ListRow) rows.get(i);
                // A row that exists but is still empty does not count, so callers can index into
                // its cards straight away.
                if (title.equals(row.getHeaderItem().getName()) && row.getAdapter().size() > 0) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The grid of the view-all screen the intent opens. */
    private static ViewAllFragmentNew grid(Intent intent) {
        // Fails at once if the click started some other screen, before any activity is built from
        // the intent.
        assertEquals(ViewAllActivityNew.class.getName(), intent.getComponent().getClassName());
        ViewAllActivityNew activity = Robolectric.buildActivity(ViewAllActivityNew.class, intent).setup().get();
        return (ViewAllFragmentNew) activity.getFragmentManager().findFragmentById(R.id.view_all_fragment);
    }

    @Test
    public void aLongRowsShowAllCardOpensItsTitledGridWhichPagesOnAndOpensACard() throws Exception {
        MainActivity home = TvHome.start();
        // the menu: Search, Home, Movies, ...
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(2);
        // The wanted row belongs to the tab chosen just above, so row keeps polling until that
        // tab's rows have loaded.
        ListRow catalogue = row(home, "Full Catalogue");
        // a full first page of ten ends with the show-all card
        assertEquals(11, catalogue.getAdapter().size());
        // Index 10 is the eleventh item, the one after the ten content cards.
        CardData showAll = (CardData) catalogue.getAdapter().get(10);
        assertEquals("xyz", showAll.title);
        // The show-all card and its row go to the browse listener as a click would send them, and
        // the intent it starts is handed to grid.
        TvHome.browse(home).getOnItemViewClickedListener().onItemClicked(null, showAll, null, catalogue);
        ViewAllFragmentNew grid = grid(shadowOf(home).getNextStartedActivity());
        Activity activity = grid.getActivity();
        assertEquals("Full Catalogue", ((TextView) activity.findViewById(R.id.viewallTitle)).getText().toString());
        ArrayObjectAdapter cards = (ArrayObjectAdapter) grid.getAdapter();

        // The grid starts with one page of ten cards, River of Stars first.
        TvHome.waitFor(() -> cards.size() == 10);
        assertEquals("River of Stars", ((CardData) cards.get(0)).getTitle());
        // the first row does not ask for more; the second row (index 4 of 10) asks for page 2
        grid.setSelectedPosition(3);
        // Idling the looper lets any page request the selection might start run; the size staying
        // at ten shows that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, cards.size());
        grid.setSelectedPosition(4);
        // Page 2 holds only two cards, l402 and p501, which are appended at indexes 10 and 11.
        TvHome.waitFor(() -> cards.size() == 12);
        assertEquals("l402", ((CardData) cards.get(10))._id);
        assertEquals("p501", ((CardData) cards.get(11))._id);

        CardData card = (CardData) cards.get(1);
        // A bare holder view is enough; the item passed is m102, the card at index 1.
        grid.getOnItemViewClickedListener().onItemClicked(new Presenter.ViewHolder(new View(activity)), card, null, null);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The grid starts details for a result with request code 10.
        assertEquals(10, opened.requestCode);
        assertEquals(ContentDetailsActivityNew.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("m102", ((CardData) opened.intent.getSerializableExtra(ContentDetailsActivityNew.EXTRA_CARD))._id);
        // The grid sets this static flag when it opens details.
        assertTrue(AppUtils.isFromViewAll);

        // Building the passed intent shows that details load the card that was sent: the title and
        // the static currentCardData both belong to m102.
        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class, opened.intent).setup().get();
        assertEquals("Night Shift", ((TextView) details.findViewById(R.id.content_detail_title)).getText().toString());
        assertEquals("m102", ContentDetailsActivityNew.currentCardData._id);
    }

    @Test
    public void aLongRowWithoutShowAllLoadsItsNextPageInTheRow() throws Exception {
        // a copy of the stub's data where the catalogue row of twelve has no show-all card
        Path carousels = PlayerRulesTest.copyStubData(data).resolveSibling("carousels.json");
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(carousels), "UTF-8")).getAsJsonObject();
        for (JsonElement carousel : all.getAsJsonArray("results")) {
            // Only the movies_all carousel changes; every other carousel keeps its own flag.
            if ("movies_all".equals(carousel.getAsJsonObject().get("name").getAsString())) {
                carousel.getAsJsonObject().addProperty("enableShowAll", false);
            }
        }
        Files.write(carousels, all.toString().getBytes("UTF-8"));
        // Set before the restart so the new server can read the edited copy; the rule's server
        // field then refers to the new server.
        System.setProperty("stubs.data", data.getRoot().getPath());
        stub.server.stop();
        stub.server = StubServer.start();
        TvHome.connect(stub.server);

        MainActivity home = TvHome.start();
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(2);
        ListRow catalogue = row(home, "Full Catalogue");
        // With no show-all card, the first page is just the ten content cards.
        assertEquals(10, catalogue.getAdapter().size());
        // selecting the fifth card of ten asks for page 2
        TvHome.browse(home).getOnItemViewSelectedListener().onItemSelected(null, catalogue.getAdapter().get(4), null, catalogue);
        // Both new cards land in the home row's own adapter, with p501 as the twelfth, instead of
        // going to a separate grid.
        TvHome.waitFor(() -> catalogue.getAdapter().size() == 12 && "p501".equals(((CardData) catalogue.getAdapter().get(11))._id));
    }

    @Test
    public void searchsShowAllCardListsTheTypesResultsAndAfterSearchARowsShowAllListsItsCarousel() throws Exception {
        // a copy of the stub's data with twelve more movies, "Comet 1" to "Comet 12"
        Path cards = PlayerRulesTest.copyStubData(data);
        // Read through StubServer.data rather than from the copy on disk; once the twelve clones
        // are added, the result is written over the copy's cards file.
        JsonObject all = StubServer.data("content/cards.json").getAsJsonObject();
        for (int i = 1; i <= 12; i++) {
            // Each clone starts from the first movie, and its own id plus its generalInfo id and
            // title are changed so that c1 to c12 stay distinct.
            JsonObject movie = all.getAsJsonArray("results").get(0).getAsJsonObject().deepCopy();
            movie.addProperty("_id", "c" + i);
            movie.getAsJsonObject("generalInfo").addProperty("_id", "c" + i);
            movie.getAsJsonObject("generalInfo").addProperty("title", "Comet " + i);
            all.getAsJsonArray("results").add(movie);
        }
        Files.write(cards, all.toString().getBytes("UTF-8"));
        System.setProperty("stubs.data", data.getRoot().getPath());
        stub.server.stop();
        stub.server = StubServer.start();
        TvHome.connect(stub.server);

        MainActivity home = TvHome.start();
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(0);
        TvHome.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.search_fragment) != null);
        SearchFragmentNew search = (SearchFragmentNew) home.getFragmentManager().findFragmentById(R.id.search_fragment);
        // Each letter is typed by clicking the keyboard key tagged with it, settling after each
        // key so one keystroke is handled before the next.
        for (char key : "comet".toCharArray()) {
            search.getView().findViewById(R.id.keyboard).findViewWithTag(String.valueOf(key)).performClick();
            TvHome.settle();
        }
        TvHome.waitFor(() -> search.contentSearchFragment.getAdapter().size() > 0);
        ListRow movies = (ListRow) search.contentSearchFragment.getAdapter().get(0);
        assertEquals("Movies", movies.getHeaderItem().getName());
        // ten results, then the show-all card
        assertEquals("xyz", ((CardData) movies.getAdapter().get(10)).title);
        search.contentSearchFragment.getOnItemViewClickedListener().onItemClicked(null, movies.getAdapter().get(10), null, movies);
        ViewAllFragmentNew grid = grid(shadowOf(home).getNextStartedActivity());
        ArrayObjectAdapter found = (ArrayObjectAdapter) grid.getAdapter();
        TvHome.waitFor(() -> found.size() == 10);
        // Results come in number order: Comet 1 first, and after page 2 Comet 12 last at index 11.
        assertEquals("Comet 1", ((CardData) found.get(0)).getTitle());
        grid.setSelectedPosition(4);
        TvHome.waitFor(() -> found.size() == 12);
        assertEquals("Comet 12", ((CardData) found.get(11)).getTitle());

        // the home's menu, kept since the start, is forgotten: back on the home, its rows come from the stub alone
        MenuDataModel.clearCache();
        home.onBackPressed();
        // Waits until the search fragment has left the home before another menu entry is chosen.
        TvHome.waitFor(() -> !search.isAdded());
        // the home's own rows come before another menu's are asked for
        row(home, "Featured");
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(2);
        ListRow catalogue = row(home, "Full Catalogue");
        // The catalogue's show-all card at index 10 must now open the catalogue's own grid,
        // starting at River of Stars, and not the search results.
        TvHome.browse(home).getOnItemViewClickedListener().onItemClicked(null, catalogue.getAdapter().get(10), null, catalogue);
        ArrayObjectAdapter listed = (ArrayObjectAdapter) grid(shadowOf(home).getNextStartedActivity()).getAdapter();
        TvHome.waitFor(() -> listed.size() == 10);
        assertEquals("River of Stars", ((CardData) listed.get(0)).getTitle());
    }
}
