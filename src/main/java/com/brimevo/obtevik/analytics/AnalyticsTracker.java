package com.brimevo.obtevik.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.obtevik.model.CardData;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The TV program's user-engagement events and user profile (the outside engagement service this
 * fronted is not part of the app): each event goes to the log with its properties, profile
 * properties are kept and logged as they change. Values the screens send are formatted by
 * formatValue: trimmed, lower case, "na" when empty.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static final String USER_ID_KEY = "user id";
    public static final String KEY_USER_TYPE = "user type";
    public static final String contentPositionKey = "content position";

    private static final Map<String, Object> profile = new LinkedHashMap<>();
    private static boolean initialized;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** Starts the session; events sent before it are logged all the same. */
    public static synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "session started");
        }
    }

    public static void init() {
        initialize();
    }

    /** Hands on what is queued; the log keeps nothing back. */
    public static void flush() {
        Log.i(TAG, "flush");
    }

    // ---- values ----

    /** The value trimmed and in lower case; "na" when empty. */
    public static String formatValue(String value) {
        return TextUtils.isEmpty(value) || value.trim().isEmpty() ? "na" : value.trim().toLowerCase(Locale.US);
    }

    public static String sanitize(String value) {
        return formatValue(value);
    }

    public static String getTabName(String tab) {
        return formatValue(tab);
    }

    /** The validity end date given to packages without an end. */
    public static String getUnlimitedValidityDate() {
        return "2099-12-31T23:59:59Z";
    }

    // ---- events ----

    public static void trackEvent(int priority, String name, Map<String, ?> properties) {
        Log.i(TAG, "event[" + priority + "] " + name + " " + (properties == null ? "{}" : properties));
    }

    private static void event(String name, Object... keysAndValues) {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        trackEvent(3, name, properties);
    }

    public static void trackHeaderSelection(String header) {
        event("menu selected", "menu", formatValue(header));
    }

    /** A playback error of the card: its code, message and where it happened. */
    public static void trackError(String code, String message, String where, CardData card) {
        event("error", "error code", formatValue(code), "error message", formatValue(message),
                "source", formatValue(where),
                "content id", card == null ? "na" : formatValue(card._id),
                "content name", card == null || card.generalInfo == null ? "na" : formatValue(card.generalInfo.title));
    }

    /** A network error the session recorded. */
    public static void trackError(String message) {
        event("error", "error message", formatValue(message));
    }

    public static void trackApiError(String code, String message, String api, String details) {
        event("api error", "error code", formatValue(code), "error message", formatValue(message),
                "api", formatValue(api), "details", formatValue(details));
    }

    // ---- profile ----

    public static synchronized void setUserProperty(String key, Object value) {
        profile.put(key, value);
        Log.i(TAG, "profile " + key + "=" + value);
    }

    public static void trackProperty(String key, JSONArray values) {
        setUserProperty(key, values == null ? null : values.toString());
    }

    public static synchronized void pushProfile(Map<String, ?> properties) {
        if (properties == null) {
            return;
        }
        profile.putAll(properties);
        Log.i(TAG, "profile " + profile);
    }

    public static void updateProfile(Map<String, ?> properties) {
        pushProfile(properties);
    }

    public static void setUserProfile(Map<String, ?> properties) {
        pushProfile(properties);
    }

    /** A login: the profile is replaced by the user's identity values. */
    public static synchronized void pushIdentity(Map<String, ?> identity) {
        profile.clear();
        pushProfile(identity);
    }

    public static void identify(Map<String, ?> identity) {
        pushIdentity(identity);
    }
}
