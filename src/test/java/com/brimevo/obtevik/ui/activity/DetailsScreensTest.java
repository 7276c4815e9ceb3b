/*
 * Walks from a home card to the series details and its episode list, and separately opens the
 * episode browser for a card fetched from the stub. The card helper calls the API service
 * directly, so the stub server must already be running. The texts helper reads one TextView from
 * each laid-out child of a list, and titles uses it for episode titles. Both tests end by clicking
 * an episode and checking the CardData handed to the player that is started.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.model.CardData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The details screen a home card opens, and the episodes screens it leads to, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class DetailsScreensTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    static CardData card(String id) throws Exception {
        // A synchronous fetch of one card with a fixed key, density and image type; results.get(0)
        // throws if the stub returns no results.
        return ApiManager.getInstance().apiService.fetchCardData("device-key-1", id, "", "xhdpi", "coverposter", 1, "no-cache")
                .execute().body().results.get(0);
    }

    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only the children currently attached to the list are read, so the result covers visible
        // rows and not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static List<String> titles(RecyclerView list) {
        return texts(list, R.id.episode_title);
    }

    @Test
    public void aSeriesCardOpensItsEpisodesBySeason() throws Exception {
        MainActivity home = TvHome.start();
        // Card 1 on the home is the series Harbour Lights.
        TvHome.card(home, 1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class, opened).setup().get();
        assertEquals("Harbour Lights", ((TextView) details.findViewById(R.id.content_detail_title)).getText().toString());

        // The episodes button starts EpisodeDisplayActivity, whose intent is then built into a
        // real activity.
        details.findViewById(R.id.details_episodes_button).performClick();
        Intent episodesIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(EpisodeDisplayActivity.class.getName(), episodesIntent.getComponent().getClassName());
        EpisodeDisplayActivity episodes = Robolectric.buildActivity(EpisodeDisplayActivity.class, episodesIntent).setup().get();
        RecyclerView list = episodes.findViewById(R.id.episodeRecyclerView);
        // Two children, one for each episode of the first season.
        TvHome.waitFor(() -> list.getChildCount() == 2);
        // the first season's episodes, newest first
        List<String> shown = titles(list);
        assertEquals("[Harbour Lights S1 E2 - The Catch, Harbour Lights S1 E1 - The Storm]", shown.toString());

        // Child 1 is the older episode, S1 E1, whose id is e301.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult playback = shadowOf(episodes).getNextStartedActivityForResult();
        assertEquals(VideoPlaybackActivity.class.getName(), playback.intent.getComponent().getClassName());
        assertEquals("e301", ((CardData) playback.intent.getSerializableExtra("CardData"))._id);
    }

    @Test
    public void anEpisodeBrowserListsItsRangesAndTheEpisodesOfTheFocusedOne() throws Exception {
        CardData series = card("s201");
        // The elapsed time of 30 set here is checked on the played card at the end, which shows
        // the browser passes it on.
        series.elapsedTime = 30;
        EpisodeDetailActivity browser = Robolectric.buildActivity(EpisodeDetailActivity.class,
                new Intent().putExtra("CardData", series)).setup().get();
        RecyclerView ranges = browser.findViewById(R.id.listOfEpisodes);
        RecyclerView episodes = browser.findViewById(R.id.episodeDetails);
        // Three episodes at two per range give two ranges, since 3 divided by 2 rounds up to 2.
        TvHome.waitFor(() -> ranges.getChildCount() == 2);
        // episodes 1 to 3, two a range
        assertEquals("[Ep 1-2, Ep 3-3]", texts(ranges, R.id.ep_month).toString());
        assertEquals("3 Episodes", ((TextView) browser.findViewById(R.id.episode_total_number)).getText().toString());
        // the first range, focused at the start, lists its two episodes before another is asked for
        TvHome.waitFor(() -> episodes.getChildCount() == 2);

        // Focusing the second range replaces the list with its single episode.
        ranges.getChildAt(1).requestFocus();
        TvHome.waitFor(() -> episodes.getChildCount() == 1);
        assertEquals("[Harbour Lights S2 E1 - New Nets]", titles(episodes).toString());
        episodes.getChildAt(0).performClick();
        ShadowActivity.IntentForResult playback = shadowOf(browser).getNextStartedActivityForResult();
        // The player is started with request code 10 for e303, and the card still carries the 30
        // set on the series card.
        assertEquals(10, playback.requestCode);
        CardData played = (CardData) playback.intent.getSerializableExtra("CardData");
        assertEquals("e303", played._id);
        assertEquals(30, played.elapsedTime);
    }
}
