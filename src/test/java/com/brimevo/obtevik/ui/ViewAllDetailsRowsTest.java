/*
 * Follows a card from a row's view-all grid into its details screen and checks that the details
 * list the other cards of that row. The grid is opened straight from an intent naming the carousel
 * and waited on until ten cards arrive. Its seventh card is then clicked through the grid's own
 * listener. The details intent the grid starts is built into a new activity, whose first row is
 * read back as a list of card ids.
 */
package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.TvHome;
import com.brimevo.obtevik.ui.activity.ViewAllActivityNew;
import com.brimevo.obtevik.ui.fragment.PlayerUIEpisodesFragment;
import com.brimevo.obtevik.ui.fragment.ViewAllFragmentNew;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A card opened from a row's view-all grid: its details show the rest of that row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class ViewAllDetailsRowsTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void anEpisodeOpenedFromTheGridShowsTheOtherCardsOfItsRow() throws Exception {
        // Cleared first because AppUtils.carouselName is static, so it can still hold a value set
        // earlier in the same JVM.
        AppUtils.carouselName = null;
        // the Movies tab's "Full Catalogue" row's show-all card opens the grid so
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllActivityNew.class)
                .putExtra("CAROUSEL_NAME", "movies_all").putExtra("CAROUSEL_TITLE", "Full Catalogue");
        // CAROUSEL_NAME chooses the carousel the grid pages through and CAROUSEL_TITLE its
        // heading.
        ViewAllActivityNew viewAll = Robolectric.buildActivity(ViewAllActivityNew.class, intent).setup().get();
        ViewAllFragmentNew grid = (ViewAllFragmentNew) viewAll.getFragmentManager().findFragmentById(R.id.view_all_fragment);
        ArrayObjectAdapter cards = (ArrayObjectAdapter) grid.getAdapter();
        // Blocks until the first page of ten cards has reached the adapter; reading the cards
        // earlier would see an empty or partial list.
        TvHome.waitFor(() -> cards.size() == 10);
        // Index 6 of that first page is the episode e301, whose row is checked at the end.
        CardData episode = (CardData) cards.get(6);
        assertEquals("e301", episode._id);

        // The listener only needs the item here: the row and row view holder are null, and the
        // item holder wraps a bare view.
        grid.getOnItemViewClickedListener().onItemClicked(new Presenter.ViewHolder(new View(viewAll)), episode, null, null);
        // The grid starts details for a result, so the intent comes from the for-result queue and
        // not from getNextStartedActivity.
        Intent opened = shadowOf(viewAll).getNextStartedActivityForResult().intent;
        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class, opened).setup().get();
        PlayerUIEpisodesFragment rows = (PlayerUIEpisodesFragment) details.getSupportFragmentManager().findFragmentById(R.id.details_rows);
        TvHome.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().size() > 0);
        ListRow row = (ListRow) rows.getAdapter().get(0);
        assertEquals("Comedy Clips", row.getHeaderItem().getName());
        // Eleven ids in a fixed order; the opened card e301 is not among them.
        assertEquals("[m101, m102, m103, s201, s201_1, s201_2, e302, e303, l401, l402, p501]", ids(row.getAdapter()).toString());
    }

    /**
     * Collects the _id of each adapter item in order; any item that is not a CardData makes the
     * cast throw.
     */
    private static List<String> ids(ObjectAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            ids.add(((CardData) adapter.get(i))._id);
        }
        return ids;
    }
}
