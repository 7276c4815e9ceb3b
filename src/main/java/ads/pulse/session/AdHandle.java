package ads.pulse.session;

/**
 * Marker type passed to onAdProgress for the ad being shown.
 */
public interface AdHandle {
}
