package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.squareup.picasso.PicassoProvider;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.FacebookLoginRequest;
import com.obtevik.model.SocialLoginData;
import stubs.server.StubServer;
import api.ApiUrls;
import app.msisdn.AppConfig2;
import app.player.quality.QualitySelector;
import app.ui.carousel3.PlayerFragment;

/** The phone's player panel: a card tapped on the home plays in MainActivity's player panel, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest {
    private final MainActivityTest stub = new MainActivityTest();

    @Before
    public void setUp() throws Exception {
        stub.setUp();
        // Picasso reaches the app through its content provider, which Robolectric leaves to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        stub.tearDown();
    }

    /** Waits, letting the clock run (the player's own thread works on it), until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The clickable view (a card, a button, a choice) that shows this text. */
    static View card(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no card " + text);
        }
        while (!found.hasOnClickListeners() && !(found instanceof CompoundButton)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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

    /** The home on its Movies tab, whose rows show the movies' titles. */
    static MainActivity movies() throws Exception {
        MainActivity activity = MainActivityTest.home();
        activity.selectTabByTitle("Movies");
        waitFor(() -> activity.viewPager.getCurrentItem() == 1
                && texts(activity.activeFragment.getView()).contains("Night Shift"));
        return activity;
    }

    /** Taps the card on the home and waits until its player has a stream. */
    static PlayerFragment play(MainActivity activity, String title) throws Exception {
        card(activity.activeFragment.getView(), title).performClick();
        waitFor(() -> activity.playerFragment != null && activity.playerFragment.player instanceof ExoPlayerView
                && ((ExoPlayerView) activity.playerFragment.player).player != null);
        return activity.playerFragment;
    }

    @Test
    public void aCardTappedOnTheHomePlaysTheStubsStreamInThePlayerPanel() throws Exception {
        MainActivity activity = movies();
        PlayerFragment player = play(activity, "Night Shift");

        assertEquals(View.VISIBLE, activity.draggablePanel.getVisibility());
        ExoPlayerView view = (ExoPlayerView) player.player;
        assertEquals("http://" + ApiUrls.baseHost + "/media/vod/m102/manifest.mpd",
                view.player.getCurrentMediaItem().playbackProperties.uri.toString());
        waitFor(() -> view.player.getPlaybackState() == Player.STATE_READY && view.isPlaying());
        assertEquals(120000, view.player.getDuration());
        // Playing: the poster and the loading layout give way to the video and its controls.
        waitFor(() -> player.pauseIcon.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, player.progressLayout.getVisibility());
        assertTrue(activity.draggablePanel.findViewById(R.id.controlls).isShown());
        assertTrue(texts(activity.draggablePanel).contains("Night Shift"));
        assertNotNull(activity.draggablePanel.findViewById(R.id.cardmediasubitemvideo_exovideopreview));
    }

    @Test
    public void theQualityButtonOffersTheContentsBandsAndTheChoiceCapsTheStream() throws Exception {
        // The app's properties (asked for at sign-in) carry the bitrate bands.
        ApiManager.getInstance().requestData(RuntimeEnvironment.getApplication(), "", "", "", "device-1", "all");
        waitFor(() -> AppConfig2.bitrateValues.containsKey("vod_hd_low_max"));
        MainActivity activity = movies();
        PlayerFragment player = play(activity, "Night Shift");
        ExoPlayerView view = (ExoPlayerView) player.player;
        waitFor(() -> view.player.getPlaybackState() == Player.STATE_READY);

        activity.draggablePanel.findViewById(R.id.playerquality_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Night Shift is HD: its bands inside the offered 0-4500 kbit/s are Low and Medium.
        List<String> offered = texts(dialog.getWindow().getDecorView());
        assertTrue(offered.toString(), offered.containsAll(List.of("Low", "Medium")));
        assertFalse(offered.contains("Auto") || offered.contains("High"));

        card(dialog.getWindow().getDecorView(), "Low").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Switching to LOW quality", ShadowToast.getTextOfLatestToast());
        assertEquals(300000, view.trackSelector.getParameters().minVideoBitrate);
        assertEquals(1200000, view.trackSelector.getParameters().maxVideoBitrate);
        assertEquals("LOW", QualitySelector.currentQualityLabel);
    }

    /** Signs the stub's user in. */
    static void signIn() throws Exception {
        final boolean[] signedIn = new boolean[1];
        ApiManager.getInstance().performRequest(new FacebookLoginRequest(new ResponseCallback<SocialLoginData>() {
            @Override public void onResponse(ApiResponse<SocialLoginData> r) { signedIn[0] = r.success; }
            @Override public void onFailure(Throwable t, int code) { }
        }, Collections.singletonMap("authToken",
                StubServer.data("phone/user.json").getAsJsonObject().get("socialToken").getAsString())));
        waitFor(() -> signedIn[0]);
    }

    @Test
    public void aTitleTheStubRefusesWithoutItsPackClosesThePlayerWithoutAStream() throws Exception {
        signIn();
        MainActivity activity = movies();
        // River of Stars needs the Premium Monthly pack, which the user holds: it plays.
        ExoPlayerView covered = (ExoPlayerView) play(activity, "River of Stars").player;
        assertEquals("http://" + ApiUrls.baseHost + "/media/vod/m101/manifest.mpd",
                covered.player.getCurrentMediaItem().playbackProperties.uri.toString());
        waitFor(() -> covered.player.getPlaybackState() == Player.STATE_READY);
        activity.onPlayerBackPressed();
        // Laughing Matters needs the Comedy Plus pack, which the user doesn't hold.
        card(activity.activeFragment.getView(), "Laughing Matters").performClick();
        assertEquals(View.VISIBLE, activity.draggablePanel.getVisibility());
        PlayerFragment player = activity.playerFragment;
        // The panel hears the refusal.
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("player: ERR_USER_NOT_SUBSCRIBED")));
        assertEquals(View.VISIBLE, activity.draggablePanel.getVisibility());
        // The player shows the refusal for five seconds, then closes without a stream.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.draggablePanel.getVisibility());
        assertNull(((ExoPlayerView) player.player).player);
    }

    /** Refused, the panel's card leads on: signed out to sign-in (the panel closing), signed in without its pack to the packs page. */
    @Test
    public void aRefusedCardAsksForSignInThenForAPack() throws Exception {
        MainActivity activity = movies();
        assertFalse(refusal(activity).getBooleanExtra("showPackagesDuringBrowse", true));
        assertEquals(View.GONE, activity.draggablePanel.getVisibility());
        signIn();
        assertTrue(refusal(activity).getBooleanExtra("showPackagesDuringBrowse", false));
    }

    /** Taps Laughing Matters (its pack isn't the user's) and returns the LoginActivity started. */
    private static Intent refusal(MainActivity activity) throws Exception {
        card(activity.activeFragment.getView(), "Laughing Matters").performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void theControlsPauseAndPlayAndTheBackIconClosesThePanel() throws Exception {
        MainActivity activity = movies();
        PlayerFragment player = play(activity, "Night Shift");
        ExoPlayerView view = (ExoPlayerView) player.player;
        waitFor(() -> view.isPlaying());

        View playPause = activity.draggablePanel.findViewById(R.id.media_player_play_pause_icon);
        playPause.performClick();
        waitFor(() -> !view.isPlaying());
        assertEquals(4, view.getCurrentState());
        playPause.performClick();
        waitFor(() -> view.isPlaying());

        activity.draggablePanel.findViewById(R.id.back_nav_icon_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.draggablePanel.getVisibility());
        assertNull(view.player);
        assertEquals(6, view.getCurrentState());
        // Back on the home leaves the app only after the player is closed.
        assertFalse(activity.isFinishing());
    }
}
