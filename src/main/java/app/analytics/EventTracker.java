/*
 * Logs engagement events and profile changes to the Android log. Every event path ends in
 * trackEvent, which starts from a copy of the super properties set through setSource or
 * setSuperProperties, lays the event's own properties over them with nulls as "NA", and writes one
 * log line with the priority. The shorthand methods build their properties in event from
 * alternating key and value arguments, at logPriority. sendProperties merges into a kept profile
 * map and logs the whole profile each time. Both maps are guarded by the class lock through
 * synchronized static methods.
 */
package app.analytics;

import android.text.TextUtils;
import android.util.Log;

import app.msisdn.AppConfig;

import com.obtevik.model.CardDownloadData;
import com.obtevik.model.PreferredLanguageItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's user-engagement events (the outside engagement service this fronted is not part of
 * the app): each event goes to the log with its properties and the super properties set so far;
 * profile properties are kept and logged as they change. Priorities are passed through as given.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    /** The priority the screens pass for their events. */
    public static final int logPriority = 3;
    public static final int eventType = 3;
    public static final int uiType = 3;
    public static final int trackingMode = 3;

    /**
     * Both maps are static and live for the process; the methods here only add or replace keys.
     */
    private static final Map<String, Object> superProperties = new LinkedHashMap<>();
    private static final Map<String, Object> profile = new LinkedHashMap<>();

    /** Sends one event; null values count as "NA". */
    public static synchronized void trackEvent(int priority, String name, Map<String, ?> properties) {
        // Works on a copy, so one event's properties never leak into later events. Event keys
        // override super keys: with the super source "home" and an event source "search", the line
        // shows source=search.
        Map<String, Object> all = new LinkedHashMap<>(superProperties);
        if (properties != null) {
            for (Map.Entry<String, ?> entry : properties.entrySet()) {
                all.put(entry.getKey(), entry.getValue() == null ? "NA" : entry.getValue());
            }
        }
        Log.i(TAG, "event[" + priority + "] " + name + " " + all);
    }

    private static void event(String name, Object... keysAndValues) {
        Map<String, Object> properties = new LinkedHashMap<>();
        // Arguments are read as key, value pairs, so a trailing unpaired key is ignored. For
        // example, event("x", "a", 1, "b") gives {a=1}. A key that isn't a String throws
        // ClassCastException.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        trackEvent(logPriority, name, properties);
    }

    public static void logEvent(int priority, String name, Map<String, ?> properties) {
        trackEvent(priority, name, properties);
    }

    public static void sendEvent(int priority, String name, Map<String, ?> properties) {
        trackEvent(priority, name, properties);
    }

    public static void reportEvent(int priority, String name, Map<String, ?> properties) {
        trackEvent(priority, name, properties);
    }

    public static void track(int priority, String name, Map<String, ?> properties) {
        trackEvent(priority, name, properties);
    }

    // ---- events named by the screen or action ----

    public static void trackEvent(String name) {
        event(name);
    }

    public static void trackClick(String name) {
        event(name);
    }

    public static void logEvent(String name) {
        event(name);
    }

    public static void sendReloadEvent(String name) {
        event(name);
    }

    public static void trackMenuClick(String menu) {
        event(menu);
    }

    /** An event with the action done in it, e.g. ("details", "chrome cast"). */
    public static void trackEvent(String name, String action) {
        event(name, "action", action);
    }

    public static void logScreen(String screen) {
        event("screen viewed", "screen", screen);
    }

    public static void setScreenName(String screen) {
        logScreen(screen);
    }

    public static void setScreen(String screen) {
        logScreen(screen);
    }

    /** Later events carry this source. */
    public static synchronized void setSource(String source) {
        // Replaces any earlier source; it stays on every later event until it is set again.
        superProperties.put("source", source);
    }

    public static synchronized void setSuperProperties(Map<String, ?> properties) {
        if (properties != null) {
            superProperties.putAll(properties);
        }
    }

    // ---- user profile ----

    public static synchronized void sendProperties(Map<String, ?> properties) {
        // A null map is ignored; keys already in the profile are replaced by the new values.
        if (properties == null) {
            return;
        }
        profile.putAll(properties);
        Log.i(TAG, "profile " + profile);
    }

    public static void sendDeviceInfo(Map<String, ?> properties) {
        sendProperties(properties);
    }

    /** The user's preferred languages joined with ",", or "NA" when none are chosen. */
    public static String getPreferredLanguage() {
        // Items that are null or have an empty term are skipped, and the rest are lowercased with
        // the default locale. For example, "Hindi", null, "" and "English" give "hindi,english"; a
        // null or empty list gives "NA".
        List<PreferredLanguageItem> languages = AppConfig.getInstance().getPreferredLanguages();
        StringBuilder joined = new StringBuilder();
        if (languages != null) {
            for (PreferredLanguageItem item : languages) {
                if (item == null || TextUtils.isEmpty(item.term)) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(",");
                }
                joined.append(item.term.toLowerCase());
            }
        }
        return joined.length() == 0 ? "NA" : joined.toString();
    }

    // ---- content ----

    public static void trackAddToWatchlist(String contentName, String contentId, String source) {
        event("added to watchlist", "content name", contentName, "content id", contentId, "source", source);
    }

    public static void trackWatchlistAdded(String contentName, String contentId, String source) {
        trackAddToWatchlist(contentName, contentId, source);
    }

    public static void trackPromoAdFavourite(String id, String contentId, String source) {
        event("added to favourite", "id", id, "content id", contentId, "source", source);
    }

    /** "download deleted" or "download canceled" for the record's content. */
    public static void trackDownloadEvent(CardDownloadData data, String action) {
        // The event name is built from the action, such as "download deleted". With null data,
        // both values are null and are logged as "NA" by trackEvent.
        event("download " + action, "content id", data == null ? null : data._id,
                "content name", data == null ? null : data.title);
    }

    public static void trackPreviewEvent(String source, int elapsedSeconds, String contentId, String title, String completed) {
        event("preview played", "source", source, "duration", elapsedSeconds, "content id", contentId,
                "content name", title, "completed", completed);
    }

    public static void trackRating(String rating, String status) {
        event("rating", "rating", rating, "status", status);
    }

    public static void trackRatingIgnored(String rating, String status) {
        trackRating(rating, status);
    }

    public static void trackParentalControl(String level) {
        event("parental control", "level", level);
    }

    public static void trackPayment(String packageName, String paymentMode, String price, String duration, boolean viaSms) {
        // The SMS flag is sent as "yes" or "no" rather than as a boolean.
        event("payment", "package", packageName, "payment mode", paymentMode, "price", price,
                "duration", duration, "sms", viaSms ? "yes" : "no");
    }

    // ---- login ----

    /** A login outcome ("SUCCESS" or "FAILED") from a source page. */
    public static void logEvent(String sourcePage, String status, String message) {
        event("login", "source", sourcePage, "status", status, "reason", message);
    }

    public static void logFailure(String email, String mobile, String reason) {
        event("login failed", "email", email, "mobile", mobile, "reason", reason);
    }

    public static void trackLoginMessage(String msisdn, String source, String reason) {
        // Shares the "login failed" event name with logFailure but carries source in place of
        // email.
        event("login failed", "mobile", msisdn, "source", source, "reason", reason);
    }

    public static void logLoginSuccess(String email, String mobile, String newUser) {
        // The profile is updated before the event is sent, so its log line comes first. The
        // profile keeps null values as given, while the event shows them as "NA".
        HashMap<String, Object> user = new HashMap<>();
        user.put("email", email);
        user.put("mobile", mobile);
        sendProperties(user);
        event("login success", "email", email, "mobile", mobile, "new user", newUser);
    }

    public static void trackUserContact(String email, String mobile, String newUser) {
        logLoginSuccess(email, mobile, newUser);
    }
}
