package app.ui.carousel3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.core.client.analytics.FirstPlayTracker;
import app.core.client.analytics.PartnerEventLogger;
import app.core.client.analytics.PlaybackSessionTracker;
import app.core.client.analytics.VideoEventTracker;
import app.core.client.content.ContentLoader;
import app.core.client.media.AdPlaybackController;
import app.core.client.media.AudioFocusHelper;
import app.core.client.media.DrmSessionManager;
import app.core.client.media.PlayerListener;
import app.core.client.media.views.PlayerCallback;
import app.core.client.media.views.TrackInfo;
import app.player.quality.VideoPlayer;
import app.core.client.ui.activities.BaseActivity;
import app.core.client.ui.components.PlayerPanel;
import app.common.CommonUtils;
import app.login.ImageLoader;
import app.core.common.AlertUtils;
import app.msisdn.AppConfig;
import app.core.common.SessionUtils;
import app.core.network.ApiCallback;
import api.ApiResponse;
import app.core.network.PlayerFlags;
import app.sdk.android.base.common.util.SdkUtils;
import lib.util.validation.ValueChecks;

import com.ellavik.obtevik.eventlogger.ObtevikEvent;
import com.ellavik.obtevik.eventlogger.core.Constant;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.Gson;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataContent;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataGenre;
import com.obtevik.model.CardDataVideos;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.ContentAdConfig;
import com.obtevik.model.ContentVast;
import com.obtevik.model.CustomUI;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.obtevik.model.PlayerStatusUpdate;
import com.obtevik.model.PublishingHouse;
import com.obtevik.model.SkipConfig;
import com.obtevik.model.SkipIntro;
import com.obtevik.model.VideoInfo;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.obtevik.obtevik.ui.activities.FullscreenWebViewActivity;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * A plain object, not an androidx Fragment. It owns the views and player state for one card and
 * receives ad, content-loading, session-refresh and player callbacks.
 */
public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
        ContentLoader.ContentListener, SessionUtils.SessionListener, AdPlaybackController.Listener, PlayerCallback {
    public static final String TAG;
    /**
     * Static and shared by every instance; each constructor overwrites it.
     */
    public static PlayerViewType playerViewType;
    public RelativeLayout rootLayout;
    public int playerState;
    public DownloadMediadata downloadData;
    public String analyticsId;
    public String videoProfile;
    public String playbackUrl;
    public boolean isFullScreen;
    public int bufferPercent;
    public LinearLayout popupLayout;
    public boolean isDownloadPlayback;
    public String sourceName;
    public RelativeLayout overlayLayout;
    public int touchMode;
    public TextView titleText;
    public String sourceDetails;
    public String responseMessage;
    public String responseStatus;
    public String tabName;
    public VideoPlayer player;
    public PlayerPanel playerPanel;
    public ImageView backIcon;
    public RecyclerView relatedRecyclerView;
    public View loadingView;
    public List<CardData> playlist;
    public FrameLayout nextEpisodeLayout;
    public String contentId;
    public ImageView nextEpisodeImage;
    public int seekPosition;
    public TextView nextEpisodeTimerText;
    public TextView durationText;
    public ImageView nextEpisodePlayButton;
    public List<String> subtitleList;
    public View gestureOverlay;
    public int skipIntroStart;
    public Button retryButton;
    public int skipIntroEnd;
    public int skipIntroJumpTo;
    public RelativeLayout castLayout;
    public LinearLayout controlsLayout;
    public RelativeLayout skipIntroLayout;
    public RelativeLayout skipCreditsLayout;
    public ObtevikEvent obtevikEvent;
    public String payload;
    public String requestUrl;
    public float brightnessLevel;
    public CardData card;
    public LinearLayout episodeListLayout;
    public ListView playlistView;
    public SubtitleView subtitleView;
    public TextView episodeTitleText;
    public CardData nextCard;
    public TextView episodeDescriptionText;
    public PlayerOverlay playerOverlay;
    public TextView elapsedTimeText;
    public MiniPlayerStatusUpdate statusListener;
    public ImageView posterImage;
    public String adTagUrl;
    public View controllerView;
    public ImageView thumbnailImage;
    public boolean isMinimized;
    public View progressView;
    public ImageView playIcon;
    public boolean isCompleted;
    public ImageView fullScreenIcon;
    public int contentPosition;
    public TextView bufferingText;
    public Toolbar toolbar;
    public boolean isPlaybackStarted;
    public RelativeLayout bufferingLayout;
    public boolean isLockEnabled;
    public List<CardData> episodes;
    public RelativeLayout playerContainer;
    public YouTubePlayerSupportFragmentX youTubeFragment;
    public SessionManager sessionManager;
    public Uri contentUri;
    public RelativeLayout mediaControllerLayout;
    public Handler mainHandler;
    public boolean isPrepared;
    public float volumeLevel = 0.0F;
    public String requestId = null;
    public boolean isSeeking = false;
    public final ContentLoader contentLoader = new ContentLoader();
    public int orientation;
    public int seekEndPosition;
    public int seekStartPosition;
    public boolean isSeekbarTracking;
    public View.OnClickListener closePopupListener;
    public View.OnClickListener closeOverlayListener;
    public YouTubePlayer.PlaybackEventListener youTubePlaybackListener;
    public boolean shouldShowControls;
    public List<TrackInfo> tracks;
    public int watchedSeconds;
    public int lastPingedSeconds;
    public int pingCounter;
    public int carouselPosition;
    public Handler handler;
    public int nextEpisodeThreshold;
    public boolean isNextEpisodeEnabled;
    public SparseArray<Integer> adPositions;
    public boolean isPostrollEnabled;
    public int bufferingCount;
    public boolean isAdPlaying;
    public Handler statusHandler;
    public boolean isCastConnected;
    public boolean isCastAvailable;
    public boolean isCasting;
    public int castPosition;
    public boolean isControlsLocked;
    public boolean isLandscape;
    public boolean isAdsEnabled;
    public boolean isSubtitleEnabled;
    public boolean isAdScheduleStarted;
    public int retryCount;
    public boolean isPaused;
    public boolean isResumedFromBuffering;
    public boolean isStartTracked;
    public boolean isSeeked;
    public boolean isPlayStartTracked;
    public boolean isFirstFrameTracked;
    public boolean isCompletionHandled;
    public boolean isLoadingNextContent;
    public boolean isNextContentRequested;
    public PlayerListener playerListener;
    public Runnable statusUpdateRunnable;
    public String selectedVideoUrl;
    public ApiCallback cardResponseCallback;
    public String errorDetail;
    public boolean isTimeshiftEnabled;
    public boolean isPlayerLocked;
    public AdvertisingIdClient.Info idInfo;
    public String adId;
    public View.OnClickListener retryClickListener;
    public View.OnTouchListener touchListener;
    public boolean hasPlaybackError;
    public String lowBandwidthProfile;
    public DrmSessionManager.LicenseListener licenseListener;
    public int audioTrackIndex;
    public String analyticsCategory;
    public boolean isFirstPlay;
    public boolean isTrailerPlayback;
    public boolean isTrailerCompleted;
    public JSONObject adConfigJson;
    public Runnable hideGestureBoxesRunnable;
    public Runnable progressRunnable;
    public Runnable nextEpisodeCountdownRunnable;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public int currentAdPosition;
    public int adPositionIndex;
    public Runnable adCheckRunnable;
    public Timer timer;
    public TimerTask timerTask;
    public Context mContext;
    public CardData cardData;
    public String playerSource;
    public String trailerContentId;
    public LayoutInflater inflater;
    public c.h.a.a.a.c.b_2 adSession;
    public c.h.a.a.a.c.l.a mediaEvents;
    public c.h.a.a.a.c.a adEvents;

    public enum PlayerViewType {
        VIDEOVIEW,
        EXOVIDEOVIEW,
        HOOQ_PLAYERVIEW,
        HUNGAMA_PLAYER_VIEW
    }

    /**
     * The context must be an Activity (cast for window set-up and the timer). Full-screen clicks
     * also cast it to BaseActivity, and YouTube playback to AppCompatActivity. The anonymous
     * listeners below are created before mContext, cardData and playerSource are assigned at the
     * end, so anything that reads them during construction sees null.
     */
    public PlayerFragment(Context context, CardData data, String source) {
        orientation = 1;
        seekEndPosition = 0;
        seekStartPosition = 0;
        isSeekbarTracking = false;
        closePopupListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout.setVisibility(4);
            }
        };
        closeOverlayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout layout = overlayLayout;
                if (layout != null) {
                    layout.setVisibility(4);
                }
                PlayerFlags.isOverlayShowing = false;
                LinearLayout controls = controlsLayout;
                if (controls != null) {
                    controls.setVisibility(0);
                }
                // The pause request is consumed once. Otherwise closing the overlay resumes
                // playback.
                if (PlayerFlags.pauseOnOverlayClose) {
                    player.onPause();
                    PlayerFlags.pauseOnOverlayClose = false;
                } else {
                    player.onResume();
                }
            }
        };
        youTubePlaybackListener = new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                showMediaController();
                updatePlayerUi(true);
                loadingView.setVisibility(8);
            }

            @Override
            public void onBuffering(boolean isBuffering) {}

            @Override
            public void onPaused() {}

            @Override
            public void onSeekTo(int position) {}

            @Override
            public void onStopped() {}
        };
        shouldShowControls = true;
        tracks = new ArrayList<>();
        watchedSeconds = 0;
        lastPingedSeconds = 0;
        pingCounter = 0;
        carouselPosition = -1;
        handler = new Handler();
        // Percent of the duration that must be passed before the next-episode countdown starts.
        nextEpisodeThreshold = 95;
        isNextEpisodeEnabled = false;
        adPositions = new SparseArray<>();
        this.isPostrollEnabled = true;
        bufferingCount = 0;
        isAdPlaying = false;
        new ArrayList<>(1);
        this.statusHandler = new Handler();
        isCastConnected = false;
        isCastAvailable = false;
        isCasting = false;
        castPosition = 0;
        isControlsLocked = false;
        isLandscape = false;
        isAdsEnabled = true;
        isSubtitleEnabled = true;
        isAdScheduleStarted = false;
        retryCount = 0;
        isPaused = false;
        isResumedFromBuffering = false;
        isStartTracked = false;
        isSeeked = false;
        isPlayStartTracked = false;
        isFirstFrameTracked = false;
        isCompletionHandled = false;
        isLoadingNextContent = false;
        isNextContentRequested = false;
        playerListener = new PlayerListener() {
            @Override
            public void onClose() {
                closePlayer();
            }

            @Override
            public void onSubtitleSelected(String subtitle) {
                PlayerStatusUpdate statusUpdate = statusListener;
                if (statusUpdate != null) {
                    statusUpdate.playerStatusUpdate("Subtitle Selected:: " + subtitle);
                }
            }

            @Override
            public void onStateChanged(int state, int position) {
                // Known states: 1 preparing, 2 prepared, 3 started, 4 paused, 6 stopped, 7 resumed
                // after buffering, 9 first start, 10 completed. States 7 and 9 are sent from
                // onBufferingUpdate.
                switch (state) {
                    case 1:
                        {
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Preparing");
                            }
                            CardData current = cardData;
                            if (current != null && current.isTVEpisode()) {
                                // Episodes of a TV series start the progress loop as soon as they
                                // prepare, so watch time and the next-episode panel work from the
                                // start.
                                handler.post(progressRunnable);
                            }
                            break;
                        }
                    case 2:
                        {
                            ((ExoPlayerView) player).setPlayerReady(true);
                            VideoPlayer videoPlayer = player;
                            if (videoPlayer != null) {
                                videoPlayer.setFullScreen(isFullScreen);
                            }
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Prepared");
                            }
                            CardData current = cardData;
                            if (current != null && current.isTVEpisode()) {
                                handler.post(progressRunnable);
                            }
                            break;
                        }
                    case 3:
                        {
                            ((ExoPlayerView) player).setPlayerReady(true);
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Started");
                            }
                            break;
                        }
                    case 4:
                        {
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Paused");
                            }
                            PlayerFragment.updatePlayPauseState(PlayerFragment.this);
                            boolean isDownloaded = false;
                            isResumedFromBuffering = false;
                            isPaused = true;
                            // Resetting pingCounter on pause restarts the 15-second cadence after
                            // every resume. watchedSeconds is kept, so the pause ping below still
                            // covers the seconds since the last ping.
                            pingCounter = 0;
                            // Seconds watched since the last ping. With watchedSeconds 37 and the
                            // last ping at 30, the pause ping carries 7.
                            int unpingedSeconds = watchedSeconds - lastPingedSeconds;
                            int pausedAt;
                            // Live content reports accumulated watch time as the pause point;
                            // other content reports the player position in seconds.
                            if (cardData.generalInfo.type.equalsIgnoreCase("live")) {
                                pausedAt = watchedSeconds;
                            } else {
                                pausedAt = getCurrentPositionInSeconds();
                            }
                            VideoEventTracker.getInstance().sendPing(cardData, contentPosition, carouselPosition, tabName,
                                    sourceName, sourceDetails, downloadData != null, "ping", contentUri, unpingedSeconds,
                                    pausedAt, player.getCachedDuration() / 1000);
                            VideoEventTracker tracker = VideoEventTracker.getInstance();
                            CardData current = cardData;
                            int position1 = contentPosition;
                            int carousel = carouselPosition;
                            String tab = tabName;
                            String source = sourceName;
                            String details = sourceDetails;
                            long viewedDuration;
                            // viewedDuration is the pause point for live content and otherwise the
                            // position passed with the state change. Both the viewed duration and
                            // the paused-at fields come from it.
                            if (current.generalInfo.type.equalsIgnoreCase("live")) {
                                viewedDuration = pausedAt;
                            } else {
                                viewedDuration = position;
                            }
                            if (downloadData != null) {
                                isDownloaded = true;
                            }
                            Uri uri = contentUri;
                            int duration = player.getCachedDuration() / 1000;
                            if (!tracker.isTrackingDisabled(current)) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("content_name", tracker.formatText(current.generalInfo.title));
                                map.put("series_name", tracker.formatText(current.getTitle()));
                                map.put("content_genre", tracker.getGenre(current));
                                map.put("content_type", tracker.formatText(current.generalInfo.type));
                                map.put("content_language", tracker.getLanguage(current));
                                map.put("duration_viewed", tracker.formatText(String.valueOf(viewedDuration)));
                                map.put("paused_at", tracker.formatValue(String.valueOf(viewedDuration)));
                                map.put("global_id", tracker.formatValue(current.globalServiceId));
                                map.put("content_id", tracker.formatValue(current._id));
                                map.put("cast", "");
                                map.put("play_button", tracker.formatText("pause"));
                                map.put("content_position", position1);
                                if (current.generalInfo.type.equalsIgnoreCase("live")) {
                                    map.put("percentage_completed", "NA");
                                    map.put("completed", "NA");
                                    map.put("content_duration", "NA");
                                } else {
                                    // The percentage and completion flag are computed from whole
                                    // seconds on both sides, e.g. 1350 of 2700 seconds.
                                    int viewedSeconds = (int) viewedDuration;
                                    map.put("percentage_completed", tracker.getPercentage(viewedSeconds, duration));
                                    map.put("completed", tracker.getCompletedFlag(viewedSeconds, duration));
                                    map.put("content_duration", tracker.formatValue(String.valueOf(duration)));
                                }
                                map.put("carousel_position", carousel);
                                map.put("tab", tracker.formatText(tab));
                                map.put("source", tracker.formatText(source));
                                map.put("consumption_type", tracker.getConsumptionType(isDownloaded));
                                map.put("module_name", "");
                                map.put("module_tracking_id", "");
                                map.put("source_details", tracker.formatText(details));
                                map.put("content_model", tracker.getContentModel(current.generalInfo.isSellable));
                                map.put("user_id", AppConfig.getInstance().getUserId());
                                map.put("content_URL", tracker.formatText(String.valueOf(uri)));
                                map.put("studio_name", tracker.getStudioName(current));
                                tracker.logEvent(map, "Video Paused", "Video");
                            }
                            PlaybackSessionTracker.getInstance().onPause(cardData);
                            break;
                        }
                    case 6:
                        {
                            // Clearing these lets the next start record play-start and first-frame
                            // again.
                            isPlayStartTracked = false;
                            isFirstFrameTracked = false;
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Stoped");
                            }
                            break;
                        }
                    case 7:
                        {
                            // A new start or resume re-arms completion handling, so content
                            // watched again can complete again.
                            isCompletionHandled = false;
                            ((ExoPlayerView) player).setPlayerReady(true);
                            playerState = 1;
                            thumbnailImage.setVisibility(4);
                            progressView.setVisibility(4);
                            MiniPlayerStatusUpdate miniStatus = statusListener;
                            if (miniStatus != null) {
                                miniStatus.onPlayerStarted(isMinimized);
                                statusListener.playerStatusUpdate("Buffering ended");
                            }
                            CardData current = cardData;
                            if (current != null && !current.isProgram()) {
                                handler.post(progressRunnable);
                            }
                            loadingView.setVisibility(8);
                            if (!isMinimized) {
                                setControlsEnabled(true);
                                updateSeekControls();
                                // Mid-roll scheduling starts once per instance, on the first start
                                // or resume that is not minimised.
                                if (isAdsEnabled && !isAdScheduleStarted) {
                                    isAdScheduleStarted = true;
                                    PlayerFragment.scheduleMidrollAds(PlayerFragment.this);
                                }
                            }
                            boolean showControls = shouldShowControls;
                            if (!isPlayerLocked && !isCasting && showControls && !isControlsLocked) {
                                showMediaController();
                                // Controls auto-show once when a next episode exists. Afterwards
                                // only the next-episode logic turns shouldShowControls back on.
                                if (hasNextEpisode()) {
                                    shouldShowControls = false;
                                }
                            }
                            if (!isPaused) {
                                updatePlayerUi(false);
                            }
                            isPaused = false;
                            PlayerFragment.updatePlayPauseState(PlayerFragment.this);
                            // A landscape sensor orientation (6) on resume forces the full-screen
                            // layout to match.
                            if (getScreenOrientation() == 6) {
                                onFullScreenChanged(true);
                            }
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Resumed");
                            }
                            // Live content always reports position 0 in the resume event.
                            if ("live".equalsIgnoreCase(cardData.generalInfo.type)) {
                                position = 0;
                            }
                            // A resume that follows a seek or a buffering stall is not tracked as
                            // a user resume. The one-off registered and subscribed first-play
                            // events are sent on the first real resume, and their preferences are
                            // then cleared so each fires once.
                            if (!isSeeked && !isResumedFromBuffering) {
                                VideoEventTracker.getInstance().trackResume(cardData, contentPosition, carouselPosition,
                                        tabName, sourceName, sourceDetails, position, downloadData != null, "resume",
                                        contentUri, player.getCachedDuration() / 1000);
                                AppConfig.getInstance();
                                if (AppConfig.instance.getBoolean("pref_register_first_content", false)) {
                                    FirstPlayTracker.getInstance().trackRegisteredFirstPlay(cardData, sourceName, sourceDetails);
                                    AppConfig.getInstance().setRegisterFirstContent(false);
                                }
                                AppConfig.getInstance();
                                if (AppConfig.instance.getBoolean("pref_subscribe_first_content", false)) {
                                    FirstPlayTracker.getInstance().trackSubscribedFirstPlay(cardData, sourceName, sourceDetails);
                                    AppConfig.getInstance().setSubscribeFirstContent(false);
                                }
                            }
                            if (!isAdPlaying) {
                                PlaybackSessionTracker.getInstance().onResume(cardData);
                            }
                            // Play start is recorded here only when not already done by case 9 or
                            // earlier in this run.
                            if (!isSeeked && !isPlayStartTracked && !isStartTracked) {
                                PlaybackSessionTracker.getInstance().onPlayStarted(cardData, false, 0);
                                isPlayStartTracked = true;
                            }
                            // isSeeked only suppresses the single resume that follows a seek.
                            isSeeked = false;
                            break;
                        }
                    case 9:
                        {
                            isCompletionHandled = false;
                            ((ExoPlayerView) player).setPlayerReady(true);
                            playerState = 1;
                            thumbnailImage.setVisibility(4);
                            progressView.setVisibility(4);
                            MiniPlayerStatusUpdate miniStatus = statusListener;
                            if (miniStatus != null) {
                                miniStatus.onPlayerStarted(isMinimized);
                                statusListener.playerStatusUpdate("Buffering ended");
                            }
                            CardData current = cardData;
                            if (current != null && !current.isProgram()) {
                                handler.post(progressRunnable);
                            }
                            loadingView.setVisibility(8);
                            if (!isMinimized) {
                                setControlsEnabled(true);
                                updateSeekControls();
                                if (isAdsEnabled && !isAdScheduleStarted) {
                                    isAdScheduleStarted = true;
                                    PlayerFragment.scheduleMidrollAds(PlayerFragment.this);
                                }
                            }
                            boolean showControls = shouldShowControls;
                            if (!isPlayerLocked && !isCasting && showControls && !isControlsLocked) {
                                showMediaController();
                                if (hasNextEpisode()) {
                                    shouldShowControls = false;
                                }
                            }
                            updatePlayerUi(false);
                            PlayerFragment.updatePlayPauseState(PlayerFragment.this);
                            if (getScreenOrientation() == 6) {
                                onFullScreenChanged(true);
                            }
                            // First start: the start and resume events and the session start go
                            // out together, then the first-play preferences are consumed as in
                            // case 7.
                            if (cardData != null && !isStartTracked) {
                                int position1 = contentPosition;
                                VideoEventTracker.getInstance().trackStart(cardData, position1, carouselPosition, tabName,
                                        sourceName, sourceDetails, position1, downloadData != null, contentUri);
                                VideoEventTracker.getInstance().trackResume(cardData, contentPosition, carouselPosition,
                                        tabName, sourceName, sourceDetails, position, downloadData != null, "resume",
                                        contentUri, player.getCachedDuration() / 1000);
                                PlaybackSessionTracker.getInstance().onPlayStarted(cardData, false, 0);
                                PlaybackSessionTracker.getInstance().onResume(cardData);
                                AppConfig.getInstance();
                                if (AppConfig.instance.getBoolean("pref_register_first_content", false)) {
                                    FirstPlayTracker.getInstance().trackRegisteredFirstPlay(cardData, sourceName, sourceDetails);
                                    AppConfig.getInstance().setRegisterFirstContent(false);
                                }
                                AppConfig.getInstance();
                                if (AppConfig.instance.getBoolean("pref_subscribe_first_content", false)) {
                                    FirstPlayTracker.getInstance().trackSubscribedFirstPlay(cardData, sourceName, sourceDetails);
                                    AppConfig.getInstance().setSubscribeFirstContent(false);
                                }
                            }
                            break;
                        }
                    case 10:
                        PlaybackSessionTracker.getInstance().onCompleted(cardData, false);
                        break;
                    default:
                        break;
                }
                CardData current = cardData;
                if (current != null) {
                    CardDataGeneralInfo generalInfo = current.generalInfo;
                    // Program and live content are not reported through sendPlayerStatus for any
                    // state.
                    if (generalInfo != null && !"program".equalsIgnoreCase(generalInfo.type)
                            && !"live".equalsIgnoreCase(cardData.generalInfo.type)) {
                        sendPlayerStatus(state, position);
                    }
                }
            }

            @Override
            public void onRetrying() {
                TextView text = bufferingText;
                if (text != null) {
                    text.setVisibility(0);
                    bufferingText.setText("retrying");
                }
            }

            @Override
            public void onBufferingStart() {
                bufferingCount++;
                // A ready player that is not casting hides the buffering UI and returns. The
                // spinner is shown only before the player is ready or while casting.
                if (bufferingLayout != null && player.isPlayerReady()) {
                    if (!isCasting) {
                        TextView text = bufferingText;
                        if (text != null) {
                            text.setVisibility(4);
                        }
                        bufferingLayout.setVisibility(4);
                        return;
                    }
                }
                RelativeLayout layout = bufferingLayout;
                // The layout is shown only if currently hidden. The percentage text is gone in
                // that case, so only the layout appears.
                if (layout != null && (layout.getVisibility() == 8 || bufferingLayout.getVisibility() == 4)) {
                    if (!isCasting) {
                        TextView text = bufferingText;
                        if (text != null) {
                            text.setVisibility(8);
                        }
                        bufferingLayout.setVisibility(0);
                    }
                }
            }

            @Override
            public void onFullScreenClicked(boolean fullScreen) {
                onFullScreenChanged(fullScreen);
                // Toggles between landscape sensor (6) and portrait (1). The controller is shown
                // either way so the user keeps the buttons after rotating.
                if (getScreenOrientation() == 6) {
                    ((BaseActivity) mContext).setScreenOrientation(1);
                    showMediaController();
                } else {
                    ((BaseActivity) mContext).setScreenOrientation(6);
                    showMediaController();
                }
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra, String message, String errorCode) {
                String drmStatus = "NA";
                String errorCodeValue;
                if (errorCode == null) {
                    errorCodeValue = "NA";
                } else {
                    errorCodeValue = errorCode;
                }
                String whatText = new String();
                String extraText = new String();
                // The player is closed before anything is reported, on every error path below.
                closePlayer();
                HashMap<String, String> map = new HashMap<>();
                CardData current = cardData;
                PublishingHouse publishingHouse;
                String partnerName;
                // Partner name falls back from the publishing house to the content provider, then
                // to "NA".
                if (current == null || (publishingHouse = current.publishingHouse) == null
                        || (partnerName = publishingHouse.publishingHouseName) == null) {
                    partnerName = "NA";
                }
                if (partnerName.equalsIgnoreCase("NA")) {
                    CardData provider = cardData;
                    if (provider != null) {
                        partnerName = provider.contentProvider;
                        if (partnerName == null) {
                            partnerName = "NA";
                        }
                    } else {
                        partnerName = "NA";
                    }
                }
                map.put(Constant.CONTENT_PARTNER_NAME, partnerName);
                CardData idSource = cardData;
                String id;
                if (idSource == null || (id = idSource._id) == null) {
                    id = "NA";
                }
                map.put(Constant.CONTENT_ID, id);
                CardData typeSource = cardData;
                if (typeSource != null) {
                    CardDataGeneralInfo generalInfo = typeSource.generalInfo;
                    if (generalInfo != null) {
                        String type = generalInfo.type;
                        if (type != null) {
                            map.put("content_type", type);
                        }
                    }
                }
                if (statusListener != null) {
                    // 1 and 100 are the MediaPlayer unknown and server-died codes. -100 is
                    // labelled here as a DRM session failure. Any other value is logged as its
                    // number.
                    if (what != -100) {
                        if (what != 1) {
                            if (what != 100) {
                                whatText = "" + what;
                            } else {
                                whatText = "MEDIA_ERROR_SERVER_DIED";
                            }
                        } else {
                            whatText = "MEDIA_ERROR_UNKNOWN";
                        }
                    } else {
                        whatText = "DRM_SESSION_EXCEPTION";
                    }
                    extraText = "" + extra;
                    statusListener.playerStatusUpdate("Play Error :: what = " + whatText + " extra= " + extraText);
                }
                String errorMessage = message == null ? "Play Error :: what = " + whatText + " extra= " + extraText : message;
                AnalyticsTracker.trackPlayerError(cardData, errorMessage, videoProfile);
                AnalyticsTracker.trackPlaybackFailure(analyticsId, analyticsCategory, cardData, videoProfile);
                MiniPlayerStatusUpdate drmStatusListener = statusListener;
                // A DRM session failure with no network gets its own message. Like the two
                // branches below, it applies only while the fragment is visible, and returns
                // before the retry logic.
                if (drmStatusListener != null && drmStatusListener.isFragmentVisible() && what == -100
                        && !SdkUtils.isNetworkAvailable(mContext)) {
                    statusListener.playerStatusUpdate(message);
                    AlertUtils.showToast(mContext.getString(R.string.media_player_error_no_network_drm_session));
                    String errorStatus = responseStatus != null && responseMessage != null
                            ? responseMessage + " | " + responseStatus
                            : Constant.PLAYBACK_ERROR_FETCHING;
                    String url = playbackUrl;
                    CardData drmSource = cardData;
                    CardDataContent content;
                    String drmType;
                    if (drmSource == null || (content = drmSource.content) == null || (drmType = content.drmType) == null) {
                        drmType = "NA";
                    }
                    String videoUrl = selectedVideoUrl == null ? "NA" : selectedVideoUrl;
                    if (drmSource != null) {
                        CardDataContent drmContent = drmSource.content;
                        if (drmContent != null) {
                            // drmStatus is "false" only when DRM is explicitly disabled. Otherwise
                            // it stays "NA", never "true".
                            boolean drmEnabled = drmContent.drmEnabled;
                            if (!drmEnabled) {
                                drmStatus = String.valueOf(drmEnabled);
                            }
                        }
                    }
                    PlayerFragment.logPlaybackError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                            drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                    return true;
                }
                MiniPlayerStatusUpdate fetchStatusListener = statusListener;
                // extra 2 and extra 4 are reported as link-fetch failures. Only the first of the
                // two also runs the playback-failed handling.
                if (fetchStatusListener != null && fetchStatusListener.isFragmentVisible() && extra == 2) {
                    statusListener.playerStatusUpdate(message);
                    AlertUtils.showToast(mContext.getString(R.string.canot_fetch_url) + " error: " + what);
                    PlayerFragment.onPlaybackFailed(PlayerFragment.this, message);
                    String errorStatus = responseStatus != null && responseMessage != null
                            ? responseMessage + " | " + responseStatus
                            : Constant.PLAYBACK_ERROR_FETCHING;
                    String url = playbackUrl;
                    CardData drmSource = cardData;
                    CardDataContent content;
                    String drmType;
                    if (drmSource == null || (content = drmSource.content) == null || (drmType = content.drmType) == null) {
                        drmType = "NA";
                    }
                    String videoUrl = selectedVideoUrl == null ? "NA" : selectedVideoUrl;
                    if (drmSource != null) {
                        CardDataContent drmContent = drmSource.content;
                        if (drmContent != null) {
                            boolean drmEnabled = drmContent.drmEnabled;
                            if (!drmEnabled) {
                                drmStatus = String.valueOf(drmEnabled);
                            }
                        }
                    }
                    PlayerFragment.logPlaybackError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                            drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                    return true;
                }
                MiniPlayerStatusUpdate sourceStatusListener = statusListener;
                if (sourceStatusListener != null && sourceStatusListener.isFragmentVisible() && extra == 4) {
                    statusListener.playerStatusUpdate(message);
                    AlertUtils.showToast(mContext.getString(R.string.canot_fetch_url) + " .");
                    String errorStatus = responseStatus != null && responseMessage != null
                            ? responseMessage + " | " + responseStatus
                            : Constant.PLAYBACK_ERROR_FETCHING;
                    String url = playbackUrl;
                    CardData drmSource = cardData;
                    CardDataContent content;
                    String drmType;
                    if (drmSource == null || (content = drmSource.content) == null || (drmType = content.drmType) == null) {
                        drmType = "NA";
                    }
                    String videoUrl = selectedVideoUrl == null ? "NA" : selectedVideoUrl;
                    if (drmSource != null) {
                        CardDataContent drmContent = drmSource.content;
                        if (drmContent != null) {
                            boolean drmEnabled = drmContent.drmEnabled;
                            if (!drmEnabled) {
                                drmStatus = String.valueOf(drmEnabled);
                            }
                        }
                    }
                    PlayerFragment.logPlaybackError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                            drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                    return true;
                }
                // The retry logic runs only when playerState is 3. Only error -101 is retried, and
                // at most 3 times (retryCount 0, 1, 2). The fourth such error, or any other error,
                // shows the retry screen.
                hasPlaybackError = true;
                int state = playerState;
                if (state == 3) {
                    if (what == -101) {
                        int retries = retryCount;
                        if (retries < 3) {
                            retryCount = retries + 1;
                            retryPlayback();
                        } else {
                            showRetryError();
                        }
                    } else {
                        showRetryError();
                    }
                }
                String errorStatus = responseStatus != null && responseMessage != null
                        ? responseMessage + " | " + responseStatus
                        : Constant.PLAYBACK_ERROR_FETCHING;
                String url = playbackUrl;
                CardData drmSource = cardData;
                CardDataContent content;
                String drmType;
                if (drmSource == null || (content = drmSource.content) == null || (drmType = content.drmType) == null) {
                    drmType = "NA";
                }
                String videoUrl = selectedVideoUrl == null ? "NA" : selectedVideoUrl;
                if (drmSource != null) {
                    CardDataContent drmContent = drmSource.content;
                    if (drmContent != null) {
                        boolean drmEnabled = drmContent.drmEnabled;
                        if (!drmEnabled) {
                            drmStatus = String.valueOf(drmEnabled);
                        }
                    }
                }
                PlayerFragment.logPlaybackError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                        drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                return true;
            }

            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer, boolean isSeekStart, int seekFromSeconds, boolean hasSeekFrom) {
                VideoPlayer videoPlayer = player;
                if (videoPlayer != null) {
                    videoPlayer.getCurrentPosition();
                }
                PlayerStatusUpdate statusUpdate = statusListener;
                if (statusUpdate != null) {
                    statusUpdate.playerStatusUpdate("onSeekComplete");
                }
                // The end of a seek pauses the playback session unless the user had already
                // paused.
                if (!isPaused && !isSeekStart) {
                    PlaybackSessionTracker.getInstance().onPause(cardData);
                }
                // Called at both ends of a seek. The start call records the position in seconds,
                // and the end call reports the seek.
                if (isSeekStart) {
                    seekStartPosition = getCurrentPositionInSeconds();
                }
                if (cardData != null && !isSeekStart) {
                    boolean isDownloaded = true;
                    isSeeked = true;
                    VideoEventTracker tracker = VideoEventTracker.getInstance();
                    CardData current = cardData;
                    int position = contentPosition;
                    int carousel = carouselPosition;
                    String tab = tabName;
                    String source = sourceName;
                    String details = sourceDetails;
                    // When the caller supplies the seek origin it takes precedence over the
                    // position recorded at seek start.
                    int seekStart = hasSeekFrom ? seekFromSeconds : seekStartPosition;
                    if (downloadData == null) {
                        isDownloaded = false;
                    }
                    int seekEnd = player.getCurrentPosition() / 1000;
                    Uri uri = contentUri;
                    int duration = player.getCachedDuration() / 1000;
                    if (!tracker.isTrackingDisabled(current)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("content_name", tracker.formatText(current.generalInfo.title));
                        map.put("series_name", tracker.formatText(current.getTitle()));
                        map.put("content_genre", tracker.getGenre(current));
                        map.put("content_type", tracker.formatText(current.generalInfo.type));
                        map.put("content_language", tracker.getLanguage(current));
                        map.put("seek_start", tracker.formatValue(String.valueOf(seekStart)));
                        map.put("seek_end", tracker.formatValue(String.valueOf(seekEnd)));
                        map.put("cast", "");
                        map.put("consumption_type", tracker.getConsumptionType(isDownloaded));
                        map.put("module_name", "");
                        map.put("module_tracking_id", "");
                        if (current.generalInfo.type.equalsIgnoreCase("live")) {
                            map.put("percentage_completed", "NA");
                            map.put("completed", "NA");
                            map.put("content_duration", "NA");
                        } else {
                            map.put("percentage_completed", tracker.getPercentage(seekEnd, duration));
                            map.put("completed", tracker.getCompletedFlag(seekEnd, duration));
                            map.put("content_duration", tracker.formatValue(String.valueOf(duration)));
                        }
                        map.put("content_URL", tracker.formatText(String.valueOf(uri)));
                        map.put("global_id", tracker.formatValue(current.globalServiceId));
                        map.put("content_id", tracker.formatValue(current._id));
                        map.put("play_button", "seeked");
                        map.put("content_position", position);
                        map.put("carousel_position", carousel);
                        map.put("tab", tracker.formatText(tab));
                        map.put("source", tracker.formatText(source));
                        map.put("source_details", tracker.formatText(details));
                        map.put("content_model", tracker.getContentModel(current.generalInfo.isSellable));
                        map.put("user_id", AppConfig.getInstance().getUserId());
                        map.put("studio_name", tracker.getStudioName(current));
                        tracker.logEvent(map, "Video Seeked", "Video");
                    }
                    if (!PlaybackSessionTracker.getInstance().isDisabled(cardData)) {
                        PlaybackSessionTracker.session.notifySeekStart();
                    }
                    // After a seek the session restarts from the new position in milliseconds.
                    PlaybackSessionTracker sessionTracker = PlaybackSessionTracker.getInstance();
                    CardData seekedCard = cardData;
                    long positionMs = player.getCurrentPosition();
                    if (!sessionTracker.isDisabled(seekedCard)) {
                        PlaybackSessionTracker.session.startFromPosition(positionMs);
                    }
                }
                CardData current = cardData;
                // Timeshifted live seeks are also reported by lower-cased service name, only when
                // the name is not empty.
                if (current != null && current.generalInfo != null && isTimeshiftEnabled && !isSeekStart
                        && !TextUtils.isEmpty(current.globalServiceName)) {
                    AnalyticsTracker.trackLiveSeek(cardData.globalServiceName.toLowerCase());
                }
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                // bufferPercent only grows. A smaller percent from a later callback leaves the
                // highest value seen, until a start or resume resets it to 0.
                if (bufferPercent <= percent) {
                    bufferPercent = percent;
                }
                if ((bufferPercent /= 100000) > 100) {
                    bufferPercent = 99;
                }
                TextView text = bufferingText;
                if (text != null) {
                    text.setText("Loading " + bufferPercent + "%");
                }
                int currentPosition = player.getCurrentPosition();
                // A negative position is treated as 510 ms so it lands in the resumed branch
                // (above 500) rather than being taken for a fresh start.
                if (currentPosition < 0) {
                    currentPosition = 510;
                }
                // 500 ms is the boundary between a first start (state 9, position at or below 500
                // ms) and a resume after buffering (state 7). Nothing is reported while the player
                // is not playing.
                if (player.isPlaying() && currentPosition > 500) {
                    PlayerListener listener = playerListener;
                    // State 7 is sent before isResumedFromBuffering is set. The first resume after
                    // a pause (case 4 clears the flag) therefore still sends a resume event, and
                    // later buffering updates in the same run do not. Swapping the two lines would
                    // suppress that first resume event.
                    if (listener != null) {
                        listener.onStateChanged(7, currentPosition);
                        isResumedFromBuffering = true;
                    }
                    bufferPercent = 0;
                    player.onBufferingEnd();
                    bufferingLayout.setVisibility(4);
                } else if (player.isPlaying()) {
                    PlayerListener listener = playerListener;
                    if (listener != null) {
                        // State 9 is handled while isStartTracked is still false, so trackStart
                        // and the first-play events go out once. Every later call finds the flag
                        // set. onCompletion clears it for the next content.
                        listener.onStateChanged(9, 0);
                        isStartTracked = true;
                    }
                    bufferPercent = 0;
                    player.onBufferingEnd();
                    bufferingLayout.setVisibility(4);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion is handled once per playback until a start or resume clears the flag.
                if (!isCompletionHandled) {
                    isCompletionHandled = true;
                    MiniPlayerStatusUpdate miniStatus = statusListener;
                    if (miniStatus != null) {
                        miniStatus.onCompleted(false);
                    }
                    contentPosition = 0;
                    isCompleted = true;
                    isPlaybackStarted = false;
                    isStartTracked = false;
                    // The postroll preference takes priority. When ads and postroll are on it
                    // returns before auto-play, so the next episode is not loaded from here.
                    if (isAdsEnabled && isPostrollEnabled) {
                        AppConfig.getInstance();
                        if (AppConfig.instance.getBoolean("pref_enable_vmax_postroll_ad", false)) {
                            showPostrollAd();
                            return;
                        }
                    }
                    CardData current = cardData;
                    if (current != null) {
                        CardDataContent content = current.content;
                        if (content != null) {
                            String nextContent = content.nextContent;
                            if (nextContent != null) {
                                // Auto-play of the next content needs a non-empty id, streamed
                                // (not downloaded) playback and the auto-play preference.
                                // Otherwise the player closes.
                                if (!nextContent.isEmpty() && !isDownloadPlayback
                                        && AppConfig.getInstance().isAutoPlayNextEnabled()) {
                                    String nextContentId = cardData.content.nextContent;
                                    isLoadingNextContent = true;
                                    contentLoader.loadContent(nextContentId, false,
                                            new NextContentListener(PlayerFragment.this, nextContentId));
                                    return;
                                }
                                closePlayer();
                                return;
                            }
                        }
                    }
                    closePlayer();
                }
            }

            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if (statusListener != null) {
                    new String();
                    // 701 and 702 are the MediaPlayer buffering start and end codes. Nothing is
                    // handled without a status listener, and false is always returned.
                    if (what != 701) {
                        if (what == 702) {
                            hideBufferingView();
                            PlaybackSessionTracker sessionTracker = PlaybackSessionTracker.getInstance();
                            if (!sessionTracker.isDisabled(cardData)) {
                                PlaybackSessionTracker.session.notifyBufferStop();
                            }
                        }
                    } else {
                        onBufferingStart();
                        PlaybackSessionTracker sessionTracker = PlaybackSessionTracker.getInstance();
                        if (!sessionTracker.isDisabled(cardData)) {
                            PlaybackSessionTracker.session.notifyBufferStart();
                        }
                    }
                    new String();
                }
                return false;
            }
        };
        statusUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                // The interval preference is in seconds. The stored default of 4 gives a 4000 ms
                // repeat.
                long interval = (long) (AppConfig.getInstance().getStatusUpdateInterval() * 1000);
                AppConfig.getInstance().getStatusUpdateInterval();
                Context ctx = mContext;
                // An offline device gets a short toast on every tick, not only once.
                if (ctx != null && !SdkUtils.isNetworkAvailable(ctx)) {
                    Toast.makeText(mContext, R.string.error_network_not_available, 0).show();
                }
                if (isPlayerVisible()) {
                    if (!isPlaybackStopped()) {
                        VideoPlayer videoPlayer = player;
                        if (videoPlayer != null && videoPlayer.isPlaying()) {
                            player.getCurrentState();
                            player.isPlaying();
                            sendPlayerStatus(4, getCurrentPositionInSeconds());
                        }
                        if (!player.isPlaying()) {
                            player.isPlaying();
                            isPlayerVisible();
                        }
                    } else {
                        isPlayerVisible();
                        statusHandler.removeCallbacks(statusUpdateRunnable);
                    }
                } else {
                    isPlayerVisible();
                    statusHandler.removeCallbacks(statusUpdateRunnable);
                }
                // Completed content reports state 10 with the current position.
                if (isCompleted) {
                    sendPlayerStatus(10, getCurrentPositionInSeconds());
                    statusHandler.removeCallbacks(statusUpdateRunnable);
                }
                statusHandler.postDelayed(this, interval);
            }
        };
        // Default reported in error logs until a link is chosen.
        selectedVideoUrl = "NA";
        cardResponseCallback = new ApiCallback<CardResponseData>() {
            public int responseCode;

            @Override
            public void onFailure(Throwable error, int errorCode) {
                closePlayer();
                HashMap<String, String> map = new HashMap<>();
                CardData current = cardData;
                String notAvailable = "NA";
                PublishingHouse publishingHouse;
                String partnerName;
                if (current == null || (publishingHouse = current.publishingHouse) == null
                        || (partnerName = publishingHouse.publishingHouseName) == null) {
                    partnerName = "NA";
                }
                if (partnerName.equalsIgnoreCase("NA")) {
                    CardData provider = cardData;
                    if (provider != null) {
                        partnerName = provider.contentProvider;
                        if (partnerName == null) {
                            partnerName = "NA";
                        }
                    } else {
                        partnerName = "NA";
                    }
                }
                map.put(Constant.CONTENT_PARTNER_NAME, partnerName);
                // The request id and payload saved in onResponse are attached so a failed link
                // request can be traced.
                if (!TextUtils.isEmpty(requestId)) {
                    map.put("request_id", requestId);
                }
                String payloadValue = payload;
                map.put("payload", payloadValue == null ? "NA" : payloadValue);
                CardData idSource = cardData;
                String id;
                if (idSource == null || (id = idSource._id) == null) {
                    id = "NA";
                }
                map.put(Constant.CONTENT_ID, id);
                CardData typeSource = cardData;
                if (typeSource != null) {
                    CardDataGeneralInfo generalInfo = typeSource.generalInfo;
                    if (generalInfo != null) {
                        String type = generalInfo.type;
                        if (type != null) {
                            map.put("content_type", type);
                        }
                    }
                }
                CardData messageSource = cardData;
                CardDataGeneralInfo generalInfo;
                // Live and program content get a different default message from other videos.
                int messageRes;
                if (messageSource != null && (generalInfo = messageSource.generalInfo) != null
                        && ("live".equalsIgnoreCase(generalInfo.type)
                        || "program".equalsIgnoreCase(cardData.generalInfo.type))) {
                    messageRes = R.string.canot_fetch_url;
                } else {
                    messageRes = R.string.canot_fetch_url_videos;
                }
                String message = mContext.getString(messageRes);
                // Message precedence, lowest first: the default, network error for code -300, the
                // throwable's message, and finally any server message other than "OK".
                if (errorCode == -300) {
                    message = mContext.getString(R.string.network_error);
                }
                if (error != null && error.getMessage() != null) {
                    message = error.getMessage();
                }
                if (!TextUtils.isEmpty(responseMessage) && !"OK".equalsIgnoreCase(responseMessage)) {
                    message = responseMessage;
                }
                MiniPlayerStatusUpdate miniStatus = statusListener;
                if (miniStatus != null && miniStatus.isFragmentVisible()) {
                    AlertUtils.showToast(message);
                }
                CardData failedCard = cardData;
                String contentKey = failedCard._id;
                // Program cards are reported under their global service id rather than their own
                // id.
                if ("program".equalsIgnoreCase(failedCard.generalInfo.type)) {
                    contentKey = cardData.globalServiceId;
                }
                String detail = errorDetail;
                // A failure caused only by the fragment not being visible is dropped silently. The
                // marker is set during link selection and cleared here.
                if (detail != null && detail.equalsIgnoreCase("Fragment is not visible")) {
                    errorDetail = "";
                    return;
                }
                CardData titleSource = cardData;
                CardDataGeneralInfo titleInfo;
                String title;
                if (titleSource == null || (titleInfo = titleSource.generalInfo) == null || (title = titleInfo.title) == null) {
                    title = "NA";
                }
                AnalyticsTracker.trackVideoLinkError(title, partnerName, titleSource == null ? "NA" : contentKey,
                        analyticsCategory, message, analyticsId);
                PlayerFragment.onPlaybackFailed(PlayerFragment.this, message);
                String errorStatus = responseStatus != null && responseMessage != null
                        ? responseMessage + " | " + responseStatus
                        : Constant.PLAYBACK_ERROR_FETCHING;
                PlayerStatusUpdate statusUpdate = statusListener;
                if (statusUpdate != null) {
                    statusUpdate.playerStatusUpdate("errorMessage::" + message);
                    statusListener.playerStatusUpdate("errorDetailedInfo::" + errorDetail);
                }
                PlayerFragment.logPlaybackError(PlayerFragment.this, Constant.ERROR_CATEGORY.API, errorStatus, null, null,
                        null, null,
                        errorDetail != null ? message + " | " + errorDetail : message,
                        String.valueOf(this.responseCode) != null ? String.valueOf(this.responseCode) : notAvailable,
                        Constant.API_CATEGORY, requestUrl, map);
                // errorDetail is cleared so it does not carry into the next failure report.
                errorDetail = "";
            }

            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response != null && response.body != null) {
                    // Request id and payload are captured before anything else. A serialisation
                    // failure is ignored and leaves them unchanged.
                    try {
                        requestId = response.body.request_id;
                        payload = new Gson().toJson(response.body);
                    } catch (Exception ignored) {}
                    BaseResponseData body = response.body;
                    String status = responseStatus = body.status;
                    responseCode = body.code;
                    responseMessage = body.message;
                    // An invalid session with code 401 triggers a session refresh, and this
                    // response is otherwise ignored.
                    if (status.equalsIgnoreCase("ERR_INVALID_SESSION_ID") && response.body.code == 401) {
                        SessionUtils.refreshSession(mContext, PlayerFragment.this);
                        return;
                    }
                    List<CardData> results = response.body.results;
                    if (results != null && results.size() != 0) {
                        CardData requested = cardData;
                        String contentKey = requested._id;
                        if ("program".equalsIgnoreCase(requested.generalInfo.type)) {
                            contentKey = cardData.globalServiceId;
                        }
                        if (isTrailerPlayback) {
                            contentKey = trailerContentId;
                        }
                        CardData current = cardData;
                        PublishingHouse publishingHouse;
                        String partnerName;
                        if (current == null || (publishingHouse = current.publishingHouse) == null
                                || (partnerName = publishingHouse.publishingHouseName) == null) {
                            partnerName = "NA";
                        }
                        // For live and program content the content provider replaces the
                        // publishing-house name as partner.
                        if ("live".equalsIgnoreCase(current.generalInfo.type)
                                || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                            CardData provider = cardData;
                            if (provider != null) {
                                partnerName = provider.contentProvider;
                                if (partnerName == null) {
                                    partnerName = "NA";
                                }
                            } else {
                                partnerName = "NA";
                            }
                        }
                        for (CardData result : response.body.results) {
                            CardDataVideos videos = result.videos;
                            String videoStatus = videos.status;
                            String videoMessage = videos.message;
                            AppConfig.getInstance();
                            AppConfig preferences = AppConfig.instance;
                            int index = 0;
                            // The mandatory-update preference stops processing at once and only
                            // reports the status.
                            if (preferences.getBoolean("pref_is_to_show_form", false)) {
                                PlayerStatusUpdate statusUpdate = statusListener;
                                if (statusUpdate != null) {
                                    statusUpdate.playerStatusUpdate("ERR_MANDATORY_UPDATE");
                                }
                                return;
                            }
                            CardDataVideos resultVideos = result.videos;
                            if (resultVideos != null) {
                                String resultStatus = resultVideos.status;
                                // A status other than SUCCESS ends processing. Not-subscribed
                                // (which also needs a message) closes the player after 5 seconds
                                // on the main thread, so the status update can be shown first.
                                // Not-logged-in only reports. Country-blocked and any other status
                                // go through onFailure.
                                if (resultStatus != null && !resultStatus.equalsIgnoreCase("SUCCESS")) {
                                    CardDataVideos failedVideos = result.videos;
                                    if (failedVideos.message != null
                                            && "ERR_USER_NOT_SUBSCRIBED".equalsIgnoreCase(failedVideos.status)) {
                                        PlayerStatusUpdate statusUpdate = statusListener;
                                        if (statusUpdate != null) {
                                            statusUpdate.playerStatusUpdate("ERR_USER_NOT_SUBSCRIBED");
                                        }
                                        CardData currentCard = cardData;
                                        CardDataGeneralInfo generalInfo;
                                        String title;
                                        if (currentCard == null || (generalInfo = currentCard.generalInfo) == null
                                                || (title = generalInfo.title) == null) {
                                            title = "NA";
                                        }
                                        AnalyticsTracker.trackVideoLinkError(title, partnerName,
                                                currentCard == null ? "NA" : contentKey, analyticsCategory,
                                                "status: " + result.videos.status + " message: " + result.videos.message,
                                                analyticsId);
                                        if (mainHandler == null) {
                                            mainHandler = new Handler(Looper.getMainLooper());
                                        }
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                closePlayer();
                                            }
                                        }, 5000L);
                                        return;
                                    }
                                    if ("ERR_NON_LOGGED_USER".equalsIgnoreCase(result.videos.status)) {
                                        PlayerStatusUpdate statusUpdate = statusListener;
                                        if (statusUpdate != null) {
                                            statusUpdate.playerStatusUpdate("ERR_NON_LOGGED_USER");
                                        }
                                        return;
                                    }
                                    if ("ERR_COUNTRY_NOT_ALLOWED".equalsIgnoreCase(result.videos.status)) {
                                        PlayerStatusUpdate statusUpdate = statusListener;
                                        if (statusUpdate != null) {
                                            statusUpdate.playerStatusUpdate("ERR_COUNTRY_NOT_ALLOWED");
                                        }
                                        onFailure(new Throwable(result.videos.message), -200);
                                        return;
                                    }
                                    CardDataVideos errorVideos = result.videos;
                                    responseMessage = errorVideos.message;
                                    responseStatus = errorVideos.status;
                                    onFailure(new Throwable(responseMessage), -200);
                                    return;
                                }
                            }
                            CardDataVideos resultVideoLinks = result.videos;
                            CardData target = cardData;
                            // On success the card takes the resolved links, video info, seek
                            // preview, subtitles and skip configuration from the result.
                            target.videoInfo = result.videoInfo;
                            target.videos = resultVideoLinks;
                            target.thumbnailSeekPreview = result.thumbnailSeekPreview;
                            CardDataVideos statusVideos = result.videos;
                            responseMessage = statusVideos.message;
                            responseStatus = statusVideos.status;
                            target.subtitles = result.subtitles;
                            SkipConfig skipConfig = target.skipConfig = result.skipConfig;
                            if (result.skipConfig != null) {
                                List<SkipIntro> skipIntro = skipConfig.getSkipIntro();
                                // Only the first skip-intro entry is used. Seconds become
                                // milliseconds: start 30, end 90 gives 30000 and 90000.
                                if (skipIntro != null && skipIntro.size() > 0 && skipIntro.get(0) != null) {
                                    skipIntroStart = skipIntro.get(0).getSkipStartPosition() * 1000;
                                    skipIntroEnd = skipIntro.get(0).getSkipEndPosition() * 1000;
                                    skipIntroJumpTo = skipIntro.get(0).getJumpTo() * 1000;
                                    skipIntro.get(0).getSkipDisplay();
                                }
                            }
                            CardDataContent resultContent = result.content;
                            if (resultContent != null && resultContent.videoQuality != null) {
                                AppConfig.getInstance();
                                String videoQuality = result.content.videoQuality;
                                ValueChecks.check(videoQuality);
                                AppConfig.instance.putString("pref_content_video_quality", videoQuality);
                            }
                            CardData adSource = cardData;
                            if (adSource != null) {
                                CardDataVideos adVideos = adSource.videos;
                                if (adVideos != null) {
                                    ContentAdConfig adConfig = adVideos.adConfig;
                                    if (adConfig != null) {
                                        ContentVast vast = adConfig.vast;
                                        if (vast != null) {
                                            if (!TextUtils.isEmpty(vast.android)) {
                                                try {
                                                    adTagUrl = URLDecoder.decode(cardData.videos.adConfig.vast.android,
                                                            "UTF-8");
                                                    adTagUrl = cardData.videos.adConfig.vast.android;
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                    adTagUrl = "";
                                                }
                                            } else if (!TextUtils.isEmpty(cardData.videos.adConfig.vast.all)) {
                                                try {
                                                    adTagUrl = URLDecoder.decode(cardData.videos.adConfig.vast.all, "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                    adTagUrl = "";
                                                }
                                            } else {
                                                adTagUrl = "";
                                            }
                                        }
                                    }
                                }
                            }
                            CustomUI ui = response.body.ui;
                            if (ui != null) {
                                String action = ui.action;
                                if (action != null && ui.message != null && action.equalsIgnoreCase("showToast")) {
                                    AlertUtils.showToast(response.body.ui.message);
                                }
                            }
                            CardDataVideos actionVideos = result.videos;
                            if (actionVideos != null) {
                                String actionStatus = actionVideos.status;
                                if (actionStatus != null && actionStatus.equalsIgnoreCase("SUCCESS")) {
                                    CardDataVideos appVideos = result.videos;
                                    // A successful result with both an action URL and an app
                                    // action hands off to another app or page instead of playing,
                                    // and returns without choosing a stream.
                                    if (appVideos.actionUrl != null && appVideos.appAction != null) {
                                        StringBuilder genreBuilder = new StringBuilder();
                                        StringBuilder languageBuilder = new StringBuilder();
                                        CardDataContent cardContent = cardData.content;
                                        if (cardContent != null) {
                                            List<CardDataGenre> genre = cardContent.genre;
                                            if (genre != null && genre.size() > 0) {
                                                Iterator<CardDataGenre> iterator = cardData.content.genre.iterator();
                                                while (iterator.hasNext()) {
                                                    // Each genre is upper-cased and followed by " | ",
                                                    // e.g. "DRAMA | COMEDY | ". Languages are built only
                                                    // when at least one genre exists.
                                                    genreBuilder.append(iterator.next().name.toUpperCase() + " | ");
                                                }
                                                List language = cardData.content.language;
                                                for (; index < language.size(); index++) {
                                                    languageBuilder.append(((String) language.get(index)).toUpperCase() + " | ");
                                                }
                                            }
                                        }
                                        CardData eventCard = cardData;
                                        if (eventCard != null) {
                                            PublishingHouse eventHouse = eventCard.publishingHouse;
                                            if (eventHouse != null) {
                                                String eventPartnerName = eventHouse.publishingHouseName;
                                                if (eventPartnerName != null) {
                                                    CardDataGeneralInfo generalInfo = eventCard.generalInfo;
                                                    if (generalInfo != null && generalInfo.type != null) {
                                                        String title = generalInfo.title;
                                                        String genres = genreBuilder.toString();
                                                        String languages = languageBuilder.toString();
                                                        String type = cardData.generalInfo.type;
                                                        String tab = tabName;
                                                        String source = sourceName;
                                                        String details = sourceDetails;
                                                        HashMap<String, String> map = new HashMap<>();
                                                        map.put("partner name", eventPartnerName);
                                                        map.put("content name", title);
                                                        map.put("genre", genres);
                                                        map.put("language", languages);
                                                        map.put("content type", type);
                                                        map.put("tab", tab);
                                                        map.put("source", source);
                                                        map.put("source details", details);
                                                        PartnerEventLogger.logEvent(3, "App in App Click", map);
                                                    }
                                                }
                                            }
                                        }
                                        // A deep link closes the player and opens the URL
                                        // externally. Any other action opens a full-screen web
                                        // view, and only when the partner name is known.
                                        if (result.videos.appAction.equalsIgnoreCase("deepLink")) {
                                            String actionUrl = result.videos.actionUrl;
                                            try {
                                                closePlayer();
                                                openExternalUrl(actionUrl);
                                            } catch (Exception e) {
                                                closePlayer();
                                                e.printStackTrace();
                                                openExternalUrl(actionUrl);
                                            }
                                        } else {
                                            String actionUrl = result.videos.actionUrl;
                                            CardData webCard = cardData;
                                            if (webCard != null) {
                                                PublishingHouse webHouse = webCard.publishingHouse;
                                                if (webHouse != null) {
                                                    String webPartnerName = webHouse.publishingHouseName;
                                                    if (webPartnerName != null) {
                                                        Intent intent = FullscreenWebViewActivity.newIntent(mContext, null,
                                                                false, true, actionUrl, webPartnerName);
                                                        mContext.startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                        return;
                                    }
                                }
                            }
                            MiniPlayerStatusUpdate miniStatus = statusListener;
                            int linkChosen;
                            linkSelection: {
                                // When the fragment is not visible no link is chosen, and the
                                // marker makes the following onFailure return without reporting.
                                if (miniStatus != null && !miniStatus.isFragmentVisible()) {
                                    errorDetail = "Fragment is not visible";
                                    linkChosen = 0;
                                } else {
                                    List<CardDataVideosItem> values;
                                    if (resultVideoLinks != null && "SUCCESS".equalsIgnoreCase(resultVideoLinks.status)
                                            && (values = resultVideoLinks.values) != null && values.size() > 0) {
                                        CardData playing = cardData;
                                        String type = playing.generalInfo.type;
                                        VideoInfo videoInfo = playing.videoInfo;
                                        youtubeCheck: {
                                            if (videoInfo != null) {
                                                List<String> cdnTypes = videoInfo.cdnTypes;
                                                // A YouTube link is used when the CDN list includes
                                                // YouTube. If the matching link is empty, the code
                                                // falls through to native link selection.
                                                if (cdnTypes != null && cdnTypes.contains("youtube")) {
                                                    Iterator<CardDataVideosItem> iterator = resultVideoLinks.values.iterator();
                                                    while (true) {
                                                        String link;
                                                        if (iterator.hasNext()) {
                                                            CardDataVideosItem item = iterator.next();
                                                            if (!"youtube".equalsIgnoreCase(item.format)) {
                                                                continue;
                                                            }
                                                            link = item.link;
                                                        } else {
                                                            link = null;
                                                        }
                                                        if (!TextUtils.isEmpty(link)) {
                                                            bufferingLayout.setVisibility(4);
                                                            Context ctx = mContext;
                                                            if (ctx != null) {
                                                                String developerKey = ctx.getString(R.string.config_google_developerkey);
                                                                // Without a developer key the YouTube fragment is
                                                                // not initialised, but the container transaction is
                                                                // still attempted.
                                                                if (!TextUtils.isEmpty(developerKey)) {
                                                                    (youTubeFragment = new YouTubePlayerSupportFragmentX())
                                                                            .initialize(developerKey,
                                                                                    new YouTubeInitListener(PlayerFragment.this, link));
                                                                }
                                                                try {
                                                                    AppCompatActivity activity = (AppCompatActivity) mContext;
                                                                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                                                    d.o.d.a transaction = new d.o.d.a(supportFragmentManager);
                                                                    activity.findViewById(R.id.cardmediasubitemvideo_youtube_video_view)
                                                                            .setVisibility(0);
                                                                    transaction.j(R.id.cardmediasubitemvideo_youtube_video_view,
                                                                            youTubeFragment);
                                                                    transaction.m();
                                                                    // Tablets already in landscape (configuration
                                                                    // orientation 2) ask the listener to start in
                                                                    // landscape.
                                                                    if (SdkUtils.isTablet(mContext) && mContext.getResources()
                                                                            .getConfiguration().orientation == 2) {
                                                                        statusListener.startInLandscape();
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            AnalyticsTracker.trackYouTubePlayback(analyticsId,
                                                                    analyticsCategory, cardData, videoProfile);
                                                            break youtubeCheck;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // Live, program and trailer playback, and any
                                            // on-demand type other than vod, movie and tvepisode,
                                            // go through the live stream chooser.
                                            if (!"live".equalsIgnoreCase(type) && !"program".equalsIgnoreCase(type)
                                                    && !isTrailerPlayback) {
                                                if ("vod".equalsIgnoreCase(type) || "movie".equalsIgnoreCase(type)
                                                        || "tvepisode".equalsIgnoreCase(type)) {
                                                    List<CardDataVideosItem> items = resultVideoLinks.values;
                                                    HashMap<String, String> videoProfileMap = new HashMap<>();
                                                    String networkType = SessionUtils.getNetworkType(mContext);
                                                    int elapsedTime = 0;
                                                    for (CardDataVideosItem item : items) {
                                                        // The elapsed time comes from the last non-download
                                                        // link in the list.
                                                        if (!"download".equalsIgnoreCase(item.type)) {
                                                            elapsedTime = item.elapsedTime;
                                                        }
                                                        // Keys are profile plus format, e.g. "Lowdash",
                                                        // "4Ghls" or "2Ghttp". A later link with the same
                                                        // key replaces an earlier one.
                                                        if (item.profile.equalsIgnoreCase("adaptivedvr")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("adaptive")
                                                                && item.format.equalsIgnoreCase("dash")
                                                                && item.type.equalsIgnoreCase("streaming")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("High")
                                                                && item.format.equalsIgnoreCase("dash")
                                                                && item.type.equalsIgnoreCase("streaming")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("Low")
                                                                && item.format.equalsIgnoreCase("dash")
                                                                && item.type.equalsIgnoreCase("streaming")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("WIFI")
                                                                && item.format.equalsIgnoreCase("http")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("4G")
                                                                && item.format.equalsIgnoreCase("http")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("3G")
                                                                && item.format.equalsIgnoreCase("http")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase(lowBandwidthProfile)
                                                                && item.format.equalsIgnoreCase("http")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("WIFI")
                                                                && item.format.equalsIgnoreCase("hls")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("4G")
                                                                && item.format.equalsIgnoreCase("hls")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase("3G")
                                                                && item.format.equalsIgnoreCase("hls")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        } else if (item.profile.equalsIgnoreCase(lowBandwidthProfile)
                                                                && item.format.equalsIgnoreCase("hls")) {
                                                            videoProfileMap.put(item.profile + item.format, item.link);
                                                        }
                                                    }
                                                    setElapsedTime(elapsedTime);
                                                    String selectedUrl;
                                                    // The network type decides which keys may be used.
                                                    // WIFI allows all three bandwidth profiles, 4G drops
                                                    // WIFI, 3G keeps only 3G, and the low-bandwidth type
                                                    // drops High. Any unrecognised type gets the 3G
                                                    // list.
                                                    if (networkType.equalsIgnoreCase("WIFI")) {
                                                        selectedUrl = resolveKeyValue(videoProfileMap, "hls", "dash", "http",
                                                                "High", "Low", "adaptivedvr", "adaptive", "WIFI", "4G", "3G",
                                                                lowBandwidthProfile);
                                                    } else {
                                                        selectedUrl = networkType.equalsIgnoreCase("4G")
                                                                ? resolveKeyValue(videoProfileMap, "hls", "dash", "http", "High",
                                                                "Low", "adaptivedvr", "adaptive", "4G", "3G", lowBandwidthProfile)
                                                                : networkType.equalsIgnoreCase("3G")
                                                                ? resolveKeyValue(videoProfileMap, "hls", "dash", "http", "High",
                                                                "Low", "adaptivedvr", "adaptive", "3G", lowBandwidthProfile)
                                                                : networkType.equalsIgnoreCase(lowBandwidthProfile)
                                                                ? resolveKeyValue(videoProfileMap, "hls", "dash", "http", "Low",
                                                                "adaptivedvr", "adaptive", lowBandwidthProfile)
                                                                : resolveKeyValue(videoProfileMap, "hls", "dash", "http", "High",
                                                                "Low", "adaptivedvr", "adaptive", "3G", lowBandwidthProfile);
                                                    }
                                                    selectedVideoUrl = selectedUrl;
                                                    System.out.println("SELECTED PROFILE:: " + videoProfile);
                                                    // An empty chosen URL becomes a link-selection
                                                    // failure with this detail.
                                                    if (TextUtils.isEmpty(selectedVideoUrl)) {
                                                        errorDetail = "Video URL is empty, failed to chooseVodStreamType";
                                                        linkChosen = 0;
                                                        break linkSelection;
                                                    }
                                                    playVodUrl(selectedVideoUrl);
                                                } else {
                                                    chooseLiveStreamType(resultVideoLinks.values);
                                                }
                                            } else {
                                                chooseLiveStreamType(resultVideoLinks.values);
                                            }
                                        }
                                        linkChosen = 1;
                                    } else {
                                        linkChosen = 0;
                                    }
                                }
                            }
                            // Every path that chose no link ends in a single failure report.
                            if (linkChosen == 0) {
                                onFailure(new Throwable("Unable to choose video link"), -200);
                            }
                            if (result.playerConfig != null) {
                                AppConfig.getInstance();
                                Boolean seekEnabled = result.playerConfig.seekEnabled;
                                AppConfig.instance.putBoolean("Seekenble", seekEnabled);
                                // A non-positive interval from the server is stored as 4 seconds.
                                if (result.playerConfig.updateStatusIntervalInSec > 0) {
                                    AppConfig.getInstance();
                                    int updateStatusIntervalInSec = result.playerConfig.updateStatusIntervalInSec;
                                    ValueChecks.check(updateStatusIntervalInSec);
                                    AppConfig.instance.putInt("updateStatusIntervalInSec", updateStatusIntervalInSec);
                                } else {
                                    AppConfig.getInstance();
                                    ValueChecks.check(4);
                                    AppConfig.instance.putInt("updateStatusIntervalInSec", 4);
                                }
                            }
                            if (result.mediaSessionToken != null) {
                                AppConfig.getInstance();
                                String mediaSessionToken = result.mediaSessionToken;
                                AppConfig.instance.putString("mediaSessionToken", mediaSessionToken);
                            }
                        }
                        return;
                    }
                    onFailure(new Throwable("Invalid or empty results"), -200);
                    return;
                }
                onFailure(new Throwable("Empty response or response body"), -200);
            }
        };
        errorDetail = null;
        isTimeshiftEnabled = false;
        isPlayerLocked = false;
        idInfo = null;
        adId = null;
        retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryPlayback();
            }
        };
        this.touchListener = new View.OnTouchListener() {
            public GestureDetector gestureDetector = new GestureDetector(PlayerFragment.this.mContext,
                    new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    // Double-tap toggles the scaling mode only in full screen with the screen
                    // unlocked.
                    if (isFullScreen && !PlayerFlags.isScreenLocked) {
                        VideoPlayer videoPlayer = player;
                        if (videoPlayer != null) {
                            videoPlayer.toggleScaleMode();
                            player.hideController();
                        }
                    }
                    return super.onDoubleTap(event);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Raw touches reach the player only for the plain video view and when not casting.
                if (!isCasting && PlayerFragment.playerViewType == PlayerViewType.VIDEOVIEW) {
                    player.onTouchEvent(event);
                }
                // A locked full-screen player hides the title, toolbar, back icon and loader.
                // Leaving full screen always clears the lock.
                if (PlayerFlags.isScreenLocked && isFullScreen) {
                    ((TextView) mediaControllerLayout.findViewById(R.id.video_title)).setVisibility(4);
                    ViewGroup toolbarView = toolbar;
                    if (toolbarView != null) {
                        toolbarView.setVisibility(4);
                    }
                    backIcon.setVisibility(4);
                    View loading = loadingView;
                    if (loading != null) {
                        loading.setVisibility(4);
                    }
                } else {
                    ((TextView) mediaControllerLayout.findViewById(R.id.video_title)).setVisibility(0);
                    ViewGroup toolbarView = toolbar;
                    if (toolbarView != null) {
                        toolbarView.setVisibility(0);
                    }
                    backIcon.setVisibility(0);
                }
                if (!isFullScreen) {
                    PlayerFlags.isScreenLocked = false;
                }
                // Returning false lets the view's own touch handling run too.
                return false;
            }
        };
        hasPlaybackError = false;
        // Extra low-bandwidth profile name, matched alongside the fixed profiles when building the
        // link map and choosing a link.
        lowBandwidthProfile = "2G";
        licenseListener = new DrmSessionManager.LicenseListener() {
            @Override
            public void onLicenseExpired() {
                Context ctx = mContext;
                if (ctx != null && ctx instanceof Activity) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertUtils.showToast("License Expired.");
                        }
                    });
                }
            }
        };
        audioTrackIndex = 0;
        analyticsCategory = null;
        isFirstPlay = true;
        isTrailerPlayback = false;
        isTrailerCompleted = false;
        adConfigJson = null;
        hideGestureBoxesRunnable = new Runnable() {
            @Override
            public void run() {
                setViewVisibility(R.id.app_video_center_box, false);
                setViewVisibility(R.id.app_video_volume_box, false);
                setViewVisibility(R.id.app_video_brightness_box, false);
                setViewVisibility(R.id.app_video_fastForward_box, false);
                gestureOverlay.setVisibility(8);
                nextEpisodeLayout.setVisibility(8);
            }
        };
        progressRunnable = new Runnable() {
            public int lastPosition = 0;

            @Override
            public void run() {
                // The loop re-posts itself before any checks, so it keeps ticking once a second
                // even while paused or with no player. The work below is simply skipped then.
                long delay = 1000;
                handler.postDelayed(progressRunnable, delay);
                VideoPlayer videoPlayer = player;
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    // A second is counted only when the position moved since the last counted
                    // tick, in either direction, so a backward seek still counts. Ticks while an
                    // ad plays are not counted. Stalled or frozen playback adds nothing to
                    // watchedSeconds or pingCounter.
                    if (!isAdPlaying && (lastPosition < getCurrentPositionInSeconds()
                            || lastPosition > getCurrentPositionInSeconds())) {
                        watchedSeconds++;
                        pingCounter++;
                        lastPosition = getCurrentPositionInSeconds();
                        // Live content pings every 30 counted seconds with a fixed 30-second
                        // increment, and reports watchedSeconds as the position because a live
                        // stream has no fixed timeline.
                        if (cardData.generalInfo.type.equalsIgnoreCase("live")) {
                            if (pingCounter % 30 == 0) {
                                VideoEventTracker.getInstance().sendPing(cardData, contentPosition, carouselPosition,
                                        tabName, sourceName, sourceDetails, downloadData != null, "ping", contentUri, 30,
                                        watchedSeconds, player.getCachedDuration() / 1000);
                                lastPingedSeconds = watchedSeconds;
                            }
                        } else {
                            // For on-demand content the first 600 counted seconds ping every 15
                            // (15, 30 … 600, i.e. 40 pings). After that the ping comes every 300
                            // (900, 1200 …), each reporting the matching increment and the player
                            // position in seconds.
                            int counter = pingCounter;
                            if (counter <= 600) {
                                if (counter % 15 == 0 && counter != 0) {
                                    VideoEventTracker.getInstance().sendPing(cardData, contentPosition, carouselPosition,
                                            tabName, sourceName, sourceDetails, downloadData != null, "ping", contentUri,
                                            15, player.getCurrentPosition() / 1000, player.getCachedDuration() / 1000);
                                    lastPingedSeconds = watchedSeconds;
                                }
                            } else if (counter % 300 == 0) {
                                VideoEventTracker.getInstance().sendPing(cardData, contentPosition, carouselPosition,
                                        tabName, sourceName, sourceDetails, downloadData != null, "ping", contentUri, 300,
                                        player.getCurrentPosition() / 1000, player.getCachedDuration() / 1000);
                                lastPingedSeconds = watchedSeconds;
                            }
                        }
                    }
                    skipControls: {
                        if (player.getCurrentPosition() != 0) {
                            float positionMs = player.getCurrentPosition();
                            // Whole-number percentage of the cached duration. 2850000 of 3000000
                            // ms gives 95, which does not pass the default threshold of 95.
                            // 2880000 gives 96, which does.
                            int percent = (int) (positionMs / player.getCachedDuration() * 100.0F);
                            // Past the threshold the countdown is posted on every tick, whether or
                            // not a next episode was found to show.
                            if (percent > nextEpisodeThreshold) {
                                if (!isMinimized && isFullScreen && isNextEpisodeEnabled) {
                                    boolean hasNext = hasNextEpisode();
                                    CardData next = null;
                                    nextSelection: {
                                        if (hasNext) {
                                            CardData candidate;
                                            // Serial numbers are parsed as integers. Any parse or
                                            // index failure inside is caught and leaves the
                                            // candidate null, so the index-based fallback below
                                            // decides.
                                            serialSearch: {
                                                if (isEpisodesDescending()) {
                                                    List<CardData> episodeList = episodes;
                                                    // 1 when the list runs from the highest serial number down
                                                    int descending = episodeList != null && episodeList.size() > 1
                                                            && Integer.parseInt(episodes.get(0).content.serialNo) - 1
                                                            == Integer.parseInt(episodes.get(1).content.serialNo) ? 1 : 0;
                                                    try {
                                                        CardData current = cardData;
                                                        if (current != null) {
                                                            CardDataContent content = current.content;
                                                            if (content != null && !TextUtils.isEmpty(content.serialNo)) {
                                                                for (int i = 0; i < episodes.size(); i++) {
                                                                    String serialNo = cardData.content.serialNo;
                                                                    if (serialNo.equals(episodes.get(i).content.serialNo)) {
                                                                        if (descending != 0) {
                                                                            if (i == 0) {
                                                                                break;
                                                                            }
                                                                            int previousSerial = Integer.parseInt(serialNo) - 1;
                                                                            int before = i - 1;
                                                                            if (previousSerial == Integer.parseInt(episodes.get(before).content.serialNo)) {
                                                                                candidate = episodes.get(i + 1);
                                                                                break serialSearch;
                                                                            }
                                                                            candidate = episodes.get(before);
                                                                            break serialSearch;
                                                                        }
                                                                        // At the end of an ascending list there is no later
                                                                        // serial. When the order is regular the search gives
                                                                        // up and the fallback wraps to the first entry.
                                                                        if (i == episodes.size() - 1) {
                                                                            int previousSerial = Integer.parseInt(serialNo) - 1;
                                                                            int before = i - 1;
                                                                            if (previousSerial == Integer.parseInt(episodes.get(before).content.serialNo)) {
                                                                                break;
                                                                            }
                                                                            candidate = episodes.get(before);
                                                                            break serialSearch;
                                                                        }
                                                                        // In an ascending list the next entry is taken when
                                                                        // its serial is exactly one higher. Otherwise the
                                                                        // previous entry is taken. With serials 1, 2, 3 and
                                                                        // episode "2" playing, episode "3" is chosen.
                                                                        int nextSerial = Integer.parseInt(serialNo) + 1;
                                                                        int after = i + 1;
                                                                        if (nextSerial == Integer.parseInt(episodes.get(after).content.serialNo)) {
                                                                            candidate = episodes.get(after);
                                                                            break serialSearch;
                                                                        }
                                                                        candidate = episodes.get(i - 1);
                                                                        break serialSearch;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                candidate = null;
                                            }
                                            CardData current = cardData;
                                            // A candidate equal to the playing card is never
                                            // offered, so no next-episode panel appears for it.
                                            if (current == null || candidate == null || !current.equals(candidate)) {
                                                if (candidate == null) {
                                                    // Fallback by list position: the following entry,
                                                    // wrapping to index 0 from the last entry. In a
                                                    // descending list it uses the preceding entry
                                                    // instead, and at index 0 there is none, so controls
                                                    // are allowed to show again.
                                                    int indexOf = episodes.indexOf(cardData);
                                                    int nextIndex = indexOf + 1;
                                                    if (indexOf >= episodes.size() - 1) {
                                                        nextIndex = 0;
                                                    }
                                                    if (isEpisodesDescending()) {
                                                        nextIndex = indexOf - 1;
                                                        if (indexOf == 0) {
                                                            shouldShowControls = true;
                                                            break nextSelection;
                                                        }
                                                    }
                                                    candidate = episodes.get(nextIndex);
                                                }
                                                CardData playing = cardData;
                                                PublishingHouse currentHouse;
                                                PublishingHouse candidateHouse;
                                                // An episode from a different publishing house is
                                                // not offered as the next episode. The controls are
                                                // re-enabled instead.
                                                if (playing != null && (currentHouse = playing.publishingHouse) != null
                                                        && candidate != null
                                                        && (candidateHouse = candidate.publishingHouse) != null
                                                        && !currentHouse.publishingHouseName.equalsIgnoreCase(candidateHouse.publishingHouseName)) {
                                                    shouldShowControls = true;
                                                } else {
                                                    next = candidate;
                                                }
                                            }
                                        }
                                    }
                                    // Showing the next-episode panel hides the overlay and the
                                    // popup, and clears the shared overlay flag so the two never
                                    // show together.
                                    if (next != null) {
                                        ImageLoader.with(mContext).load(CommonUtils.getImageUrl(next), nextEpisodeImage);
                                        nextEpisodePlayButton.setOnClickListener(new NextEpisodeClickListener(PlayerFragment.this));
                                        nextEpisodeLayout.setVisibility(0);
                                        overlayLayout.setVisibility(4);
                                        PlayerFlags.isOverlayShowing = false;
                                        popupLayout.setVisibility(4);
                                    }
                                }
                                handler.postDelayed(nextEpisodeCountdownRunnable, delay);
                            }
                            // Skip-intro times are in milliseconds (converted from seconds on
                            // response). The button shows only while the position is strictly
                            // between start and end. A minimised player hides both skip panels.
                            if (!isMinimized) {
                                int position = (int) positionMs;
                                if (position > 0 && position > skipIntroStart && position < skipIntroEnd) {
                                    skipIntroLayout.setVisibility(0);
                                    skipCreditsLayout.setVisibility(8);
                                } else if (position > 0 && position > skipIntroEnd && position < 0) {
                                    skipIntroLayout.setVisibility(8);
                                    skipCreditsLayout.setVisibility(8);
                                } else {
                                    if (position > 0) {
                                        if (position > 0) {
                                            skipIntroLayout.setVisibility(8);
                                            skipCreditsLayout.setVisibility(8);
                                            break skipControls;
                                        }
                                    }
                                    if (position > 0) {
                                        if (position > 0) {
                                            if (position < 0) {
                                                skipIntroLayout.setVisibility(8);
                                                skipCreditsLayout.setVisibility(0);
                                            }
                                        }
                                    }
                                }
                            } else {
                                skipIntroLayout.setVisibility(8);
                                skipCreditsLayout.setVisibility(8);
                            }
                        }
                    }
                    // Completion is detected in whole seconds. At 3599400 ms of a 3599999 ms
                    // duration both sides divide to 3599, so the end is reported up to a second
                    // before the stream ends. While the position stays there this fires on every
                    // tick. isCompletionHandled stops onCompletion from acting more than once; it
                    // is cleared again only by a later resumed (7) or first-start (9) state.
                    if (player.getCurrentPosition() != 0
                            && player.getCurrentPosition() / 1000 == player.getCachedDuration() / 1000) {
                        playerListener.onStateChanged(10, 0);
                        pingCounter = 0;
                        watchedSeconds = 0;
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        // This new MediaPlayer only fills the parameter; the completion handler
                        // shown never reads it.
                        playerListener.onCompletion(mediaPlayer);
                    }
                }
            }
        };
        nextEpisodeCountdownRunnable = new Runnable() {
            @Override
            public void run() {
                VideoPlayer videoPlayer = player;
                if (videoPlayer == null) {
                    return;
                }
                if (videoPlayer.isPlaying()) {
                    float positionMs = player.getCurrentPosition();
                    float durationMs = player.getCachedDuration();
                    // The float difference is cast to int before dividing, so this is whole
                    // seconds left. 3000000 − 2880000 ms gives 120 s.
                    int remaining = (int) (durationMs - positionMs) / 1000;
                    String text = "Next episode in " + remaining + " seconds";
                    // Up to 60 seconds the text is a bare count. Above that it is split: 120 s
                    // reads "02 mints 00 seconds", and 3725 s reads "01 hours 02 mints 05
                    // seconds".
                    if (remaining > 60) {
                        int seconds = remaining % 60;
                        int minutes = remaining / 60 % 60;
                        int hours = remaining / 3600;
                        text = "Next episode in "
                                + (hours > 0
                                ? String.format("%02d hours %02d mints %02d seconds", Integer.valueOf(hours),
                                Integer.valueOf(minutes), Integer.valueOf(seconds))
                                : String.format("%02d mints %02d seconds", Integer.valueOf(minutes), Integer.valueOf(seconds)));
                        // The countdown re-posts itself only while above 60 seconds and still past
                        // the threshold. Dropping below the threshold, e.g. after a seek back,
                        // hides the panel and hands back to the progress loop.
                        if ((int) (positionMs / durationMs * 100.0F) > nextEpisodeThreshold) {
                            handler.postDelayed(nextEpisodeCountdownRunnable, 1000);
                        } else {
                            nextEpisodeLayout.setVisibility(8);
                            handler.postDelayed(progressRunnable, 1000);
                        }
                    }
                    nextEpisodeTimerText.setText(text);
                }
            }
        };
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only a permanent focus loss (-1) abandons focus. Transient loss and gain are
                // ignored.
                if (focusChange != -2 && focusChange != 1 && focusChange == -1) {
                    AudioFocusHelper.getAudioManager(mContext).abandonAudioFocus(audioFocusListener);
                }
            }
        };
        currentAdPosition = 0;
        adPositionIndex = 0;
        adCheckRunnable = new Runnable() {
            @Override
            public void run() {
                VideoPlayer videoPlayer = player;
                if (videoPlayer != null && videoPlayer.isPlaying() && player.getCurrentPosition() != 0) {
                    SparseArray<Integer> positions = adPositions;
                    if (positions != null) {
                        int size = positions.size();
                        int index = adPositionIndex;
                        if (size > index) {
                            // adPositions is read and removed by key, using adPositionIndex as the
                            // key. Entries are therefore expected under keys 0, 1, 2 … in play
                            // order.
                            currentAdPosition = adPositions.get(index).intValue();
                            player.getCurrentPosition();
                            player.getCachedDuration();
                            player.getCurrentPosition();
                            long positionSeconds = player.getCurrentPosition() / 1000L;
                            // Ad positions are milliseconds compared in whole seconds. An entry of
                            // 300000 fires anywhere from 300000 to 300999 ms. The same tick then
                            // removes it and advances the index, so each break plays once.
                            if (positionSeconds == currentAdPosition / 1000) {
                                adPositions.remove(adPositionIndex);
                                adPositionIndex++;
                                if (isAdsEnabled) {
                                    showPostrollAd();
                                }
                            }
                        }
                    }
                }
            }
        };
        timer = new Timer();
        // The timer thread only hands the check to the UI thread, because the player and views are
        // touched there. It does nothing once the activity is finishing. mContext must be an
        // Activity for these casts.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(adCheckRunnable);
            }
        };
        mContext = context;
        cardData = data;
        playerSource = source;
        trailerContentId = null;
        isTrailerPlayback = false;
        inflater = LayoutInflater.from(context);
        CommonUtils.setupWindow((Activity) mContext);
        boolean exoPlayerDefault = AppConfig.getInstance().isExoPlayerDefault();
        // The plain video view is chosen only when both ExoPlayer preferences are off.
        // playerViewType is static, so the last instance built decides it for all.
        if (!AppConfig.getInstance().isExoPlayerEnabled() && !exoPlayerDefault) {
            playerViewType = PlayerViewType.VIDEOVIEW;
        } else {
            playerViewType = PlayerViewType.EXOVIDEOVIEW;
        }
        if (!c.h.a.a.a.a.a_4.a) {
            c.h.a.a.a.a.a(mContext);
        }
        try {
            SdkUtils.initAdMeasurement(mContext);
            mediaEvents = c.h.a.a.a.c.l.a.b(adSession = SdkUtils.createAdSession(mContext,
                    "{ \"birthday\":-310957844000, \"user\":\"me\" }", c.h.a.a.a.c.f_2.VIDEO));
            adEvents = c.h.a.a.a.c.a.a(adSession);
            adSession.a();
            c.h.a.a.a.c.l.c_2 position = c.h.a.a.a.c.l.c_2.STANDALONE;
            SdkUtils.checkNotNull(position, "Position is null");
            c.h.a.a.a.c.l.d_2 vastProperties = new c.h.a.a.a.c.l.d_2(false, null, false, position);
            adEvents.c(vastProperties);
        } catch (MalformedURLException e) {
            throw new UnsupportedOperationException(e);
        }
        // Watches the system auto-rotate setting, descendants included, so the rotation behaviour
        // can follow the user's setting while the player is open.
        mContext.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true,
                new RotationObserver(this, new Handler()));
        // Ads stay enabled only on this path. Ad support must be on, the content must run at least
        // the configured minimum number of minutes (default 10), an instream ad id must be stored,
        // and the ad preference must be set. A 45-minute title with minimum 10 keeps ads; an
        // 8-minute one does not.
        if (CommonUtils.isVmaxSupported()) {
            AppConfig.getInstance();
            int minDuration = AppConfig.instance.getInt("pref_vmax_video_ad_min_duration", 10);
            int durationInMints;
            try {
                CardData current = cardData;
                if (current != null) {
                    // A duration that cannot be read counts as 0 minutes, which disables ads
                    // unless the minimum is 0 or less.
                    durationInMints = current.getDurationInMints();
                } else {
                    durationInMints = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                durationInMints = 0;
            }
            if (durationInMints >= minDuration) {
                AppConfig.getInstance();
                if (!TextUtils.isEmpty(AppConfig.instance.getString("pref_vmax_instream_ad_id"))
                        && AppConfig.getInstance().isVmaxAdEnabled()) {
                    // Returning here is the only way the constructor ends with isAdsEnabled still
                    // true. Every other path falls through to the line below.
                    return;
                }
            }
        }
        // Reached when any ad condition above fails. It also disables the mid-roll schedule and
        // the postroll check in onCompletion.
        isAdsEnabled = false;
    }
}
