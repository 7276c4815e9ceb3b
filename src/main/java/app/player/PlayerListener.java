/*
 * Declares the playback callbacks a player reports to its owner. They carry ExoPlayer state,
 * position, track, error, loading, repeat, shuffle, suppression, dropped-frame, video size,
 * first-frame, metadata and decoder events. The interface has no default methods, so an
 * implementer must provide every callback, even as an empty body.
 */
package app.player;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface PlayerListener {

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPositionDiscontinuity(int reason);

    void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onPlayerError(ExoPlaybackException e);

    void onLoadingChanged(boolean isLoading);

    void onRepeatModeChanged(int repeatMode);

    void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

    void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason);

    void onIsPlayingChanged(boolean isPlaying);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    /**
     * metadata is typed as Object, so an implementer must cast it to whatever type the reporting
     * player passes.
     */
    void onMetadata(Object metadata);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(Format format);
}
