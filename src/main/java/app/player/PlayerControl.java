package app.player;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * Contract the delegate forwards to. prepare receives the whole PlayerConfig plus whether the
 * content is an ad.
 */
public interface  PlayerControl {
    void setZoom(float zoomFactor, float aspectRatio, int centerPoint);

    long getDuration();

    long getCurrentPosition();

    void play();

    void setAutoPlay(boolean autoPlay);

    void prepare(PlayerConfig config, boolean isAd);

    void release();

    void setSource(String source, boolean uri);

    int getPlaybackState();

    float getVolume();

    void setVolume(float volume);

    void seekTo(long time);

    long getBufferedPosition();

    List<String> getTrackIds();

    boolean isPlayingAd();

    void setVideoScalingMode(int mode);

    Format getVideoFormat();

    boolean getPlayWhenReady();
}
