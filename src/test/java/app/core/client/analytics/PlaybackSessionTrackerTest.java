package app.core.client.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.analytics.AnalyticsHelperTest;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.obtevik.ApplicationController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class, shadows = AnalyticsHelperTest.EventLog.class)
public class PlaybackSessionTrackerTest {

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static CardData card(String type) {
        CardData card = new CardData();
        card._id = "c-1";
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.title = "Film";
        card.generalInfo.type = type;
        return card;
    }

    @Test
    public void aCompletedSessionCarriesPlayBufferingAndSeeks() {
        CardData card = card("movie");
        PlaybackSessionTracker tracker = PlaybackSessionTracker.getInstance();
        tracker.onResume(card);
        tracker.onPlayStarted(card, false, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        PlaybackSessionTracker.session.notifyBufferStart();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        PlaybackSessionTracker.session.notifyBufferStop();
        tracker.onPause(card);
        PlaybackSessionTracker.session.notifySeekStart();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        tracker.onCompleted(card, false);
        assertTrue(logged("event Playback Session"));
        assertTrue(logged("play_time=13"));
        assertTrue(logged("buffer_time=3"));
        assertTrue(logged("buffer_count=1"));
        assertTrue(logged("seek_count=1"));
        // A card without general info is not tracked.
        ShadowLog.clear();
        assertTrue(tracker.isDisabled(new CardData()));
        tracker.onCompleted(new CardData(), false);
        assertFalse(logged("event Playback Session"));
    }

    @Test
    public void pingsReportPercentageExceptForLive() {
        VideoEventTracker tracker = VideoEventTracker.getInstance();
        tracker.sendPing(card("movie"), 1, 2, "Home", "carousel", "", false, "ping", Uri.parse("http://h/v"), 15,
                1350, 2700);
        assertTrue(logged("event Video Ping"));
        assertTrue(logged("percentage_completed=50"));
        assertTrue(logged("completed=No"));
        assertTrue(logged("consumption_type=streaming"));
        ShadowLog.clear();
        tracker.sendPing(card("live"), 1, 2, "Home", "carousel", "", true, "ping", null, 30, 90, 0);
        assertTrue(logged("percentage_completed=NA"));
        assertTrue(logged("consumption_type=download"));
    }
}
