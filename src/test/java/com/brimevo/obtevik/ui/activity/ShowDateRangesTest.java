/*
 * Follows a show that is not a series from the TV Shows menu through its details into the episode
 * browser by month. The test selects the drawer header and waits for the browse rows, then clicks
 * the second card. Robolectric only records started activities, so each next activity is built
 * from the intent the previous one recorded. The last part focuses each month tab in turn and
 * reads the episode titles loaded for it.
 */
package com.brimevo.obtevik.ui.activity;

import static com.brimevo.obtevik.ui.activity.DetailsScreensTest.texts;
import static com.brimevo.obtevik.ui.activity.DetailsScreensTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.navigation_drawer.HeaderSupportFragment;
import com.mmtv.manoramamax.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A show that is no series (its videos go by month): from its row card, its details open the episode browser by date range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class ShowDateRangesTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void theShowsDetailsOpenItsMonthsAndEachMonthShowsItsVideos() throws Exception {
        MainActivity home = TvHome.start();
        // the menu: Search, Home, Movies, TV Shows, ...
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(3);
        // The rows load asynchronously. Waiting for "Popular Shows" with both of its cards makes
        // sure card 1 is this page's show and not a card from the page shown before.
        TvHome.waitFor(() -> {
            ObjectAdapter rows = TvHome.browse(home).getAdapter();
            return rows.size() > 0 && "Popular Shows".equals(((ListRow) rows.get(0)).getHeaderItem().getName())
                    && ((ListRow) rows.get(0)).getAdapter().size() == 2;
        });
        // settle lets the remaining posted work finish before the click.
        TvHome.settle();
        TvHome.card(home, 1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class, opened).setup().get();
        assertEquals("Kitchen Journal", ((TextView) details.findViewById(R.id.content_detail_title)).getText().toString());

        // The episodes button on the details screen starts EpisodeDetailActivity. Its intent is
        // taken and built like the one before.
        details.findViewById(R.id.details_episodes_button).performClick();
        Intent episodesIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(EpisodeDetailActivity.class.getName(), episodesIntent.getComponent().getClassName());
        EpisodeDetailActivity browser = Robolectric.buildActivity(EpisodeDetailActivity.class, episodesIntent).setup().get();
        RecyclerView ranges = browser.findViewById(R.id.listOfEpisodes);
        RecyclerView episodes = browser.findViewById(R.id.episodeDetails);
        // Waiting for exactly two tabs, one each for December 2023 and January 2024, means the
        // range has fully loaded.
        TvHome.waitFor(() -> ranges.getChildCount() == 2);
        // the months from the show's start to its end, newest first
        assertEquals("[Jan 24, Dec 23]", texts(ranges, R.id.ep_month).toString());

        // Focusing a tab loads its month. Each wait asks for the new month's count, so the old
        // list has been replaced before titles are read.
        ranges.getChildAt(0).requestFocus();
        TvHome.waitFor(() -> episodes.getChildCount() == 1);
        assertEquals("[Kitchen Journal - New Year Salads]", titles(episodes).toString());
        // The second tab is the older month, with two videos.
        ranges.getChildAt(1).requestFocus();
        TvHome.waitFor(() -> episodes.getChildCount() == 2);
        assertEquals("[Kitchen Journal - Festive Breads, Kitchen Journal - Winter Soups]", titles(episodes).toString());
    }
}
