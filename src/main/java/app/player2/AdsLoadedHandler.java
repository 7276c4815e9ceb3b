/*
 * An ads-loaded callback for the IMA SDK that forwards the ad cue points of each newly loaded
 * AdsManager to the cue point listener stored on the player object.
 */
package app.player2;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

import app.player.PlayerConfig;

public final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {

    public final PlayerConfig playerConfig;

    public AdsLoadedHandler(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        // Reads the field into a local once, so the rest of the method works on the same object
        // throughout.
        PlayerConfig playerConfig = this.playerConfig;
        // A null event, or an event without an AdsManager, is ignored, so nothing reaches the
        // listener in either case.
        if (adsManagerLoadedEvent != null && adsManagerLoadedEvent.getAdsManager() != null) {
            // The cue points go to the listener the player's caller set, if any.
            if (playerConfig.cuePointListener != null) playerConfig.cuePointListener.onCuePoints(adsManagerLoadedEvent.getAdsManager().getAdCuePoints());
        }
    }
}
