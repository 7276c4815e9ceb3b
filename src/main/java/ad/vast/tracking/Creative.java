package ad.vast.tracking;

import androidx.annotation.NonNull;

/**
 * A creative of an ad, with its own tracking events.
 */
public class Creative implements Trackable {
    public String creativeId;
    public int sequenceNumber;

    public final TrackingEvents trackingEvents;

    /**
     * The owning ad. mergeInto repoints it when a creative moves to another ad.
     */
    public Ad parentAd;

    public Creative() {
        this.creativeId = null;
        trackingEvents = new TrackingEvents();
    }

    @Override
    public @NonNull TrackingEvents getTrackingEvents() {
        return trackingEvents;
    }
}
