package com.obtevik.player;

import java.util.List;

/**
 * Told the ad cue points (seconds into the content; -1 for a post-roll) once the ads of the ad tag
 * are loaded.
 */
public interface CuePointListener {
    void onCuePoints(List<Float> cuePoints);
}
