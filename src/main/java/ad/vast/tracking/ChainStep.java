/*
 * Holds the state of one chain resolution: the original ad, its first chain entry, the caller's
 * callback and the shared time budget. On a wrapper failure it moves the error tracking onto the
 * next chain entry and restarts resolution from there.
 */
package ad.vast.tracking;

import androidx.annotation.NonNull;

public final class ChainStep implements AdChain.ChainErrorCallback {
    public final AdChain outer;
    public final HostUrl.LoadCallback callback;
    public final long startTime;
    public final Ad ad;
    public final Ad first;
    public final float timeout;

    public ChainStep(AdChain outer, Ad ad, Ad first, HostUrl.LoadCallback callback, float timeout, long startTime) {
        this.outer = outer;
        this.ad = ad;
        this.first = first;
        this.callback = callback;
        this.timeout = timeout;
        this.startTime = startTime;
    }

    public final void onWrapperFailed(@NonNull Ad errorAd, @NonNull AdError withError) {
        // Pop off the wrapper ad from the chain
        ad.adChain.remove(0);

        float remainingTime = AdChain.remainingTime(timeout, startTime);
        // When the request is cancelled or 10 ms or less remain, only the last chain entry is
        // kept, so the retry goes straight to it; for example, entries [B, C, D] shrink to [D].
        if (outer.cancelled || remainingTime <= 0.01) {
            // Drop everything but the last ad of the chain
            var subList = ad.adChain.subList(0, ad.adChain.size() - 1);
            subList.clear();
        }
        // checking out new first ad
        Ad updatedFirst = ad.adChain.get(0);

        // The error URLs in the errorAd's error entry are cleared before that entry is copied onto
        // the new head.
        TrackingEvents eventTarget = errorAd.trackingEvents;
        TrackingKey erKey = new TrackingKey(TrackingEvent.error);
        TrackingUrls tUrls = eventTarget.eventMap.get(erKey);
        if (tUrls != null) {
            tUrls.trackingUrls.clear();
        }

        TrackingEvents eventDestination = updatedFirst.trackingEvents;
        eventDestination.copyEvent(eventTarget, erKey, erKey);
        if (updatedFirst.type != Ad.AdType.INVENTORY) {
            // For a non-inventory head, the error entry is also copied under the adImpression key.
            eventDestination.copyEvent(eventTarget, new TrackingKey(TrackingEvent.error), new TrackingKey(TrackingEvent.adImpression));
        }

        // The original error travels with the retry, so it can still be reported if the request is
        // cancelled before the retry succeeds.
        outer.processFirst(ad, timeout, startTime, new ChainedLoadCallback(this, withError));
    }
}
