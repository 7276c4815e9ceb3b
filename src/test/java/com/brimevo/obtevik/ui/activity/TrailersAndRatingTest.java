/*
 * Drives the movie trailers screen, the older DetailsActivity and RateActivity under Robolectric
 * against the stub server. The trailers test follows the user's path from the home card through
 * ContentDetailsActivityNew. The actions helper builds DetailsActivity directly from a mapped
 * Movie and reads its action labels. The rating test clicks guided actions by position.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.ObjectAdapter;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.ui.fragment.DetailsFragment;
import com.mmtv.manoramamax.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A movie's trailers screen (opened from its details), the older movie details screen and the rating screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class TrailersAndRatingTest {

    /**
     * Each test gets its own stub server and a reset session through this rule.
     */
    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void aMoviesRelatedVideosAreSplitIntoTrailersSongsAndExtras() throws Exception {
        MainActivity home = TvHome.start();
        TvHome.card(home, 0).performClick();
        // The intent recorded by the home card click is fed into the details activity, so it opens
        // on the clicked movie, River of Stars.
        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.details_trailers_button).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(TrailersAndMoreActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the recorded intent rather than a new one, so the screen gets the extras that
        // details chose.
        TrailersAndMoreActivity trailers = Robolectric.buildActivity(TrailersAndMoreActivity.class, opened).setup().get();
        assertEquals("River of Stars", ((TextView) trailers.findViewById(R.id.content_detail_title)).getText().toString());
        VerticalGridView tabs = trailers.findViewById(R.id.tandm_title_headers);
        RecyclerView list = trailers.findViewById(R.id.tandmDetailsRecyclerView);
        // Tabs and list fill asynchronously; three tabs and one row mean the related videos have
        // been split and the first tab shown.
        TvHome.waitFor(() -> tabs.getChildCount() == 3 && list.getChildCount() == 1);
        assertEquals("[Trailers, Songs, Extras]", DetailsScreensTest.texts(tabs, R.id.nav_header_label).toString());
        // publishing house 47 is the trailers' house
        assertEquals("[River of Stars - Trailer]", DetailsScreensTest.texts(list, R.id.episode_title).toString());

        // Selecting a tab index reloads the list: index 2 is Extras, then index 1 is Songs, each
        // waited for by its single title.
        tabs.setSelectedPosition(2);
        TvHome.waitFor(() -> "[River of Stars - Making Of]".equals(DetailsScreensTest.texts(list, R.id.episode_title).toString()));
        tabs.setSelectedPosition(1);
        TvHome.waitFor(() -> "[River of Stars - Upriver Song]".equals(DetailsScreensTest.texts(list, R.id.episode_title).toString()));
    }

    /**
     * Returns each action of the details overview row as "id label", e.g. "1 PLAY"; elapsedTime
     * decides which actions the activity offers.
     */
    private static List<String> actions(String movieId, int elapsedTime) throws Exception {
        Movie movie = new CardToMovieMapper().mapToMovies(Collections.singletonList(DetailsScreensTest.card(movieId))).get(0);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent()
                .putExtra("MOVIE_TAG", movie).putExtra("CATEGORY_TAG", "movie").putExtra("elapsedTime", elapsedTime)).setup().get();
        // The fragment and its overview row exist once setup() has run the activity through
        // resume.
        DetailsFragment fragment = (DetailsFragment) details.getFragmentManager().findFragmentById(R.id.details_fragment);
        ObjectAdapter buttons = ((DetailsOverviewRow) fragment.getAdapter().get(0)).getActionsAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < buttons.size(); i++) {
            labels.add(((Action) buttons.get(i)).getId() + " " + ((Action) buttons.get(i)).getLabel1());
        }
        return labels;
    }

    @Test
    public void aMoviesDetailsOfferPlayOrResumeAndStartOver() throws Exception {
        assertEquals("[1 PLAY]", actions("m101", 0).toString());
        // Zero elapsed time gives only PLAY; 30 gives RESUME with id 1 and START OVER with id 2.
        assertEquals("[1 RESUME, 2 START OVER]", actions("m101", 30).toString());
    }

    @Test
    public void submittingARatingOpensSimilarMoviesAndCancelCloses() throws Exception {
        // Submit is the first guided action and cancel the second; clicking them by index relies
        // on that order.
        RateActivity rate = Robolectric.setupActivity(RateActivity.class);
        GuidedStepFragment step = GuidedStepFragment.getCurrentGuidedStepFragment(rate.getFragmentManager());
        assertEquals("Submit", step.getActions().get(0).getTitle().toString());
        // onGuidedActionClicked is called directly rather than through a key press, so only the
        // fragment's handler is exercised.
        step.onGuidedActionClicked(step.getActions().get(0));
        assertEquals(RatingSimilarMoviesActivity.class.getName(),
                shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        step.onGuidedActionClicked(step.getActions().get(1));
        assertTrue(rate.isFinishing());
    }
}
