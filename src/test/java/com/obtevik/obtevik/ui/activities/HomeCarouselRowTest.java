package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.carddetail.adapter.BrowseListFragment;
import app.content.cards.SelectionHolder;
import app.ui.carousel.CarouselAdapter9;

/** The phone home's carousel rows (CarouselAdapter9 in NestedCarouselFragment) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeCarouselRowTest {
    private final MainActivityTest stub = new MainActivityTest();

    @Before
    public void setUp() throws Exception {
        stub.setUp();
    }

    @After
    public void tearDown() {
        stub.tearDown();
    }

    static RecyclerView row(MainActivity activity, String title) {
        ViewGroup rows = activity.activeFragment.getView().findViewById(R.id.carousel_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.carousel_title)).getText().toString())) {
                return row.findViewById(R.id.carousel_cards);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String title(RecyclerView row, int position) {
        return ((TextView) row.getChildAt(position).findViewById(R.id.textview_title_show)).getText().toString();
    }

    @Test
    public void homeRowsBindTheStubsCardsAndATapOpensTheCard() throws Exception {
        MainActivity activity = MainActivityTest.home();
        RecyclerView featured = row(activity, "Featured");
        RecyclerView live = row(activity, "Live Now");
        waitFor(() -> featured.getChildCount() == 3 && live.getChildCount() == 3);
        CarouselAdapter9 adapter = (CarouselAdapter9) featured.getAdapter();
        assertEquals("s201", adapter.cardList.get(1)._id);
        assertEquals("River of Stars", title(featured, 0));
        // A program card shows its channel's name in place of its own title.
        assertEquals("Morning Headlines", ((CarouselAdapter9) live.getAdapter()).cardList.get(2).getTitle());
        assertEquals("Obtevik News 24", title(live, 2));

        // A movie becomes the selected card; a series opens its list page.
        featured.getChildAt(0).performClick();
        assertSame(adapter.cardList.get(0), activity.currentCard);
        assertSame(adapter.cardList.get(0), SelectionHolder.selectedCard);
        featured.getChildAt(1).performClick();
        waitFor(() -> activity.currentFragment instanceof BrowseListFragment
                && MainActivityTest.page(activity).contains("Harbour Lights - Season 1"));
    }
}
