package app.core.client.media;

import android.media.MediaPlayer;

/**
 * What the phone player screen hears from its video player: play state changes, buffering, seeks,
 * errors, full-screen taps, subtitle choice and close.
 */
public interface PlayerListener {

    void onClose();

    void onSubtitleSelected(String subtitle);

    void onStateChanged(int state, int position);

    void onRetrying();

    void onBufferingStart();

    void onFullScreenClicked(boolean fullScreen);

    boolean onError(MediaPlayer mediaPlayer, int what, int extra, String message, String errorCode);

    void onSeekComplete(MediaPlayer mediaPlayer, boolean isSeekStart, int seekFromSeconds, boolean hasSeekFrom);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

    void onCompletion(MediaPlayer mediaPlayer);

    boolean onInfo(MediaPlayer mediaPlayer, int what, int extra);
}
