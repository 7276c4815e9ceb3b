package ad.vast.tracking;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Describes an error in ad playback. */
public class VastError
{
    public enum ErrorSource
    {
        /** The error came from an Ad. */
        AD,
        /** The error came from a playback session. */
        SESSION,
        /** The error came from the tracker. */
        TRACKER
    }

    public enum ErrorCode
    {
        /** A VAST response was returned but contained no ads. */
        NO_AD_RESPONSE,
        /** Invalid element or value. */
        INVALID_ARGUMENT,
        /** Invalid response received. */
        INVALID_RESPONSE,
        /** Catch-all error. */
        GENERAL_ERROR,
        /** Request failed. */
        REQUEST_FAILED,
        /** Request timed out. */
        REQUEST_TIMEOUT,
        /** Request was canceled. */
        REQUEST_CANCELED,
        /** Non-fatal error. */
        WARNING,
        /** Illegal operation. */
        ILLEGAL_OPERATION
    }

    public final ErrorSource source;
    public final ErrorCode code;
    public final AdError origin;
    /** URLs attached to this error. */
    public List<URL> urls = new ArrayList<>();

    public VastError(ErrorSource source, ErrorCode code, AdError origin)
    {
        this.source = source;
        this.code = code;
        this.origin = origin;
    }

    public VastError(ErrorSource source, ErrorCode code, AdError origin, List<URL> urls)
    {
        this.source = source;
        this.code = code;
        this.origin = origin;
        // A non-null list is copied, so later changes to the caller's list are not seen. A null
        // list leaves urls null, unlike the other constructor.
        this.urls = urls == null ? urls : new ArrayList<>(urls);
    }

    @Override
    public String toString()
    {
        // The URL part is left out when urls is null or empty. origin must be non-null, because
        // its toString is always called.
        if (urls != null && urls.size() > 0)
            return String.format("[%s/%s] %s %s", source.name(), code.name(), origin.toString(), urls.toString());
        else
            return String.format("[%s/%s] %s", source.name(), code.name(), origin.toString());
    }
}
