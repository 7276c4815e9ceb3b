package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube Android Player API's player fragment. The YouTube app that hosts the
 * real player is not on this device, so every initialisation fails with SERVICE_MISSING and nothing
 * plays.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
