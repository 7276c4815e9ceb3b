package ads.pulse.session;

import ad.vast.tracking.Ad;
import ad.vast.tracking.AdTracker;
import ad.vast.tracking.ErrorType;
import ad.vast.tracking.LinearCreative;
import ad.vast.tracking.Trackable;
import ad.vast.tracking.TrackingEvent;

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

    /**
     * Reports the failure on the creative under its VAST error and moves the break on to its next
     * ad.
     */
    @Override
    public void adFailed(ads.pulse.session.ErrorType error) {
        ErrorType vastError;
        switch (error) {
            case REQUEST_FAILED:
                vastError = ErrorType.CREATIVE_MEDIA_FILE_NOT_FOUND;
                break;
            case REQUEST_TIMED_OUT:
                vastError = ErrorType.CREATIVE_MEDIA_FILE_TIMEOUT;
                break;
            case NO_SUPPORTED_MEDIA_FILE:
                vastError = ErrorType.CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND;
                break;
            default:
                vastError = ErrorType.CREATIVE_MEDIA_FILE_DISPLAY_ERROR;
        }
        tracker.reportError(vastError, getTrackable());
        if (adBreak != null) {
            ((AdBreak) adBreak).showNext();
        }
    }

    /**
     * Tracks the impression once the ad plays, then the start and each quartile the position has
     * reached, once each (a later quartile also fires the earlier ones).
     */
    @Override
    public void adPositionChanged(float position) {
        if (!ad.trackingEvents.hasFired(TrackingEvent.adImpression)) {
            tracker.trackEvent(TrackingEvent.adImpression, ad);
        }
        Trackable creative = getTrackable();
        float duration = ((LinearCreative) creative).duration;
        TrackingEvent reached = position >= duration * 3 / 4 ? TrackingEvent.creativeThirdQuartile
                : position >= duration / 2 ? TrackingEvent.creativeMidPoint
                : position >= duration / 4 ? TrackingEvent.creativeFirstQuartile
                : TrackingEvent.creativeStart;
        if (!creative.getTrackingEvents().hasFired(reached)) {
            tracker.trackEvent(reached, creative);
        }
    }
}
