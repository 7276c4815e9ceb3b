package app.analytics;

import java.util.Collections;

/**
 * The settings the analytics identity carries (the outside analytics SDK's identity store, under
 * one name here): each change goes to the user's analytics profile (EventTracker's profile
 * properties).
 */
public final class DistinctIdStore {

    private DistinctIdStore() {
    }

    public static void setAutoplayEnabled(boolean enabled) {
        EventTracker.sendProperties(Collections.singletonMap("autoplay", enabled));
    }

    /** A settings switch (notifications, downloads on Wi-Fi only) was turned on or off. */
    public static void update(boolean enabled) {
        EventTracker.sendProperties(Collections.singletonMap("settings switch", enabled));
    }

    /** The partner signup ended with this status. */
    public static void save(String status) {
        EventTracker.sendProperties(Collections.singletonMap("partner signup status", status));
    }
}
