/*
 * Process-wide holder of the ad host, tracker and error listener that every session shares. Holder
 * gives one lazily built instance. setPulseHost must succeed before createSession, which otherwise
 * throws. Errors from the tracker and from the host both reach the manager's listener when one is
 * set.
 */
package ads.pulse.session;

import ad.vast.session.Session;
import ad.vast.tracking.AdTracker;
import ad.vast.tracking.ContentInfo;
import ad.vast.tracking.ErrorListener;
import ad.vast.tracking.FloatValues;
import ad.vast.tracking.HostUrl;
import ad.vast.tracking.ListenerGroup;
import ad.vast.tracking.VastError;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Objects;

public class PulseManager {
    public AdTracker analytics;
    public HostUrl host;
    public ErrorListener listener;
    public long cutoffTime;

    public PulseManager(byte ignored) {
        this.analytics = new AdTracker();
        ForwardingListener forwarder = new ForwardingListener(this);
        ListenerGroup listeners = this.analytics.reporter;
        Objects.requireNonNull(listeners);
        listeners.listeners.add(forwarder);
        // Places the start of the time since the last linear ad far in the past.
        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.DATE, -100);
        this.cutoffTime = cutoff.getTimeInMillis();
    }

    public static Session createSession(ContentInfo contentInfo, FloatValues metadata) {
        PulseManager manager = PulseManager.Holder.instance;
        if (manager.host == null) {
            throw new RuntimeException("Need to set Pulse host before creating a session.");
        } else {
            // Each session gets its own TriggerMatcher, but all sessions share this manager's host
            // and tracker.
            TriggerMatcher provider = new TriggerMatcher(manager);
            return new ManagedSession(manager, contentInfo, metadata, provider);
        }
    }

    public static void setPulseHost(String baseUrl, String configId, String host) {
        PulseManager manager = PulseManager.Holder.instance;

        try {
            // Only baseUrl is used. A malformed URL is printed and leaves the host unchanged, so
            // createSession still throws if no host was set before.
            URL url = new URL(baseUrl);
            PulseManager.HostListener listener = manager.new HostListener();
            manager.host = new HostUrl(url, null, null);
            ListenerGroup listeners = manager.host.listeners;
            Objects.requireNonNull(listeners);
            listeners.listeners.add(listener);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards errors reported on the host's listeners to the manager's listener, when one is set.
     */
    private final class HostListener implements ErrorListener {
        public final void onError(VastError vastError) {
            if (PulseManager.this.listener != null) {
                PulseManager.this.listener.onError(vastError);
            }

        }
    }

    public static final class Holder {
        /**
         * Built when Holder is first used, since the JVM initializes the class only once.
         */
        public static final PulseManager instance = new PulseManager((byte) 0);
    }
}
