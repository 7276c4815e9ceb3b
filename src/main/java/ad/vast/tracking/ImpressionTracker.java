package ad.vast.tracking;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * A TimedRequest that pings a tracking url after replacing its error code and cache-busting macros.
 */
public final class ImpressionTracker extends TimedRequest {
    public ImpressionTracker(@NonNull URL url, @NonNull ErrorType.VastErrorCode errorCode, ListenerGroup tracker) {
        super(tracker, VastError.ErrorSource.TRACKER);
        // Replace the macros in the url
        var finalUrl = url.toString()
                // replace ERRORCODE with VAST error code
                .replaceAll("\\[ERRORCODE\\]|%5BERRORCODE%5D", String.valueOf(errorCode.code))
                // replace the CACHEBUSTING with random number
                .replaceAll("\\[CACHEBUSTING\\]|%5BCACHEBUSTING%5D", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits())));

        // If the substituted string fails to parse, the unmodified URL is requested.
        URL u = url;
        try {
            u = new URL(finalUrl);
        } catch (MalformedURLException e) {
        }
        // Fire-and-forget: the response and any error are ignored.
        final var handler = new HttpFetcher.FetchCallback() {
                public void onResponse(@NonNull String response) { }
                public void onError(@NonNull AdError error) { }
        };
        start(u, 12f, handler);
    }
}
