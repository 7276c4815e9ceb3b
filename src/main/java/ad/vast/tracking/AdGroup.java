/*
 * Groups a list of ads, null until assigned, with tracking URLs of its own exposed through
 * Trackable.
 */
package ad.vast.tracking;

import java.util.List;

public class AdGroup implements Trackable {
    public List<Ad> adList;
    public final TrackingEvents trackingEvents = new TrackingEvents();

    @Override // ad.vast.tracking.Trackable
    public TrackingEvents getTrackingEvents() {
        return this.trackingEvents;
    }
}
