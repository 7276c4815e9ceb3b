/*
 * Receives the IMA ads loader's loaded event and hands the ads manager's cue points, the ad break
 * start times, to whatever cue-point listener the shared player config holds at that moment.
 */
package app.ads2;

import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

import app.player.PlayerConfig;

public final class AdsManagerLoadedListener implements com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener {

    public final PlayerConfig player;

    public AdsManagerLoadedListener(PlayerConfig player) { this.player = player; }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {

        // Both checks guard the later call: with no event or no manager, nothing is forwarded.
        if (adsManagerLoadedEvent != null && adsManagerLoadedEvent.getAdsManager() != null)
        {
            AdsManager adsManager = adsManagerLoadedEvent.getAdsManager();

            // The cue points go to the listener the player's caller set, if any.
            if (player.cuePointListener != null) player.cuePointListener.onCuePoints(adsManager.getAdCuePoints());

        }
    }
}
