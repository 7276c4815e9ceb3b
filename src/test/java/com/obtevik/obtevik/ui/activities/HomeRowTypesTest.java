/*
 * Checks how the phone home's NestedCarouselFragment renders the stub's carousels. It covers which
 * holder each layoutType gets, that each row's cards match the stub's card ids, paging, errors and
 * retries, reuse of recycled holders, taps that open the player, and page rebuilds on a
 * page-change broadcast. The stub comes from a MainActivityTest instance whose setUp and tearDown
 * are reused, with the menu cache cleared first. Helpers read expected rows straight from the
 * stub's carousels.json, find a row's position by name, and poll the main looper with its clock
 * advancing, so rows laid out or rebound on later frames can be found. Several tests insert
 * made-up CarouselInfoData rows into the page's list and notify the adapter, reaching states the
 * stub data alone does not produce.
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.AnimationViewPagerItemBigHorizontal;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import app.carddetail.adapter.NestedCarouselFragment;
import app.ui.carousel.CardListAdapter;
import app.ui.carousel.BigHorizontalCardAdapter;
import app.ui.carousel3.AutoPlaySingleBannerHolder;
import app.ui.carousel3.CarouselLoader;
import app.ui.carousel3.CarouselViewHolder;
import app.ui.carousel3.HorizontalMediumItemHolder;
import app.ui.carousel3.WeeklyTrendingMediumHolder;
import app.ui.carousel3.ContinueWatchingHolder;
import app.ui.carousel3.HorizontalBigItemHolder;
import app.ui.carousel3.RoundedArtistHolder;
import app.ui.carousel3.BannerPagerHolder;
import app.ui.carousel3.NativeVideoAdHolder;
import app.ui.carousel3.PreviewCarouselHolder;
import app.ui.carousel3.SingleBannerHolder;
import stubs.server.StubServer;

/**
 * The phone home's tabs show the stub's carousels as rows of their own kind (CarouselRowsAdapter in
 * NestedCarouselFragment), each row loading its cards from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRowTypesTest {
    private final MainActivityTest stub = new MainActivityTest();

    @Before
    public void setUp() throws Exception {
        // Clearing the cached menus before setUp makes the page load its menu from this test's
        // stub.
        MenuDataModel.clearCache();
        stub.setUp();
        // The player screen a tapped card opens draws its poster through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        stub.tearDown();
    }

    /** The stub's carousels of a menu, in order. */
    static List<JsonObject> stubRows(String menu) {
        // Keeps the stub file's order and takes only entries whose group equals the menu; a menu
        // with no rows gives an empty list.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement c : StubServer.data("content/carousels.json").getAsJsonObject().getAsJsonArray("results")) {
            if (menu.equals(c.getAsJsonObject().get("group").getAsString())) {
                rows.add(c.getAsJsonObject());
            }
        }
        return rows;
    }

    static NestedCarouselFragment page(MainActivity activity) throws Exception {
        // The active fragment can be replaced while the menu loads, so the wait holds until a
        // nested carousel page exists and has its rows adapter.
        waitFor(() -> activity.activeFragment instanceof NestedCarouselFragment
                && ((NestedCarouselFragment) activity.activeFragment).rowsAdapter != null);
        return (NestedCarouselFragment) activity.activeFragment;
    }

    /** Runs the main looper, its clock going on (rows rebind on the next frame), until the condition holds. */
    static void waitForFrames(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll advances the looper clock by 20 ms and runs what has come due, so frame
            // callbacks and delayed posts fire. For example, a rebind posted for the next frame
            // runs within the first polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /**
     * The holder showing the row of that name once it is ready: the list lays a scrolled-to row out
     * on the next frame, and a row whose cards arrive is bound again, into another holder.
     */
    static <T> T shownRow(NestedCarouselFragment page, String name, Class<T> type, Predicate<T> ready) throws Exception {
        int position = rowOf(page, name);
        waitForFrames(() -> {
            // Asked again while the page's menu arrives.
            page.carouselList.scrollToPosition(position);
            // The holder must be of the wanted type and pass the readiness test. A row rebound
            // into another holder is looked up afresh at the next poll, which is also why the
            // holder is fetched again after the wait.
            RecyclerView.ViewHolder holder = page.carouselList.findViewHolderForAdapterPosition(position);
            return type.isInstance(holder) && ready.test(type.cast(holder));
        });
        return type.cast(page.carouselList.findViewHolderForAdapterPosition(position));
    }

    static int rowOf(NestedCarouselFragment page, String name) {
        // The first row with that name wins, and a missing name fails the test at once instead of
        // returning a position.
        for (int i = 0; i < page.carousels.size(); i++) {
            if (name.equals(page.carousels.get(i).name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The ids of the stub row's cards. */
    static List<String> cardIds(JsonObject stubRow) {
        List<String> ids = new ArrayList<>();
        // The stub lists a row's cards as id strings, in the order the row should show them.
        for (JsonElement id : stubRow.getAsJsonArray("cards")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    static List<String> ids(List<CardData> cards) {
        List<String> ids = new ArrayList<>();
        for (CardData card : cards) {
            ids.add(card._id);
        }
        return ids;
    }

    @Test
    public void theHomeShowsEachRowTypeOfTheStubThroughItsHolderWithTheRowsOwnCards() throws Exception {
        // Maps each stub layoutType to the holder class expected for it; every layoutType among
        // the home rows needs an entry here.
        Map<String, Class<?>> holders = new HashMap<>();
        holders.put("portraitBanner", CarouselViewHolder.class);
        holders.put("horizontalListMediumItem", HorizontalMediumItemHolder.class);
        holders.put("landscapeListMediumItem", CarouselLoader.class);
        holders.put("banner", BannerPagerHolder.class);
        holders.put("roundedArtistCarousel", RoundedArtistHolder.class);
        holders.put("continueWatching", ContinueWatchingHolder.class);
        holders.put("autoPlaySingleBanner", AutoPlaySingleBannerHolder.class);
        holders.put("AdNativeVideo", NativeVideoAdHolder.class);
        holders.put("singleBannerItem", SingleBannerHolder.class);
        holders.put("weeklyTrendingMediumItem", WeeklyTrendingMediumHolder.class);
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        List<JsonObject> expected = stubRows("home");
        // The page must have one row per stub carousel of the home group. Row i of the page is
        // compared with stub row i, so order matters.
        assertEquals(expected.size(), home.rowsAdapter.getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            JsonObject stubRow = expected.get(i);
            String type = stubRow.get("layoutType").getAsString();
            RecyclerView.ViewHolder holder = shownRow(home, stubRow.get("name").getAsString(), RecyclerView.ViewHolder.class, h -> true);
            assertTrue(type + " row is a " + holder.getClass().getSimpleName(), holders.get(type).isInstance(holder));
            CarouselInfoData carousel = home.carousels.get(i);
            // Each row fetches its own cards. Once it reaches SUCCESS, its loaded ids must equal
            // the stub row's card ids, in order.
            waitFor(() -> carousel.requestState == RequestState.SUCCESS);
            assertEquals(type, cardIds(stubRow), ids(carousel.listCarouselData));
        }
    }

    @Test
    public void aPreviewRowRedrawnForARowStillLoadingNoLongerShowsTheCardsOfTheRowBefore() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        CarouselInfoData trending = home.carousels.get(rowOf(home, "home_trending"));
        waitForFrames(() -> trending.requestState == RequestState.SUCCESS);
        // A row already in SUCCESS with the trending cards is put at place 0 and awaited until its
        // inner list shows cards.
        CarouselInfoData loaded = new CarouselInfoData();
        loaded.name = "preview_loaded";
        loaded.layoutType = "previewCarousel";
        loaded.requestState = RequestState.SUCCESS;
        loaded.listCarouselData = trending.listCarouselData;
        home.carousels.add(0, loaded);
        home.rowsAdapter.notifyItemInserted(0);
        PreviewCarouselHolder first = shownRow(home, "preview_loaded", PreviewCarouselHolder.class,
                holder -> holder.movieRecycler.getChildCount() > 0);
        // the page's rows change and the list draws place 0 again, with the holder it had
        CarouselInfoData loading = new CarouselInfoData();
        loading.name = "preview_loading";
        loading.layoutType = "previewCarousel";
        loading.requestState = RequestState.IN_PROGRESS;
        // Replacing place 0 with a still-loading preview row and notifying the whole set makes the
        // list rebind the same holder. After 200 ms of frames it must show no cards, not the
        // earlier row's.
        home.carousels.set(0, loading);
        home.rowsAdapter.notifyDataSetChanged();
        PreviewCarouselHolder shown = shownRow(home, "preview_loading", PreviewCarouselHolder.class, holder -> holder.carouselInfo == loading);
        assertSame(first, shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, shown.movieRecycler.getChildCount());
    }

    @Test
    public void aTapOnARowsCardOrOnTheAdOpensThatCardInThePlayer() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        RoundedArtistHolder artists = shownRow(home, "home_artists", RoundedArtistHolder.class,
                holder -> holder.movieRecycler.getChildCount() == 3);
        // Tapping the second artist card opens the player with card m101.
        artists.movieRecycler.getChildAt(1).performClick();
        waitFor(() -> activity.playerFragment != null);
        assertEquals("m101", activity.currentCard._id);

        NativeVideoAdHolder ad = shownRow(home, "home_video_ad", NativeVideoAdHolder.class,
                holder -> holder.containers.frameContainer.getChildCount() == 1);
        // The ad's single child opens card m103, and the player records "carousel" as its source
        // name.
        ad.containers.frameContainer.getChildAt(0).performClick();
        waitFor(() -> "m103".equals(activity.currentCard._id));
        assertEquals("carousel", activity.playerFragment.sourceName);
    }

    @Test
    public void aLiveNowCardOpensInThePlayerWithoutTheBackPressExitWarning() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        CarouselLoader live = shownRow(page(activity), "home_live", CarouselLoader.class,
                holder -> holder.movieRecycler.getChildCount() == 3);
        // Opening a live card must neither raise the back-press exit toast nor finish the
        // activity.
        live.movieRecycler.getChildAt(0).performClick();
        waitFor(() -> activity.playerFragment != null);
        assertEquals("l401", activity.currentCard._id);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFullRowAsksForItsNextPageWhenItsLastCardShowsAndAShortPageEndsIt() throws Exception {
        MainActivity activity = MainActivityTest.home();
        activity.selectTabByTitle("Movies");
        // Waits until the active page is the movies page, so page() does not return the home page
        // still on screen.
        waitForFrames(() -> activity.activeFragment instanceof NestedCarouselFragment
                && "movies".equals(((NestedCarouselFragment) activity.activeFragment).pageName));
        NestedCarouselFragment movies = page(activity);
        HorizontalBigItemHolder all = shownRow(movies, "movies_all", HorizontalBigItemHolder.class,
                holder -> holder.carouselAdapter != null && holder.carouselAdapter.getItemCount() == 10);
        // Showing the first ten cards has cost exactly one request for this carousel.
        assertEquals(1, pageRequests(stub, "movies_all"));
        // The first page (pageSize 10) is full, so showing its last card fetches page 2: the
        // stub's last two cards.
        CardListAdapter cards = all.carouselAdapter;
        // Index 9 is the tenth and last card of the full first page. Showing it loads page 2, so
        // 10 + 2 = 12 cards whose ids match the stub's second movies row in order.
        all.listPlayerRecycler.scrollToPosition(9);
        waitForFrames(() -> cards.getItemCount() == 12);
        assertEquals(cardIds(stubRows("movies").get(1)), ids(cards.cards));
        assertEquals(2, pageRequests(stub, "movies_all"));
        // The short page ended the row: no further page is asked for.
        cards.loadNextPage();
        // After idling, no load is in progress and the request count is still 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cards.isLoadingPage);
        assertEquals(2, pageRequests(stub, "movies_all"));
    }

    static int pageRequests(MainActivityTest stub, String carousel) {
        int n = 0;
        // Counting holds the received list's monitor, and only entries equal to that exact request
        // line for the carousel are counted.
        synchronized (stub.server.received) {
            for (String request : stub.server.received) {
                if (request.equals("GET /content/v2/carousel/" + carousel)) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void aRowWhoseCardsCannotBeLoadedLeavesThePage() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        // The row names a carousel the stub lacks. Once its load ends in ERROR, the page drops it,
        // leaving exactly the stub's rows.
        CarouselInfoData missing = new CarouselInfoData();
        missing.name = "no_such_carousel";
        missing.title = "Gone";
        missing.layoutType = "horizontalListBigItem";
        missing.pageSize = 10;
        home.carousels.add(0, missing);
        home.rowsAdapter.notifyItemInserted(0);
        home.carouselList.scrollToPosition(0);
        waitFor(() -> missing.requestState == RequestState.ERROR && !home.carousels.contains(missing));
        assertEquals(stubRows("home").size(), home.rowsAdapter.getItemCount());
    }

    @Test
    public void aRetryTappedOnARowThatFailedShowsItsCardsAgain() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        // the first row asks for its own cards, and their answer redraws place 0: it comes before another row takes that place
        waitForFrames(() -> home.carousels.get(0).requestState == RequestState.SUCCESS);
        CarouselInfoData failed = new CarouselInfoData();
        failed.name = "home_live";
        failed.layoutType = "landscapeListMediumItem";
        failed.pageSize = 10;
        // Inserted already in ERROR, the row shows its retry control. A tap reloads it from the
        // stub's home_live carousel, after which its three cards show and the retry is hidden.
        failed.requestState = RequestState.ERROR;
        home.carousels.add(0, failed);
        home.rowsAdapter.notifyItemInserted(0);
        CarouselLoader row = shownRow(home, "home_live", CarouselLoader.class, holder -> holder.errorRetry.isShown());
        row.errorRetry.performClick();
        waitForFrames(() -> failed.requestState == RequestState.SUCCESS);
        CarouselLoader shown = shownRow(home, "home_live", CarouselLoader.class, holder -> holder.movieRecycler.getChildCount() == 3);
        assertEquals(View.GONE, shown.errorRetry.getVisibility());
    }

    @Test
    public void aBigTrendingRowsHolderBoundAgainForTheNextRowShowsThatRowsCards() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        waitForFrames(() -> home.carousels.get(0).requestState == RequestState.SUCCESS);
        List<CardData> loaded = home.carousels.get(0).listCarouselData;
        // Two 3D trending rows, one holding row 0's first card and the other its second.
        CarouselInfoData top = new CarouselInfoData();
        top.name = "top_3d";
        top.layoutType = "weeklyTrending3DListBigItem";
        top.listCarouselData = new ArrayList<>(loaded.subList(0, 1));
        CarouselInfoData next = new CarouselInfoData();
        next.name = "next_3d";
        next.layoutType = "weeklyTrending3DListBigItem";
        next.listCarouselData = new ArrayList<>(loaded.subList(1, 2));
        home.carousels.add(0, top);
        home.carousels.add(1, next);
        home.rowsAdapter.notifyItemRangeInserted(0, 2);
        AnimationViewPagerItemBigHorizontal row = shownRow(home, "top_3d", AnimationViewPagerItemBigHorizontal.class,
                holder -> holder.listPlayerRecycler.getAdapter() != null);
        // As the list does when it recycles this holder for the next row.
        home.rowsAdapter.onBindViewHolder(row, 1);
        // Binding position 1 into the holder that showed top_3d must put next_3d's cards into its
        // inner adapter.
        assertEquals(ids(next.listCarouselData), ids(((BigHorizontalCardAdapter) row.listPlayerRecycler.getAdapter()).cards));
    }

    @Test
    public void aPageChangeForItsOwnMenuRebuildsThePageAndOtherMenusLeaveIt() throws Exception {
        MainActivity activity = MainActivityTest.start(null);
        NestedCarouselFragment home = page(activity);
        RecyclerView shown = home.carouselList;
        // A page-change broadcast naming another menu must leave this page's list untouched.
        Intent other = new Intent("page_change_broadcast").putExtra("tab_name", "movies");
        ApplicationController.getLocalBroadcastManager().sendBroadcast(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, home.carouselList);

        // "Home" is the tab's label; the page's menu is "home" (any case matches).
        Intent own = new Intent("page_change_broadcast").putExtra("tab_name", "Home");
        ApplicationController.getLocalBroadcastManager().sendBroadcast(own);
        // The page's own tab name rebuilds it: a new RecyclerView with the rows adapter becomes
        // the content layout's only child, and the old list is detached.
        waitFor(() -> home.rowsAdapter != null && home.carouselList != shown && home.carouselList.getAdapter() == home.rowsAdapter);
        assertNotSame(shown, home.carouselList);
        assertEquals(1, home.pageViews.contentLayout.getChildCount());
        assertNull(shown.getParent());
        // The page takes the broadcast's label as its tab name.
        assertEquals("Home", home.tabName);
    }
}
