/*
 * Turns one insertion point into a queue of ad loads and plays the ads one at a time. The
 * constructor wraps each ad of the point's first slot in an AdRequest and keeps the point's
 * conditions for TriggerMatcher. After ManagedSession.startAdBreak sets session, showNext takes
 * the head of the queue and waits for its load. It then hands a standard spot to the listener, or
 * reports the ad and moves on; an empty queue tells the session that the break is over.
 */
package ads.pulse.session;

import ad.vast.tracking.Ad;
import ad.vast.tracking.AdGroup;
import ad.vast.tracking.AdTracker;
import ad.vast.tracking.ErrorType;
import ad.vast.tracking.EventNode;
import ad.vast.tracking.InsertionPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdBreak implements BreakSource {
    public AdTracker eventLogger;
    public ArrayList<AdRequest> ads;
    public PulseManager manager;
    public List<EventNode> triggers;
    /**
     * Set by ManagedSession.startAdBreak before the first showNext and cleared by close; showNext
     * casts it to ManagedSession.
     */
    public BreakContext session;
    public LinkAction currentAd;

    public AdBreak(PulseManager manager, InsertionPoint point) {
        this.manager = manager;
        this.eventLogger = manager.analytics;
        this.ads = new ArrayList<>();
        // Only the first slot is read, and it must be an AdGroup; any further slots are ignored.
        Iterator<Ad> adIterator = Collections.unmodifiableList(
                ((AdGroup) Collections.unmodifiableList(point.slots).get(0)).adList)
                .iterator();

        while (adIterator.hasNext()) {
            Ad ad = adIterator.next();
            AdRequest i = new AdRequest(ad, this.manager.host);
            this.ads.add(i);
        }

        this.triggers = point.getConditions();
    }

    public final void showNext() {
        if (this.ads.size() > 0) {
            AdRequest next = this.ads.get(0);
            if (next != null) {

                // The head is removed before its load finishes, so a recursive showNext from the
                // callback moves on to the following ad.
                this.ads.remove(0);
                AdRequest.Callback callback = new AdRequest.Callback() {
                    public final void onReady(Ad ad) {
                        if (ad.type.equals(Ad.AdType.STANDARD_SPOT)) {
                            AdBreak.this.currentAd = new LinkAction(manager, ad);
                            AdBreak.this.currentAd.adBreak = AdBreak.this;
                            // The ad's skip offset is what the listener receives as the offset
                            // argument of onAdProgress.
                            float offset = currentAd.ad.skipOffset;
                            ManagedSession owner = (ManagedSession) session;
                            owner.listener.onAdProgress(currentAd, offset);
                        } else if (ad.type.equals(Ad.AdType.INVENTORY)) {
                            AdBreak.this.eventLogger.reportError(ErrorType.AD_NO_AD, ad);
                            AdBreak.this.showNext();
                        } else {
                            AdBreak.this.eventLogger.reportError(ErrorType.AD_TYPE_NOT_SUPPORTED, ad);
                            AdBreak.this.showNext();
                        }

                    }
                };
                // A finished ad with no request in flight is ready now; otherwise the callback
                // waits in the queue, and requestAd starts a load only if none is pending.
                if (next.ad.finished) {
                    if (next.request == null) {
                        callback.onReady(next.ad);
                    } else {
                        next.callbacks.add(callback);
                        next.requestAd();
                    }
                } else {
                    next.callbacks.add(callback);
                    next.requestAd();
                }

            } else {
                ((ManagedSession) this.session).onAdBreakEnded();
            }
        } else {
            ((ManagedSession) this.session).onAdBreakEnded();
        }

    }
}
