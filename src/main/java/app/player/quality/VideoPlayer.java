/*
 * Declares the contract the phone player screen uses to drive its video player. It covers opening
 * a stream of a given type and protocol, playback control, listeners for player, status, licence
 * expiry and gesture events, and the view, orientation and full-screen state. It extends
 * MediaPlayerControl, so an implementation also provides the standard start, pause, seekTo,
 * position, duration and buffering calls. Implementations are not part of this interface.
 */
package app.player.quality;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseSubtitleData;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.MiniPlayerStatusUpdate;

import app.core.client.media.PlayerListener;
import com.streaming.app.media.DrmLicenseManager;
import app.player.controls.MediaControllerView;
import app.player.controls.PlayerGestureListener;

/**
 * The phone player screen's video player: a MediaPlayerControl that opens a stream, reports to the
 * screen's PlayerListener and carries the controller, gesture and full-screen state of its view.
 */
public interface VideoPlayer extends MediaController.MediaPlayerControl {

    /**
     * Passed to openVideo together with the stream's URI.
     */
    enum StreamType { VOD, LIVE }

    enum StreamProtocol { HLS, HTTP_PROGRESSIVEPLAY, RTSP }

    /**
     * Takes both the URI and the stream type in one call.
     */
    void openVideo(Uri uri, StreamType streamType);

    void setStreamProtocol(StreamProtocol protocol);

    void setStreamName(String name);

    void setCardData(CardData cardData);

    void setDownloadMediaData(DownloadMediadata data);

    void setLive(boolean live);

    boolean isLive();

    boolean canSeek();

    void setInline(boolean inline);

    void setADTag(String adTag);

    void setAdContainer(FrameLayout container);

    void setPlayerListener(PlayerListener listener);

    void setPlayerStatusUpdateListener(MiniPlayerStatusUpdate listener);

    void setOnLicenseExpiryListener(DrmLicenseManager.LicenseExpiryListener listener);

    void setGestureListener(PlayerGestureListener.GestureOverlayListener listener);

    void setPlayerTitleHeaderView(View view);

    void setPlayerGestureControllsView(View view);

    void setDebugTxtView(TextView view);

    void setmParentLayout(View parent);

    void setParams(RelativeLayout.LayoutParams params);

    void setLandscapeMode(boolean landscape);

    /**
     * The int orientation is passed through as given. This interface sets no range for it.
     */
    void updateOrientation(int orientation);

    void setFullScreen(boolean fullScreen);

    boolean isFullScreen();

    /**
     * The name is declared this way, so implementations and callers must use the same spelling.
     */
    void setMinized(boolean minimized);

    void setCollapseEnabled(boolean enabled);

    /** Turns the seek bar's thumbnail preview on once its images are there. */
    void setUpdateEnabled(boolean enabled);

    void toggleScaleMode();

    void play();

    void pausePlayback();

    void resumePlayback();

    void stopPlayback();

    void onPause();

    void onResume();

    void onBufferingEnd();

    /**
     * Three separate readiness checks. This interface does not state how they relate.
     */
    boolean isReady();

    boolean isPlayerReady();

    boolean isCacheReady();

    int getCurrentState();

    int getCachedDuration();

    long getConsumedData();

    /**
     * A set and get pair for the position to use while paused. The value is an int, in the same
     * type as MediaPlayerControl's getCurrentPosition.
     */
    void setPositionWhenPaused(int position);

    int getPositionWhenPaused();

    /**
     * The minimum and maximum are floats and the start value is an int. This interface does not
     * fix their units.
     */
    void setBitrateRange(float min, float max, int start);

    String getSubtitleName();

    void setSubtitle(String subtitle);

    /** The subtitle tracks of the content playing (its card's subtitles), null when it has none. */
    CardResponseSubtitleData getSubtitles();

    /**
     * Both this method and addQualityChangeListener take a QualityChangeListener.
     */
    void onChange(QualityChangeListener listener);

    void addQualityChangeListener(QualityChangeListener listener);

    MediaControllerView getMediaControllerInstance();

    void hideController();

    void handleDoubleTap();

    /**
     * These signatures match View's onTouchEvent, getWidth and getHeight, so an implementation
     * that extends View satisfies them with the methods it inherits.
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * Gives callers the view to place in a layout when the player is used through this interface.
     */
    View getView();

    int getWidth();

    int getHeight();
}
