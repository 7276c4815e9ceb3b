package ad.vast.tracking;

import java.net.URL;
import java.util.ArrayList;

/**
 * Helper class to manage state of a group of tracking urls pertaining to a single event.
 */
public final class TrackingUrls {
    public ArrayList<URL> trackingUrls;
    public ArrayList<URL> errorUrls;
    public boolean ready;

    /**
     * ChainStep clears trackingUrls in place, so the same list object stays in the event map.
     */
    public TrackingUrls() {
        trackingUrls = new ArrayList<URL>();
        errorUrls = new ArrayList<URL>();
        ready = false;
    }
}
