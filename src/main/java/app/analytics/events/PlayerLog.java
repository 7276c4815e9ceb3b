package app.analytics.events;

import api.ApiManager;
import app.network.request2.PlayerLogRequest;
import app.player.quality.QualityChangeListener;

/**
 * The player log: each quality change the player reports is posted to the player-log endpoint
 * (PlayerLogRequest). All loggers are equal, so a player's listener list holds at most one.
 */
public class PlayerLog implements QualityChangeListener {

    @Override
    public void onChange(PlayerLogRequest.PlayerLogParams content) {
        if (content != null) {
            ApiManager.getInstance().performRequest(new PlayerLogRequest(content, null));
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlayerLog;
    }

    @Override
    public int hashCode() {
        return PlayerLog.class.hashCode();
    }
}
