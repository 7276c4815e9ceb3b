package app.player.controls;

import android.media.MediaPlayer;

/**
 * Callbacks from the video player to the screen hosting it, covering errors, sizing, buffering and
 * play state.
 */
public interface MediaPlayerListener {

    /**
     * Used for showing error messages
     * @param msg, the error message
     */
    void onError(String msg);

    /**
     * @param width
     * @param height
     */
    void onSizeChanged(int width, int height);

    /**
     * @param mp
     */
    void onPrepared(MediaPlayer mp, boolean audioOnly, int bitrate, boolean isPlay);

    /**
     * @param isLoading
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * @param mp
     */
    void onCompletion(MediaPlayer mp);

    /**
     * @param mp
     * @param percent
     */
    void onBufferingUpdate(MediaPlayer mp, int percent);

    /**
     * Has the same parameters and return type as MediaPlayer.OnInfoListener.onInfo.
     */
    boolean onInfo(MediaPlayer mp, int what, int extra);

    /**
     * @param mediaPlayer
     * @param framework_err
     * @param impl_err
     */
    boolean onSetupError(MediaPlayer mediaPlayer, int framework_err, int impl_err, String msg, String err);

    /**
     * This method is for pausing the media playback
     */
    void onPause();

    /**
     * This is for resuming from paused to playing state
     */
    void onResume();

    /**
     * This is for callbacks when player starts playing.
     */
    void onStart();

    /**
     * The controller's full-screen button was tapped.
     * @param fullScreen the full-screen state it asks for
     */
    void onFullscreenToggled(boolean fullScreen);

    /**
     * The controller's play/pause button changed the play state (3 started, 4 paused).
     * @param position the position in seconds
     */
    void onPlaybackStateChanged(int state, int position);

}
