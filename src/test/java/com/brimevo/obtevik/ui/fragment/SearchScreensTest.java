package com.brimevo.obtevik.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.brimevo.obtevik.AndroidTVApplication;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiConstants;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class SearchScreensTest {

    /**
     * The search layout's keyboard, results and trending fragments, joined as the search screen
     * (SearchFragmentNew, not yet in the build) joins them: each text change searches.
     */
    public static class Host extends Activity implements ContentSearchFragment.RefreshListener,
            ContentSearchFragment.LoadingListener, KeyboardFragment.SearchTextListener {
        ContentSearchFragment results;
        Boolean noRows;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_Leanback);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_search);
            ((KeyboardFragment) getFragmentManager().findFragmentByTag(getString(R.string.tag_keyboard_fragment))).setSearchListener(this);
            results = (ContentSearchFragment) getFragmentManager().findFragmentByTag(getString(R.string.tag_search_fragment));
            results.setLoadingListener(this);
        }

        @Override
        public void onSearchQuery(CharSequence searchText, String selectedType) {
            results.search(searchText.toString(), selectedType, true);
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            noRows = loading;
        }

        @Override
        public void onRefreshRequested() {
        }
    }

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = StubServer.start();
        ApiConstants.BASE_URL = server.baseUrl();
        SessionManager.getInstance().setClientKey("device-key-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the stub's answers arrive and their callbacks run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void type(Activity host, String keys) throws InterruptedException {
        for (char key : keys.toCharArray()) {
            host.findViewById(R.id.keyboard).findViewWithTag(String.valueOf(key)).performClick();
            settle();
        }
    }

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
        Host host = Robolectric.setupActivity(Host.class);
        type(host, "harbour");
        assertEquals("harbour", ((EditText) host.findViewById(R.id.search_text)).getText().toString());
        assertEquals(List.of("Programs: Harbour Lights"), rows(host.results.getAdapter()));
        assertEquals(false, host.noRows);

        for (int i = 0; i < 7; i++) {
            host.findViewById(R.id.keyboard).findViewWithTag("\b").performClick();
        }
        settle();
        type(host, "zqx");
        assertEquals(true, host.noRows);
        assertEquals(0, host.results.getAdapter().size());
    }

    @Test
    public void trendingListsTheMostViewedStandAloneTitles() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        settle();
        SearchFragmentTrending grid = (SearchFragmentTrending) host.getFragmentManager()
                .findFragmentByTag(host.getString(R.string.tag_search_fragment_trending));
        ObjectAdapter trending = grid.getAdapter();
        assertEquals(9, trending.size());
        assertEquals("River of Stars", ((CardData) trending.get(0)).generalInfo.title);
        for (int i = 0; i < trending.size(); i++) {
            String type = ((CardData) trending.get(i)).generalInfo.type;
            assertTrue(type, !type.equals("tvseason") && !type.equals("program"));
        }
        // a page asked for again adds no card twice
        List<CardData> again = new ArrayList<>();
        again.add((CardData) trending.get(0));
        again.add((CardData) trending.get(0));
        assertEquals(0, grid.addNewMovies(again).size());
    }
}
