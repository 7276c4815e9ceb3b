package com.obtevik.engine;

import app.ads.ExoPlayerWrapper;
import app.ads2.ExoMediaPlayer;
import app.download.PlayerType;
import app.player.PlayerControl;

/**
 * Makes the player for a kind of stream: DASH streams play in ExoPlayerWrapper, HLS streams in
 * ExoMediaPlayer. Other kinds get no player (null).
 */
public class PlayerFactory {

    public PlayerControl create(PlayerType type) {
        switch (type) {
            case DASH_PLAYER:
                return new ExoPlayerWrapper();
            case HLS_PLAYER:
                return new ExoMediaPlayer();
            default:
                return null;
        }
    }
}
