/*
 * Keeps one SimpleExoPlayer at a time around this SurfaceView. openVideo creates the media
 * controller on its first call, attaches a new quality selector each time and then calls
 * setVideoPath. setVideoPath releases any earlier player and builds a new one with a track
 * selector, side-loaded subtitles and the resume position. The Player.Listener callbacks and the
 * play, pause and stop methods become numeric play states and buffering calls on the
 * PlayerListener. Format changes reach the quality listeners as player-log parameters. Most
 * setters only store what the player screen hands in.
 */
package com.obtevik.obtevik.media.exoVideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataSubtitlesItem;
import com.obtevik.model.CardResponseSubtitleData;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.streaming.app.media.DrmLicenseManager;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import app.core.client.media.PlayerListener;
import app.player.controls.MediaControllerView;
import app.player.controls.MediaPlayerListener;
import app.player.controls.PlayerGestureListener;
import app.network.request2.PlayerLogRequest;
import app.player.quality.QualityChangeListener;
import app.player.quality.QualitySelector;
import app.player.quality.VideoPlayer;
import app.preview.thumbnail.PlayerHost;

/**
 * The phone player's video surface: plays a stream with ExoPlayer into itself, reports the play
 * states (1 preparing, 2 prepared, 3 started, 4 paused, 6 stopped, 10 completed) and buffering to
 * the screen's PlayerListener, and carries the media controller shown over it.
 */
public class ExoPlayerView extends SurfaceView implements VideoPlayer, PlayerHost {

    public static final CookieManager cookieManager = new CookieManager();

    /** Has no callbacks; the player screen hands one in. */
    public interface AspectRatioChangeListener {
    }

    /**
     * setVideoPath replaces it and releasePlayer sets it to null, so the getters and controls
     * check for null and return 0 or false, or do nothing.
     */
    public SimpleExoPlayer player;
    /**
     * Rebuilt with each player; setBitrateRange and setSubtitle change its parameters and do
     * nothing before the first setVideoPath.
     */
    public DefaultTrackSelector trackSelector;
    public MediaControllerView mediaController;
    public PlayerListener playerListener;
    public MiniPlayerStatusUpdate statusListener;
    public PlayerGestureListener.GestureOverlayListener gestureListener;
    public AspectRatioChangeListener aspectRatioChangeListener;
    public AdEvent.AdEventListener adEventCallback;
    public DrmLicenseManager.LicenseExpiryListener licenseExpiryListener;
    /**
     * addQualityChangeListener keeps each listener here once; reportQuality builds no log
     * parameters while the list is empty.
     */
    public final List<QualityChangeListener> qualityListeners = new ArrayList<>();

    public Uri videoPath;
    /**
     * The last stored state: 1 on open, 3 started, 4 paused, 6 stopped, 10 completed; state 2
     * (prepared) is reported but never stored here.
     */
    public int playState;
    /**
     * The ExoPlaybackException type of the latest error; nothing in this class resets it.
     */
    public int errorCode;
    public boolean previewSeekBarEnabled;
    public StreamType streamType = StreamType.VOD;
    public StreamProtocol streamProtocol = StreamProtocol.HLS;
    public String streamName;
    public CardData cardData;
    public DownloadMediadata downloadData;
    public boolean live;
    public boolean inline;
    public String adTag;
    public FrameLayout adContainer;
    public View titleHeaderView;
    public View gestureControlsView;
    public TextView debugTextView;
    public View parentLayout;
    public SubtitleView subtitleView;
    public boolean landscape;
    public int orientation;
    public boolean fullScreen;
    public boolean minimized;
    public boolean collapseEnabled;
    public int scaleMode;
    /**
     * Set on a player's first STATE_READY and cleared by releasePlayer, so state 2 is reported
     * once per opened video unless setPlayerReady changes the flag.
     */
    public boolean playerReady;
    public boolean interrupted;
    /**
     * Milliseconds; set by pause or by the screen, and used as the start point by the next
     * setVideoPath when it is above zero.
     */
    public int positionWhenPaused;
    /**
     * Duration in ms taken at each STATE_READY; an unknown duration, which ExoPlayer gives as a
     * negative value, is clamped to 0.
     */
    public int cachedDuration;
    public String subtitleName;

    public ExoPlayerView(Context context) {
        super(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        videoPath = Uri.parse(path);
        // The old player is released before the new one is built, so two players never render to
        // this surface at once; the release also clears playerReady, so state 2 can fire again.
        releasePlayer();
        trackSelector = new DefaultTrackSelector(getContext());
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
        // The watched-time ticker reads isPlaying from its own thread, which the ExoPlayer this
        // code was written for allowed; 2.14 throws there unless told not to.
        player.setThrowsWhenUsingWrongThread(false);
        player.setVideoSurfaceView(this);
        player.addListener(playerEvents);
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
                // Only video or muxed (default) loads carry the stream's picture quality; audio
                // and text format changes are ignored.
                if ((mediaLoadData.trackType == C.TRACK_TYPE_VIDEO || mediaLoadData.trackType == C.TRACK_TYPE_DEFAULT)
                        && mediaLoadData.trackFormat != null) {
                    reportQuality(mediaLoadData.trackFormat);
                }
            }
        });
        // The content's subtitle tracks play beside the stream, each under its language (the name
        // setSubtitle chooses it by).
        List<MediaItem.Subtitle> subtitles = new ArrayList<>();
        if (cardData != null && cardData.subtitles != null && cardData.subtitles.values != null) {
            for (CardDataSubtitlesItem item : cardData.subtitles.values) {
                // Items with no link are skipped; an item with no language gets no label for
                // setSubtitle's preferred-language choice to match.
                if (item != null && item.link_sub != null) {
                    subtitles.add(new MediaItem.Subtitle(Uri.parse(item.link_sub), MimeTypes.TEXT_VTT, item.language));
                }
            }
        }
        // e.g. an HLS stream at .../index.m3u8 gets the M3U8 type and .../manifest.mpd gets MPD
        // under either protocol; a .m3u8 path with a non-HLS protocol, or any other path, gets no
        // explicit MIME type.
        String mime = streamProtocol == StreamProtocol.HLS && path.contains(".m3u8") ? MimeTypes.APPLICATION_M3U8
                : path.contains(".mpd") ? MimeTypes.APPLICATION_MPD : null;
        player.setMediaItem(new MediaItem.Builder().setUri(videoPath).setMimeType(mime).setSubtitles(subtitles).build());
        // A resumed playback starts where it was left (the screen hands the position in first).
        if (positionWhenPaused > 0) {
            // A seek made before prepare is kept and applies once the media loads.
            player.seekTo(positionWhenPaused);
        }
        // An opened video plays as soon as it is ready.
        player.setPlayWhenReady(true);
        player.prepare();
        // Reports 1 (preparing) without storing it; openVideo sets playState to 1 before this
        // runs.
        report(1);
    }

    /** What the ExoPlayer reports: its states go to the screen's listener as play states, its errors as errors. */
    public final Player.Listener playerEvents = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                // Buffering start and end go out as MediaPlayer info codes with a null player, as
                // the MediaPlayer-style listener expects.
                if (playerListener != null) playerListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            } else if (state == Player.STATE_READY) {
                if (playerListener != null) playerListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                cachedDuration = (int) Math.max(0, player.getDuration());
                if (!playerReady) {
                    playerReady = true;
                    report(2);
                }
                // A ready player is reported as fully buffered (100), whatever share is actually
                // buffered.
                if (playerListener != null) playerListener.onBufferingUpdate(null, 100);
            } else if (state == Player.STATE_ENDED) {
                // Completion stores and reports 10 and then calls onCompletion.
                playState = 10;
                report(10);
                if (playerListener != null) playerListener.onCompletion(null);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The listener gets this type both as the what code and as text.
            errorCode = error.type;
            // An expired DRM licence is told to the licence-expiry listener as well.
            for (Throwable cause = error; cause != null; cause = cause.getCause()) {
                // The whole cause chain is searched, so a KeysExpiredException wrapped inside
                // another exception is found too.
                if (cause instanceof KeysExpiredException) {
                    if (licenseExpiryListener != null) licenseExpiryListener.onLicenseExpired();
                    break;
                }
            }
            if (playerListener != null) {
                playerListener.onError(null, error.type, 0, error.getMessage(), String.valueOf(error.type));
            }
        }
    };

    /** Tells the quality listeners (the player log) the video quality the stream switched to. */
    private void reportQuality(Format format) {
        if (qualityListeners.isEmpty()) {
            return;
        }
        CardData card = cardData;
        // Bitrate goes in as kbit/s and position as whole seconds; e.g. a 2,500,000 bit/s format
        // at 95,400 ms gives 2500.0 and 95, and the resolution is text such as 1280x720.
        PlayerLogRequest.PlayerLogParams params = new PlayerLogRequest.PlayerLogParams(
                card == null ? null : card._id,
                card == null || card.generalInfo == null ? null : card.generalInfo.title,
                card == null || card.generalInfo == null ? null : card.generalInfo.partnerId,
                card == null || card.publishingHouse == null ? null : card.publishingHouse.publishingHouseName,
                videoPath == null ? null : videoPath.toString(), "bitrate_change", format.bitrate / 1000f,
                getCurrentPosition() / 1000, card == null || card.generalInfo == null ? null : card.generalInfo.type,
                format.width + "x" + format.height);
        // Loops over a copy, so a listener added during onChange does not break the iteration.
        for (QualityChangeListener listener : new ArrayList<>(qualityListeners)) {
            listener.onChange(params);
        }
    }

    private void report(int state) {
        // Each report carries the current position in ms, or 0 when there is no player.
        if (playerListener != null) playerListener.onStateChanged(state, getCurrentPosition());
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playerReady = false;
    }

    @Override
    public void openVideo(Uri uri, StreamType type) {
        streamType = type;
        if (mediaController == null) {
            // The controller is built only once per view, so the seekable flag set from the first
            // openVideo's type and live flag stays for later opens.
            mediaController = new MediaControllerView(getContext(), type != StreamType.LIVE && !live);
            mediaController.setMediaPlayer(this);
            mediaController.setAllowMediaController(true);
            // The controller bar lies over the bottom of the video; the title row and the centre
            // play/seek buttons of the screen are its header and controls.
            if (getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The bar is placed against this view's id in the parent; with a parent that is
                // not a RelativeLayout, the controller is not attached here at all.
                params.addRule(RelativeLayout.ALIGN_BOTTOM, getId());
                ((RelativeLayout) getParent()).addView(mediaController, params);
            }
            mediaController.setPlayerHeaderView(titleHeaderView);
            mediaController.setPlayerControllsView(gestureControlsView);
            // The controller gets the gesture listener only when that listener also implements
            // MediaPlayerListener.
            if (gestureListener instanceof MediaPlayerListener) {
                mediaController.setPlayerListener((MediaPlayerListener) gestureListener);
            }
        }
        // The quality button offers the bands of this content's kind (on-demand, live, TV show).
        QualitySelector selector = new QualitySelector(getContext(), mediaController, this);
        // A new selector replaces the previous one on every open, so it always holds the current
        // card and content type.
        selector.card = cardData;
        selector.contentType = cardData == null || cardData.generalInfo == null ? null : cardData.generalInfo.type;
        mediaController.setCustomTrackSelecter(selector);
        // The subtitle button shows for a content that has subtitles.
        mediaController.setSubtitlesVisible(cardData != null && cardData.subtitles != null
                && cardData.subtitles.values != null && !cardData.subtitles.values.isEmpty());
        // Set before setVideoPath, so its report of 1 matches the stored state.
        playState = 1;
        setVideoPath(uri.toString());
    }

    @Override public void setStreamProtocol(StreamProtocol protocol) { streamProtocol = protocol; }
    @Override public void setStreamName(String name) { streamName = name; }
    @Override public void setCardData(CardData data) { cardData = data; }
    @Override public void setDownloadMediaData(DownloadMediadata data) { downloadData = data; }
    @Override public void setLive(boolean isLive) { live = isLive; }
    @Override public boolean isLive() { return live; }
    /**
     * Live streams never seek, whatever ExoPlayer says about the window; both seek directions use
     * this answer.
     */
    @Override public boolean canSeek() { return !live && player != null && player.isCurrentWindowSeekable(); }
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
    @Override public void setParams(RelativeLayout.LayoutParams params) { setLayoutParams(params); }
    @Override public void setLandscapeMode(boolean isLandscape) { landscape = isLandscape; }
    @Override public void updateOrientation(int newOrientation) { orientation = newOrientation; }
    @Override public boolean isFullScreen() { return fullScreen; }
    @Override public void setMinized(boolean isMinimized) { minimized = isMinimized; }
    @Override public void setCollapseEnabled(boolean enabled) { collapseEnabled = enabled; }
    @Override public void setUpdateEnabled(boolean enabled) { previewSeekBarEnabled = enabled; }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        if (mediaController != null) mediaController.setFullScreen(isFullScreen);
    }

    @Override
    public void toggleScaleMode() {
        // Alternates: any mode other than crop-to-fit (including the field's initial value)
        // becomes crop-to-fit, and crop-to-fit becomes fit; e.g. the first call selects cropping.
        scaleMode = scaleMode != C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING ? C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                : C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        if (player != null) player.setVideoScalingMode(scaleMode);
    }

    public void setPlayerReady(boolean ready) { playerReady = ready; }
    public void setInterrupted(boolean isInterrupted) { interrupted = isInterrupted; }
    public void setSubtitleView(SubtitleView view) { subtitleView = view; }
    public void setObteVikAdEventCallback(AdEvent.AdEventListener callback) { adEventCallback = callback; }
    public void setOnAspectRatioChangeListener(AspectRatioChangeListener listener) { aspectRatioChangeListener = listener; }

    @Override
    public void play() {
        start();
    }

    @Override
    public void start() {
        if (player == null) return;
        // Resumes through play-when-ready; state 3 is reported at once, even while the player is
        // still buffering.
        player.setPlayWhenReady(true);
        playState = 3;
        report(3);
    }

    @Override
    public void pause() {
        if (player == null) return;
        player.setPlayWhenReady(false);
        // Records the position, so a later setVideoPath on this view resumes from there.
        positionWhenPaused = getCurrentPosition();
        playState = 4;
        report(4);
    }

    @Override public void pausePlayback() { pause(); }
    @Override public void resumePlayback() { start(); }

    @Override
    public void stopPlayback() {
        // Stops, reports 6 and only then releases, so the report still carries the real position.
        if (player != null) player.stop();
        playState = 6;
        report(6);
        releasePlayer();
    }

    @Override public void onPause() { pause(); }
    /**
     * An interrupted view stays paused when the screen resumes.
     */
    @Override public void onResume() { if (!interrupted) start(); }
    /** The screen has taken the end of buffering (its report of onBufferingUpdate); ExoPlayer keeps its own state. */
    @Override public void onBufferingEnd() { }
    @Override public boolean isReady() { return player != null && player.getPlaybackState() == Player.STATE_READY; }
    @Override public boolean isPlayerReady() { return playerReady; }
    /**
     * True when data is buffered beyond the playhead.
     */
    @Override public boolean isCacheReady() { return player != null && player.getBufferedPosition() > player.getCurrentPosition(); }
    @Override public int getCurrentState() { return playState; }
    @Override public int getCachedDuration() { return cachedDuration; }
    /**
     * An estimate in bytes: bitrate (bit/s) × position (ms) / 8000; e.g. 2,000,000 bit/s at 60,000
     * ms gives 15,000,000 bytes, and the long cast keeps the product from overflowing an int.
     */
    @Override public long getConsumedData() { return player == null || player.getVideoFormat() == null ? 0 : (long) player.getVideoFormat().bitrate * getCurrentPosition() / 8000; }
    @Override public void setPositionWhenPaused(int position) { positionWhenPaused = position; }
    @Override public int getPositionWhenPaused() { return positionWhenPaused; }

    @Override
    public void setBitrateRange(float min, float max, int start) {
        // e.g. a min of 500 and a max of 1500 allow 500,000 to 1,500,000 bit/s, and a max of 0 or
        // less lifts the upper cap; each value is cast to int before it is scaled, so fractions
        // are dropped.
        if (trackSelector == null) return;
        // The bands are in kbit/s.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setMinVideoBitrate((int) min * 1000).setMaxVideoBitrate(max <= 0 ? Integer.MAX_VALUE : (int) max * 1000));
    }

    @Override public String getSubtitleName() { return subtitleName; }
    @Override public CardResponseSubtitleData getSubtitles() { return cardData == null ? null : cardData.subtitles; }

    @Override
    public void setSubtitle(String subtitle) {
        // The name is stored even before a player exists, but the track choice is applied only to
        // a built player.
        subtitleName = subtitle;
        if (trackSelector == null || player == null) return;
        // The chooser's "None" (or no choice) turns the text renderer off.
        boolean none = subtitle == null || subtitle.equals(getContext().getString(R.string.subtitle_opt_none));
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters()
                .setPreferredTextLanguage(none ? null : subtitle);
        // Every text renderer is switched on or off together with the language choice.
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                parameters.setRendererDisabled(i, none);
            }
        }
        trackSelector.setParameters(parameters);
        // The listener hears of the choice only when a player exists, after the parameters are
        // applied.
        if (playerListener != null) playerListener.onSubtitleSelected(subtitle);
    }

    @Override
    public void onChange(QualityChangeListener listener) {
        addQualityChangeListener(listener);
    }

    @Override
    public void addQualityChangeListener(QualityChangeListener listener) {
        if (!qualityListeners.contains(listener)) qualityListeners.add(listener);
    }

    @Override public MediaControllerView getMediaControllerInstance() { return mediaController; }
    @Override public void hideController() { if (mediaController != null) mediaController.hideController(); }

    @Override
    public void handleDoubleTap() {
        // Toggles on the requested state (play-when-ready), not on whether frames are moving, so a
        // video that is still buffering is paused.
        if (player != null && player.getPlayWhenReady()) pause(); else start();
    }

    @Override public View getView() { return this; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift shows the controller for 3000 ms; the event is always consumed, so
        // views beneath get no touches.
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null) mediaController.showController(3000);
        return true;
    }

    /**
     * An unknown duration, which ExoPlayer gives as a negative value, reads as 0.
     */
    @Override public int getDuration() { return player == null ? 0 : (int) Math.max(0, player.getDuration()); }
    @Override public int getCurrentPosition() { return player == null ? 0 : (int) player.getCurrentPosition(); }
    @Override public void seekTo(int pos) { if (player != null) player.seekTo(pos); }
    @Override public boolean isPlaying() { return player != null && player.isPlaying(); }
    @Override public int getBufferPercentage() { return player == null ? 0 : player.getBufferedPercentage(); }
    /**
     * Pausing is always offered, even when no player exists.
     */
    @Override public boolean canPause() { return true; }
    @Override public boolean canSeekBackward() { return canSeek(); }
    @Override public boolean canSeekForward() { return canSeek(); }
    @Override public int getAudioSessionId() { return player == null ? 0 : player.getAudioSessionId(); }
}
