package com.obtevik.player;

/**
 * Told when a track selection asked of the player has been applied.
 */
public interface TrackSelectionCallback {
    void onSelectionComplete();
}
