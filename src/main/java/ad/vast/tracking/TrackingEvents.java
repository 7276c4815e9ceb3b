/*
 * Stores, per event key, the tracking and error URLs of one trackable, together with the ready
 * flag that AdTracker sets once a one-shot event fires. URL sets are created on first use, so a
 * missing entry means both no URLs and not yet fired.
 */
package ad.vast.tracking;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class TrackingEvents {
    public final HashMap<TrackingKey, TrackingUrls> eventMap = new HashMap<>();

    public final TrackingUrls getEvent(TrackingEvent event) {
        return this.eventMap.get(new TrackingKey(event));
    }

    public final void addEventUrl(TrackingEvent event, URL url, boolean isTrackingUrl) {
        addUrl(new TrackingKey(event), url, isTrackingUrl);
    }

    /**
     * False when the event has no URLs at all, as well as when it hasn't fired.
     */
    public final boolean hasFired(TrackingEvent event) {
        TrackingUrls trackingUrls = this.eventMap.get(new TrackingKey(event));
        return trackingUrls != null && trackingUrls.ready;
    }

    public boolean hasEvent(TrackingEvent event) {
        return this.eventMap.get(new TrackingKey(event)) != null;
    }

    // Replaces the [ERRORCODE] macro in the error URLs with the given code.
    public final void applyErrorCode(ErrorType.VastErrorCode vastErrorCode) {
        URL url;
        // Only the ERROR event's error URLs change, in place, and both the literal and
        // percent-encoded macro are matched: e?c=[ERRORCODE] with MEDIA_FILE_TIMEOUT_ERROR becomes
        // e?c=402. A result that won't parse keeps the old URL; since the macro is gone
        // afterwards, a later call with another code changes nothing.
        TrackingUrls errorEvent = getEvent(TrackingEvent.error);
        if (errorEvent != null) {
            int size = errorEvent.errorUrls.size();
            for (int i = 0; i < size; i++) {
                ArrayList<URL> arrayList = errorEvent.errorUrls;
                URL errorUrl = arrayList.get(i);
                String withCode = errorUrl.toString().replaceAll("\\[ERRORCODE\\]|%5BERRORCODE%5D", String.valueOf(vastErrorCode.code));
                try {
                    url = new URL(withCode);
                } catch (MalformedURLException e) {
                    url = errorUrl;
                }
                arrayList.set(i, url);
            }
        }
    }

    public final void addUrl(TrackingKey trackingKey, URL url, boolean isTrackingUrl) {
        // A null URL is ignored and creates no entry.
        if (url == null) {
            return;
        }
        TrackingUrls trackingUrls = this.eventMap.get(trackingKey);
        if (trackingUrls == null) {
            trackingUrls = new TrackingUrls();
            this.eventMap.put(trackingKey, trackingUrls);
        }
        if (isTrackingUrl) {
            trackingUrls.trackingUrls.add(url);
        } else {
            trackingUrls.errorUrls.add(url);
        }
    }

    /**
     * Appends every event's URLs under the same key; lists are appended, not deduplicated, so
     * merging the same source twice fires each URL twice. The source's ready flags are not copied.
     */
    public final void mergeFrom(TrackingEvents trackingEvents) {
        for (TrackingKey trackingKey : trackingEvents.eventMap.keySet()) {
            copyEvent(trackingEvents, trackingKey, trackingKey);
        }
    }

    /**
     * Lets URLs of one event be filed under another key; an absent source key does nothing.
     */
    public final void copyEvent(TrackingEvents trackingEvents, TrackingKey sourceKey, TrackingKey targetKey) {
        TrackingUrls trackingUrls = trackingEvents.eventMap.get(sourceKey);
        if (trackingUrls != null) {
            TrackingUrls target = this.eventMap.get(targetKey);
            if (target == null) {
                TrackingUrls created = new TrackingUrls();
                this.eventMap.put(targetKey, created);
                target = created;
            }
            target.trackingUrls.addAll(trackingUrls.trackingUrls);
            target.errorUrls.addAll(trackingUrls.errorUrls);
        }
    }
}
