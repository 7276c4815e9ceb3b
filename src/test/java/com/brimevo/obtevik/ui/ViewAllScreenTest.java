package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.brimevo.obtevik.ui.fragment.ViewAllFragmentNew;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The view-all grid a long row's show-all card opens: the row's title, pages from the stub server, and a card opening its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class ViewAllScreenTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    /** The home row of that title, once it holds cards. */
    private static ListRow row(MainActivity home, String title) throws InterruptedException {
        ListRow[] found = new ListRow[1];
        TvHome.waitFor(() -> {
            ObjectAdapter rows = TvHome.browse(home).getAdapter();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                ListRow row = (ListRow) rows.get(i);
                if (title.equals(row.getHeaderItem().getName()) && row.getAdapter().size() > 0) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void aLongRowsShowAllCardOpensItsTitledGridWhichPagesOnAndOpensACard() throws Exception {
        MainActivity home = TvHome.start();
        // the menu: Search, Home, Movies, ...
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(2);
        ListRow catalogue = row(home, "Full Catalogue");
        // a full first page of ten ends with the show-all card
        assertEquals(11, catalogue.getAdapter().size());
        CardData showAll = (CardData) catalogue.getAdapter().get(10);
        assertEquals("xyz", showAll.title);
        TvHome.browse(home).getOnItemViewClickedListener().onItemClicked(null, showAll, null, catalogue);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAllActivityNew.class.getName(), intent.getComponent().getClassName());

        ViewAllActivityNew activity = Robolectric.buildActivity(ViewAllActivityNew.class, intent).setup().get();
        assertEquals("Full Catalogue", ((TextView) activity.findViewById(R.id.viewallTitle)).getText().toString());
        ViewAllFragmentNew grid = (ViewAllFragmentNew) activity.getFragmentManager().findFragmentById(R.id.view_all_fragment);
        ArrayObjectAdapter cards = (ArrayObjectAdapter) grid.getAdapter();

        TvHome.waitFor(() -> cards.size() == 10);
        assertEquals("River of Stars", ((CardData) cards.get(0)).getTitle());
        // the first row does not ask for more; the second row (index 4 of 10) asks for page 2
        grid.setSelectedPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, cards.size());
        grid.setSelectedPosition(4);
        TvHome.waitFor(() -> cards.size() == 12);
        assertEquals("l402", ((CardData) cards.get(10))._id);
        assertEquals("p501", ((CardData) cards.get(11))._id);

        CardData card = (CardData) cards.get(1);
        grid.getOnItemViewClickedListener().onItemClicked(new Presenter.ViewHolder(new View(activity)), card, null, null);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, opened.requestCode);
        assertEquals(ContentDetailsActivityNew.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("m102", ((CardData) opened.intent.getSerializableExtra(ContentDetailsActivityNew.EXTRA_CARD))._id);
        assertTrue(AppUtils.isFromViewAll);

        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class, opened.intent).setup().get();
        assertEquals("Night Shift", ((TextView) details.findViewById(R.id.content_detail_title)).getText().toString());
        assertEquals("m102", ContentDetailsActivityNew.currentCardData._id);
    }
}
