/*
 * Runs one HTTP fetch with a timeout checked on the Android main thread. Timeouts, failures and
 * cancellations are each dispatched as a VastError carrying the source and the urls list to the
 * tracker listeners, when present, and then passed to the caller's callback.
 */
package ad.vast.tracking;

import android.os.Handler;
import android.os.Looper;

import app.media.util.MediaUtils;

import java.net.URL;
import java.util.List;

public class TimedRequest {
    public HttpFetcher request;
    /**
     * May be null, in which case errors reach only the callback.
     */
    public ListenerGroup tracker;
    public final VastError.ErrorSource source;
    /**
     * Attached to every dispatched VastError; null unless set by the caller.
     */
    public List<URL> urls;
    public HttpFetcher.FetchCallback callback = null;
    public boolean cancelled = false;

    public TimedRequest(ListenerGroup reporter, VastError.ErrorSource source) {
        this.tracker = reporter;
        this.source = source;
    }

    /**
     * Timeout is in seconds: 2.5 schedules the check after 2500 ms, while zero or less hands it to
     * MediaUtils.runOnMainThread instead of delaying it, failing the request at once if it is
     * still active.
     */
    public final void start(final URL url, final float timeout, final HttpFetcher.FetchCallback fetchCallback) {
        url.toString();
        String.valueOf(timeout);
        // Kept so cancel can report to the same callback.
        this.callback = fetchCallback;
        final HttpFetcher httpFetcher = new HttpFetcher(url, timeout, new HttpFetcher.FetchCallback() {
            @Override // ad.vast.tracking.HttpFetcher.FetchCallback
            public final void onResponse(String response) {
                fetchCallback.onResponse(response);
            }

            @Override // ad.vast.tracking.HttpFetcher.FetchCallback
            public final void onError(AdError adError) {
                if (TimedRequest.this.tracker != null) {
                    // The pair of source Request and code -1001 is the one the timeout check
                    // builds, so a fetch error carrying it is classed as a timeout rather than a
                    // plain failure.
                    if (adError.code == -1001 && adError.source.equals("Request")) {
                        TimedRequest.this.tracker.dispatch(new VastError(TimedRequest.this.source, VastError.ErrorCode.REQUEST_TIMEOUT, adError, TimedRequest.this.urls));
                    } else {
                        TimedRequest.this.tracker.dispatch(new VastError(TimedRequest.this.source, VastError.ErrorCode.REQUEST_FAILED, adError, TimedRequest.this.urls));
                    }
                }
                fetchCallback.onError(adError);
            }
        }, null);
        this.request = httpFetcher;
        // Cancels the request and reports a timeout if it is still running.
        Runnable timeoutCheck = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                HttpFetcher current = httpFetcher;
                // A fetch that already finished is left alone.
                if (!current.isActive()) {
                    return;
                }
                HttpFetcher running = httpFetcher;
                if (running.isActive()) {
                    running.fetchTask.cancel(true);
                }
                AdError adError = new AdError("Request", -1001, "The request took too long to complete.");
                if (TimedRequest.this.tracker != null) {
                    TimedRequest.this.tracker.dispatch(new VastError(TimedRequest.this.source, VastError.ErrorCode.REQUEST_TIMEOUT, adError, TimedRequest.this.urls));
                }
                fetchCallback.onError(adError);
            }
        };
        if (timeout <= 0.0f) {
            MediaUtils.runOnMainThread(timeoutCheck);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(timeoutCheck, (long) (timeout * 1000.0f));
        }
    }

    /**
     * Does nothing before start or after the fetch ends; otherwise marks the request cancelled,
     * stops it, and reports REQUEST_CANCELED before calling the stored callback.
     */
    public void cancel(AdError adError) {
        HttpFetcher httpFetcher = this.request;
        if (httpFetcher == null || !httpFetcher.isActive()) {
            return;
        }
        this.cancelled = true;
        if (this.request.isActive()) {
            this.request.fetchTask.cancel(true);
        }
        if (this.tracker != null) {
            this.tracker.dispatch(new VastError(this.source, VastError.ErrorCode.REQUEST_CANCELED, adError, this.urls));
        }
        this.callback.onError(adError);
    }
}
