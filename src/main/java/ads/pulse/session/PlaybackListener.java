/*
 * Calls a session makes to the player as content and ad breaks change.
 */
package ads.pulse.session;

import ad.vast.tracking.AdError;

public interface PlaybackListener {

    void onContentStart();

    void onAdBreakStart();

    void onAdProgress(AdHandle handle, float offset);

    void onSessionEnd();

    void onError(AdError error);
}
