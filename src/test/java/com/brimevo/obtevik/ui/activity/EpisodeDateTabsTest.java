/*
 * Checks the tab labels and date bounds that DisplayTabUtils builds for a show whose episodes are
 * grouped by date, then the EpisodeDetailActivity that uses them. The first part calls parseDate,
 * getDateTabs, getTabStartDate and getTabEndDate directly. The second part gives a card from
 * DetailsScreensTest.card date-type showDisplayTabs and starts the browser with it under the
 * "CardData" extra. It then focuses the first tab and reads the episode list loaded for it. The
 * TvHome.Stub rule wraps each test, and the asynchronous loads are awaited with TvHome.waitFor.
 */
package com.brimevo.obtevik.ui.activity;

import static com.brimevo.obtevik.ui.activity.DetailsScreensTest.card;
import static com.brimevo.obtevik.ui.activity.DetailsScreensTest.texts;
import static com.brimevo.obtevik.ui.activity.DetailsScreensTest.titles;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.utils.DisplayTabUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A show whose episodes go by date: its month tabs (DisplayTabUtils) and the days each tab asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class EpisodeDateTabsTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void dateTabsAreTheMonthsOfTheShowAndAskForTheirDays() throws Exception {
        // The range is only one day long, but it touches two months across a year end. With "MMM
        // yy" it therefore gives one tab per month touched, "Dec 20" and "Jan 21".
        assertEquals("[Dec 20, Jan 21]", DisplayTabUtils.getDateTabs(DisplayTabUtils.parseDate("2020-12-31"),
                DisplayTabUtils.parseDate("2021-01-01"), "MMM yy").toString());
        // A tab label is parsed back with the same pattern into its month's first and last day, as
        // yyyy-MM-dd. February 2020 is a leap-year month, so the end is the 29th.
        assertEquals("2020-02-01", DisplayTabUtils.getTabStartDate("Feb 20", "MMM yy"));
        assertEquals("2020-02-29", DisplayTabUtils.getTabEndDate("Feb 20", "MMM yy"));
        // With a day pattern there is one tab per day, and both ends are included. The start's
        // time of day does not move it off 2 January.
        assertEquals("[02 Jan, 03 Jan]", DisplayTabUtils.getDateTabs(DisplayTabUtils.parseDate("2020-01-02T10:00:00Z"),
                DisplayTabUtils.parseDate("2020-01-03"), "dd MMM").toString());
        // An unparseable start gives an empty tab list, not an exception.
        assertEquals(0, DisplayTabUtils.getDateTabs(DisplayTabUtils.parseDate("not a date"), DisplayTabUtils.parseDate("2020-01-03"), "MMM yy").size());

        CardData show = card("s201");
        // These showDisplayTabs fields choose the date browser. They set the type "date", the
        // start and end of the range, the label pattern and "desc" order.
        show.generalInfo.showDisplayTabs.showDisplayType = "date";
        show.generalInfo.showDisplayTabs.showDisplayStart = "2020-01-01";
        show.generalInfo.showDisplayTabs.showDisplayEnd = "2021-01-31";
        show.generalInfo.showDisplayTabs.showDisplayText = "MMM YY";
        show.generalInfo.showDisplayTabs.showDisplayOrder = "desc";
        // setup() takes the activity through create, start and resume, so it begins loading its
        // tabs here.
        EpisodeDetailActivity browser = Robolectric.buildActivity(EpisodeDetailActivity.class,
                new Intent().putExtra("CardData", show)).setup().get();
        RecyclerView ranges = browser.findViewById(R.id.listOfEpisodes);
        RecyclerView episodes = browser.findViewById(R.id.episodeDetails);
        // The tabs arrive asynchronously, so the test waits until at least one is laid out before
        // counting.
        TvHome.waitFor(() -> ranges.getChildCount() > 0);
        // thirteen months, newest first
        assertEquals(13, ranges.getAdapter().getItemCount());
        // Descending order puts the end month first: 2021-01-31 gives "Jan 21". January 2020 to
        // January 2021, both included, is the thirteen tabs counted above.
        assertEquals("Jan 21", texts(ranges, R.id.ep_month).get(0));
        // Focus, not a click, selects a tab and makes the screen load that month's episodes.
        ranges.getChildAt(0).requestFocus();
        TvHome.waitFor(() -> episodes.getChildCount() == 1);
        assertEquals("[Harbour Lights S2 E1 - New Nets]", titles(episodes).toString());
    }
}
