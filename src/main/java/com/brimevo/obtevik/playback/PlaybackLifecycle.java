package com.brimevo.obtevik.playback;

/**
 * The lifecycle state of one playback. The player screen holds one per prepared player and drops
 * it when the player is released.
 */
public class PlaybackLifecycle {
}
