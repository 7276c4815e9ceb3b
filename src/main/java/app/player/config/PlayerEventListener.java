/*
 * Callback for player events: each of the eleven methods receives an event name string, and
 * implementers must supply all of them because none has a default.
 */
package app.player.config;

public interface PlayerEventListener {
    void onStart(String eventName);

    void onPause(String eventName);

    void onStop(String eventName);

    void onResume(String eventName);

    void onComplete(String eventName);

    void onBuffering(String eventName);

    void onNetworkError(String eventName);

    void onLicenseError(String eventName);

    void onPlaybackError(String eventName);

    void onDownloading(String eventName);

    void onRestarting(String eventName);
}
