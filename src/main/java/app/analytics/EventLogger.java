package app.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's install-attribution and marketing events (the outside attribution service this
 * fronted is not part of the app): each goes to the log with its name and values. Browse events
 * carry the section and carousel and are sent only when allowed.
 */
public class EventLogger {
    public static final String TAG = "EventLogger";

    public static void logEvent(String name, Map<String, ?> values, int priority) {
        Log.i(TAG, "event[" + priority + "] " + name + " " + (values == null ? "{}" : values));
    }

    private static void logEvent(String name) {
        logEvent(name, new LinkedHashMap<String, Object>(), EventTracker.logPriority);
    }

    /** A carousel browsed ("view all") in a section ("tv shows", "videos", "Kids", ...). */
    public static void logEvent(String section, String carouselTitle, boolean allowed) {
        if (!allowed) {
            return;
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("section", section);
        values.put("carousel", carouselTitle);
        logEvent("browsed " + section, values, EventTracker.logPriority);
    }

    public static void logBrowse(String section, String carouselTitle, boolean allowed) {
        logEvent(section, carouselTitle, allowed);
    }

    public static void logViewAll(String section, String carouselTitle, boolean allowed) {
        logEvent(section, carouselTitle, allowed);
    }

    public static void logBrowseCarouselEvent(String section, String carouselTitle, boolean allowed) {
        logEvent(section, carouselTitle, allowed);
    }

    /** A web page (terms, privacy policy) was opened. */
    public static void logEvent() {
        logEvent("page viewed");
    }

    public static void logScreenView() {
        logEvent("page viewed");
    }

    public static void logHelpOpened() {
        logEvent("help opened");
    }

    public static void logLoginEvent(Map<String, ?> values) {
        logEvent("login", values, EventTracker.logPriority);
    }

    public static void logNewUser(Map<String, ?> values) {
        logEvent("sign up", values, EventTracker.logPriority);
    }

    public static void logSignUpNew(Map<String, ?> values) {
        logNewUser(values);
    }

    public static void logReturningUser(Map<String, ?> values) {
        logEvent("returning user", values, EventTracker.logPriority);
    }

    public static void logSignUpExisting(Map<String, ?> values) {
        logReturningUser(values);
    }

    /** Sent once per install, after the first video has played for the configured time. */
    public static void logAppsFlyer(Map<String, ?> values) {
        logEvent("played video for 30 sec", values, EventTracker.logPriority);
    }
}
