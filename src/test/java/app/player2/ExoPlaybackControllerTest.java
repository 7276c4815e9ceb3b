/*
 * Exercises ExoPlaybackController on a generated one-second WAV under Robolectric, advancing the
 * main looper until the player reaches a wanted state. The tests cover plain playback, wrapping
 * the content with an ad tag and a sidecar WebVTT track, the empty configuration that builds no
 * player, and the content types the ads loader is told. The static adsLoader is shared across
 * instances, so each test that sets it leaves it null again.
 */
package app.player2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.player.PlayerConfig;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExoPlaybackControllerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private String writeWav() throws Exception {
        // For one second of audio, 8000 samples per second times 2 bytes per sample gives 16000
        // data bytes. The RIFF size is 36 + 16000 = 16036, the byte rate 16000 and the block align
        // 2, which yields the 1000 ms duration checked below.
        int dataSize = 16000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
        File file = folder.newFile("tone.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(new byte[dataSize]);
        }
        return android.net.Uri.fromFile(file).toString();
    }

    /** Waits until the player reaches the state or a later one (the short file may already have played out). */
    private void waitForState(ExoPlaybackController controller, int state) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // idleFor advances the looper clock 50 ms at a time for up to 20 s of real time.
        // ExoPlayer's states rise from IDLE through BUFFERING and READY to ENDED, hence the >=
        // comparison.
        while (controller.getPlaybackState() < state && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(controller.getPlaybackState() >= state);
    }

    @Test public void preparesALocalFileAndPlaysIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlayerConfig.Builder builder = new PlayerConfig.Builder(context);
        // The WAV's URI is passed through userAgent, which is the field that makes prepare load
        // the file in this test.
        builder.userAgent = writeWav();
        ExoPlaybackController controller = new ExoPlaybackController();
        controller.prepare(builder.build(), false);

        waitForState(controller, Player.STATE_READY);
        assertEquals(1000, controller.getDuration());
        // After prepare, playWhenReady is true, and release turns it off. setAutoPlay can still be
        // called on the released controller.
        assertTrue(controller.getPlayWhenReady());
        assertFalse(controller.isPlayingAd());
        controller.release();
        assertFalse(controller.getPlayWhenReady());
        controller.setAutoPlay(false);
    }

    @Test public void adTagAndSidecarSubtitlesWrapTheContentAndNoUrlBuildsNoPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File vtt = folder.newFile("subs.vtt");
        // A WebVTT file with one cue, "hello", from 0 to 0.5 s.
        java.nio.file.Files.write(vtt.toPath(), "WEBVTT\n\n00:00.000 --> 00:00.500\nhello\n".getBytes());
        PlayerConfig.Builder builder = new PlayerConfig.Builder(context);
        builder.userAgent = writeWav();
        builder.muted = true;
        // The ad tag URL goes in mediaUri, the subtitle file's URI in title, and its MIME type in
        // subtitleUrl. The content still reaches READY with no ad playing.
        builder.mediaUri = android.net.Uri.parse("http://127.0.0.1:9/ads.xml");
        builder.title = android.net.Uri.fromFile(vtt).toString();
        builder.subtitleUrl = "text/vtt";
        builder.language = "en";
        ExoPlaybackController controller = new ExoPlaybackController();
        controller.prepare(builder.build(), false);

        waitForState(controller, Player.STATE_READY);
        assertEquals("http://127.0.0.1:9/ads.xml", controller.sourceUrl);
        // Configuring an ad tag leaves a static adsLoader in place, and setAutoPlay(false) clears
        // it.
        assertNotNull(ExoPlaybackController.adsLoader);
        assertFalse(controller.isPlayingAd());
        controller.setAutoPlay(false);
        assertNull(ExoPlaybackController.adsLoader);

        PlayerConfig.Builder empty = new PlayerConfig.Builder(context);
        ExoPlaybackController idle = new ExoPlaybackController();
        // A builder with nothing set builds no player: the state reads -1, the duration 0 and the
        // track ids null.
        idle.prepare(empty.build(), false);
        assertEquals(-1, idle.getPlaybackState());
        assertEquals(0, idle.getDuration());
        assertNull(idle.getTrackIds());
    }

    @Test public void adsLoaderIsToldOnlyProgressiveAdMediaIsSupported() {
        // A one-slot array lets the anonymous loader hand back the types it receives, because it
        // cannot assign to a local variable.
        int[][] types = new int[1][];
        ExoPlaybackController.adsLoader = new AdsLoader() {
            @Override public void setPlayer(Player player) {}
            @Override public void release() {}
            @Override public void setSupportedContentTypes(int... contentTypes) { types[0] = contentTypes; }
            @Override public void start(AdsMediaSource source, DataSpec spec, Object adsId, AdViewProvider provider, EventListener listener) {}
            @Override public void stop(AdsMediaSource source, EventListener listener) {}
            @Override public void handlePrepareComplete(AdsMediaSource source, int group, int ad) {}
            @Override public void handlePrepareError(AdsMediaSource source, int group, int ad, java.io.IOException e) {}
        };
        try {
            new ExoPlaybackController().createAdsMediaSource(null, android.net.Uri.parse("http://127.0.0.1:9/ads.xml"),
                    RuntimeEnvironment.getApplication(), "player", null, null, 0, 0);
            // Only C.TYPE_OTHER, ExoPlayer's type for progressive media, may be passed on.
            assertArrayEquals(new int[]{C.TYPE_OTHER}, types[0]);
        } finally {
            // Reset in finally so the fake loader never reaches another test through the static
            // field.
            ExoPlaybackController.adsLoader = null;
        }
    }
}
