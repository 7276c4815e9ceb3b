package app.ui.carousel3;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.AppContextProvider;
import app.msisdn.AppConfig;
import app.core.common.EventNotifier;
import app.core.common.ToastUtils;
import app.analytics.AnalyticsTracker;
import app.analytics.EventTracker;
import app.player.controls.MediaPlayerListener;
import app.core.main.media.PlayerControls;
import app.core.main.media.VideoSurfaceView;
import app.core.main.media.VideoViewPlayer;
import app.player.controls.PlayerGestureListener;
import app.player.quality.QualityChangeListener;
import app.player.quality.VideoPlayer;
import app.core.main.request.RequestHelper;
import app.ui.carousel.EpisodesAdapter2;
import app.login.DateUtils;
import app.login.DeviceUtils;

import com.ellavik.obtevik.eventlogger.ObtevikEvent;
import com.ellavik.obtevik.eventlogger.core.Constant;
import com.ellavik.obtevik.eventlogger.model.Media;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.youtube.player.YouTubePlayer;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataContent;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.obtevik.model.PlayerStatusUpdate;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
        RequestHelper.Callback, EventNotifier.Listener, PlayerControls.Callback, PlayerGestureListener {
    public static final String TAG;
    public static PlayerViewType playerViewType;
    public RelativeLayout adContainer;
    public int playbackState;
    public String analyticsId;
    public int positionIndex;
    public String adProviderKey;
    public LinearLayout middlelayout;
    public boolean autoplayDisabled;
    public String adParamKey;
    public RelativeLayout bottomBar;
    public int retryCount;
    public boolean isAutoNextEnabled;
    public int lastPosition;
    public TextView titleText;
    public String adTag;
    public String adTagUrl;
    public VideoPlayer player;
    public EpisodesAdapter2 cardAdapter;
    public RecyclerView recyclerView;
    public List<CardData> relatedCards;
    public CardData selectedCard;
    public String currentCardId;
    public int resumePosition;
    public TextView durationText;
    public List<String> seasonNames;
    public View gestureContainer;
    public boolean isMuted;
    public int bookmarkPosition;
    public RelativeLayout bottomLayout;
    public LinearLayout controlsBar;
    public RelativeLayout castLayout;
    public ObtevikEvent eventLogger;
    public String stackTrace;
    public CardData card;
    public ListView episodeList;
    public SettingsObserver settingsObserver;
    public SubtitleView subtitleView;
    public CardData nextCard2;
    public MiniPlayerStatusUpdate statusListener;
    public ImageView thumbnailView;
    public String apiMessage;
    public boolean isBuffering2;
    public SessionManagerListener<CastSession> castSessionListener;
    public boolean adPlaying;
    public ImageView playButton2;
    public int pausedPosition;
    public TextView durationTextView;
    public boolean controlsVisible;
    public RelativeLayout errorLayout;
    public boolean castPending;
    public List<CardData> playlist;
    public RelativeLayout adContainer2;
    public SessionManager castSessionManager;
    public Uri contentUri;
    public RelativeLayout clickLayout;
    public YouTubePlayer youTubePlayer;
    public SurfaceView surfaceView;
    public Handler mainHandler;
    public FrameLayout containerView;
    public boolean castReadyFlag;
    public float brightness = 0.0F;
    public boolean isAutoPlay = false;
    public final RequestHelper requestHelper = new RequestHelper();
    public int adDurationSec;
    public int seekPosition;
    public View.OnClickListener fullscreenClickListener;
    public View.OnClickListener closeClickListener;
    public List<QualityChangeListener> logEvents;
    public SparseArray<Integer> adPositions;
    public boolean isCompact;
    public Handler progressHandler;
    public boolean isAdActive;
    public boolean newIntent;
    public MediaPlayerListener playerListener;
    public Runnable hideControlsTask2;
    public boolean isBandwidthUrl;
    public View.OnTouchListener touchListener;
    public String analyticsCategory;
    public Runnable hideOverlayRunnable;
    public Context context;
    public CardData cardData;
    public LayoutInflater inflater;
    public c.h.a.a.a.c.b_2 adContainerHelper;
    public c.h.a.a.a.c.a adLogger;

    public enum PlayerViewType {
        VIDEOVIEW,
        EXOVIDEOVIEW,
        HOOQ_PLAYERVIEW,
        HUNGAMA_PLAYER_VIEW
    }

    /**
     * Midroll setup runs only when the pref is on and a player exists; otherwise isCompact and
     * adPositions keep their previous values.
     */
    public static void setupMidrollAds(PlayerFragment fragment) {
        if (fragment.player != null) {
            Objects.requireNonNull(AppConfig.getInstance());
            if (AppConfig.prefs.getBoolean("pref_enable_vmax_midroll_ad", false)) {
                int duration2 = fragment.player.getCachedDuration();
                fragment.isCompact = true;
                Objects.requireNonNull(AppConfig.getInstance());
                // Content shorter than the configured minimum (default 10, same unit as
                // getCachedDuration) gets no midroll and isCompact is cleared again. Otherwise one
                // break sits at the midpoint, e.g. 600 gives adPositions[0] = 300. Key 0 is
                // overwritten on each call, so at most one midroll is kept.
                if (duration2 < AppConfig.prefs.getInt("pref_vmax_video_ad_min_duration", 10)) {
                    fragment.isCompact = false;
                } else {
                    fragment.adPositions.put(0, duration2 / 2);
                }
            }
        }
    }

    /**
     * Null media fields, reason and errorType are sent as "NA". str7, networkStatus and userType
     * are passed through unchanged and may be null. identify runs before every logError, so each
     * error carries the current user id.
     */
    public static void logError(PlayerFragment fragment, Constant.ERROR_CATEGORY category, String errorType, String str3, String str4, String str5, String str6, String str7, String networkStatus, String userType, String reason, HashMap<String, String> extraData) {
        if (str3 == null) {
            str3 = "NA";
        }
        String str32 = str3;
        if (str4 == null) {
            str4 = "NA";
        }
        String str42 = str4;
        if (str5 == null) {
            str5 = "NA";
        }
        String str52 = str5;
        if (str6 == null) {
            str6 = "NA";
        }
        String str62 = str6;
        if (reason == null) {
            reason = "NA";
        }
        String str92 = reason;
        if (errorType == null) {
            errorType = "NA";
        }
        fragment.eventLogger.identify(String.valueOf(AppConfig.getInstance().getUserId()));
        fragment.eventLogger.logError(category, errorType, new Media(str32, str42, str52, str62), new com.ellavik.obtevik.eventlogger.model.Error(str7, networkStatus, userType, str92), extraData);
    }

    /**
     * The Throwable is created here rather than caught, so the stored trace shows the call path
     * into this method. It is also printed to stderr.
     */
    public static void captureStackTrace(PlayerFragment fragment, String str) {
        Throwable throwable = new Throwable(str);
        throwable.printStackTrace();
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String stringWriter = writer.toString();
        fragment.stackTrace = stringWriter;
        if (stringWriter == null) {
            stringWriter = "NA";
        }
        fragment.stackTrace = stringWriter;
    }

    /**
     * Counters are reset before the play count is read, so only the count after the reset decides
     * whether anything happens.
     */
    public static void refreshPlaybackState(PlayerFragment fragment) {
        AppConfig.getInstance().getPlayCount();
        AppConfig.getInstance().resetCounters();
        if (AppConfig.getInstance().getPlayCount() > 0) {
            if (fragment.isPlaybackActive()) {
                fragment.progressHandler.removeCallbacks(fragment.hideControlsTask2);
            }
            // If playback has started but is paused, the pending hide is only cancelled, so the
            // controls stay on screen. In every other case the hide is cancelled and then run at
            // once.
            if (fragment.isPlaybackStarted() && !fragment.player.isPlaying()) {
                fragment.player.isPlaying();
                fragment.isPlaybackStarted();
                fragment.progressHandler.removeCallbacks(fragment.hideControlsTask2);
            } else {
                fragment.progressHandler.removeCallbacks(fragment.hideControlsTask2);
                fragment.hideControlsTask2.run();
            }
        }
    }

    /**
     * An empty list leaves seasonNames untouched. Every element must be a CardData, or the cast
     * throws. Cards without content or serialNo are skipped, e.g. serialNo "2" gives "Season 2".
     */
    public static void buildSeasonList(PlayerFragment fragment, List episodeList) {
        if (!episodeList.isEmpty()) {
            ArrayList<String> seasonNames = new ArrayList<>();
            for (Object episodeCard : episodeList) {
                CardDataContent cardDataContent = ((CardData) episodeCard).content;
                if (cardDataContent != null && cardDataContent.serialNo != null) {
                    seasonNames.add("Season " + ((CardData) episodeCard).content.serialNo);
                }
            }
            fragment.seasonNames = seasonNames;
            // If no card had a serial number, seasonNames becomes an empty list and the UI is not
            // refreshed.
            if (!seasonNames.isEmpty()) {
                fragment.refreshCardUi();
            }
        }
    }

    /**
     * Looks only inside clickLayout. It returns null for ids outside that subtree and throws if
     * clickLayout is null.
     */
    public final View findViewById(int id) {
        return clickLayout.findViewById(id);
    }

    public long getCurrentPosition() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    /**
     * Removing before posting means at most one hide is queued. The zero delay runs it on a later
     * pass of the main loop, not inside this call.
     */
    public final void triggerHideOverlay() {
        Handler handler = this.mainHandler;
        if (handler != null) {
            Runnable runnable = this.hideOverlayRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                this.mainHandler.postDelayed(this.hideOverlayRunnable, 0L);
            }
        }
    }

    public void pausePlayer() {
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * The session manager is fetched once and reused. If CastContext cannot be obtained, context
     * must be a MainActivity so Play Services can be checked, and no listener is registered.
     */
    public final void registerCastListener() {
        if (this.castSessionManager == null) {
            try {
                this.castSessionManager = CastContext.getSharedInstance(this.context).getSessionManager();
            } catch (Exception e) {
                e.printStackTrace();
                ((MainActivity) this.context).checkPlayServices();
                return;
            }
        }
        // The previous listener is removed before a new one is created, so repeated calls never
        // leave two listeners firing for one session.
        this.castSessionManager.removeSessionManagerListener(this.castSessionListener, CastSession.class);
        this.castSessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarting(CastSession castSession) {
            }

            @Override
            public void onSessionStarted(final CastSession castSession, String str) {
                MiniPlayerStatusUpdate miniPlayerStatusUpdate = PlayerFragment.this.statusListener;
                // Casting starts only when there is no status listener or the fragment is visible.
                // Otherwise the player is reset.
                if (miniPlayerStatusUpdate == null || miniPlayerStatusUpdate.isFragmentVisible()) {
                    PlayerFragment.this.castPending = false;
                    if (PlayerFragment.this.mainHandler == null) {
                        PlayerFragment.this.mainHandler = new Handler(Looper.getMainLooper());
                    }
                    // castReadyFlag limits the "chrome cast" event to once per session.
                    // onSessionEnded clears it.
                    if (!PlayerFragment.this.castReadyFlag) {
                        PlayerFragment.this.castReadyFlag = true;
                        EventTracker.trackEvent("details", "chrome cast");
                    }
                    // isAutoNextEnabled is set before startCasting, so later session starts do not
                    // cast the same URI again. autoplayDisabled blocks casting altogether.
                    if (PlayerFragment.this.contentUri != null && !PlayerFragment.this.isAutoNextEnabled && !PlayerFragment.this.autoplayDisabled) {
                        PlayerFragment.this.isAutoNextEnabled = true;
                        PlayerFragment.this.startCasting(PlayerFragment.this.contentUri);
                    }
                    return;
                }
                PlayerFragment.this.reset();
            }

            @Override
            public void onSessionStartFailed(CastSession castSession, int i) {
            }

            @Override
            public void onSessionEnding(CastSession castSession) {
            }

            @Override
            public void onSessionEnded(CastSession castSession, int cause) {
                PlayerFragment.this.castReadyFlag = false;
            }

            @Override
            public void onSessionResuming(CastSession castSession, String str) {
            }

            @Override
            public void onSessionResumed(CastSession castSession, boolean z) {
            }

            @Override
            public void onSessionResumeFailed(CastSession castSession, int i) {
            }

            @Override
            public void onSessionSuspended(CastSession castSession, int i) {
            }
        };
        this.castSessionManager.addSessionManagerListener(this.castSessionListener, CastSession.class);
    }

    /**
     * A null URL closes the player, notifies the listener, records both analytics errors and shows
     * a toast, and nothing is played.
     */
    public void playUrl(String str) {
        CardDataContent cardDataContent = this.cardData.content;
        if (!(cardDataContent == null || cardDataContent.duration == null)) {
            DateUtils.parseDuration(this.cardData.content.duration);
        }
        if (str == null) {
            closePlayer();
            PlayerStatusUpdate playerStatusUpdate = this.statusListener;
            if (playerStatusUpdate != null) {
                playerStatusUpdate.playerStatusUpdate("No url to play.");
            }
            AnalyticsTracker.trackNotificationError(this.analyticsId, this.analyticsCategory, this.cardData, this.adProviderKey);
            AnalyticsTracker.trackPlayError(this.cardData, "No url to play.", this.adProviderKey);
            ToastUtils.showToast("No url to play.");
            return;
        }
        // The flag is reset on every call. It is set when the URL contains "bw=" in any letter
        // case, because the check uses the lower-cased copy.
        this.isBandwidthUrl = false;
        String lowerCaseUrl = str.toLowerCase();
        CookieManager cookieManager = ExoPlayerView.cookieManager;
        if (lowerCaseUrl.contains("bw=")) {
            this.isBandwidthUrl = true;
        }
        this.contentUri = Uri.parse(str);
        VideoPlayer videoPlayer = this.player;
        // Stream name and subtitle view are set only on an ExoPlayerView. Other players skip both.
        if (videoPlayer != null && videoPlayer instanceof ExoPlayerView) {
            videoPlayer.setStreamName(this.cardData.globalServiceId);
        }
        VideoPlayer videoPlayer2 = this.player;
        if (videoPlayer2 != null && videoPlayer2 instanceof ExoPlayerView) {
            ((ExoPlayerView) videoPlayer2).setSubtitleView(this.subtitleView);
        }
        playVideo(this.contentUri);
    }

    public void playVideo(Uri parse) {
        String str = "video url " + parse;
        VideoPlayer.StreamType streamType = VideoPlayer.StreamType.VOD;
        // Only VIDEOVIEW can create a player here. With any other view type and no existing
        // player, the method returns without playing.
        if (this.player == null) {
            if (playerViewType == PlayerViewType.VIDEOVIEW) {
                this.player = new VideoViewPlayer((VideoSurfaceView) this.surfaceView, this.context, parse, streamType);
            }
            if (this.player == null) {
                return;
            }
            // Protocol comes from adParamKey. Any value other than "hls", "http" or "rtsp" leaves
            // the player's current protocol unchanged.
            if ("hls".equals(this.adParamKey)) {
                this.player.setStreamProtocol(VideoPlayer.StreamProtocol.HLS);
            } else if ("http".equals(this.adParamKey)) {
                this.player.setStreamProtocol(VideoPlayer.StreamProtocol.HTTP_PROGRESSIVEPLAY);
            } else if ("rtsp".equals(this.adParamKey)) {
                this.player.setStreamProtocol(VideoPlayer.StreamProtocol.RTSP);
            }
        } else if ("hls".equals(this.adParamKey)) {
            this.player.setStreamProtocol(VideoPlayer.StreamProtocol.HLS);
        } else if ("http".equals(this.adParamKey)) {
            this.player.setStreamProtocol(VideoPlayer.StreamProtocol.HTTP_PROGRESSIVEPLAY);
        } else if ("rtsp".equals(this.adParamKey)) {
            this.player.setStreamProtocol(VideoPlayer.StreamProtocol.RTSP);
        }
        if (this.player == null && playerViewType == PlayerViewType.VIDEOVIEW) {
            this.player = new VideoViewPlayer((VideoSurfaceView) this.surfaceView, this.context, parse, streamType);
        }
        startPlaybackWithAds();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. On a landscape tablet,
        // statusListener must be non-null, and the controls bar is shown only for a "tvepisode"
        // card that has a playlist.
        if (DeviceUtils.isTablet(this.context) && this.context.getResources().getConfiguration().orientation == 2) {
            if (this.playlist != null) {
                CardData cardData = this.cardData;
                if (cardData != null) {
                    CardDataGeneralInfo cardDataGeneralInfo = cardData.generalInfo;
                    if (cardDataGeneralInfo != null) {
                        String type = cardDataGeneralInfo.type;
                        if (type != null && "tvepisode".equalsIgnoreCase(type)) {
                            this.controlsBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            this.statusListener.startInLandscape();
        }
    }

    public boolean isPlayerActive() {
        return this.isBuffering2;
    }

    public boolean isPlaybackActive() {
        return this.isBuffering2;
    }

    public boolean isCastEnabled() {
        CardData cardData = this.cardData;
        if (cardData != null && cardData.content != null && this.cardData.content.isChromeCastEnabled) {
            return true;
        }
        return false;
    }

    public boolean isCastConnected() {
        try {
            CastSession currentCastSession = CastContext.getSharedInstance(this.context).getSessionManager().getCurrentCastSession();
            boolean z = false;
            if (currentCastSession != null) {
                z = currentCastSession.isConnected();
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) this.context).checkPlayServices();
            return false;
        }
    }

    /**
     * Checks nextCard2, not cardData. Type matching ignores case.
     */
    public final boolean isSeriesContent() {
        CardData cardData = this.nextCard2;
        return cardData != null && cardData.generalInfo != null && ("vodchannel".equalsIgnoreCase(this.nextCard2.generalInfo.type) || "tvseason".equalsIgnoreCase(this.nextCard2.generalInfo.type) || "tvseries".equalsIgnoreCase(this.nextCard2.generalInfo.type));
    }

    /**
     * A paused player at position 0 counts as not started.
     */
    public boolean isPlaybackStarted() {
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer == null) {
            return false;
        }
        videoPlayer.getCurrentPosition();
        return this.player.getCurrentPosition() > 0 || this.player.isPlaying();
    }

    public boolean isPlayerReady() {
        return this.playbackState == 4 || this.isAutoPlay || (this.player != null && this.player.isReady());
    }

    /**
     * True only when the playlist has at least two items, contains cardData (by equals) and
     * cardData is not last. For size 3: index 1 gives true, index 2 gives false. With duplicates,
     * indexOf uses the first match.
     */
    public boolean hasNextEpisode() {
        return (this.playlist == null || this.playlist.isEmpty() || this.playlist.size() == 1 || !this.playlist.contains(this.cardData) || this.playlist.indexOf(this.cardData) == this.playlist.size() - 1) ? false : true;
    }

    public boolean isYouTubePlaying() {
        if (this.youTubePlayer == null) {
            return false;
        }
        try {
            // A released player throws IllegalStateException, which is reported as not playing.
            return this.youTubePlayer.getCurrentTimeMillis() > 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * If no app can handle the URI, the ActivityNotFoundException is logged and nothing opens.
     */
    public final void openExternalUrl(String captializedTitle) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(captializedTitle)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens while an instream ad id is configured. All branches require that pref to be
     * empty.
     */
    public void startPlayerView() {
        Objects.requireNonNull(AppConfig.getInstance());
        if (TextUtils.isEmpty(AppConfig.prefs.getString("pref_vmax_instream_ad_id"))) {
            VideoPlayer videoPlayer = this.player;
            // In fullscreen this collapses instead of starting playback: an ad exits its own
            // fullscreen, otherwise the player leaves fullscreen and playback resumes.
            if (videoPlayer != null && videoPlayer.isFullScreen()) {
                if (this.adPlaying) {
                    exitAdFullScreen();
                } else {
                    VideoPlayer videoPlayer2 = this.player;
                    if (videoPlayer2 != null) {
                        videoPlayer2.setFullscreen(false);
                        updateCollapseIcon(true);
                        player.setMinized(false);
                    }
                    resumePlayback();
                    startPlaybackIfReady();
                }
            } else if (playerViewType == PlayerViewType.HOOQ_PLAYERVIEW) {
                // A visible fragment with no container cannot show the player, so it is reset and
                // the user is told the URL could not be fetched.
                if (statusListener != null && statusListener.isFragmentVisible() && this.containerView == null) {
                    reset();
                    ToastUtils.showToast(context.getResources().getString(R.string.canot_fetch_url));
                    return;
                }
                // The player is released only if playback has not started, so a running session
                // keeps its position.
                if (!isPlaybackStarted()) {
                    releasePlayer();
                }
                if (this.player != null) {
                    this.player.setGestureListener(this);
                    this.player.setPositionWhenPaused(this.pausedPosition);
                    this.player.setPlayerTitleHeaderView(findViewById(R.id.layout_title));
                    this.player.setPlayerGestureControllsView(this.gestureContainer);
                }
                this.player.setDebugTxtView(this.titleText);
                // indexOfChild guards against adding the same player view to this container twice.
                if (this.containerView.indexOfChild(this.player.getView()) == -1) {
                    this.containerView.addView(this.player.getView());
                }
                this.containerView.setOnTouchListener(this.touchListener);
                this.clickLayout.setOnTouchListener(this.touchListener);
                this.player.setPlayerListener(this.playerListener);
                this.containerView.setVisibility(View.VISIBLE);
                if (this.cardData != null) {
                    // Elapsed time overrides pausedPosition before it is handed to the player, and
                    // only when it exceeds 60.
                    setElapsedTime(this.cardData.elapsedTime);
                }
                VideoPlayer videoPlayer4 = this.player;
                if (videoPlayer4 != null) {
                    videoPlayer4.setPositionWhenPaused(this.pausedPosition);
                    // Both "live" and "program" cards play as live. cardData.generalInfo must be
                    // non-null here.
                    this.player.setLive("live".equalsIgnoreCase(this.cardData.generalInfo.type) || "program".equalsIgnoreCase(this.cardData.generalInfo.type));
                    this.player.setCardData(this.cardData);
                }
                this.player.play();
                if (DeviceUtils.isTablet(this.context) && this.context.getResources().getConfiguration().orientation == 2) {
                    this.statusListener.startInLandscape();
                }
                if (this.player != null) {
                    // Quality listeners are attached after play(), once per call, so repeated
                    // calls re-attach every entry in logEvents.
                    for (QualityChangeListener onChange : this.logEvents) {
                        this.player.onChange(onChange);
                    }
                }
            } else if (playerViewType == PlayerViewType.HUNGAMA_PLAYER_VIEW) {
                if (statusListener != null && statusListener.isFragmentVisible() && this.adContainer == null) {
                    ToastUtils.showToast(context.getResources().getString(R.string.canot_fetch_url));
                    return;
                }
                // Unlike the branch above, this always releases first, whatever the playback
                // state.
                releasePlayer();
                if (this.player != null) {
                    this.player.setGestureListener(this);
                    this.player.setPlayerTitleHeaderView(findViewById(R.id.layout_title));
                    this.player.setPlayerGestureControllsView(this.gestureContainer);
                }
                this.player.setDebugTxtView(this.titleText);
                // Without an ad container the player view is not attached, but playback is still
                // started.
                if (this.adContainer != null) {
                    if (this.adContainer.indexOfChild(this.player.getView()) == -1) {
                        this.adContainer.addView(this.player.getView());
                    }
                    this.adContainer.setOnTouchListener(this.touchListener);
                    this.adContainer.setVisibility(View.VISIBLE);
                }
                this.clickLayout.setOnTouchListener(this.touchListener);
                this.player.setPlayerListener(this.playerListener);
                this.playButton2.setVisibility(View.GONE);
                VideoPlayer videoPlayer6 = this.player;
                if (videoPlayer6 != null) {
                    videoPlayer6.setLive("live".equalsIgnoreCase(this.cardData.generalInfo.type) || "program".equalsIgnoreCase(this.cardData.generalInfo.type));
                    this.player.setCardData(this.cardData);
                }
                this.player.play();
                if (DeviceUtils.isTablet(this.context) && this.context.getResources().getConfiguration().orientation == 2) {
                    this.statusListener.startInLandscape();
                }
                if (this.player != null) {
                    for (QualityChangeListener onChange2 : this.logEvents) {
                        this.player.onChange(onChange2);
                    }
                }
            } else {
                startPlayback(this.apiMessage);
            }
        }
    }

    public void hideControls() {
        RelativeLayout relativeLayout = this.errorLayout;
        // getVisibility() == 0 is View.VISIBLE. The error layout and duration text are hidden only
        // while that layout is showing and no ad is active.
        if (relativeLayout != null && relativeLayout.getVisibility() == 0 && !this.isAdActive) {
            TextView textView = this.durationTextView;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            this.errorLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void releaseResources() {
        c.h.a.a.a.c.b_2 session = this.adContainerHelper;
        if (session != null) {
            // Finishes the ad measurement session; tracking stops once no session is left active.
            c.h.a.a.a.c.k_2 adSession = (c.h.a.a.a.c.k_2) session;
            // g marks the session as finished, so a second call skips the whole teardown.
            if (!adSession.g) {
                adSession.d.clear();
                if (!adSession.g) {
                    adSession.c_4.clear();
                }
                adSession.g = true;
                h.f_2.b(adSession.e.e(), "finishSession");
                h.a registry = h.a.a;
                boolean hadActiveSessions = registry.c();
                registry.b.remove(adSession);
                registry.c.remove(adSession);
                // Shared teardown runs only on the change from some active sessions to none.
                // Finishing one of several sessions leaves the shared state running.
                if (hadActiveSessions && !registry.c()) {
                    h.g_2 manager = h.g_2.a();
                    Objects.requireNonNull(manager);
                    c.h.a.a.a.e.a walker = c.h.a.a.a.e.a.a_4;
                    Objects.requireNonNull(walker);
                    Handler walkerHandler = c.h.a.a.a.e.a.c_4;
                    if (walkerHandler != null) {
                        walkerHandler.removeCallbacks(c.h.a.a.a.e.a.e);
                        c.h.a.a.a.e.a.c_4 = null;
                    }
                    walker.f.clear();
                    c.h.a.a.a.e.a.b_4.post(new c.h.a.a.a.e.b_2(walker));
                    h.b_2 monitor = h.b_2.a_4;
                    monitor.c_4 = false;
                    monitor.d = false;
                    monitor.e = null;
                    f.d_2 observer = manager.e;
                    observer.a_4.getContentResolver().unregisterContentObserver(observer);
                }
                adSession.e.d();
                adSession.e = null;
            }
            // Cleared so later calls skip the ad-session block entirely.
            this.adContainerHelper = null;
        }
        YouTubePlayer youTubePlayer = this.youTubePlayer;
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        Handler progressHandler = this.progressHandler;
        if (progressHandler != null) {
            Runnable hideControlsTask = this.hideControlsTask2;
            if (hideControlsTask != null) {
                progressHandler.removeCallbacks(hideControlsTask);
            }
        }
        if (this.settingsObserver != null) {
            AppContextProvider.getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
    }

    /**
     * The value is taken as seconds and stored as milliseconds, e.g. 90 becomes 90000. Values of
     * 60 or less leave pausedPosition unchanged.
     */
    public void setElapsedTime(int i) {
        if (i <= 60) {
            return;
        }
        this.pausedPosition = i * 1000;
    }
}
