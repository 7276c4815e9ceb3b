package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.CardDetailTest.details;
import static com.obtevik.obtevik.ui.activities.CardDetailTest.find;
import static com.obtevik.obtevik.ui.activities.CardDetailTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.SettingsFragment;
import app.download.ui.OfflineDownloader;
import app.msisdn.AppConfig;
import app.ui.carousel3.PlayerFragment;

/**
 * The settings screen's switches (SettingsActivity) as the jobs they steer read them, against the
 * stub server with the stub's user signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTogglesTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        AppConfig.getInstance().setAuthToken(AppConfig.getInstance().getClientKey());
        AppConfig.getInstance().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // The download manager outlives the test: back on the requirement the other tests' downloads set.
        if (OfflineDownloader.getInstance().downloadManager != null) {
            OfflineDownloader.getInstance().downloadManager.setRequirements(new Requirements(Requirements.NETWORK));
        }
        stub.stop();
    }

    /** Opens the settings and taps the switch that shows this text, leaving it as wanted. */
    private static void setSwitch(String text, boolean checked) {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.settingsFragment;
        View toggle = PlayerPanelTest.card(fragment.getView(), text);
        if (((android.widget.CheckBox) toggle).isChecked() != checked) {
            toggle.performClick();
        }
        settings.finish();
    }

    /** Picks a parental control level in the settings and confirms it in its dialog. */
    private static void setParentalControl(String text) {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.settingsFragment;
        fragment.getView().findViewById(com.mmtv.manoramamax.android.R.id.linear_parental_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerPanelTest.card(fragment.getView(), text).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, fragment.parentalControlText.getText().toString());
        settings.finish();
    }

    /** Opens the card's detail and taps its Play. */
    private static MainActivity play(String id) {
        MainActivity activity = launch(id);
        CardDetailFragment details = details(activity);
        find(details.recyclerView, "Play").performClick();
        return activity;
    }

    private static boolean streaming(MainActivity activity) {
        return activity.playerFragment.player instanceof ExoPlayerView
                && ((ExoPlayerView) activity.playerFragment.player).player != null;
    }

    @Test
    public void parentalControlOnAdultContentPlaysOtherCardsWithoutAsking() throws Exception {
        setParentalControl("Adult content only");
        MainActivity activity = play("m102");
        // Night Shift isn't adult: it plays, and no parental control dialog asks first.
        SignedInStub.waitFor(() -> streaming(activity));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View message = dialog.findViewById(android.R.id.message);
            assertFalse(dialog.isShowing() && message instanceof android.widget.TextView
                    && "Adult content only".contentEquals(((android.widget.TextView) message).getText()));
        }
    }

    @Test
    public void autoPlaySwitchedOffClosesThePlayerAtTheEndInsteadOfLoadingTheNextEpisode() throws Exception {
        setSwitch("Auto play", false);
        // Harbour Lights S1 E1, whose next content is E2.
        MainActivity activity = play("e301");
        SignedInStub.waitFor(() -> streaming(activity));
        PlayerFragment player = activity.playerFragment;
        ExoPlayerView view = (ExoPlayerView) player.player;
        PlayerPanelTest.waitFor(() -> view.player.getPlaybackState() == Player.STATE_READY);

        // Played to its end.
        view.player.seekTo(view.player.getDuration() - 200);
        PlayerPanelTest.waitFor(() -> player.isCompleted);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(player.isLoadingNextContent);
        assertEquals(View.GONE, activity.draggablePanel.getVisibility());
    }

    @Test
    public void aDownloadStartedWithWifiOnlySwitchedOnWaitsForAnUnmeteredNetwork() throws Exception {
        setSwitch("Download only on Wi-Fi", true);
        AppConfig.getInstance().putString("download_status", "success");
        // No download of the card yet (an earlier test may have left one in the saved list).
        ApplicationController.downloadData = null;
        if (ApplicationController.getDownloadedDataList() != null) {
            ApplicationController.getDownloadedDataList().mDownloadedList.remove("m103");
        }
        // The download manager (a static) of an earlier test is bound to that test's application.
        OfflineDownloader.getInstance().downloadManager = null;
        MainActivity activity = launch("m103");
        CardDetailFragment details = details(activity);

        find(details.recyclerView, "Download").performClick();
        SignedInStub.waitFor(() -> ApplicationController.getDownloadedDataList() != null
                && ApplicationController.getDownloadedDataList().mDownloadedList.containsKey("m103"));
        assertTrue(OfflineDownloader.getInstance().downloadManager.getRequirements().isUnmeteredNetworkRequired());
    }
}
