/*
 * Loads one ad at most once and passes the result to every callback waiting on it. Callers add a
 * Callback to callbacks and then call requestAd. When the load succeeds or fails, each queued
 * callback receives the same ad and the queue is emptied. request is set while a load is in
 * flight, so repeat calls do not start a second load.
 */
package ads.pulse.session;

import ad.vast.tracking.Ad;
import ad.vast.tracking.AdChain;
import ad.vast.tracking.AdError;
import ad.vast.tracking.CallbackWrapper;
import ad.vast.tracking.HostUrl;
import ad.vast.tracking.TimedRequest;
import ad.vast.tracking.VastError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AdRequest {
    public ArrayList<Callback> callbacks;
    public Ad ad;
    public HostUrl host;

    /**
     * Non-null while a load started here is pending; onAd clears it.
     */
    public TimedRequest request;

    public AdRequest(Ad ad, HostUrl host) {
        this.ad = ad;
        this.host = host;
        this.callbacks = new ArrayList<>();
    }

    public final void requestAd() {
        // Calls made during a load, or after the ad is finished, do nothing, so the prefetch in
        // ManagedSession.startAdBreak and the later call from AdBreak.showNext start only one
        // load.
        if (!this.ad.finished && this.request == null) {
            HostUrl host = this.host;
            HostUrl.LoadCallback callback = new HostUrl.LoadCallback() {
                public final void onAd(Ad ad) {
                    new StringBuilder("RequestThirdParty succeeded for ad:  ").append(AdRequest.this.ad.toString());
                    AdRequest.this.request = null;
                    Iterator<AdRequest.Callback> iterator = AdRequest.this.callbacks.iterator();

                    while (iterator.hasNext()) {
                        AdRequest.Callback c = iterator.next();
                        // Each callback gets this request's ad, not the onAd argument.
                        c.onReady(AdRequest.this.ad);
                    }

                    AdRequest.this.callbacks.clear();
                }

                public final void onError(AdError error) {
                    // Handled as a finished load: the request is cleared so a later requestAd may
                    // try again, and the waiting callbacks still get the ad.
                    onAd(AdRequest.this.ad);
                }
            };
            Objects.requireNonNull(host);
            TimedRequest request;
            if (this.ad.finished) {
                // The ad is already loaded, so it is handed over at once.
                callback.onAd(this.ad);
                request = new TimedRequest(host.listeners, VastError.ErrorSource.AD);
            } else {
                // loaded marks an ad already claimed by a load, so a second AdRequest wrapping the
                // same ad fails here.
                if (this.ad.loaded) {
                    throw new IllegalStateException("The supplied ad is already part of an ongoing request.");
                }
                this.ad.loaded = true;
                request = new AdChain(this.ad, new CallbackWrapper(host, callback, this.ad), host.listeners);
            }
            this.request = request;
        }

    }

    public interface Callback {
        void onReady(Ad ad);
    }
}
