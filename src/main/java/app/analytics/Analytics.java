/*
 * Sends the app's product analytics to Firebase Analytics through one lazily created instance.
 * getInstance binds the static FirebaseAnalytics handle once ApplicationController.appContext
 * exists. Until then, logEvent queues events in pending, and flush replays them in order once the
 * handle is bound. The track methods build a Bundle from the card's id, title and type through
 * contentParams, add their own keys and go through logEvent. User properties and screens are sent
 * only when the handle is already bound and are otherwise dropped.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.msisdn.AppConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.ApplicationController;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone app's product analytics over Firebase Analytics: screens, shares, subscription
 * intents and playback metrics as events, the user's id, email and mobile as user properties.
 * Events sent before the service is set up wait and go out on flush().
 */
public class Analytics {
    /**
     * Created on the first getInstance call and kept for the process; the Firebase handle beside
     * it is static and bound separately.
     */
    private static Analytics instance;
    /** The analytics service; null until getInstance() has set it up. */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Each entry is a two-element array, the event name then its Bundle, in the order logEvent
     * received them; only flush empties it.
     */
    private final List<Object[]> pending = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls create one instance. Binding Firebase is retried on
     * every call until ApplicationController.appContext is set, so an early call returns an
     * instance whose events are still queued.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        if (firebaseAnalytics == null && ApplicationController.appContext != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationController.appContext);
        }
        return instance;
    }

    public static boolean isInitialized() {
        return firebaseAnalytics != null;
    }

    /** The logged-in user's id becomes the analytics user id. */
    public static void identifyUser() {
        getInstance();
        // Still checked after getInstance, because the context may not exist yet; in that case the
        // user id is not set at all.
        if (isInitialized()) {
            firebaseAnalytics.setUserId(String.valueOf(AppConfig.getInstance().getUserId()));
        }
    }

    /**
     * Package-private so that AnalyticsHelper can send through it. It is synchronized with flush,
     * so an event can't slip into pending while the list is being drained.
     */
    synchronized void logEvent(String name, Bundle params) {
        if (firebaseAnalytics == null) {
            pending.add(new Object[]{name, params});
            return;
        }
        firebaseAnalytics.logEvent(name, params);
    }

    /**
     * A null card gives an empty Bundle, and a card without general info gives only content_id, so
     * the caller's own keys are still sent.
     */
    private static Bundle contentParams(CardData card) {
        Bundle params = new Bundle();
        if (card != null) {
            params.putString("content_id", card._id);
            if (card.generalInfo != null) {
                params.putString("content_name", card.generalInfo.title);
                params.putString("content_type", card.generalInfo.type);
            }
        }
        return params;
    }

    /** Sends the events that waited for the service. */
    public synchronized void flush() {
        // Does not bind the service itself; while the handle is still null, pending is kept for a
        // later call.
        if (firebaseAnalytics == null) {
            return;
        }
        for (Object[] event : pending) {
            firebaseAnalytics.logEvent((String) event[0], (Bundle) event[1]);
        }
        // Cleared only after every queued event has been sent, so no event goes out twice on a
        // later flush.
        pending.clear();
    }

    public void sendPendingEvents() {
        flush();
    }

    // ---- user properties ----

    public void setEmail(String email) {
        // Unlike events, user properties are not queued: before the handle is bound, or with an
        // empty value, the call is dropped.
        if (isInitialized() && !TextUtils.isEmpty(email)) {
            firebaseAnalytics.setUserProperty("Email", email);
        }
    }

    public void setMobileNumber(String mobile) {
        if (isInitialized() && !TextUtils.isEmpty(mobile)) {
            firebaseAnalytics.setUserProperty("Mobile", mobile);
        }
    }

    public void setMobile(String mobile) {
        setMobileNumber(mobile);
    }

    // ---- screens ----

    public void trackScreen(Activity activity, String screen) {
        if (isInitialized()) {
            // The null argument leaves the screen class override unset.
            firebaseAnalytics.setCurrentScreen(activity, screen, null);
        }
    }

    public void setCurrentScreen(Activity activity, String screen) {
        trackScreen(activity, screen);
    }

    public void trackActivity(Activity activity, String screen) {
        trackScreen(activity, screen);
    }

    // ---- events ----

    /** A card (or, with isArtist, an artist profile) was shared. */
    public void trackShare(boolean isArtist, CardData card) {
        Bundle params = contentParams(card);
        params.putString("share_type", isArtist ? "artist" : "content");
        logEvent("share", params);
    }

    public void trackPremiumClick(CardData card, String source, String sourceDetails) {
        Bundle params = contentParams(card);
        params.putString("source", source);
        params.putString("source_details", sourceDetails);
        logEvent("premium_click", params);
    }

    public void trackSubscribeIntent(CardData card, String source, String sourceDetails) {
        Bundle params = contentParams(card);
        params.putString("source", source);
        params.putString("source_details", sourceDetails);
        logEvent("subscribe_intent", params);
    }

    /**
     * Both durations go out as longs exactly as given; their unit is whatever the caller uses.
     */
    public void trackPlaybackMetrics(CardData card, long bufferedDuration, long playTime, String source, String sourceDetails) {
        Bundle params = contentParams(card);
        params.putLong("buffered_duration", bufferedDuration);
        params.putLong("play_time", playTime);
        params.putString("source", source);
        params.putString("source_details", sourceDetails);
        logEvent("playback_metrics", params);
    }
}
