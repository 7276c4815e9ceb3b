package ad.vast.tracking;

/** Interface for listening to all errors from both ads and sessions that have occurred. */
public interface ErrorListener
{
    /**
     * Called if an error occurred.
     * Note: Check error.source to see if this was fired from an Ad, a session or the Tracker.
     */
    void onError(VastError error);
}
