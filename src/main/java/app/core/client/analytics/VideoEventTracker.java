/*
 * Wraps one shared AnalyticsHelper. The values method builds the property map common to a card's
 * video events, and trackStart, trackResume and sendPing each add their own keys to it before
 * logging. Each tracking method returns at once when the helper ignores the card. Percent watched
 * and completion are derived from position and duration in seconds, except for live content, where
 * they and the duration are sent as "NA". The small formatting methods are public so the player
 * can build its paused and seeked events with the same values.
 */
package app.core.client.analytics;

import android.net.Uri;

import app.analytics.AnalyticsHelper;
import app.msisdn.AppConfig;

import com.obtevik.model.CardData;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's video events (started, resumed, ping, and the values of the paused and seeked events the player
 * builds itself), sent through AnalyticsHelper in the "Video" category. Missing values go as "NA".
 */
public class VideoEventTracker {
    private static final VideoEventTracker INSTANCE = new VideoEventTracker();
    /**
     * The helper is taken once, when the singleton is created, and every method below delegates to
     * it.
     */
    private final AnalyticsHelper helper = AnalyticsHelper.getInstance();

    public static VideoEventTracker getInstance() {
        return INSTANCE;
    }

    public boolean isTrackingDisabled(CardData card) {
        return helper.isIgnored(card);
    }

    public String formatText(String value) {
        return helper.formatText(value);
    }

    public String formatValue(String value) {
        return helper.safeValue(value);
    }

    public String getGenre(CardData card) {
        return helper.getGenre(card);
    }

    public String getLanguage(CardData card) {
        return helper.getLanguage(card);
    }

    public String getContentModel(boolean sellable) {
        return helper.getContentModel(sellable);
    }

    public String getStudioName(CardData card) {
        // A null card gives "NA"; otherwise contentProvider goes through the helper's sanitize.
        return card == null ? "NA" : helper.sanitize(card.contentProvider);
    }

    /** "download" for a downloaded copy, "streaming" otherwise. */
    public String getConsumptionType(boolean downloaded) {
        return downloaded ? "download" : "streaming";
    }

    /** Whole percent of the duration watched, e.g. 1350 of 2700 seconds gives "50"; "NA" without a duration. */
    public String getPercentage(int seconds, int duration) {
        // The multiplication is done in long so a large position cannot overflow int, and integer
        // division truncates, so 1349 of 2700 gives "49". A zero or negative duration gives "NA".
        return duration <= 0 ? "NA" : String.valueOf(seconds * 100L / duration);
    }

    /** "Yes" once the position reaches the duration. */
    public String getCompletedFlag(int seconds, int duration) {
        // A position past the duration also counts as "Yes", e.g. 2701 of 2700 seconds.
        return duration <= 0 ? "NA" : (seconds >= duration ? "Yes" : "No");
    }

    public void logEvent(Map<String, ?> values, String name, String category) {
        helper.logEvent(values, name, category);
    }

    /**
     * The card must be non-null, since its generalInfo is read directly; seconds and duration feed
     * only the percentage, completion and duration keys.
     */
    private Map<String, Object> values(CardData card, int contentPosition, int carouselPosition, String tab,
                                       String source, String sourceDetails, boolean downloaded, Uri uri,
                                       int seconds, int duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", formatText(card.generalInfo.title));
        // series_name comes from card.getTitle(), while content_name comes from generalInfo.title.
        map.put("series_name", formatText(card.getTitle()));
        map.put("content_genre", getGenre(card));
        map.put("content_type", formatText(card.generalInfo.type));
        map.put("content_language", getLanguage(card));
        map.put("global_id", formatValue(card.globalServiceId));
        map.put("content_id", formatValue(card._id));
        map.put("content_position", contentPosition);
        map.put("carousel_position", carouselPosition);
        map.put("tab", formatText(tab));
        map.put("source", formatText(source));
        map.put("source_details", formatText(sourceDetails));
        map.put("consumption_type", getConsumptionType(downloaded));
        map.put("content_model", getContentModel(card.generalInfo.isSellable));
        // String.valueOf turns a null uri into the text "null" before formatting.
        map.put("content_URL", formatText(String.valueOf(uri)));
        map.put("studio_name", getStudioName(card));
        map.put("user_id", AppConfig.getInstance().getUserId());
        // Live content is matched case-insensitively on generalInfo.type; a null type is not live
        // and takes the else branch.
        if ("live".equalsIgnoreCase(card.generalInfo.type)) {
            map.put("percentage_completed", "NA");
            map.put("completed", "NA");
            map.put("content_duration", "NA");
        } else {
            map.put("percentage_completed", getPercentage(seconds, duration));
            map.put("completed", getCompletedFlag(seconds, duration));
            map.put("content_duration", formatValue(String.valueOf(duration)));
        }
        return map;
    }

    /** The first start of a content at the given position (seconds). */
    public void trackStart(CardData card, int contentPosition, int carouselPosition, String tab, String source,
                           String sourceDetails, int position, boolean downloaded, Uri uri) {
        if (isTrackingDisabled(card)) {
            return;
        }
        // A duration of 0 is passed, so for non-live content percentage_completed and completed go
        // as "NA", and content_duration is "0" run through formatValue.
        Map<String, Object> map = values(card, contentPosition, carouselPosition, tab, source, sourceDetails,
                downloaded, uri, position, 0);
        // A start event always records "start" as the button, while resume and ping send the
        // caller's action.
        map.put("play_button", "start");
        map.put("start_position", position);
        logEvent(map, "Video Started", "Video");
    }

    /** A user resume (action "resume") at the given position (seconds) of the duration (seconds). */
    public void trackResume(CardData card, int contentPosition, int carouselPosition, String tab, String source,
                            String sourceDetails, int position, boolean downloaded, String action, Uri uri,
                            int duration) {
        if (isTrackingDisabled(card)) {
            return;
        }
        Map<String, Object> map = values(card, contentPosition, carouselPosition, tab, source, sourceDetails,
                downloaded, uri, position, duration);
        map.put("play_button", formatText(action));
        map.put("resumed_at", position);
        logEvent(map, "Video Resumed", "Video");
    }

    /** A watch-time ping: the seconds watched since the last ping, at the given position (seconds). */
    public void sendPing(CardData card, int contentPosition, int carouselPosition, String tab, String source,
                         String sourceDetails, boolean downloaded, String action, Uri uri, int watchedSeconds,
                         int position, int duration) {
        if (isTrackingDisabled(card)) {
            return;
        }
        Map<String, Object> map = values(card, contentPosition, carouselPosition, tab, source, sourceDetails,
                downloaded, uri, position, duration);
        // duration_viewed is the caller's count of seconds since the last ping; the tracker keeps
        // no running total of its own.
        map.put("play_button", formatText(action));
        map.put("duration_viewed", watchedSeconds);
        map.put("position", position);
        logEvent(map, "Video Ping", "Video");
    }
}
