/*
 * Gives AdTracker the TrackingEvents whose URLs it fires and marks.
 */
package ad.vast.tracking;

public interface Trackable {
    TrackingEvents getTrackingEvents();
}
