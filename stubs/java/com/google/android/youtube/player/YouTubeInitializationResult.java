package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's initialisation result: why a player could not be
 * had. Here the YouTube service is never installed.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
