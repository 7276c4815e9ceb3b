package app.player2;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

import app.player.PlayerConfig;

public final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {

    public final PlayerConfig player;

    public AdsLoadedHandler(PlayerConfig videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        PlayerConfig videoPlayer = this.player;
        if (adsManagerLoadedEvent != null && adsManagerLoadedEvent.getAdsManager() != null) {
            // The cue points go to the listener the player's caller set, if any.
            if (videoPlayer.cuePointListener != null) videoPlayer.cuePointListener.onCuePoints(adsManagerLoadedEvent.getAdsManager().getAdCuePoints());
        }
    }
}
