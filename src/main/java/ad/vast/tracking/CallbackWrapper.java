/*
 * Wraps a load callback and clears the loaded flag before forwarding success or failure to the
 * delegate.
 */
package ad.vast.tracking;

public final class CallbackWrapper implements HostUrl.LoadCallback {
    public final HostUrl.LoadCallback delegate;
    public final Ad ad;

    public CallbackWrapper(HostUrl hostUrl, HostUrl.LoadCallback delegate, final Ad ad) {
        this.delegate = delegate;
        this.ad = ad;
    }

    public final void onAd(Ad ad) {
        // This clears the flag on the delivered ad, while onError clears it on the ad held by the
        // wrapper.
        ad.loaded = false;
        delegate.onAd(ad);
    }

    public final void onError(AdError error) {
        ad.loaded = false;
        delegate.onError(error);
    }
}
