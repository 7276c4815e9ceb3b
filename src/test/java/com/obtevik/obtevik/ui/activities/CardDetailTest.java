/*
 * Each test signs the stub's user in through SignedInStub plus the stored auth token and logged-in
 * flag. It opens MainActivity either for one content id or through the movies home, and details()
 * waits for the panel's CardDetailFragment to be rebuilt from its own card request. The helpers
 * share one pattern: lay the view out again and idle the main looper until a condition holds,
 * because list rows and tab pages are bound only on layout. Results are read from the page's
 * texts, started intents, dialogs and fragments, and, for the watchlist, straight from the stub
 * with get().
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDownloadData;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.EpgFragment;
import app.carddetail.adapter.MyDownloadsFragment;
import app.content.cards.SelectionHolder;
import app.ui.carousel2.EpisodeTabsFragment;
import app.login.ImageLoader;
import app.msisdn.AppConfig;
import stubs.server.StubServer;

/**
 * A card's detail page (CardDetailFragment, under the player in MainActivity's player panel)
 * against the stub server, with the stub's user signed in: each control of the page as a user
 * meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {
    /**
     * A fresh signed-in stub for each test, stopped in tearDown.
     */
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        // What the app's own sign-in leaves stored.
        AppConfig.getInstance().setAuthToken(AppConfig.getInstance().getClientKey());
        AppConfig.getInstance().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Runs the main looper, laying the view out again each time, until the condition holds. */
    static void waitFor(View root, BooleanSupplier condition) {
        // Each check requests a layout on root and idles, because the list binds rows and pages
        // only during layout passes. Timing out is left to SignedInStub.waitFor.
        SignedInStub.waitFor(() -> {
            layout(root);
            return condition.getAsBoolean();
        });
    }

    static void layout(View view) {
        view.requestLayout();
        // The requested layout pass runs as main-looper work, so it happens here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the detail list to its first row of that type. */
    static void scrollTo(CardDetailFragment details, int viewType) {
        // Picks the first row whose viewType matches and scrolls it into view. A type absent from
        // items fails at once.
        for (int i = 0; i < details.items.size(); i++) {
            if (details.items.get(i).viewType == viewType) {
                details.recyclerView.scrollToPosition(i);
                layout(details.recyclerView);
                return;
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /** Opens the home for one content, as a notification or a link does (the _id extra). */
    static MainActivity launch(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // MainActivityTest.start builds the home from this intent. The _id extra names the content
        // the panel opens on.
        intent.putExtra("_id", id);
        return MainActivityTest.start(intent);
    }

    /** Waits for the panel's detail page to show its card's details. */
    static CardDetailFragment details(MainActivity activity) {
        // First stage: the panel has a detail page with its carousel adapter, and a card whose
        // description is set.
        SignedInStub.waitFor(() -> activity.cardDetails != null && activity.cardDetails.carouselAdapter != null
                && activity.cardDetails.cardData.generalInfo.description != null);
        // the page shows the card it was handed at once; its own request for the card's details builds it again
        SignedInStub.waitFor(() -> activity.cardDetails.cardData != SelectionHolder.selectedCard);
        // Last stage: at least one row is laid out in the list.
        waitFor(activity.cardDetails.recyclerView, () -> activity.cardDetails.recyclerView.getChildCount() > 0);
        return activity.cardDetails;
    }

    /** The visible view that shows this text. */
    static View find(View view, String text) {
        // contentEquals compares with any CharSequence, so styled text still matches. The first
        // shown match in depth-first order wins, and null means none.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stub's answer to a GET as the signed-in device. */
    JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.server.baseUrl() + path.replaceFirst("^/", "")).openConnection();
        // The signed-in device's client key goes in the clientKey header. getInputStream throws on
        // an error status, which fails the calling test.
        c.setRequestProperty("clientKey", AppConfig.getInstance().getClientKey());
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 and parsed with the stub's own Gson.
            return StubServer.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    boolean inWatchlist(String id) throws Exception {
        // Reads the stub's record directly, so the check does not depend on what the page shows.
        return get("/user/v2/events/watchlist/?contentId=" + id).get("watchlist").getAsBoolean();
    }

    @Test
    public void aContentLaunchOpensItsDetailUnderThePlayerWithTheRelatedCards() throws Exception {
        MainActivity activity = launch("m101");
        CardDetailFragment details = details(activity);

        assertEquals(View.VISIBLE, activity.draggablePanel.getVisibility());
        assertEquals("m101", details.cardData._id);
        // The detail page holds the home's player fragment, the very same object.
        assertTrue(details.playerFragment == activity.playerFragment);
        assertTrue(texts(details.recyclerView).contains("A boatman finds a map that leads upriver."));
        // The related row holds the other movies; the card itself is not among them.
        scrollTo(details, 4);
        // The related row binds after the scroll. Waiting for one of its titles lets the texts
        // below be read.
        waitFor(details.recyclerView, () -> texts(details.recyclerView).contains("Night Shift"));
        List<String> shown = texts(details.recyclerView);
        assertTrue(shown.toString(), shown.containsAll(List.of("Related", "Night Shift", "Laughing Matters")));
        // River of Stars is m101's own title, as the share text in the share test shows.
        assertFalse(shown.toString(), shown.contains("River of Stars"));
    }

    @Test
    public void aCardTappedOnTheHomeOpensItsDetail() throws Exception {
        MainActivity activity = PlayerPanelTest.movies();
        PlayerPanelTest.card(activity.activeFragment.getView(), "Night Shift").performClick();
        CardDetailFragment details = details(activity);

        assertEquals("m102", details.cardData._id);
        assertTrue(texts(details.recyclerView).contains("Night Shift"));
    }

    @Test
    public void shareSendsTheCardsTitleLinkAndPoster() throws Exception {
        MainActivity activity = launch("m101");
        CardDetailFragment details = details(activity);

        View share = find(details.recyclerView, "Share");
        share.performClick();
        // The button is disabled right after the tap, and two seconds of clock time later it takes
        // taps again.
        assertFalse(share.isEnabled());
        // The share goes out as a chooser whose EXTRA_INTENT is the send intent carrying the text
        // and the poster.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch River of Stars on the app\nhttps://www.mediaapp.example/movie/detail/m101",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://images.example.invalid/m101/coverposter_mdpi.jpg",
                sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The button takes taps again two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(share.isEnabled());
    }

    @Test
    public void castAndCrewOpensTheCardsCast() throws Exception {
        MainActivity activity = launch("m101");
        CardDetailFragment details = details(activity);

        find(details.recyclerView, "Cast & Crew").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastAndCrewActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the test builds the
        // activity from that intent.
        CastAndCrewActivity cast = Robolectric.buildActivity(CastAndCrewActivity.class, started).setup().get();
        View root = cast.getWindow().getDecorView();
        waitFor(root, () -> texts(root).contains("Meera Das"));
        assertTrue(texts(root).containsAll(List.of("River of Stars", "Arun Vel", "Meera Das")));
    }

    @Test
    public void watchlistAddReachesTheStubAndItsUndoTakesTheCardOutAgain() throws Exception {
        MainActivity activity = launch("m101");
        CardDetailFragment details = details(activity);
        // The stub starts with m101 out of the watchlist.
        assertFalse(inWatchlist("m101"));

        find(details.recyclerView, "+ Watchlist").performClick();
        waitFor(details.recyclerView, () -> find(details.recyclerView, "In Watchlist") != null);
        assertTrue(inWatchlist("m101"));
        // The page marks its first item selected while the card is in the watchlist.
        assertTrue(details.items.get(0).selected);

        View root = activity.getWindow().getDecorView();
        // The Undo control lies outside the list, so it is searched from the window's root.
        SignedInStub.waitFor(() -> find(root, "Undo") != null);
        find(root, "Undo").performClick();
        waitFor(details.recyclerView, () -> find(details.recyclerView, "+ Watchlist") != null);
        // Undo removes the card on the stub as well as on the page.
        assertFalse(inWatchlist("m101"));
        assertFalse(details.items.get(0).selected);
    }

    @Test
    public void aSeriesShowsItsEpisodesBySeasonTab() throws Exception {
        MainActivity activity = launch("s201");
        CardDetailFragment details = details(activity);
        RecyclerView list = details.recyclerView;
        scrollTo(details, 15);

        // One tab a season, the first season first; each season's page lists its own episodes.
        TabLayout seasons = list.findViewById(R.id.nested_carousels_tab_layout);
        // One tab per season, two for s201. The label's double space is as the page builds it.
        waitFor(list, () -> seasons.getTabCount() == 2);
        assertEquals("Season  1", seasons.getTabAt(0).getText().toString());
        // season() returns a blank view while a page is not built yet, so each wait continues
        // until that season's page shows its episode.
        waitFor(list, () -> texts(season(details, "s201_2")).contains("Harbour Lights S2 E1 - New Nets"));
        waitFor(list, () -> texts(season(details, "s201_1")).contains("Harbour Lights S1 E2 - The Catch"));
        List<String> first = texts(season(details, "s201_1"));
        assertTrue(first.toString(), first.contains("Harbour Lights S1 E1 - The Storm"));
        // The first season's page lists no episode of the second.
        assertFalse(first.toString(), first.contains("Harbour Lights S2 E1 - New Nets"));

        seasons.getTabAt(1).select();
        // The tab selection reaches the pager after a layout pass.
        layout(list);
        ViewPager pager = list.findViewById(R.id.nested_carousels_viewpager);
        assertEquals(1, pager.getCurrentItem());
    }

    /** The page of a season's tab (its EpisodeTabsFragment). */
    static View season(CardDetailFragment details, String seasonId) {
        // Looks among the detail page's child fragments for that season's EpisodeTabsFragment,
        // provided it already has a view.
        for (Fragment page : details.getChildFragmentManager().getFragments()) {
            if (page instanceof EpisodeTabsFragment && seasonId.equals(((EpisodeTabsFragment) page).episodeData.seasonId)
                    && page.getView() != null) {
                return page.getView();
            }
        }
        // A blank view rather than null, so the callers' texts() finds nothing and their waits go
        // on.
        return new View(details.getActivity());
    }

    @Test
    public void aDownloadStartedOnTheDetailIsListedOnTheDownloadsScreen() throws Exception {
        // The app's configuration allows downloads.
        AppConfig.getInstance().putString("download_status", "success");
        // No downloads yet: the saved list is read again from this run's empty files.
        ApplicationController.downloadData = null;
        MainActivity activity = launch("m103");
        CardDetailFragment details = details(activity);

        find(details.recyclerView, "Download").performClick();
        // The Download tap adds a record keyed by the content id to the downloaded list.
        SignedInStub.waitFor(() -> ApplicationController.getDownloadedDataList() != null
                && ApplicationController.getDownloadedDataList().mDownloadedList.containsKey("m103"));
        CardDownloadData record = ApplicationController.getDownloadedDataList().mDownloadedList.get("m103");
        assertEquals("Laughing Matters", record.title);

        // The card's download button now offers the download's choices: no play before it is
        // complete, and its delete asks first.
        waitFor(details.recyclerView, () -> details.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // With the download recorded, the same button opens the choices dialog.
        find(details.recyclerView, "Download").performClick();
        android.app.Dialog choices = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, choices.findViewById(R.id.ll_play_now).getVisibility());
        assertEquals(View.VISIBLE, choices.findViewById(R.id.ll_DownloadPage).getVisibility());
        // Delete closes the choices and opens a confirm dialog, whose negative button below keeps
        // the download.
        choices.findViewById(R.id.ll_delect_download).performClick();
        assertFalse(choices.isShowing());
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this downloaded Movie ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();

        // A new downloads page with an empty arguments bundle, shown in the home's fragment
        // container.
        MyDownloadsFragment downloads = new MyDownloadsFragment();
        downloads.setArguments(new android.os.Bundle());
        activity.showFragment(downloads);
        View pages = activity.findViewById(R.id.fragment_container);
        waitFor(pages, () -> downloads.getView() != null && texts(downloads.getView()).contains("Laughing Matters"));
        // The heading counts one download, the m103 record kept above.
        assertTrue(texts(downloads.getView()).contains("Downloaded videos - 1"));
    }

    @Test
    public void aLiveChannelsGuideHeaderOpensItsProgrammeGuide() throws Exception {
        MainActivity activity = launch("l401");
        CardDetailFragment details = details(activity);

        scrollTo(details, 6);
        // The guide header shows today's label from DateUtils.getDates(), and its parent takes the
        // tap.
        View header = find(details.recyclerView, app.login.DateUtils.getDates().get(0));
        assertNotNull(header);
        ((View) header.getParent()).performClick();
        SignedInStub.waitFor(() -> activity.currentFragment instanceof EpgFragment);
        EpgFragment guide = (EpgFragment) activity.currentFragment;
        waitFor(activity.findViewById(R.id.fragment_container), () -> texts(guide.getView()).contains("Morning Headlines"));
        assertTrue(texts(guide.getView()).contains("Obtevik News 24"));
        // The first programme's start before the day changes; the wait below ends once it differs.
        String today = guide.programmes.get(0).startDate;

        // Tomorrow, picked from the guide's days, brings tomorrow's programmes.
        guide.getView().findViewById(R.id.epg_date).performClick();
        android.widget.ListView days = (android.widget.ListView) guide.dateDialog.getContentView();
        // Position 1 is the second day in the list.
        days.performItemClick(null, 1, 1);
        assertFalse(guide.dateDialog.isShowing());
        SignedInStub.waitFor(() -> !guide.programmes.isEmpty() && !today.equals(guide.programmes.get(0).startDate));
        // Compares strings: the first programme must start exactly one day later, written in
        // Instant.toString form. So 06:00Z on one day becomes 06:00Z on the next, and a stub date
        // written in another form fails even when the instant matches.
        assertEquals(java.time.Instant.parse(today).plus(java.time.Duration.ofDays(1)).toString(), guide.programmes.get(0).startDate);
        // The date label now shows the second entry of DateUtils.getDates().
        assertEquals(app.login.DateUtils.getDates().get(1), ((TextView) guide.getView().findViewById(R.id.epg_date)).getText().toString());
    }
}
