/*
 * Opens GenreViewAllActivity with type and genre extras against the stub server and reads the grid
 * fragment's adapter. open waits until rows arrive or a new toast appears, so an empty genre ends
 * the wait as soon as its message shows. The second test counts contentList requests in
 * server.received while calling the grid's selection listener directly, to check that moving
 * between the shown items asks for the next page only once.
 */
package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;

import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.ui.activity.GenreViewAllActivity;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.StubServerTest;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The contents of a genre, from the stub server's content list. */
public class GenreViewAllScreenTest extends StubServerTest {

    @Before
    public void images() {
        // The image loader's provider is started before any screen loads card images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Set by the latest open; the paging test reads the selection listener from it.
     */
    private static VerticalGridFragment grid;

    private static ArrayObjectAdapter open(String type, String genre) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("categoryName", "Movies").putExtra("type", type).putExtra("genre", genre);
        Activity activity = Robolectric.buildActivity(GenreViewAllActivity.class, intent).setup().get();
        grid = (VerticalGridFragment) activity.getFragmentManager().findFragmentById(R.id.genre_view_all_fragment);
        ArrayObjectAdapter contents = (ArrayObjectAdapter) grid.getAdapter();
        // Baseline count, so only a toast shown after this point ends the wait.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 500 && contents.size() == 0 && ShadowToast.shownToastCount() == toasts; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return contents;
    }

    @Test
    public void aGenreListsItsContentsNewestFirstAndAnEmptyOneSaysSo() throws Exception {
        ArrayObjectAdapter drama = open("movie", "Drama");
        // Newest first: the stub's drama contents are expected in the order Night Shift, then
        // River of Stars.
        assertEquals(2, drama.size());
        assertEquals("Night Shift", ((Movie) drama.get(0)).getTitle());
        assertEquals("River of Stars", ((Movie) drama.get(1)).getTitle());

        // "All" is every genre of the type
        assertEquals(3, open("movie", "All").size());

        ArrayObjectAdapter none = open("movie", "Western");
        assertEquals(0, none.size());
        assertTrue(ShadowToast.showedToast("No data available"));
    }

    private int pageRequests() {
        int n = 0;
        // Locks the list while counting, since the stub server's thread may add to it.
        synchronized (server.received) {
            for (String request : server.received) {
                if (request.equals("GET /tv/content/v1/contentList")) n++;
            }
        }
        return n;
    }

    private int settledPageRequests() throws InterruptedException {
        // Counts the requests every tenth round (about every 200 ms) and returns once two counts
        // in a row match; n starts at -1, so the first check can't match. After 50 rounds it
        // returns whatever count there is.
        for (int n = -1, i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (i % 10 == 9) {
                if (n == pageRequests()) return n;
                n = pageRequests();
            }
        }
        return pageRequests();
    }

    @Test
    public void movingBetweenShownItemsAsksForOneNextPageAtATime() throws Exception {
        ArrayObjectAdapter drama = open("movie", "Drama");
        assertEquals(2, drama.size());
        int before = settledPageRequests();
        // The private listener is read by reflection so that selections can be driven directly,
        // without key events.
        Field field = VerticalGridFragment.class.getDeclaredField("mOnItemViewSelectedListener");
        field.setAccessible(true);
        OnItemViewSelectedListener selected = (OnItemViewSelectedListener) field.get(grid);
        // Selecting the last item, then the first, then the last again is expected to cause
        // exactly one more page request.
        selected.onItemSelected(null, drama.get(1), null, null);
        selected.onItemSelected(null, drama.get(0), null, null);
        selected.onItemSelected(null, drama.get(1), null, null);
        assertEquals(before + 1, settledPageRequests());
        // The next page adds nothing here, so the size stays at 2.
        assertEquals(2, drama.size());
    }
}
