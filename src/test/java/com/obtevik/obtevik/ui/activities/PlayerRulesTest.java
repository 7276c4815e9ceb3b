/*
 * Checks the player's rules by opening stub cards in MainActivity's player panel through
 * handleCardAction, the way a list does. setUp copies the stub data into a temporary folder and
 * edits the card data before the stub server starts. It points the server at that copy through the
 * stubs.data property, so these edits never reach the shared data. open loads a card through
 * SelectionHolder and plays it, playing waits for a ready stream, and reported searches the
 * EventTracker log for the pause event that closing the player emits.
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.PlayerPanelTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiResponse;
import api.ResponseCallback;
import app.content.cards.SelectionHolder;
import app.msisdn.AppConfig;
import app.ui.carousel3.PlayerFragment;

/**
 * The rules the phone player rests on: where a stream starts, the position it reports, the parental
 * and adult gates before a stream is fetched, the subtitle choice and an expired licence. The stub's
 * data here gives Night Shift (m102) a watched time of 90 s, the first episode (e301) one of 45 s,
 * and marks the second episode (e302) as adult; both episodes get Night Shift's manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    /**
     * A fresh folder for each test, removed afterwards, so edits to the data never leak between
     * tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * MainActivityTest provides the stub server setup and teardown used here.
     */
    private final MainActivityTest stub = new MainActivityTest();
    private MainActivity activity;

    /** A copy of the stub's data in the folder, for a test to change; returns its cards file. */
    public static Path copyStubData(TemporaryFolder data) throws IOException {
        // The path is relative, so the tests expect the working directory to be the one that holds
        // the stubs folder.
        Path source = Paths.get("stubs/data");
        // Files.walk visits a directory before its contents, so each directory is created before
        // any file inside it is copied.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The path is resolved from its string form against the folder root, keeping the
                // same relative layout in the copy.
                Path copy = data.getRoot().toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        // Only the path is returned; callers read, change and rewrite the cards file themselves.
        return data.getRoot().toPath().resolve("content/cards.json");
    }

    @Before
    public void setUp() throws Exception {
        Path cardsFile = copyStubData(data);
        JsonObject cards = JsonParser.parseString(new String(Files.readAllBytes(cardsFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement card : cards.getAsJsonArray("results")) {
            JsonObject c = card.getAsJsonObject();
            String id = c.get("_id").getAsString();
            for (JsonElement link : c.getAsJsonObject("videos").getAsJsonArray("values")) {
                // Every video link of a card gets the same watched time in seconds: 90 for m102,
                // 45 for e301 and 0 for the others.
                int elapsed = id.equals("m102") ? 90 : id.equals("e301") ? 45 : 0;
                link.getAsJsonObject().addProperty("elapsedTime", elapsed);
            }
            // Marking e302 as adult puts the age gate in front of its stream.
            if (id.equals("e302")) {
                c.getAsJsonObject("content").addProperty("categoryType", "adult");
            }
        }
        Files.write(cardsFile, cards.toString().getBytes(StandardCharsets.UTF_8));
        Path manifest = data.getRoot().toPath().resolve("media/vod/m102/manifest.mpd");
        // e302 gets a copy of m102's manifest, so it can play once the viewer confirms their age.
        for (String episode : new String[]{"e302"}) {
            Path copy = data.getRoot().toPath().resolve("media/vod/" + episode + "/manifest.mpd");
            Files.createDirectories(copy.getParent());
            Files.copy(manifest, copy);
        }
        // The property must be set before stub.setUp starts the server, so the server serves the
        // edited copy; tearDown clears it for later tests.
        System.setProperty("stubs.data", data.getRoot().getPath());
        stub.setUp();
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = MainActivityTest.start(null);
    }

    @After
    public void tearDown() {
        stub.tearDown();
        System.clearProperty("stubs.data");
    }

    /** Opens the stub's card in the player panel as a list does (auto_play). */
    private PlayerFragment open(String id) throws Exception {
        CardData[] card = new CardData[1];
        // The card can come back through either the loaded callback or the refreshed callback, so
        // both keep the first card; errors are ignored and the wait below then times out.
        new SelectionHolder().select(id, false, new SelectionHolder.CardLoadListener() {
            @Override public void onCardsLoaded(List<CardData> cards) { card[0] = cards.get(0); }
            @Override public void onCardsRefreshed(List<CardData> cards) { card[0] = cards.get(0); }
            @Override public void onError(Throwable t, int errorCode) { }
        });
        waitFor(() -> card[0] != null);
        Bundle args = new Bundle();
        // auto_play makes the panel start the stream at once, as tapping a card in a list does.
        args.putBoolean("auto_play", true);
        args.putString("source", "carousel");
        activity.handleCardAction(args, card[0]);
        // The stream may still be loading, or may be held behind a dialog; callers wait with
        // playing or inspect the dialog.
        return activity.playerFragment;
    }

    private static ExoPlayerView playing(PlayerFragment player) throws Exception {
        // READY means the manifest has loaded and any start position has been applied, so position
        // checks after this are stable.
        waitFor(() -> player.player instanceof ExoPlayerView && ((ExoPlayerView) player.player).player != null
                && ((ExoPlayerView) player.player).player.getPlaybackState() == Player.STATE_READY);
        return (ExoPlayerView) player.player;
    }

    private static boolean reported(String contentId, int seconds) {
        // The closing brace anchors the value, so checking for 3 seconds cannot match a logged
        // value of 30.
        return ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log -> log.msg.startsWith("event[3] pause")
                && log.msg.contains("content id=" + contentId) && log.msg.contains("value=" + seconds + "}"));
    }

    @Test
    public void aStreamResumesAtItsWatchedTimeOnlyPastTheFirstMinute() throws Exception {
        ExoPlayerView resumed = playing(open("m102"));
        // m102's watched time of 90 s is past the first minute, so the stream starts at about
        // 90000 ms.
        assertTrue(resumed.player.getCurrentPosition() >= 90000 && resumed.player.getCurrentPosition() < 91000);

        ExoPlayerView fromStart = playing(open("e301"));
        // e301's 45 s falls inside the first minute, so it starts from zero instead of from 45 s.
        assertTrue(fromStart.player.getCurrentPosition() < 1000);
    }

    @Test
    public void closingReportsThePositionAndANearlyFinishedStreamReportsItsStart() throws Exception {
        PlayerFragment player = open("e301");
        ExoPlayerView view = playing(player);
        // The test seeks to 30000 ms and waits for the position to reach it before closing, so the
        // report uses the new position.
        view.seekTo(30000);
        waitFor(() -> view.getCurrentPosition() >= 30000);
        player.closePlayer();
        // The reported value is in whole seconds: 30000 ms is reported as 30.
        assertTrue(reported("e301", 30));

        // Opening the same card again gives a fresh stream for the near-the-end case.
        player = open("e301");
        ExoPlayerView again = playing(player);
        // 115 of 120 seconds is past 95 %: the next start is the beginning.
        again.seekTo(115000);
        waitFor(() -> again.getCurrentPosition() >= 115000);
        player.closePlayer();
        assertTrue(reported("e301", 0));
    }

    @Test
    public void withParentalControlOnAllContentEveryStreamWaitsForTheLevelToBeConfirmed() throws Exception {
        // Parental control level 1 covers all content, so even m102, which is not adult, has to be
        // confirmed.
        AppConfig.getInstance().setParentalControlLevel(1);
        PlayerFragment declined = open("m102");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.parental_text_all_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining leaves the player with no ExoPlayer, so no stream was ever fetched.
        assertNull(((ExoPlayerView) declined.player).player);

        PlayerFragment confirmed = open("m102");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        playing(confirmed);
    }

    @Test
    public void anAdultTitlePlaysOnlyOnceTheViewerConfirmsTheirAge() throws Exception {
        PlayerFragment player = open("e302");
        Dialog warning = ShadowDialog.getLatestDialog();
        // The age warning appears before anything is fetched, so the player has no stream until
        // the viewer confirms.
        assertTrue(MainActivityTest.texts(warning.getWindow().getDecorView()).contains(activity.getString(R.string.txt_adult_warning)));
        assertNull(((ExoPlayerView) player.player).player);
        PlayerPanelTest.card(warning.getWindow().getDecorView(), activity.getString(R.string.confirm)).performClick();
        playing(player);
    }

    @Test
    public void theSubtitleChoiceSwitchesTheStreamsTextTrack() throws Exception {
        PlayerFragment player = open("m102");
        ExoPlayerView view = playing(player);
        Throwable[] failure = new Throwable[1];
        // Failures from the subtitle request are caught here, so the test can assert that choosing
        // a subtitle did not go through the failure path.
        player.fetchCallback = new ResponseCallback() {
            @Override public void onResponse(ApiResponse response) { }
            @Override public void onFailure(Throwable t, int errorCode) { failure[0] = t; }
        };
        View button = activity.draggablePanel.findViewById(R.id.header_settings_subtitles);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<String> choices = MainActivityTest.texts(dialog.getWindow().getDecorView());
        assertTrue(choices.toString(), choices.containsAll(List.of(activity.getString(R.string.subtitle_opt_none), "English")));
        // The choice only takes effect when the dialog's positive button is pressed, not when the
        // option is selected.
        PlayerPanelTest.card(dialog.getWindow().getDecorView(), "English").performClick();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("English", view.getSubtitleName());
        // The track selector is given the lowercase language name as the preferred text language.
        assertEquals("english", view.trackSelector.getParameters().preferredTextLanguages.get(0));
        // Choosing a subtitle keeps the text renderer enabled; choosing None below disables it.
        assertFalse(view.trackSelector.getParameters().getRendererDisabled(TEXT_RENDERER));
        // a chosen subtitle is no failure
        assertNull(failure[0]);

        // None turns the subtitles off.
        button.performClick();
        // Each press of the button opens a new dialog, so it is fetched again.
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        PlayerPanelTest.card(dialog.getWindow().getDecorView(), activity.getString(R.string.subtitle_opt_none)).performClick();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.trackSelector.getParameters().getRendererDisabled(TEXT_RENDERER));
    }

    /** The player's text renderer comes third (after video and audio). */
    private static final int TEXT_RENDERER = 2;

    @Test
    public void anExpiredLicenceStopsThePlaybackAndSaysSo() throws Exception {
        PlayerFragment player = open("m102");
        ExoPlayerView view = playing(player);
        // The error is fed straight to the player's listener as a source failure whose cause chain
        // ends in KeysExpiredException, which is the case the player reports as an expired
        // licence.
        view.playerEvents.onPlayerError(ExoPlaybackException.createForSource(new IOException(new KeysExpiredException())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("License Expired.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.draggablePanel.getVisibility());
        // The player is released, the panel is closed and the toast explains why.
        assertNull(view.player);
    }
}
