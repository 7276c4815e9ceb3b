/*
 * Holds an ad server host, a label and a version, plus a listener group for error tracking.
 */
package ad.vast.tracking;

import androidx.annotation.NonNull;

import java.net.URL;

/**
 * Holds the ad server host; the host may not carry a path, query string or hash part.
 */
public class HostUrl {
    public interface ResultMarker {
    }

    public String label;
    public URL hostUrl;
    public String version;

    public ListenerGroup listeners = new ListenerGroup();

    public interface LoadCallback {
        void onAd(Ad ad);

        void onError(AdError error);
    }

    public HostUrl(@NonNull URL hostUrl, @NonNull String label, @NonNull String version) throws IllegalArgumentException {
        this.hostUrl = hostUrl;
        this.label = label;
        this.version = version;

        if (hostUrl.getPath().length() != 0) {
            throw new IllegalArgumentException("Host may not specify a path.");
        }
        if (this.hostUrl.getQuery() != null) {
            throw new IllegalArgumentException("Host may not specify a query string.");
        }
        if (this.hostUrl.getRef() != null) {
            throw new IllegalArgumentException("Host may not specify a hash part.");
        }
    }
}
