/*
 * Holds insertion points, starting empty, and pod-level tracking URLs, which AdTracker fires
 * without the readiness and error checks applied to ads.
 */
package ad.vast.tracking;

import java.util.ArrayList;
import java.util.List;

public class AdPod implements Trackable {
    public List<InsertionPoint> ads = new ArrayList<>();
    public final TrackingEvents trackingEvents = new TrackingEvents();

    @Override // ad.vast.tracking.Trackable
    public TrackingEvents getTrackingEvents() {
        return this.trackingEvents;
    }
}
