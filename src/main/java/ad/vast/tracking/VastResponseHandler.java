/*
 * Receives the distributor response, parses it into an AdPod and hands the pod to a new AdChain.
 * Failures reach the Session callback.
 */
package ad.vast.tracking;

import ad.vast.session.Session;

import androidx.annotation.NonNull;

public final class VastResponseHandler implements HttpFetcher.FetchCallback {
    public final HostUrl.ResultMarker callback;
    public final DistributorRequest request;

    public VastResponseHandler(DistributorRequest request, HostUrl.ResultMarker callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(@NonNull String response) {
        AdPod pod;
        try {
            pod = (new VastParser()).parseSession(response);
        } catch (VastParseException e) {
            // A parse failure is dispatched to the request's listeners as a SESSION error before
            // the session is told.
            final VastError sessionError = new VastError(VastError.ErrorSource.SESSION, VastError.ErrorCode.INVALID_RESPONSE, e.error);
            request.tracker.dispatch(sessionError);
            ((Session.Callback) callback).onError(e.error);
            return;
        }
        // The chain is stored on the request so that a later DistributorRequest.cancel is
        // forwarded to it; if no ad needs resolution, AdChain reports the pod before this
        // assignment.
        request.chain = new AdChain(pod, callback, request.tracker);
    }

    /**
     * Fetch errors are passed straight to the session without being dispatched to the listeners.
     */
    public final void onError(AdError error) {
        ((Session.Callback) callback).onError(error);
    }
}
