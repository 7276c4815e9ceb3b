/*
 * Resolves VAST wrapper chains so that each ad ends up holding the inline ad its wrappers lead to.
 * The pod constructor collects every finished ad whose adChain is non-empty and resolves them one
 * at a time through playChain. For each ad, processFirst fetches the head of its chain, and
 * resolveWrapper parses each response, merges the wrapper into it and recurses until an ad without
 * wrapperUrl is reached. Failures go to ChainStep, which pops the failed head and restarts with
 * the next entry. The urls list, cancelled flag and tracker from TimedRequest are shared by all
 * steps of one AdChain.
 */
package ad.vast.tracking;

import app.util.StringUtils;
import ad.vast.session.Session;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the wrapper chains of the ads in a pod.
 */
public final class AdChain extends TimedRequest {
    /**
     * Interface for callbacks that are invoked when an entire ad chain (i.e. a Pod) has been resolved.
     */
    public interface ChainResultCallback {
    }

    /**
     * Interface for callbacks that are invoked when an inidividual Ad has been resolved.
     */
    public interface ChainErrorCallback {
    }

    /**
     * Start processing a chain of ads from the beginning.
     */
    public AdChain(AdPod pod, final HostUrl.ResultMarker callback, ListenerGroup tracker) {
        super(tracker, VastError.ErrorSource.AD);

        // Ads that still need resolution, in pod order: insertion point, then slot, then position
        // in the slot.
        final List<Ad> rips = new ArrayList<>();
        final List<Ad> allAds = new ArrayList<>();
        for (final InsertionPoint ip : pod.ads) {
            for (final AdGroup sequence : ip.slots) {
                for (final Ad ad : sequence.adList) {
                    allAds.add(ad);
                }
            }
        }

        for (final Ad a : allAds) {
            // Only ads marked finished that still carry a non-empty chain are resolved; an empty
            // or null chain means there is nothing to fetch.
            if (a.finished && a.adChain != null && !a.adChain.isEmpty()) {
                rips.add(a);
            }
        }

        // With nothing to resolve, the pod is reported at once and no request is made.
        if (rips.size() == 0) {
            ((Session.Callback) callback).onResult(pod);
            return;
        }

        final ChainResultCallback chainResultCallback = new ChainResultHandler(this, callback, pod);
        // Resolution is sequential: the next ad starts only after the previous one reports through
        // playChain's callback.
        playChain(rips, 0, chainResultCallback);
    }

    /**
     * Resolves the wrapper chain of a single ad.
     */
    public AdChain(Ad ad, final HostUrl.LoadCallback callback, ListenerGroup tracker) {
        super(tracker, VastError.ErrorSource.AD);
        // The ad's own timeout is the budget for its whole chain, measured from now.
        processFirst(ad, ad.timeout, System.nanoTime(), callback);
    }

    /**
     * Seconds left in a budget, never negative; for example, a 5.0 s timeout with 2 s elapsed
     * gives 3.0, and with 6 s elapsed gives 0.
     */
    public static float remainingTime(float timeout, long startTimeNano) {
        return Math.max(0.0F, timeout - ((System.nanoTime() - startTimeNano) / 1000000000f));
    }

    /**
     * Copies descriptive fields and per-creative skip settings from src onto dst, pairing
     * creatives by index and casting each to LinearCreative; dst must have at least as many
     * creatives as src.
     */
    public static void copyAdFields(Ad src, Ad dst) {
        dst.adId = src.adId;
        dst.type = src.type;
        dst.variant = src.variant;
        dst.adSystem = src.adSystem;
        dst.adTitle = src.adTitle;
        dst.advertiser = src.advertiser;
        dst.description = src.description;
        dst.survey = src.survey;
        dst.linear = src.linear;
        dst.interactive = src.interactive;
        dst.skippable = src.skippable;

        int creativeCount = src.creatives.size();
        for (int i = 0; i < creativeCount; ++i) {
            LinearCreative srcCreative = (LinearCreative) src.getCreatives().get(i);
            LinearCreative dstCreative = (LinearCreative) dst.getCreatives().get(i);
            dstCreative.skipButtonMode = srcCreative.skipButtonMode;
            dstCreative.lastImpression = srcCreative.lastImpression;
            dstCreative.skipReset = srcCreative.skipReset;
            dstCreative.skipOffset = srcCreative.skipOffset;
            dstCreative.skipOffsetIsPercent = srcCreative.skipOffsetIsPercent;
        }
    }

    /**
     * Merges the information in beginAd into endAd.
     */
    public static void mergeInto(Ad beginAd, Ad endAd, boolean mergeSpots) {
        // Merging an ad into itself would double its tracking URLs and media files, so it is
        // skipped.
        if (beginAd == endAd) {
            return;
        }
        endAd.trackingEvents.mergeFrom(beginAd.trackingEvents);

        // An INVENTORY end ad only gets the tracking events; its creatives are left untouched.
        if (endAd.type != Ad.AdType.INVENTORY) {
            int creativeCount = beginAd.getCreatives().size();
            for (int i = 0; i < creativeCount; ++i) {
                LinearCreative beginCreative = (LinearCreative) beginAd.getCreatives().get(i);

                // Extra creatives are moved over and re-parented; for example, if beginAd has 3
                // creatives and endAd has 1, creative 0 is merged and creatives 1 and 2 are
                // appended.
                if (i >= endAd.getCreatives().size()) {
                    beginCreative.parentAd = endAd;
                    endAd.creatives.add(beginCreative);
                    continue;
                }

                LinearCreative endCreative = (LinearCreative) endAd.getCreatives().get(i);
                endCreative.trackingEvents.mergeFrom(beginCreative.trackingEvents);
                endCreative.mediaFiles.addAll(beginCreative.mediaFiles);
                // Only the final merge into the original ad passes true; while wrappers are being
                // followed, these fields stay with the newer ad.
                if (mergeSpots) {
                    endCreative.duration = beginCreative.duration;
                    endCreative.clickThrough = beginCreative.clickThrough;
                    endCreative.creativeId = beginCreative.creativeId;
                    endCreative.sequenceNumber = beginCreative.sequenceNumber;
                }
            }
        }
    }

    /**
     * Starts resolving the current head of ad.adChain. The fetch budget is the smaller of the
     * overall time left and the head's own timeout; for example, 3 s left overall and a
     * first.timeout of 4 s gives 3 s. The ChainStep keeps the overall timeout and start time so
     * that retries share the same budget.
     */
    public final void processFirst(Ad ad, final float timeout, final long startTimeNano, final HostUrl.LoadCallback callback) {
        final Ad first = ad.adChain.get(0);
        final ChainStep errorCallback = new ChainStep(this, ad, first, callback, timeout, startTimeNano);
        resolveWrapper(first, Math.min(remainingTime(timeout, startTimeNano), first.timeout), System.nanoTime(), errorCallback);
    }

    public final void resolveWrapper(final Ad ad, final float timeout, final long startTimeNano, final ChainErrorCallback callback) {
        // No wrapper URL means the ad is inline, which ends this chain. The head is popped, the
        // resolved ad is merged into the original ad, the head's fields are copied over, and the
        // original ad is delivered.
        if (ad.wrapperUrl == null) {
            var step = (ChainStep) callback;
            step.ad.adChain.remove(0);

            mergeInto(ad, step.ad, true);
            copyAdFields(step.first, step.ad);
            step.ad.finished = true;
            // Impression tracking is removed from an ad that resolved to INVENTORY.
            if (step.ad.type == Ad.AdType.INVENTORY) {
                step.ad.trackingEvents.eventMap.remove(new TrackingKey(TrackingEvent.adImpression));
            }

            step.callback.onAd(step.ad);
            return;
        }
        // Place the wrapper URL to this request chain's list (for sharing error information)
        if (urls == null) {
            // The list is created lazily and kept for the life of this AdChain, so later errors
            // report every wrapper URL fetched so far.
            urls = new ArrayList<>();
        }
        urls.add(ad.wrapperUrl);

        // The fetch gets whatever is left of this step's budget, which shrinks with each nested
        // wrapper because timeout and startTimeNano are passed down unchanged.
        start(ad.wrapperUrl, remainingTime(timeout, startTimeNano), new HttpFetcher.FetchCallback() {
            public final void onResponse(@NonNull String response) {
                Ad newAd;

                try {
                    newAd = VastXmlParser.parse(response);
                } catch (VastParseException e) {
                    final VastError vastError = new VastError(VastError.ErrorSource.AD,
                            VastError.ErrorCode.INVALID_RESPONSE, e.error, urls);
                    tracker.dispatch(vastError);
                    ad.trackingEvents.applyErrorCode(ErrorType.VastErrorCode.XML_PARSING_ERROR);
                    ((ChainStep) callback).onWrapperFailed(ad, e.error);
                    return;
                }

                // If no inventory was found, send no fill error
                if (newAd.type == Ad.AdType.INVENTORY) {
                    // Trackings events from the wrapper are added in
                    TrackingEvents mergeEvents = newAd.trackingEvents;
                    // The wrapper's events, including its error URLs, are added to the empty
                    // result so that the no-ad error code reaches them too.
                    mergeEvents.mergeFrom(ad.trackingEvents);
                    mergeEvents.applyErrorCode(ErrorType.VastErrorCode.NO_VAST_RESPONSE_ERROR);
                    AdError noAdError = new AdError("Core", 20, "No ads in VAST response.");
                    VastError ve = new VastError(VastError.ErrorSource.AD, VastError.ErrorCode.NO_AD_RESPONSE, noAdError, urls);
                    tracker.dispatch(ve);
                    ((ChainStep) callback).onWrapperFailed(newAd, noAdError);
                    return;
                }

                // Wrapper tracking flows into the newly fetched ad without overwriting its spot
                // fields, and the recursion continues with that ad.
                mergeInto(ad, newAd, false);

                resolveWrapper(newAd, timeout, startTimeNano, callback);
            }

            public final void onError(@NonNull AdError requestError) {
                ErrorType.VastErrorCode errorCode = ErrorType.VastErrorCode.WRAPPER_ERROR;
                // Cancellation takes precedence. Otherwise -1001 from source "Request" is the code
                // HttpFetcher uses for a socket timeout, so it is reported as a wrapper timeout;
                // any other failure is a wrapper error.
                if (cancelled) {
                    errorCode = ErrorType.VastErrorCode.UNDEFINED_ERROR;
                } else if (requestError.code == -1001 && requestError.source.equals("Request")) {
                    errorCode = ErrorType.VastErrorCode.WRAPPER_TIMEOUT_ERROR;
                }
                ad.trackingEvents.applyErrorCode(errorCode);
                ((ChainStep) callback).onWrapperFailed(ad, requestError);
            }
        });
    }

    /**
     * Resolves ads[index] and then either moves on to index + 1 or, after the last ad, reports the
     * whole pod.
     */
    public final void playChain(final List<Ad> ads, final int index, final ChainResultCallback callback) {
        Ad ad = ads.get(index);
        processFirst(ad, ad.timeout, System.nanoTime(), new HostUrl.LoadCallback() {
            public final void onAd(@NonNull Ad ad) {
                // Play the next ad in the chain.
                if (index + 1 >= ads.size()) {
                    var handler = (ChainResultHandler) callback;
                    ((Session.Callback) handler.marker).onResult(handler.pod);
                } else {
                    playChain(ads, index + 1, callback);
                }
            }

            public final void onError(@NonNull AdError requestError) {
                // On failure, every ad not yet resolved has its chain cleared and is marked
                // finished. If the entry taken from its chain is already inline, it is merged in
                // first.
                for (int i = index + 1, end = ads.size(); i < end; ++i) {
                    Ad adToKill = ads.get(i);
                    Ad updatedAd = (Ad) StringUtils.getFromEnd(adToKill.adChain, 1);
                    adToKill.adChain.clear();

                    if (updatedAd != null && updatedAd.wrapperUrl == null) {
                        mergeInto(updatedAd, adToKill, true);
                        copyAdFields(updatedAd, adToKill);
                    }
                    adToKill.finished = true;
                }
                // Dispatch the errors to the listeners, stopping all other ad tasks
                var handler = (ChainResultHandler) callback;
                ((Session.Callback) handler.marker).onError(requestError);
            }
        });
    }
}
