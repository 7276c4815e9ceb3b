package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.ui.fragment.AudioSettingsFragment;
import com.brimevo.obtevik.ui.views.SubscriptionDialog;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.utils.SessionManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.ads2.ExoMediaPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The player screen against the stub server, playing an HLS stream of silent MP3 audio served from this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class VideoPlaybackActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private HttpServer media;
    private StubServer server;
    private String link;

    /** Ten seconds of silent MPEG audio frames (128 kbit/s, 44.1 kHz) behind a one-segment HLS playlist, and an SRT. */
    @Before
    public void serveAStreamAndPointACardAtIt() throws Exception {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < 383; i++) {
            frames.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x00});
            frames.write(new byte[413]);
        }
        byte[] segment = frames.toByteArray();
        byte[] playlist = ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\nsegment.mp3\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] subtitles = "1\n00:00:00,000 --> 00:00:02,000\nGood evening\n".getBytes(StandardCharsets.UTF_8);
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith(".m3u8") ? playlist : path.endsWith(".srt") ? subtitles : segment;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        media.start();
        String host = "http://127.0.0.1:" + media.getAddress().getPort();
        link = host + "/vod/m102/master.m3u8";

        // The stub's data, with card m102's HLS link and subtitles on this machine.
        Path source = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.getRoot().toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        Path cardsFile = data.getRoot().toPath().resolve("content/cards.json");
        JsonObject cards = JsonParser.parseString(new String(Files.readAllBytes(cardsFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement card : cards.getAsJsonArray("results")) {
            if (card.getAsJsonObject().get("_id").getAsString().equals("m102")) {
                JsonArray links = card.getAsJsonObject().getAsJsonObject("videos").getAsJsonArray("values");
                links.get(1).getAsJsonObject().addProperty("link", link);
                card.getAsJsonObject().getAsJsonObject("subtitles").getAsJsonArray("values").get(0).getAsJsonObject()
                        .addProperty("link_sub", host + "/subs/m102_en.srt");
            }
        }
        Files.write(cardsFile, cards.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.getRoot().getPath());
        server = StubServer.start();
        ApiConstants.BASE_URL = server.baseUrl();
        SessionManager.reset();
        SessionManager.getInstance().setClientKey("device-key-1");
    }

    @After
    public void stopServers() {
        server.stop();
        media.stop(0);
        System.clearProperty("stubs.data");
        SessionManager.reset();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The card as the stub answers it, with the viewer's elapsed time. */
    private static CardData card(String id) throws InterruptedException {
        CardData[] card = new CardData[1];
        RequestManager.getInstance().execute(new CardRequest(new CardRequest.CardRequestParams(id, "mdpi", "coverposter", 1, "no-cache",
                "generalInfo,content,images,packages"), new ApiCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                card[0] = response.body().results.get(0);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
            }
        }));
        waitFor(() -> card[0] != null);
        return card[0];
    }

    /** Opens the player on the card, as a row does; the player is the top activity of its task. */
    private static VideoPlaybackActivity play(CardData card, boolean resume) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, VideoPlaybackActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent intent = VideoPlaybackActivity.createIntent(context, card, null, null, resume, "carousel", "Movies");
        return Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
    }

    @Test
    public void aCardPlaysTheLinkTheStubAnswersWithItsControls() throws Exception {
        VideoPlaybackActivity activity = play(card("m102"), false);
        waitFor(activity::isPlayerReady);

        ExoMediaPlayer engine = (ExoMediaPlayer) activity.playerEngine;
        assertEquals(link, engine.player3.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(10000, activity.getDurationSeconds());
        assertTrue(activity.isPlayingState());
        assertEquals("Night Shift", ((TextView) activity.findViewById(R.id.playback_title)).getText().toString());
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.play_pause_button)).isChecked());
    }

    @Test
    public void aPackProtectedCardAsksASignedOutViewerToSignInAndASignedInOneToSubscribe() throws Exception {
        VideoPlaybackActivity signedOut = play(card("m101"), false);
        waitFor(() -> shadowOf(signedOut).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.player == null);

        HttpURLConnection login = (HttpURLConnection) new URL(server.baseUrl() + "tv/user/v1/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("clientKey=device-key-1&userid=asha@tvapp.example&password=tv-secret-1".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, login.getResponseCode());

        VideoPlaybackActivity withoutPack = play(card("m101"), false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubscriptionDialog);
        SubscriptionDialog dialog = (SubscriptionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This title needs a subscription", ((TextView) dialog.findViewById(R.id.subscription_message)).getText().toString());
        assertTrue(withoutPack.player == null);
    }

    @Test
    public void leavingThePlayerKeepsThePositionAndAResumedPlaybackStartsThere() throws Exception {
        VideoPlaybackActivity first = play(card("m102"), false);
        waitFor(first::isPlayerReady);
        assertTrue(first.seekTo(4000));
        waitFor(() -> first.getCurrentPosition() >= 4000 && first.isPlayerReady());
        // The first back hides the controls, the second leaves.
        first.onBackPressed();
        assertFalse(first.isFinishing());
        first.onBackPressed();
        assertTrue(first.isFinishing());
        waitFor(() -> {
            try {
                return card("m102").elapsedTime == 4;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        VideoPlaybackActivity resumed = play(card("m102"), true);
        waitFor(resumed::isPlayerReady);
        assertTrue(resumed.getCurrentPosition() >= 4000 && resumed.getCurrentPosition() < 5000);

        VideoPlaybackActivity fromStart = play(card("m102"), false);
        waitFor(fromStart::isPlayerReady);
        assertTrue(fromStart.getCurrentPosition() < 1000);
    }

    @Test
    public void theSavedQualityCapsTheVideoBitrateByTheContentsQualityAndKind() throws Exception {
        // The home keeps the caps of the TV properties (kbit/s), as from the stub's properties.
        String[][] caps = {{"vod_sd_low", "300", "600"}, {"vod_hd_low", "300", "1200"}, {"vod_hd_hd", "3000", "6000"}, {"live_hd_low", "600", "2400"}};
        for (String[] cap : caps) {
            AndroidTVApplication.bitrateLimits.put(cap[0] + "_min", Integer.valueOf(cap[1]));
            AndroidTVApplication.bitrateLimits.put(cap[0] + "_max", Integer.valueOf(cap[2]));
        }
        SessionManager.getInstance().setQualityLevel(1);

        VideoPlaybackActivity activity = play(card("m102"), false);
        waitFor(activity::isPlayerReady);
        // m102 is an HD title: the player got the HD table's Low range, in bit/s.
        DefaultTrackSelector.Parameters parameters = ((ExoMediaPlayer) activity.playerEngine).trackSelector.getParameters();
        assertEquals(300000, parameters.minVideoBitrate);
        assertEquals(1200000, parameters.maxVideoBitrate);

        activity.applyQualityBitrate(3);
        assertEquals(6000, activity.maxBitrate);
        SessionManager.getInstance().setVideoQuality("SD");
        activity.applyQualityBitrate(1);
        assertEquals(600, activity.maxBitrate);

        VideoPlaybackActivity live = play(card("l401"), false);
        SessionManager.getInstance().setVideoQuality("HD");
        live.applyQualityBitrate(1);
        assertEquals(600, live.minBitrate);
        assertEquals(2400, live.maxBitrate);
    }

    @Test
    public void theSubtitleAndAudioChoicesApplyAndCloseTheirPanel() throws Exception {
        VideoPlaybackActivity activity = play(card("m102"), false);
        waitFor(activity::isPlayerReady);
        View subtitles = activity.findViewById(R.id.subtitle_view);
        assertEquals(View.VISIBLE, subtitles.getVisibility());

        activity.findViewById(R.id.subtitles_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout choices = activity.findViewById(R.id.options_list);
        assertNotNull(choices);
        choices.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, subtitles.getVisibility());
        assertTrue(activity.findViewById(R.id.options_list) == null);

        // The audio choice asks for the Dolby track and the next one for the default; this stream has no Dolby track.
        boolean dolby = AudioSettingsFragment.isDolbySelected;
        activity.onAudioSettingsRequested();
        assertEquals(!dolby, AudioSettingsFragment.isDolbySelected);
        activity.onAudioSettingsRequested();
        assertEquals(dolby, AudioSettingsFragment.isDolbySelected);
        DefaultTrackSelector selector = ((ExoMediaPlayer) activity.playerEngine).trackSelector;
        assertFalse(selector.getParameters().getRendererDisabled(1));
        assertFalse(selector.getParameters().hasSelectionOverride(1, selector.getCurrentMappedTrackInfo().getTrackGroups(1)));
    }
}
