/*
 * Plays stub cards in VideoPlaybackActivity with ExoPlayer, using the local HLS stream from
 * StreamStubTest. The play helper fakes the task list so the player is the top activity, then
 * builds the activity from createIntent; each test waits on isPlayerReady before asserting. The
 * tests cover the played link and controls, the sign-in and subscription gates, saving and
 * resuming the position, bitrate caps from quality settings, and subtitle and audio choices.
 */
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
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.ads2.ExoMediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The player screen playing the stream of the stub's cards. */
public class VideoPlaybackActivityTest extends StreamStubTest {

    /** Opens the player on the card, as a row does; the player is the top activity of its task. */
    private static VideoPlaybackActivity play(CardData card, boolean resume) {
        Context context = RuntimeEnvironment.getApplication();
        // A single running task whose top activity is the player, set on the shadow
        // ActivityManager before the activity is built.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, VideoPlaybackActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The resume flag decides whether playback starts at the card's elapsed time or from zero.
        Intent intent = VideoPlaybackActivity.createIntent(context, card, null, null, resume, "carousel", "Movies");
        return Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
    }

    @Test
    public void aCardPlaysTheLinkTheStubAnswersWithItsControls() throws Exception {
        VideoPlaybackActivity activity = play(card("m102"), false);
        waitFor(activity::isPlayerReady);

        ExoMediaPlayer engine = (ExoMediaPlayer) activity.playerEngine;
        // m102's second video link was rewritten to this URL, so the played URI shows the player
        // used that entry.
        assertEquals(link, engine.player3.getCurrentMediaItem().playbackProperties.uri.toString());
        // The playlist's single 10-second segment gives 10000 ms.
        assertEquals(10000, activity.getDurationMs());
        assertTrue(activity.isPlayingState());
        assertEquals("Night Shift", ((TextView) activity.findViewById(R.id.playback_title)).getText().toString());
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.play_pause_button)).isChecked());
    }

    @Test
    public void aPackProtectedCardAsksASignedOutViewerToSignInAndASignedInOneToSubscribe() throws Exception {
        // No one is signed in yet, so the pack-protected m101 starts SignInActivity and no player
        // is created.
        VideoPlaybackActivity signedOut = play(card("m101"), false);
        waitFor(() -> shadowOf(signedOut).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.player == null);

        // Signs the user in on the stub directly with a raw form POST; m101 is then played again
        // and meets the subscription dialog instead of sign-in.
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
        // seekTo reports whether the seek was accepted; the wait then needs both the new position
        // and a ready player again.
        VideoPlaybackActivity first = play(card("m102"), false);
        waitFor(first::isPlayerReady);
        assertTrue(first.seekTo(4000));
        waitFor(() -> first.getCurrentPosition() >= 4000 && first.isPlayerReady());
        // The first back hides the controls, the second leaves.
        first.onBackPressed();
        assertFalse(first.isFinishing());
        first.onBackPressed();
        assertTrue(first.isFinishing());
        // The saved elapsed time is in whole seconds, so 4000 ms is read back as 4; the card is
        // fetched again each round until the stub holds it.
        waitFor(() -> {
            try {
                return card("m102").elapsedTime == 4;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        VideoPlaybackActivity resumed = play(card("m102"), true);
        waitFor(resumed::isPlayerReady);
        // Resuming starts within the second after the saved 4 s, that is 4000 to 4999 ms, while a
        // non-resume play of the same card starts under 1000 ms.
        assertTrue(resumed.getCurrentPosition() >= 4000 && resumed.getCurrentPosition() < 5000);

        VideoPlaybackActivity fromStart = play(card("m102"), false);
        waitFor(fromStart::isPlayerReady);
        assertTrue(fromStart.getCurrentPosition() < 1000);
    }

    @Test
    public void theSavedQualityCapsTheVideoBitrateByTheContentsQualityAndKind() throws Exception {
        // The home keeps the caps of the TV properties (kbit/s), as from the stub's properties.
        String[][] caps = {{"vod_sd_low", "300", "600"}, {"vod_hd_low", "300", "1200"}, {"vod_hd_hd", "3000", "6000"}, {"live_hd_low", "600", "2400"}};
        // Each cap becomes two entries; for example, vod_hd_low gives vod_hd_low_min 300 and
        // vod_hd_low_max 1200, in kbit/s.
        for (String[] cap : caps) {
            AndroidTVApplication.bitrateLimits.put(cap[0] + "_min", Integer.valueOf(cap[1]));
            AndroidTVApplication.bitrateLimits.put(cap[0] + "_max", Integer.valueOf(cap[2]));
        }
        // Quality level 1 picks the low range of the table chosen by content kind and quality.
        SessionManager.getInstance().setQualityLevel(1);

        VideoPlaybackActivity activity = play(card("m102"), false);
        waitFor(activity::isPlayerReady);
        // m102 is an HD title: the player got the HD table's Low range, in bit/s.
        DefaultTrackSelector.Parameters parameters = ((ExoMediaPlayer) activity.playerEngine).trackSelector.getParameters();
        // The track selector takes bit/s, so 300 kbit/s becomes 300000 and 1200 becomes 1200000.
        assertEquals(300000, parameters.minVideoBitrate);
        assertEquals(1200000, parameters.maxVideoBitrate);

        // Level 3 on the HD title gives vod_hd_hd's max of 6000; switching the saved quality to SD
        // with level 1 gives vod_sd_low's max of 600.
        activity.applyQualityBitrate(3);
        assertEquals(6000, activity.maxBitrate);
        SessionManager.getInstance().setVideoQuality("SD");
        activity.applyQualityBitrate(1);
        assertEquals(600, activity.maxBitrate);

        // For the live card l401, HD at level 1 reads live_hd_low, 600 to 2400; these fields are
        // checked without waiting for the player.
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

        // The panel is built on click; idling the looper lets it attach before options_list is
        // looked up.
        activity.findViewById(R.id.subtitles_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout choices = activity.findViewById(R.id.options_list);
        assertNotNull(choices);
        // The second option turns subtitles off, hiding the subtitle view and removing the panel
        // from the hierarchy.
        choices.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, subtitles.getVisibility());
        assertTrue(activity.findViewById(R.id.options_list) == null);

        // The audio choice asks for the Dolby track and the next one for the default; this stream has no Dolby track.
        boolean dolby = AudioSettingsFragment.isDolbySelected;
        // Each request flips the Dolby flag, so two calls return it to its starting value,
        // whatever earlier tests left.
        activity.onAudioSettingsRequested();
        assertEquals(!dolby, AudioSettingsFragment.isDolbySelected);
        activity.onAudioSettingsRequested();
        assertEquals(dolby, AudioSettingsFragment.isDolbySelected);
        DefaultTrackSelector selector = ((ExoMediaPlayer) activity.playerEngine).trackSelector;
        // With no Dolby track, renderer 1 stays enabled and carries no selection override after
        // the two toggles.
        assertFalse(selector.getParameters().getRendererDisabled(1));
        assertFalse(selector.getParameters().hasSelectionOverride(1, selector.getCurrentMappedTrackInfo().getTrackGroups(1)));
    }
}
