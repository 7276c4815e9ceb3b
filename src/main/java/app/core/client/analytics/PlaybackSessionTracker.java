package app.core.client.analytics;

import android.os.SystemClock;

import app.analytics.AnalyticsHelper;
import app.msisdn.AppConfig;

import com.obtevik.model.CardData;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's playback session: play time between resumes and pauses, buffering time and count, seeks and the
 * position playback (re)starts from. A completed session is sent as "Playback Session" through AnalyticsHelper.
 */
public class PlaybackSessionTracker {
    private static final PlaybackSessionTracker INSTANCE = new PlaybackSessionTracker();

    /** The running session; the player reports buffering and seeks to it. */
    public static Session session = new Session();

    public static PlaybackSessionTracker getInstance() {
        return INSTANCE;
    }

    public boolean isDisabled(CardData card) {
        return AnalyticsHelper.getInstance().isIgnored(card);
    }

    /** The session's counters start over for the card at startPosition (ms); a resume already noted stays. */
    public void onPlayStarted(CardData card, boolean isAd, int startPosition) {
        if (isDisabled(card)) {
            return;
        }
        Session started = new Session();
        started.playingSince = session.playingSince;
        started.isAd = isAd;
        started.startFromPosition(startPosition);
        session = started;
    }

    public void onResume(CardData card) {
        if (!isDisabled(card)) {
            session.resume();
        }
    }

    public void onPause(CardData card) {
        if (!isDisabled(card)) {
            session.pause();
        }
    }

    /** The session ends and is sent. */
    public void onCompleted(CardData card, boolean isAd) {
        if (isDisabled(card)) {
            return;
        }
        Session ended = session;
        ended.pause();
        ended.notifyBufferStop();
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", helper.safeId(card._id));
        map.put("content_name", helper.formatText(card.generalInfo.title));
        map.put("content_type", helper.formatText(card.generalInfo.type));
        map.put("ad", isAd || ended.isAd ? "Yes" : "No");
        map.put("play_time", ended.playTimeMs / 1000);
        map.put("buffer_time", ended.bufferTimeMs / 1000);
        map.put("buffer_count", ended.bufferCount);
        map.put("seek_count", ended.seekCount);
        map.put("start_position", ended.startPositionMs / 1000);
        map.put("user_id", AppConfig.getInstance().getUserId());
        helper.logEvent(map, "Playback Session", "Video");
        session = new Session();
    }

    /** One playback session's counters (times in ms of the elapsed-time clock). */
    public static class Session {
        public boolean isAd;
        public long startPositionMs;
        public long playTimeMs;
        public long bufferTimeMs;
        public int bufferCount;
        public int seekCount;
        private long playingSince = -1;
        private long bufferingSince = -1;

        public void startFromPosition(long positionMs) {
            startPositionMs = positionMs;
        }

        public void notifySeekStart() {
            seekCount++;
        }

        public void notifyBufferStart() {
            if (bufferingSince < 0) {
                bufferingSince = SystemClock.elapsedRealtime();
                bufferCount++;
            }
        }

        public void notifyBufferStop() {
            if (bufferingSince >= 0) {
                bufferTimeMs += SystemClock.elapsedRealtime() - bufferingSince;
                bufferingSince = -1;
            }
        }

        void resume() {
            if (playingSince < 0) {
                playingSince = SystemClock.elapsedRealtime();
            }
        }

        void pause() {
            if (playingSince >= 0) {
                playTimeMs += SystemClock.elapsedRealtime() - playingSince;
                playingSince = -1;
            }
        }
    }
}
