/*
 * Turns app actions into Firebase events. Each track method fills an ordered map with content,
 * source and user values. logEvent then copies that map into a Bundle of strings plus a category
 * key and hands it to Analytics.logEvent, which queues it if Firebase isn't bound yet. Empty
 * strings become "NA" through sanitize, and card-based events are dropped when the card or its
 * general info is missing. Many public methods are plain aliases that forward to one
 * implementation.
 */
package app.analytics;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.msisdn.AppConfig;

import com.obtevik.model.CardData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the content events of the phone app (watchlist, share, cast, rating, login, download,
 * playback and ad events) and sends them through Analytics, the event's category going along as
 * "category". Missing values are sent as "NA".
 */
public class AnalyticsHelper {
    /**
     * Created eagerly; the helper holds no fields, so one shared instance serves every caller.
     */
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return INSTANCE;
    }

    // ---- values ----

    /** Cards without general info are not reported. */
    public boolean isIgnored(CardData card) {
        // This is the guard the card events run before contentValues, which reads card.generalInfo
        // without a null check.
        return card == null || card.generalInfo == null;
    }

    public boolean shouldSkipEvent(CardData card) {
        return isIgnored(card);
    }

    public boolean shouldSkip(CardData card) {
        return isIgnored(card);
    }

    /** The text, or "NA" when empty. */
    public String sanitize(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both give "NA". A blank string such as "
        // " is not empty and is sent as is.
        return TextUtils.isEmpty(value) ? "NA" : value;
    }

    public String format(String value) {
        return sanitize(value);
    }

    public String formatText(String value) {
        return sanitize(value);
    }

    public String safeValue(String value) {
        return sanitize(value);
    }

    public String formatId(String id) {
        return sanitize(id);
    }

    public String safeId(String id) {
        return sanitize(id);
    }

    /** The card's genres joined with "/", or "NA". */
    public String getGenre(CardData card) {
        return card == null ? "NA" : sanitize(card.getGenre());
    }

    /** The card's languages, or "NA". */
    public String getLanguage(CardData card) {
        return card == null ? "NA" : sanitize(card.getLanguage());
    }

    public String getContentLanguage(CardData card) {
        return getLanguage(card);
    }

    /** "Paid" for sellable content, "Free" otherwise. */
    public String getContentModel(boolean sellable) {
        return sellable ? "Paid" : "Free";
    }

    public String formatContentModel(boolean sellable) {
        return getContentModel(sellable);
    }

    // ---- sending ----

    public void logEvent(Map<String, ?> values, String name, String category) {
        // Every value is turned into text with String.valueOf. For example, content_position 3
        // becomes "3", total_ad_duration 15.0 becomes "15.0", and a null value (such as a null
        // user id) becomes "NA".
        Bundle params = new Bundle();
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                params.putString(entry.getKey(), entry.getValue() == null ? "NA" : String.valueOf(entry.getValue()));
            }
        }
        // Put after the map's entries, so a map key named "category" is overwritten by this
        // argument.
        params.putString("category", category);
        Analytics.getInstance().logEvent(name, params);
    }

    public void trackEvent(Map<String, ?> values, String name, String category) {
        logEvent(values, name, category);
    }

    /** An event of the given name with its action and value, e.g. a rating: ("NA", "rating", "rated", "4"). */
    public void trackEvent(String contentId, String name, String action, String value) {
        // Unlike the typed card events, this form has no card check; everything goes under the
        // fixed category "Action".
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("content_id", sanitize(contentId));
        values.put("action", sanitize(action));
        values.put("value", sanitize(value));
        logEvent(values, name, "Action");
    }

    public void trackRatingEvent(String contentId, String name, String action, String value) {
        trackEvent(contentId, name, action, value);
    }

    public void trackLogin(String userName, String email, String message, String status) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("user_name", sanitize(userName));
        values.put("email", sanitize(email));
        values.put("message", sanitize(message));
        values.put("status", sanitize(status));
        values.put("user_id", AppConfig.getInstance().getUserId());
        logEvent(values, "Login", "Auth");
    }

    /**
     * Precondition: card and card.generalInfo are non-null, which every caller ensures through
     * isIgnored first. series_name comes from getTitle, separately from generalInfo.title.
     */
    private Map<String, Object> contentValues(CardData card) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("content_id", formatId(card._id));
        values.put("content_name", sanitize(card.generalInfo.title));
        values.put("content_type", sanitize(card.generalInfo.type));
        values.put("series_name", sanitize(card.getTitle()));
        values.put("content_genre", getGenre(card));
        values.put("content_language", getLanguage(card));
        values.put("content_model", getContentModel(card.generalInfo.isSellable));
        return values;
    }

    public void trackDownloadStatus(CardData card, String sourceDetails, boolean success, String reason) {
        if (isIgnored(card)) {
            return;
        }
        Map<String, Object> values = contentValues(card);
        values.put("source_details", sanitize(sourceDetails));
        values.put("status", success ? "success" : "failed");
        values.put("reason", sanitize(reason));
        // The flag picks both the status and the event name. For example, success=false with
        // reason null sends "Download Failed" with status "failed" and reason "NA".
        logEvent(values, success ? "Download Completed" : "Download Failed", "Download");
    }

    public void trackPlaybackEvent(CardData card, int contentPosition, int carouselPosition, String tab, String source,
                                   String sourceDetails, int elapsedSeconds, boolean downloaded, String action,
                                   Uri cdnUri, int durationSeconds) {
        if (isIgnored(card)) {
            return;
        }
        Map<String, Object> values = contentValues(card);
        values.put("content_position", contentPosition);
        values.put("carousel_position", carouselPosition);
        values.put("tab", sanitize(tab));
        values.put("source", sanitize(source));
        values.put("source_details", sanitize(sourceDetails));
        // elapsed_time and duration are ints here, and logEvent turns them into strings.
        values.put("elapsed_time", elapsedSeconds);
        values.put("downloaded", downloaded ? "Yes" : "No");
        values.put("action", sanitize(action));
        // Only the host part of the stream address is reported; a null Uri, or one without a host,
        // gives "NA".
        values.put("cdn", cdnUri == null || TextUtils.isEmpty(cdnUri.getHost()) ? "NA" : cdnUri.getHost());
        values.put("duration", durationSeconds);
        values.put("user_id", AppConfig.getInstance().getUserId());
        logEvent(values, "Video Played", "Playback");
    }

    // ---- ads ----

    private void trackAd(String name, CardData card, String tab, String source, String sourceDetails, int contentPosition,
                         int carouselPosition, String adType, boolean skippable, String skipStatus, int durationPlayed,
                         double totalDuration, String adId) {
        // Shared by the four public ad events, which differ only in the event name. ad_type,
        // skip_status and ad_id are not passed through sanitize, so a null there becomes "NA" in
        // logEvent while an empty string is sent empty.
        if (isIgnored(card)) {
            return;
        }
        Map<String, Object> values = contentValues(card);
        // global_id is sanitized like the other ids, so a missing globalServiceId shows as "NA".
        values.put("global_id", safeId(card.globalServiceId));
        values.put("source", sanitize(source));
        values.put("source_details", sanitize(sourceDetails));
        values.put("content_position", contentPosition);
        values.put("carousel_position", carouselPosition);
        values.put("tab", sanitize(tab));
        values.put("user_id", AppConfig.getInstance().getUserId());
        values.put("ad_type", adType);
        values.put("skippable_ad", skippable ? "Yes" : "No");
        values.put("skip_status", skipStatus);
        values.put("duration_played", durationPlayed);
        values.put("total_ad_duration", totalDuration);
        values.put("ad_id", adId);
        logEvent(values, name, "Ad");
    }

    public void trackAdStarted(CardData card, String tab, String source, String sourceDetails, int contentPosition,
                               int carouselPosition, String adType, boolean skippable, String skipStatus,
                               int durationPlayed, double totalDuration, String action, String adId) {
        trackAd("Ad Started", card, tab, source, sourceDetails, contentPosition, carouselPosition, adType, skippable,
                skipStatus, durationPlayed, totalDuration, adId);
    }

    public void trackAdClicked(CardData card, String tab, String source, String sourceDetails, int contentPosition,
                               int carouselPosition, String adType, boolean skippable, String skipStatus,
                               int durationPlayed, double totalDuration, String action, String adId) {
        trackAd("Ad Clicked", card, tab, source, sourceDetails, contentPosition, carouselPosition, adType, skippable,
                skipStatus, durationPlayed, totalDuration, adId);
    }

    public void trackAdEnded(CardData card, String tab, String source, String sourceDetails, int contentPosition,
                             int carouselPosition, String adType, boolean skippable, String skipStatus,
                             int durationPlayed, double totalDuration, String action, String adId) {
        trackAd("Ad Ended", card, tab, source, sourceDetails, contentPosition, carouselPosition, adType, skippable,
                skipStatus, durationPlayed, totalDuration, adId);
    }

    public void trackAdSkipped(CardData card, String tab, String source, String sourceDetails, int contentPosition,
                               int carouselPosition, String adType, boolean skippable, String skipStatus,
                               int durationPlayed, double totalDuration, String action, String adId) {
        trackAd("Ad Skipped", card, tab, source, sourceDetails, contentPosition, carouselPosition, adType, skippable,
                skipStatus, durationPlayed, totalDuration, adId);
    }
}
