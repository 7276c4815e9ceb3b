package com.brimevo.obtevik.ui.listener;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataRelatedMultimediaItem;

/**
 * What the playback controls ask of the player screen hosting them: the player's position, length
 * and buffer, play/pause, the option overlays, the next item and the content being played.
 */
public interface PlaybackControlsListener {

    void onUserSeekingChanged(boolean isSeeking);

    /** The content's length in milliseconds. */
    int getDurationMs();

    /** The buffered position in milliseconds. */
    int getBufferedPosition();

    void onNextItemSelected(CardData card);

    /** The position in milliseconds. */
    int getCurrentPosition();

    /** isPlaying: whether the content should play from now on. */
    void onPlayPauseToggled(CardData card, int currentTime, Boolean isPlaying);

    boolean isPlayingState();

    void fastForwardStep();

    void rewindStep();

    /** Shows the subtitle choice. */
    void showSubtitleOptions();

    /** Shows the video quality choice. */
    void showQualityOptions();

    /** Shows the content's details. */
    void showContentInfo();

    CardData getCurrentCard();

    CardDataRelatedMultimediaItem getRelatedMediaItem();
}
