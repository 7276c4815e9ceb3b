package ads.pulse.session;

import ad.vast.tracking.Ad;
import ad.vast.tracking.AdTracker;
import ad.vast.tracking.LinearCreative;
import ad.vast.tracking.Trackable;

import java.net.URL;

/**
 * The ad a break hands to the player. It is active from the moment it is shown; its creative
 * carries the tracking events and the click-through URL.
 */
public final class LinkAction implements AdHandle {
    public enum Phase {
        ACTIVE
    }

    public final Ad ad;
    public final AdTracker tracker;
    public BreakSource adBreak;
    public Phase phase;

    public LinkAction(PulseManager manager, Ad ad) {
        this.ad = ad;
        this.tracker = manager.analytics;
        this.phase = Phase.ACTIVE;
    }

    /**
     * The ad's first creative, on which player events are tracked.
     */
    public Trackable getTrackable() {
        return ad.getCreatives().get(0);
    }

    /**
     * The click-through URL of the creative, or null when it has none.
     */
    public URL getUrl() {
        return ((LinearCreative) getTrackable()).clickThrough;
    }
}
