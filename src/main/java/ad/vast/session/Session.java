package ad.vast.session;

import ad.vast.tracking.AdError;
import ad.vast.tracking.AdPod;
import ad.vast.tracking.HostUrl;

import ads.pulse.session.PlaybackListener;

/**
 * A content session as the player drives it: start it, report content start, progress and end,
 * and close it.
 */
public interface Session {
    /**
     * Receives the outcome of the session request: the resolved pod, or the error that stopped it.
     */
    interface Callback extends HostUrl.ResultMarker {
        void onResult(AdPod pod);

        void onError(AdError error);
    }

    void start(PlaybackListener listener);

    void onContentStarted();

    void onPlaybackProgress(float timeOffset);

    void onContentEnded();

    void close();
}
