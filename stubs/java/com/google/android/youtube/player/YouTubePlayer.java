package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (no registry serves that library): the
 * members the phone player screen calls. Nothing plays; see YouTubePlayerSupportFragmentX.
 */
public interface YouTubePlayer {

    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void loadVideo(String videoId);

    void setShowFullscreenButton(boolean show);

    void addFullscreenControlFlag(int flag);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStyle(PlayerStyle style);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void release();
}
