/*
 * Decides whether an event or error may be fired on a pod, ad or creative, then either fires the
 * matching URLs or dispatches a VastError to the reporter saying why not. trackEvent and
 * reportError check the ad's state, fire SLOT_START on the ad's sequence quietly where an ad is
 * involved, and end in fireEvent, whose ready flag in TrackingEvents doubles as the record that an
 * event has fired. Quiet calls skip repeats silently and give fetches no reporter.
 */
package ad.vast.tracking;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class AdTracker {
    /**
     * Receives every VastError raised here.
     */
    public ListenerGroup reporter = new ListenerGroup();

    /**
     * Rejects a kind that doesn't fit the trackable, an unready ad, or an error after the
     * impression; otherwise fires ERROR with the VAST code.
     */
    public void reportError(ErrorType error, Trackable trackable) {
        ErrorType.VastErrorCode vastErrorCode = error.toVastErrorCode(trackable);
        // For example, CREATIVE_MEDIA_FILE_TIMEOUT on an Ad maps to INVALID_ERROR and is reported
        // as an invalid argument.
        if (vastErrorCode == ErrorType.VastErrorCode.INVALID_ERROR) {
            AdError adError = new AdError("Core", 7, String.format("Error type %s not supported for %s.", error.name(), trackable.getClass().getSimpleName()));
            this.reporter.dispatch(new VastError(VastError.ErrorSource.TRACKER, VastError.ErrorCode.INVALID_ARGUMENT, adError));
        } else {
            TrackingEvents trackingEvents = trackable.getTrackingEvents();
            if (trackable instanceof Ad) {
                Ad trackedAd = (Ad) trackable;
                if (trackedAd.finished && trackedAd.type != Ad.AdType.UNKNOWN) {
                    // hasFired is false when no impression URLs were registered, so such an ad
                    // still accepts errors.
                    if (trackingEvents.hasFired(TrackingEvent.adImpression)) {
                        reportErrorAfterImpression();
                        return;
                    } else {
                        trackSlotStart(trackedAd);
                        fireEvent(TrackingEvent.error, trackable, vastErrorCode, true);
                        return;
                    }
                }
                reportNotReady();
            } else if (trackable instanceof Creative) {
                // Creatives skip the readiness check; the impression test and slot start use the
                // parent ad, whose URLs fireEvent also uses for the error.
                Ad parentAd = ((Creative) trackable).parentAd;
                if (parentAd.trackingEvents.hasFired(TrackingEvent.adImpression)) {
                    reportErrorAfterImpression();
                } else {
                    trackSlotStart(parentAd);
                    fireEvent(TrackingEvent.error, trackable, vastErrorCode, true);
                }
            } else {
                reportInvalidTrackable();
            }
        }
    }

    public void trackEvent(TrackingEvent event, Trackable trackable) {
        if (trackable instanceof AdPod) {
            // Pod events skip every state check.
            fireEvent(event, trackable, ErrorType.VastErrorCode.INVALID_ERROR, true);
        } else if (trackable instanceof Ad) {
            Ad trackedAd = (Ad) trackable;
            if (trackedAd.finished && trackedAd.type != Ad.AdType.UNKNOWN) {
                // Once ERROR has fired on the ad, any other event on it is refused.
                if (trackable.getTrackingEvents().hasFired(TrackingEvent.error)) {
                    reportErrorAfterError(event, trackable);
                    return;
                }
                trackSlotStart((Ad) trackable);
                fireEvent(event, trackable, ErrorType.VastErrorCode.INVALID_ERROR, true);
            } else {
                reportNotReady();
            }
        } else if (trackable instanceof Creative) {
            if (((Creative) trackable).parentAd.trackingEvents.hasFired(TrackingEvent.error)) {
                reportErrorAfterError(event, trackable);
                return;
            }
            // creativeInteraction is one-shot, so a pause fires it but a later mute skips it
            // quietly.
            if (event.userTriggered) {
                trackEventQuietly(TrackingEvent.creativeInteraction, trackable);
            }
            fireEvent(event, trackable, ErrorType.VastErrorCode.INVALID_ERROR, true);
            // Later progress events imply earlier ones: creativeMidPoint also fires first quartile
            // and start, after itself and in descending order, and ones already fired are skipped
            // without error.
            if (event == TrackingEvent.creativeComplete) {
                trackEventQuietly(TrackingEvent.creativeThirdQuartile, trackable);
                trackEventQuietly(TrackingEvent.creativeMidPoint, trackable);
                trackEventQuietly(TrackingEvent.creativeFirstQuartile, trackable);
                trackEventQuietly(TrackingEvent.creativeStart, trackable);
            } else if (event == TrackingEvent.creativeThirdQuartile) {
                trackEventQuietly(TrackingEvent.creativeMidPoint, trackable);
                trackEventQuietly(TrackingEvent.creativeFirstQuartile, trackable);
                trackEventQuietly(TrackingEvent.creativeStart, trackable);
            } else if (event == TrackingEvent.creativeMidPoint) {
                trackEventQuietly(TrackingEvent.creativeFirstQuartile, trackable);
                trackEventQuietly(TrackingEvent.creativeStart, trackable);
            } else if (event == TrackingEvent.creativeFirstQuartile) {
                trackEventQuietly(TrackingEvent.creativeStart, trackable);
            }
        } else {
            reportInvalidTrackable();
        }
    }

    /**
     * SLOT_START lives on the ad's sequence; being one-shot and quiet, it fires on the first call
     * for that sequence and does nothing afterwards.
     */
    public final void trackSlotStart(Ad trackedAd) {
        trackEventQuietly(TrackingEvent.slotStart, trackedAd.sequence);
    }

    public final void reportErrorAfterImpression() {
        AdError adError = new AdError("Core", 10, "Cannot report error on Ad after tracking AD_IMPRESSION.");
        this.reporter.dispatch(new VastError(VastError.ErrorSource.TRACKER, VastError.ErrorCode.ILLEGAL_OPERATION, adError));
    }

    public final void reportErrorAfterError(TrackingEvent event, Trackable trackable) {
        AdError adError = new AdError("Core", 9, String.format("Cannot track event %s on %s after an error has been reported.", event.name, trackable.getClass().getSimpleName()));
        this.reporter.dispatch(new VastError(VastError.ErrorSource.TRACKER, VastError.ErrorCode.ILLEGAL_OPERATION, adError));
    }

    public final void reportInvalidTrackable() {
        AdError adError = new AdError("Core", 12, "Not a valid trackable object");
        this.reporter.dispatch(new VastError(VastError.ErrorSource.TRACKER, VastError.ErrorCode.INVALID_ARGUMENT, adError));
    }

    public final void reportNotReady() {
        AdError adError = new AdError("Core", 22, "Cannot track events or reports errors on an ad that is not ready.");
        this.reporter.dispatch(new VastError(VastError.ErrorSource.TRACKER, VastError.ErrorCode.ILLEGAL_OPERATION, adError));
    }

    public final void trackEventQuietly(TrackingEvent event, Trackable trackable) {
        fireEvent(event, trackable, ErrorType.VastErrorCode.INVALID_ERROR, false);
    }

    /**
     * No URL set for the event means nothing to fire, and returns silently even with reportErrors.
     * One-shot events set ready before firing, so a second creativeStart is refused as
     * ILLEGAL_OPERATION; events such as creativePause never set it and fire every time.
     */
    public final void fireEvent(TrackingEvent event, Trackable trackable, ErrorType.VastErrorCode vastErrorCode, boolean reportErrors) {
        // Error URLs of a creative are kept on its parent ad.
        Trackable target = trackable;
        if (event == TrackingEvent.error && (trackable instanceof Creative)) {
            target = ((Creative) trackable).parentAd;
        }
        TrackingUrls trackingUrls = target.getTrackingEvents().eventMap.get(new TrackingKey(event));
        if (trackingUrls == null) {
            return;
        }
        if (!trackingUrls.ready) {
            if (event.oneShot) {
                trackingUrls.ready = true;
            }
            fireUrls(trackingUrls, vastErrorCode, reportErrors);
        } else if (reportErrors) {
            // Names the class passed in, which for a creative's error is not the ad holding the
            // URLs.
            AdError adError = new AdError("Core", 8, String.format("Cannot track event %s more than once on %s.", event.name, trackable.getClass().getSimpleName()));
            this.reporter.dispatch(new VastError(VastError.ErrorSource.TRACKER, VastError.ErrorCode.ILLEGAL_OPERATION, adError));
        }
    }

    /**
     * Sends tracking URLs then error URLs, each through a new ImpressionTracker that gets the VAST
     * code and, only when reportErrors is true, the reporter.
     */
    public final void fireUrls(TrackingUrls trackingUrls, ErrorType.VastErrorCode vastErrorCode, boolean reportErrors) {
        // Cloned so adding error URLs leaves the stored list unchanged.
        ArrayList arrayList = (ArrayList) trackingUrls.trackingUrls.clone();
        arrayList.addAll(trackingUrls.errorUrls);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            new ImpressionTracker((URL) it.next(), vastErrorCode, reportErrors ? this.reporter : null);
        }
    }
}
