/*
 * Hosts HeaderSupportFragment in a plain activity's FrameLayout and feeds it four menu carousels.
 * It checks what the listeners report: the first pick, repeated picks, the header width with names
 * hidden, and focus changes, including the one-shot suppressHeaderFocus flag. layOut measures and
 * lays out the window at 1920x1080 and then drains the main looper. Each change is followed by
 * layOut so that posted selections and focus callbacks have run before the asserts.
 */
package com.brimevo.obtevik.navigation_drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.Row;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen's navigation menu: rows from the menu carousels, picks, names hidden, focus reports. */
@RunWith(RobolectricTestRunner.class)
public class HeaderSupportFragmentTest {

    /**
     * Row and tab reports in one list, in the order they arrive.
     */
    private final List<String> picks = new ArrayList<>();
    private final List<Boolean> focusReports = new ArrayList<>();

    @Test
    public void menuReportsPicksAndFocusAndNarrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The generated id lets the fragment transaction place the menu in this container.
        root.setId(View.generateViewId());
        activity.setContentView(root);
        HeaderSupportFragment menu = new HeaderSupportFragment();
        // commitNow attaches the fragment at once, so its view exists before the items and
        // listeners are set.
        activity.getFragmentManager().beginTransaction().add(root.getId(), menu).commitNow();

        menu.setHeaderItems(menu("Search", "Home", "Movies", "TV Shows"));
        menu.setOnHeaderRowListener(new HeaderSupportFragment.OnHeaderRowSelectedListener() {
            @Override
            public void onHeaderRowSelected(HeaderItemHolder.HeaderItem item, Row row, int position) {
                picks.add("row " + position + " " + row.getHeaderItem().getName());
            }
        });
        menu.setTabChangeListener(new TabChangeListener() {
            @Override
            public void onTabChanged(int index, TabItem tabItem) {
                picks.add("tab " + index);
            }
        });
        menu.setOnHeaderFocusListener(new HeaderSupportFragment.OnHeaderFocusListener() {
            @Override
            public void onFocusChanged(View view, boolean focused) {
                focusReports.add(focused);
            }
        });
        // The listeners are set before the first layout, so the first selection made during layout
        // is reported.
        layOut(activity);

        // the row after the Search row is picked first, then each new pick is reported once
        assertEquals("row 1 Home", picks.get(0));
        // Each pick gives a row report followed by a tab report with the same index.
        assertEquals("tab 1", picks.get(1));
        menu.setSelectedHeaderPosition(3);
        // The second call repeats the same position; the count growing from 2 only to 4 shows the
        // repeat adds no reports.
        menu.setSelectedHeaderPosition(3);
        layOut(activity);
        assertEquals(4, picks.size());
        assertEquals("row 3 TV Shows", picks.get(2));

        // with the names hidden only the icons are left, so the menu needs less width
        int wide = menu.getHeaderWidth();
        menu.setHeadersVisible(false);
        int narrow = menu.getHeaderWidth();
        assertTrue(wide + " > " + narrow, narrow > 0 && narrow < wide);

        // a suppressed focus gain is dropped once; losing and gaining focus are reported
        View grid = menu.getView().findViewById(R.id.browse_headers);
        // Making root focusable gives focus a place outside the headers, so the grid's next
        // requestFocus is a real gain.
        root.setFocusable(true);
        root.requestFocus();
        layOut(activity);
        focusReports.clear();
        // The flag swallows the next focus gain and is expected to be reset to false once it has
        // done so.
        HeaderSupportFragment.suppressHeaderFocus = true;
        grid.requestFocus();
        layOut(activity);
        assertTrue(focusReports.isEmpty());
        assertFalse(HeaderSupportFragment.suppressHeaderFocus);
        // Moving focus to root reports a loss (false), and taking it back to the grid reports a
        // gain (true).
        root.requestFocus();
        grid.requestFocus();
        layOut(activity);
        assertEquals("[false, true]", focusReports.toString());
    }

    /**
     * Each title becomes one carousel, with the title as given and its lowercase form as the name,
     * e.g. "TV Shows" and "tv shows".
     */
    private static List<CarouselInfoData> menu(String... titles) {
        List<CarouselInfoData> menu = new ArrayList<>();
        for (String title : titles) {
            CarouselInfoData carousel = new CarouselInfoData();
            carousel.title = title;
            carousel.name = title.toLowerCase();
            menu.add(carousel);
        }
        return menu;
    }

    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
