/*
 * Exercises CardListCache against the stub server. Once an id has been fetched, a load that may
 * use the cache answers from memory, while a load that may not goes to the server again. A card
 * passed to cacheCard comes back as the same object, and an unknown id reports its HTTP status.
 * Answers records which callbacks fired and in what order, and await pumps the main looper until
 * the first one arrives. The second test passes a stub card, a null and a hand-built card through
 * CardToMovieMapper and checks the Movie fields.
 */
package com.brimevo.obtevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.model.Movie;
import com.obtevik.api.StubServerTest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The card cache the notifications open cards through, and the card-to-movie mapping of the grids. */
public class CardListCacheTest extends StubServerTest {

    /** What a load handed over, by callback. */
    private static final class Answers implements CardListCache.CardListCallback {
        /**
         * Callback names in arrival order, so a test can tell a cache answer from an online one
         * and would notice a second report.
         */
        final List<String> calls = new ArrayList<>();
        List<CardData> cards;
        /**
         * Stays 0 unless onOnlineError runs.
         */
        int errorCode;

        @Override
        public void onCacheResults(List<CardData> dataList) {
            calls.add("cache");
            cards = dataList;
        }

        @Override
        public void onOnlineResults(List<CardData> dataList) {
            calls.add("online");
            cards = dataList;
        }

        @Override
        public void onOnlineError(Throwable t, int errorCode) {
            calls.add("error");
            this.errorCode = errorCode;
        }
    }

    private static Answers await(Answers answers) throws InterruptedException {
        // Stops at the first callback of any kind, after at most 500 rounds of 10 ms.
        for (int i = 0; i < 500 && answers.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers;
    }

    @Test
    public void aKeptCardAnswersFromMemoryOnlyWhenTheLoadMayUseIt() throws Exception {
        Answers first = new Answers();
        new CardListCache().loadCards("m103", true, first);
        assertEquals(Arrays.asList("online"), await(first).calls);
        assertEquals("Laughing Matters", first.cards.get(0).getTitle());

        Answers again = new Answers();
        // Checked without await: the memory answer is expected to arrive within loadCards itself,
        // and from a new CardListCache instance, so the kept cards outlive the instance that
        // fetched them.
        new CardListCache().loadCards("m103", true, again);
        assertEquals(Arrays.asList("cache"), again.calls);

        Answers fresh = new Answers();
        // Passing false forbids the memory answer, so the load goes online even though m103 is
        // kept.
        new CardListCache().loadCards("m103", false, fresh);
        assertEquals(Arrays.asList("online"), await(fresh).calls);

        CardData program = new CardData();
        program._id = "p900";
        CardListCache.cacheCard(program);
        Answers kept = new Answers();
        // Checked without await, as the card comes straight from what cacheCard stored.
        new CardListCache().loadProgramCards("p900", true, kept);
        assertSame(program, kept.cards.get(0));

        Answers unknown = new Answers();
        new CardListCache().loadCards("x404", false, unknown);
        assertEquals(Arrays.asList("error"), await(unknown).calls);
        // The stub's 404 for an unknown id is handed to onOnlineError as the error code.
        assertEquals(404, unknown.errorCode);
    }

    @Test
    public void cardsBecomeMoviesWithTheirNumericIdTitleTypeAndImages() throws Exception {
        Answers answers = new Answers();
        new CardListCache().loadCards("m101", false, answers);
        CardData card = await(answers).cards.get(0);
        CardData numbered = new CardData();
        numbered._id = "4711";
        numbered.generalInfo = new CardDataGeneralInfo();
        numbered.generalInfo.title = "Numbered";

        // Three inputs with a null in the middle give two movies, so null cards are skipped rather
        // than mapped.
        List<Movie> movies = new CardToMovieMapper().mapToMovies(Arrays.asList(card, null, numbered));
        assertEquals(2, movies.size());
        Movie movie = movies.get(0);
        // The movie id comes from the card's _id read as a number: "m101" isn't numeric and gives
        // 0, while "4711" gives 4711.
        assertEquals(0, movie.getId());
        assertEquals("River of Stars", movie.getTitle());
        assertEquals("movie", movie.getType());
        assertEquals("Drama", movie.getGenre());
        assertEquals("Tamil", movie.getLanguage());
        assertEquals("https://images.example.invalid/m101/coverposter_xhdpi.jpg", movie.getMovieImagesHolder().getCoverPoster());
        assertEquals("https://images.example.invalid/m101/thumbnail_xhdpi.jpg", movie.getMovieImagesHolder().getThumbnail());
        assertNull(movie.getMovieImagesHolder().getPreview());
        assertEquals(4711, movies.get(1).getId());
        // A null list maps to an empty list rather than failing.
        assertEquals(0, new CardToMovieMapper().mapToMovies(null).size());
    }
}
