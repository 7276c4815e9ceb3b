/*
 * Each call to openVideo releases any earlier MediaPlayer and builds a new one, wires its
 * callbacks to the PlayerListener, and prepares it asynchronously; onPrepared then sets prepared
 * and playState, restores the pause position and starts playback if a start was asked for in the
 * meantime. The shared flags prepared, playWhenPrepared and positionWhenPaused link the callbacks
 * to the public calls. Before the first openVideo, start, pause and seekTo have no effect. A
 * PlayerListener set before openVideo hears every state from 1 on.
 */
package app.core.main.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseSubtitleData;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.streaming.app.media.DrmLicenseManager;

import java.util.ArrayList;
import java.util.List;

import app.core.client.media.PlayerListener;
import app.player.controls.MediaControllerView;
import app.player.controls.PlayerGestureListener;
import app.player.quality.QualityChangeListener;
import app.player.quality.VideoPlayer;

/**
 * The phone player screen's plain video player (used when both ExoPlayer settings are off): the
 * platform MediaPlayer drawing on the screen's VideoSurfaceView. It reports the same play states
 * as the ExoPlayer view (1 preparing, 2 prepared, 3 started, 4 paused, 6 stopped, 10 completed),
 * buffering and errors to the screen's PlayerListener. Bitrate ranges and subtitle tracks are
 * ExoPlayer's; this player keeps the choice and plays the one stream it has.
 */
public class VideoViewPlayer implements VideoPlayer, SurfaceHolder.Callback {

    /**
     * May be null; every use of it below checks for that first.
     */
    public final VideoSurfaceView surfaceView;
    public final Context context;
    public Uri uri;
    public StreamType streamType;
    public StreamProtocol streamProtocol = StreamProtocol.HLS;
    public MediaPlayer mediaPlayer;
    public MediaControllerView mediaController;
    public PlayerListener playerListener;
    public MiniPlayerStatusUpdate statusListener;
    public DrmLicenseManager.LicenseExpiryListener licenseExpiryListener;
    public PlayerGestureListener.GestureOverlayListener gestureListener;
    public final List<QualityChangeListener> qualityListeners = new ArrayList<>();
    public String streamName;
    public CardData cardData;
    public DownloadMediadata downloadData;
    public String adTag;
    public FrameLayout adContainer;
    public View titleHeaderView;
    public View gestureControlsView;
    public TextView debugTextView;
    public View parentLayout;
    public boolean live;
    public boolean inline;
    public boolean landscape;
    public int orientation;
    public boolean fullScreen;
    public boolean minimized;
    public boolean collapseEnabled;
    public boolean prepared;
    public boolean playWhenPrepared;
    public int playState;
    public int positionWhenPaused;
    public int cachedDuration;
    public String subtitleName;
    public int scaleMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    /**
     * Registering as the holder's callback lets the display follow the surface as it is created
     * and destroyed. No MediaPlayer exists until openVideo.
     */
    public VideoViewPlayer(VideoSurfaceView surfaceView, Context context, Uri uri, StreamType streamType) {
        this.surfaceView = surfaceView;
        this.context = context;
        this.uri = uri;
        this.streamType = streamType;
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    public void openVideo(Uri uri, StreamType type) {
        this.uri = uri;
        streamType = type;
        // The controller is built only on the first openVideo, and whether it can seek is fixed
        // then. A later call with a different type keeps the first controller.
        if (mediaController == null) {
            mediaController = new MediaControllerView(context, type != StreamType.LIVE && !live);
            mediaController.setMediaPlayer(this);
        }
        // Clears prepared as well, so calls made between here and onPrepared treat the new player
        // as not ready.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                playState = 2;
                // An unknown duration, which MediaPlayer reports as a negative value, is stored as
                // 0.
                cachedDuration = Math.max(0, mp.getDuration());
                // positionWhenPaused survives openVideo. Pausing at 42000 ms and then reopening
                // seeks the new player to 42000.
                if (positionWhenPaused > 0) {
                    mp.seekTo(positionWhenPaused);
                }
                report(2);
                // playWhenPrepared is set by a start() that arrived before preparation, and
                // cleared by any pause().
                if (playWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playState = 10;
                report(10);
                if (playerListener != null) playerListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener this returns false, and MediaPlayer then calls onCompletion,
                // which reports state 10.
                return playerListener != null && playerListener.onError(mp, what, extra, null, String.valueOf(what));
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return playerListener != null && playerListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (playerListener != null) playerListener.onBufferingUpdate(mp, percent);
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setVideoScalingMode(scaleMode);
            // If the surface is not ready yet, surfaceCreated attaches the display later.
            if (surfaceView != null && surfaceView.getHolder().getSurface() != null
                    && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            // State 1 is reported with position 0, because prepared is still false.
            playState = 1;
            report(1);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (playerListener != null) {
                playerListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage(), "NA");
            }
        }
    }

    /**
     * The position is 0 whenever the player is not prepared.
     */
    private void report(int state) {
        if (playerListener != null) playerListener.onStateChanged(state, getCurrentPosition());
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the display is detached; playback state and position are left as they are.
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }

    @Override public void setStreamProtocol(StreamProtocol protocol) { streamProtocol = protocol; }
    @Override public void setStreamName(String name) { streamName = name; }
    @Override public void setCardData(CardData data) { cardData = data; }
    @Override public void setDownloadMediaData(DownloadMediadata data) { downloadData = data; }
    @Override public void setLive(boolean isLive) { live = isLive; }
    @Override public boolean isLive() { return live; }
    /**
     * Both canSeekBackward and canSeekForward use this.
     */
    @Override public boolean canSeek() { return !live && prepared; }
    @Override public void setInline(boolean isInline) { inline = isInline; }
    @Override public void setADTag(String tag) { adTag = tag; }
    @Override public void setAdContainer(FrameLayout container) { adContainer = container; }
    @Override public void setPlayerListener(PlayerListener listener) { playerListener = listener; }
    @Override public void setPlayerStatusUpdateListener(MiniPlayerStatusUpdate listener) { statusListener = listener; }
    @Override public void setOnLicenseExpiryListener(DrmLicenseManager.LicenseExpiryListener listener) { licenseExpiryListener = listener; }
    @Override public void setGestureListener(PlayerGestureListener.GestureOverlayListener listener) { gestureListener = listener; }
    @Override public void setPlayerTitleHeaderView(View view) { titleHeaderView = view; }
    @Override public void setPlayerGestureControllsView(View view) { gestureControlsView = view; }
    @Override public void setDebugTxtView(TextView view) { debugTextView = view; }
    @Override public void setmParentLayout(View parent) { parentLayout = parent; }
    @Override public void setParams(RelativeLayout.LayoutParams params) { if (surfaceView != null) surfaceView.setLayoutParams(params); }
    @Override public void setLandscapeMode(boolean isLandscape) { landscape = isLandscape; }
    @Override public void updateOrientation(int newOrientation) { orientation = newOrientation; }
    @Override public boolean isFullScreen() { return fullScreen; }
    @Override public void setMinized(boolean isMinimized) { minimized = isMinimized; }
    @Override public void setCollapseEnabled(boolean enabled) { collapseEnabled = enabled; }
    /** This player has no seek-bar preview to turn on. */
    @Override public void setUpdateEnabled(boolean enabled) { }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        if (mediaController != null) mediaController.setFullScreen(isFullScreen);
    }

    @Override
    public void toggleScaleMode() {
        // Flips between fit and fit-with-cropping. The mode is applied now and also to the next
        // player that openVideo builds.
        scaleMode = scaleMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        if (mediaPlayer != null) mediaPlayer.setVideoScalingMode(scaleMode);
    }

    @Override
    public void play() {
        start();
    }

    @Override
    public void start() {
        // No player means nothing happens. An unprepared player only remembers the request, which
        // onPrepared acts on.
        if (mediaPlayer == null) return;
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        playState = 3;
        report(3);
    }

    @Override
    public void pause() {
        // Cleared even when nothing is playing yet, so a pause before preparation cancels a
        // pending start.
        playWhenPrepared = false;
        if (mediaPlayer == null || !prepared) return;
        mediaPlayer.pause();
        // Saved so that a later openVideo resumes from here.
        positionWhenPaused = getCurrentPosition();
        playState = 4;
        report(4);
    }

    @Override public void pausePlayback() { pause(); }
    @Override public void resumePlayback() { start(); }

    @Override
    public void stopPlayback() {
        // State 6 is reported before release. After release, mediaPlayer is null and prepared is
        // false, so start does nothing until openVideo is called again.
        if (mediaPlayer != null && prepared) mediaPlayer.stop();
        playState = 6;
        report(6);
        release();
    }

    @Override public void onPause() { pause(); }
    @Override public void onResume() { start(); }
    @Override public void onBufferingEnd() { }
    /**
     * isReady, isPlayerReady and isCacheReady all mean prepared here.
     */
    @Override public boolean isReady() { return prepared; }
    @Override public boolean isPlayerReady() { return prepared; }
    @Override public boolean isCacheReady() { return prepared; }
    @Override public int getCurrentState() { return playState; }
    @Override public int getCachedDuration() { return cachedDuration; }
    @Override public long getConsumedData() { return 0; }
    @Override public void setPositionWhenPaused(int position) { positionWhenPaused = position; }
    @Override public int getPositionWhenPaused() { return positionWhenPaused; }
    @Override public void setBitrateRange(float min, float max, int start) { }
    @Override public String getSubtitleName() { return subtitleName; }
    /**
     * Subtitles come from the card, not from the stream.
     */
    @Override public CardResponseSubtitleData getSubtitles() { return cardData == null ? null : cardData.subtitles; }

    @Override
    public void setSubtitle(String subtitle) {
        // Only records the choice and tells the listener; playback is unchanged.
        subtitleName = subtitle;
        if (playerListener != null) playerListener.onSubtitleSelected(subtitle);
    }

    @Override public void onChange(QualityChangeListener listener) { addQualityChangeListener(listener); }

    @Override
    public void addQualityChangeListener(QualityChangeListener listener) {
        // A listener already in the list (by equals) is not added again.
        if (!qualityListeners.contains(listener)) qualityListeners.add(listener);
    }

    @Override public MediaControllerView getMediaControllerInstance() { return mediaController; }
    @Override public void hideController() { if (mediaController != null) mediaController.hideController(); }

    @Override
    public void handleDoubleTap() {
        // Toggles on the playing state, so a double tap while preparing queues a start.
        if (isPlaying()) pause(); else start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch ending in ACTION_UP shows the controller for 3000 ms. Every event is reported
        // as consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null) mediaController.showController(3000);
        return true;
    }

    @Override public View getView() { return surfaceView; }
    @Override public int getWidth() { return surfaceView == null ? 0 : surfaceView.getWidth(); }
    @Override public int getHeight() { return surfaceView == null ? 0 : surfaceView.getHeight(); }
    /**
     * prepared is true only while mediaPlayer is set, because release clears both together.
     */
    @Override public int getDuration() { return prepared ? mediaPlayer.getDuration() : 0; }
    @Override public int getCurrentPosition() { return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0; }
    /**
     * Seeks before preparation are dropped; setPositionWhenPaused is the way to start at a given
     * position.
     */
    @Override public void seekTo(int pos) { if (prepared) mediaPlayer.seekTo(pos); }
    @Override public boolean isPlaying() { return prepared && mediaPlayer != null && mediaPlayer.isPlaying(); }
    /**
     * Always 0; buffering percentages reach the listener through onBufferingUpdate instead.
     */
    @Override public int getBufferPercentage() { return 0; }
    @Override public boolean canPause() { return true; }
    @Override public boolean canSeekBackward() { return canSeek(); }
    @Override public boolean canSeekForward() { return canSeek(); }
    @Override public int getAudioSessionId() { return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId(); }
}
