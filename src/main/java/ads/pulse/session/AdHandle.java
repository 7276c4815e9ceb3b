package ads.pulse.session;

/**
 * The ad being shown, passed to onAdProgress; the player reports to it how far the ad has played
 * and why it could not be played.
 */
public interface AdHandle {

    /** The ad could not be played. */
    void adFailed(ErrorType error);

    /** The ad has played this many seconds. */
    void adPositionChanged(float position);
}
