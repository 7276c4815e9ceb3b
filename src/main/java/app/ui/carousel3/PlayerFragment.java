/*
 * Drives the inline video player of one carousel card: it binds the card's poster, buttons and
 * player views, fetches the card's playable links, picks a stream by content type, profile and
 * network, and starts it with optional IMA ads, Open Measurement reporting and Cast hand-off. The
 * usual path runs loadContent (download, login, age and parental checks), then loadStream's
 * content request, whose cardResponseCallback chooses a link and calls playUrl, playVideo,
 * startPlaybackWithAds and startPlayback. Player reports arrive in playerListener, which drives
 * the UI, analytics pings, saved progress and completion, while progressRunnable polls the
 * position every second on handler. Every listener shares the same public fields, so the
 * constructor must run on the main thread with an Activity context, and bindViewHolder must run
 * before any playback method touches the views.
 */
package app.ui.carousel3;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.content.cards.SelectionHolder;
import app.player.controls.CustomVideoView;
import app.player.controls.MediaPlayerListener;
import app.player.PlaybackEvents;
import app.player.quality.OptionMarker;
import app.player.quality.QualityChangeListener;
import app.player.quality.QualitySelector;
import app.ui.carousel.OfferPresenter;
import app.util.PlayerHelper;
import api.ResponseCallback;
import sdk.NetworkChangeReceiver;
import com.ellavik.obtevik.eventlogger.ObtevikEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.obtevik.model.CardData;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.MiniPlayerStatusUpdate;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.analytics.AnalyticsTracker;
import app.analytics.Analytics;
import app.core.client.analytics.FirstPlayTracker;
import app.core.client.analytics.PlaybackSessionTracker;
import app.core.client.analytics.VideoEventTracker;
import app.core.client.media.AdPlaybackController;
import app.core.client.media.PlayerListener;
import app.core.client.media.views.PlayerCallback;
import app.core.client.media.views.TrackInfo;
import app.player.quality.VideoPlayer;
import app.core.client.ui.components.PlayerPanel;
import app.common.CommonUtils;
import app.login.ImageLoader;
import com.brimevo.obtevik.utils.AppUtils;
import app.msisdn.AppConfig;
import api.ApiResponse;
import app.core.network.PlayerFlags;
import app.sdk.android.base.common.util.SdkUtils;
import com.iab.omid.library.app.Omid;
import com.iab.omid.library.app.adsession.AdEvents;
import com.iab.omid.library.app.adsession.AdSession;
import com.iab.omid.library.app.adsession.CreativeType;
import com.iab.omid.library.app.adsession.media.MediaEvents;
import com.iab.omid.library.app.adsession.media.PlayerState;
import com.iab.omid.library.app.adsession.media.Position;
import com.iab.omid.library.app.adsession.media.VastProperties;
import kotlin.jvm.internal.Intrinsics;
import com.ellavik.obtevik.eventlogger.core.Constant;
import com.google.gson.Gson;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardDataContent;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataGenre;
import com.obtevik.model.CardDataVideos;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.ContentAdConfig;
import com.obtevik.model.ContentVast;
import com.obtevik.model.CustomUI;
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
import android.content.ActivityNotFoundException;
import app.core.common.EventNotifier;
import app.analytics.EventTracker;
import app.core.main.media.PlayerControls;
import app.core.main.media.VideoSurfaceView;
import app.core.main.media.VideoViewPlayer;
import app.player.controls.PlayerGestureListener;
import app.core.main.request.RequestHelper;
import app.login.DateUtils;
import app.login.DeviceUtils;
import com.ellavik.obtevik.eventlogger.model.Media;
import com.google.android.gms.cast.framework.CastContext;
import com.obtevik.obtevik.ui.activities.MainActivity;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.CookieManager;
import java.util.Objects;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.LocationInfo;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;
import app.util.StringUtils;
import api.SdkState;
import api.ApiUrls;
import api.ApiManager;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.login.ParentalControlDialog;
import app.login.PlaybackTracker;
import app.analytics.AnalyticsHelper;
import app.partner.signup.SignupResponseCallback;
import app.partner.signup.PartnerContentLauncher;
import app.media.util.MediaUtils;
import app.network.request3.UserProfileRequest;
import app.network.request3.PartnerSignupRequest;
import java.io.File;
import java.util.Date;
import org.json.JSONException;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.login.ReminderClickListener;
import common.StateNotifier;
import com.obtevik.model.CardDataImages;
import com.obtevik.model.CardDataImagesItem;
import java.util.Collection;
import java.util.Random;
import android.util.DisplayMetrics;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obtevik.obtevik.ui.activities.ExpandedControlsActivity;
import com.streaming.app.media.DrmLicenseManager;
import app.ui.callbacks.CardNavigator;
import java.util.Map;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import app.player.config.MediaPlayerConfig;
import app.msisdn.AppConfig2;
import app.player.controls.MediaControllerView;
import app.network.request.content.ContentRequest;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.obtevik.model.PartnerDetailsResponse;
import com.squareup.picasso.Picasso;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import com.obtevik.model.AlarmData;
import app.analytics.events.PlayerLog;
import app.analytics.AnalyticsTracker.TrackAction;
import app.login.FileUtils;
import app.player.PlayerController;
import app.network.request2.PlayerLogRequest;
import app.player.quality.PlaybackEventLogger;
import app.player.config.MediaPlayerConfig;

/**
 * This one object is the listener for IMA ad errors, loaded ads, ad events, card loads, network
 * changes, playback events and quality changes, so all of those callbacks read and write the same
 * fields below. Every field except apiClient is public and non-final, so any class holding an
 * instance can change player state directly.
 * <p>
 * A plain object, not an androidx Fragment. It owns the views and player state for one card and
 * receives ad, content-loading, session-refresh and player callbacks.
 * <p>
 * Player screen that handles ad, gesture, card-load and analytics callbacks. handler, click,
 * playButton2, forwardIcon and toolbar are used without null checks and must be set before
 * playback methods run.
 * <p>
 * Builds and wires the mini player card view and receives ad, card-load, state, player and option
 * callbacks through the interfaces it implements.
 * <p>
 * One instance holds the player, ad, cast and related-card state for a carousel item. It receives
 * ad loader and ad events, card-load results and gesture callbacks.
 */
// Player controller: playback start and stop, cast hand-off, quality stream selection,
// the retry view and the full screen (landscape) handling.
public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
        SelectionHolder.CardLoadListener, NetworkChangeReceiver.NetworkChangeCallback, PlaybackEvents.Listener,
        QualityChangeListener, NetworkUtils.SessionCallback,
        AdPlaybackController.Listener, PlayerCallback, RequestHelper.Callback,
        EventNotifier.Listener, PlayerControls.Callback, NetworkUtils.AnalyticsListener,
        PlayerGestureListener.GestureOverlayListener, OptionMarker, StateNotifier.Listener,
        MediaPlayerListener, PlayerController.Listener {

    /**
     * The four kinds of player view. The static playerViewType picks which view bindViewHolder
     * keeps in the layout, whether playVideo builds a VideoViewPlayer, and which branch
     * startPlayerView takes. The constructor chooses between VIDEOVIEW and EXOVIDEOVIEW from the
     * ExoPlayer settings in AppConfig.
     */
    public enum PlayerViewType {
        VIDEOVIEW, EXOVIDEOVIEW, HOOQ_PLAYERVIEW, HUNGAMA_PLAYER_VIEW
    }

    public static final String TAG = "b2";

    /**
     * Static, so one view type is shared by every instance and outlives any single one; it stays
     * VIDEOVIEW until something assigns it.
     * <p>
     * Static and shared by every instance; each constructor overwrites it.
     * <p>
     * This is static, so every instance shares one player type, and it decides which player view a
     * bind keeps.
     */
    public static PlayerViewType playerViewType = PlayerViewType.VIDEOVIEW;

    /**
     * Holds the alternative video views; bindViewHolder removes from it every view that the
     * current playerViewType does not use.
     */
    public RelativeLayout bottomLayout;
    /**
     * Player height in pixels: the 16:9 height computed in bindViewHolder, replaced in
     * enterLandscape by the full screen height (plus the soft-key height on tablets that have
     * them) or, on phones, the screen width.
     */
    public int lastPosition;
    /**
     * Set by loadContent when the card plays from a finished download and null otherwise.
     * Analytics calls report the consumption as downloaded from whether this is non-null, and
     * startPlayback hands it to the player.
     */
    public DownloadMediadata downloadData;
    public String sourceName;
    /**
     * Target position that the skip-intro button (seekBarLayout) seeks an ExoPlayerView to.
     */
    public int bookmarkPosition;
    public String sourceDetails;
    public LinearLayout ageRatingLayout;
    /**
     * Set true after a page of related cards loads or a season is picked; onCardsLoaded sets it
     * back to false when apiClient reports the end of the list.
     */
    public boolean isMuted;
    public String tabName;
    public RelativeLayout errorLayout;
    /**
     * Profile name of the stream last chosen, for example "High". resolveKeyValue and
     * resolveFallbackValue set it, bindCardData clears it, and showRetryView moves it to another
     * profile so the next attempt picks a different stream. It also goes to analytics as the video
     * profile.
     */
    public String adProviderKey;
    public boolean isResumed;
    /**
     * Zeroed by startPlayback and copied into the tracker's start point when releasePlayerSession
     * ends the session.
     */
    public int resumeSeconds;
    public boolean isLoggedIn;
    /**
     * Player width in pixels: the screen width in bindViewHolder and on tablets in enterLandscape,
     * the screen height on phones in landscape.
     */
    public int resumePosition;
    /**
     * Format suffix of the chosen stream ("hls", "dash", "http", "rtsp"), set together with
     * adProviderKey. playVideo and startPlayback turn hls, http and rtsp into the player's stream
     * protocol and leave the protocol unchanged for any other value.
     */
    public String adParamKey;
    public TextView ageNumberText;
    /**
     * Ad tag from the card's VAST config, URL-decoded in onResponse (android entry first, then the
     * all entry, else empty). startPlaybackWithAds falls back to content.adConfig.vast.android
     * only while this is still null.
     */
    public String adTagUrl;
    public String adId;
    public CardData nextCard;
    /**
     * Starts as "NA" and holds the VOD link chosen in onResponse; error logs send it as the media
     * url.
     */
    public String selectedVideoUrl;
    /**
     * Id used for season loading: the global service id when present, otherwise the card id; a
     * tvSeries card always uses its own id.
     */
    public String currentCardId;
    public QualitySelector qualitySelector;
    public OfferPresenter cardAdapter;
    public ImageView backNavIcon;
    public LinearLayout ageRatingLayoutPortrait;
    public RecyclerView recyclerView;
    public View gestureContainer;
    /**
     * Season cards behind the season picker; refreshCardUi indexes it with selectedIndex and
     * fetches the selected season's cards.
     */
    public List<CardData> relatedCards;
    public ImageView backNavIconTwo;
    public String currentAdTagUrl;
    /**
     * The series card whose seasons and episodes the season screen shows; it is taken from
     * nextCard2 when the season bar opens.
     */
    public CardData currentCard;
    public FrameLayout nextEpisodeWindow;
    public String downloadPath;
    public ImageView pauseIcon;

    /**
     * Coarse load state: reset and retryPlayback set 3, loadStream sets 4 while the link request
     * runs, showRetryView sets 99. isPlayerReady treats 4 as ready, and the delayed automatic
     * retry in showRetryView only runs while the value is still 99.
     */
    public int playbackState;
    public TextView ageDescriptionText;
    public TextView ageNumberTextPortrait;
    public ImageView forwardIcon;
    public List<String> seasonNames;
    public Menu menu;
    public boolean isAutoplay;
    public View loadingView;
    public boolean isEnded;
    public Button playButton;
    public int nextIndex;
    public Button seasonButton;
    public int pendingIndex;
    public int lastAdPosition;
    public boolean isCompletedNotified;
    public RelativeLayout clickLayout;
    public LinearLayout controlsBar;
    public FrameLayout containerView;
    public RelativeLayout seekBarLayout;
    public RelativeLayout progressLayout;
    public ObtevikEvent obtevikEvent;
    public String apiStatus;
    public MenuItem mediaRouteMenuItem;
    public String apiMessage;
    public MediaPlayerConfig.Options playerConfig;
    public float volume;
    public CardData cardData;
    public LinearLayout debugLayout;
    public FrameLayout bookmarkView;
    public ListView episodeList;
    public LinearLayout bottomBar;
    /**
     * Registered anew by each startPlayback (the previous one is unregistered first) and
     * unregistered in releaseResources; it reports volume changes to the Open Measurement media
     * events.
     */
    public SettingsObserver settingsObserver;
    public SubtitleView subtitleView;
    public TextView ageDescriptionTextPortrait;
    public CardData selectedCard;
    public PlayerHelper playerHelper;
    public TextView durationText;
    public PlaybackTracker playbackTracker;
    public TextView titleText;

    /**
     * When set, the next page from onCardsLoaded or onCardsRefreshed is appended to the existing
     * adapter and the flag is cleared; when clear, the list replaces the adapter, and a null list
     * shows the fetch error.
     */
    public boolean castReady;
    public TextView adSkipText;

    public AdsManager adsManager;
    public MiniPlayerStatusUpdate miniPlayerStatusUpdate;
    public ImageView posterView;
    public String errorDetail;
    public View lockLayout;
    public ViewGroup adUiContainer;
    public ImageView stubPlayer;
    public boolean isAdEnabled;
    public View backNavLayout;
    public SessionManagerListener<CastSession> sessionManagerListener;
    public ContentRequest contentRequest;
    public ImageView onScreenLock;
    public boolean isAdError;
    public ImageView onScreenUnLock;
    public int lastPingSeconds;

    /**
     * Drives timerTask, which hands adCheckRunnable to the UI thread every second once loadContent
     * schedules it; releaseResources cancels it, after which it cannot be scheduled again.
     */
    public Timer timer;
    public TextView errorText;
    public Toolbar toolbar;
    /**
     * When set, startPlayback starts from 0, loadStream requests cacheKey instead of the card id,
     * and resolveFallbackValue lets each pick replace adProviderKey; reset clears it.
     */
    public boolean isPlayingTrailer;
    public RelativeLayout adContainer;
    public boolean hasShownAd;
    public List<CardData> playlistCards;
    public RelativeLayout adContainer2;
    public YouTubePlayerSupportFragmentX youTubePlayerFragment;
    public SessionManager sessionManager;
    public Uri videoUri;
    public RelativeLayout playerContainer;
    public YouTubePlayer youTubePlayer;
    public MediaInfo mediaInfo;
    public SurfaceView surfaceView;
    /**
     * Main-thread handler that runs progressRunnable, the next-episode countdown and the
     * hide-controls task.
     */
    public Handler handler;
    public FrameLayout adFrameContainer;
    public boolean isSeekTracked;

    public float brightness = 0.0F;
    public String pendingError = null;
    /**
     * Together with isAudioFocused, records which player state setFullScreenMode last reported to
     * Open Measurement: this one is set once FULLSCREEN has been reported.
     */
    public boolean isBuffering = false;

    /**
     * Final and created with the instance, so each PlayerFragment owns exactly one SelectionHolder
     * for its whole life and never replaces it.
     * <p>
     * This is final, so every card load from this instance goes through the same client.
     */
    public final SelectionHolder apiClient = new SelectionHolder();
    public int adIndex;
    public int screenWidth;
    public int screenHeight;
    public boolean isAdComplete;
    public View.OnClickListener playClickListener;
    public View.OnClickListener backClickListener;
    public YouTubePlayer.PlaybackEventListener playbackEventListener;
    public boolean isAdLoaded;
    public List<OptionMarker> adMarkers;
    public int bufferedSeconds;
    /**
     * Percent of the duration above which the next-episode window may appear: 95 from the
     * constructor, replaced in loadContent by a number stored under the card's publishing-house
     * id.
     */
    public int nextEpisodeThreshold;
    public int firstVisibleIndex;
    public int transparentBackground;
    public Handler progressHandler;
    /**
     * Counts automatic retries of error -101 in onError; showLoadingState and reset set it back to
     * 0.
     */
    public int retryCount;
    public boolean isAdActive;

    public SparseArray<Integer> seasonPositions;
    public boolean isAdBlocked;
    public int adGroupIndex;
    public boolean castPending;
    public Handler controlsHandler;
    public boolean isContentLocked;
    public boolean isCompactScreen;
    /**
     * Set by onError(String) while an ad plays and cleared by playNextItem; while set, reset
     * schedules the delayed AutoPlayRunnable.
     */
    public boolean autoStartPending;
    public int selectedSeasonIndex;
    /**
     * Together with isBuffering, records that the NORMAL player state has been reported, so
     * setFullScreenMode reports each switch out of full screen once.
     */
    public boolean isAudioFocused;
    public boolean isPlaylist;
    /**
     * Latch so that a started cast session casts the content once; onSessionStarted sets it before
     * calling startCasting.
     */
    public boolean isAutoNextEnabled;
    /**
     * Set for playback from a download. It keeps startCasting and startPlayback from casting and
     * makes reportPlaybackProgress store the position in the download record; bindCardData clears
     * it.
     */
    public boolean autoplayDisabled;
    public boolean castPresent;
    public int selectedQualityIndex;
    public boolean downloadInitialized;
    /**
     * When set, resolveKeyValue lets every new pick replace an adProviderKey that is already set.
     */
    public boolean isEmbedded;
    /**
     * Gates double-tap scaling, the player lock and the next-episode window, and is passed to the
     * player on the prepared state.
     */
    public boolean isFullScreen;
    public boolean isLocked;
    public boolean isControlsVisible;
    public boolean hasPublishingHouse;
    public boolean isOffline;
    public boolean isPreviewEnded;
    public boolean isLiveContent;
    public PlayerListener playerListener;
    /**
     * Posted on handler one second after resumePlayback resumes a non-program card; pausePlayback
     * removes it.
     */
    public Runnable hideControlsTask;
    public String analyticsId;
    public ResponseCallback analyticsHelper;
    public String contentId;
    public boolean isTrailerPlayed;
    public boolean isNextEpisodeShown;
    public AdvertisingIdClient.Info adIdInfo;
    public String channelId;
    public View.OnClickListener retryClickListener;
    public View.OnTouchListener touchListener;
    public boolean isPaused;
    public String subtitleLanguage;
    public DrmLicenseManager.LicenseExpiryListener licenseListener;
    public int audioTrackIndex;
    public String audioLanguage;
    public boolean isSubtitleEnabled;
    public boolean isAdSkipped;
    public boolean isYouTubePlaying;
    /**
     * JSON custom data sent with the cast media: a description, the DRM licence url and the
     * provider type in lower case.
     */
    public JSONObject adParams;
    public Runnable nextEpisodeCountdown;
    public Runnable adCheckRunnable;
    public Runnable progressRunnable;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public int subtitleTrackIndex;
    public int elapsedSeconds;
    public Runnable bufferingRunnable;
    public Timer progressTimer;
    public TimerTask progressTimerTask;
    public Context context;
    public CardData card;
    public String streamType;
    public String contentType;
    public LayoutInflater inflater;
    /**
     * Open Measurement session created in the constructor. bindViewHolder registers the ad
     * container as its ad view, and releaseResources finishes and clears it.
     */
    public AdSession adSession;
    /**
     * Media events of adSession; setFullScreenMode reports player state and SettingsObserver
     * reports volume through it.
     */
    public MediaEvents mediaEvents;
    public AdEvents adEvents;
    public RelativeLayout rootLayout;
    /**
     * Set to 1 when playback starts or resumes (states 7 and 9); onError retries or shows the
     * retry view only while it equals 3.
     */
    public int playerState;
    public String videoProfile;
    public String playbackUrl;
    /**
     * Highest buffering percent seen in the current buffering phase; onBufferingUpdate zeroes it
     * once playback runs.
     */
    public int bufferPercent;
    public LinearLayout popupLayout;
    public boolean isDownloadPlayback;
    public RelativeLayout overlayLayout;
    public int touchMode;
    /**
     * Last message from the content API or from a failed video status. onFailure prefers it over
     * other texts unless it is "OK", and error logs join it with responseStatus as "message |
     * status".
     */
    public String responseMessage;
    public String responseStatus;
    /**
     * The active player. For EXOVIDEOVIEW it is the ExoPlayerView bound in bindViewHolder; for
     * VIDEOVIEW playVideo creates a VideoViewPlayer on first use.
     */
    public VideoPlayer player;
    public PlayerPanel playerPanel;
    public ImageView backIcon;
    public RecyclerView relatedRecyclerView;
    /**
     * Queue of cards for episodes and containers. hasNextEpisode and loadContent read it, and
     * setQueueCardData replaces it.
     */
    public List<CardData> playlist;
    public FrameLayout nextEpisodeLayout;
    public ImageView nextEpisodeImage;
    public int seekPosition;
    public TextView nextEpisodeTimerText;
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
    public String payload;
    public String requestUrl;
    public float brightnessLevel;
    public LinearLayout episodeListLayout;
    public ListView playlistView;
    public TextView episodeTitleText;
    public TextView episodeDescriptionText;
    public PlayerOverlay playerOverlay;
    public TextView elapsedTimeText;
    /**
     * The hosting mini player's status sink. Status strings go to it, and its isFragmentVisible
     * decides whether toasts show, whether a link is chosen and whether a cast session starts;
     * most calls check it for null.
     */
    public MiniPlayerStatusUpdate statusListener;
    public ImageView posterImage;
    public View controllerView;
    public ImageView thumbnailImage;
    /**
     * While set, the resume states skip enabling the controls and scheduling ads, and the progress
     * loop hides the skip buttons and offers no next episode.
     */
    public boolean isMinimized;
    public View progressView;
    public ImageView playIcon;
    /**
     * Set by onCompletion; statusUpdateRunnable then reports state 10 and showPostrollAd closes
     * the player.
     */
    public boolean isCompleted;
    public ImageView fullScreenIcon;
    /**
     * Position of the card in its list, sent with analytics events; onCompletion zeroes it.
     */
    public int contentPosition;
    public TextView bufferingText;
    public boolean isPlaybackStarted;
    public RelativeLayout bufferingLayout;
    public boolean isLockEnabled;
    /**
     * Episode list that the next-episode search in progressRunnable runs over;
     * isEpisodesDescending compares its first two serial numbers.
     */
    public List<CardData> episodes;
    public YouTubePlayerSupportFragmentX youTubeFragment;
    public Uri contentUri;
    public RelativeLayout mediaControllerLayout;
    /**
     * Main-looper handler; some callbacks create it on demand, and bindCardData creates a new one
     * on each bind.
     */
    public Handler mainHandler;
    public boolean isPrepared;
    public float volumeLevel = 0.0F;
    public String requestId = null;
    public boolean isSeeking = false;
    /**
     * Second card loader, used by onCompletion to look up the next content by id.
     */
    public final SelectionHolder contentLoader = new SelectionHolder();
    public int orientation;
    public int seekEndPosition;
    public int seekStartPosition;
    public boolean isSeekbarTracking;
    public View.OnClickListener closePopupListener;
    public View.OnClickListener closeOverlayListener;
    public YouTubePlayer.PlaybackEventListener youTubePlaybackListener;
    /**
     * Lets the resume and start states show the controller by themselves. It is cleared once a
     * next episode exists and set again when the next-episode search ends without an offer.
     */
    public boolean shouldShowControls;
    public List<TrackInfo> tracks;
    /**
     * Seconds in which progressRunnable saw the position move. Pings and the pause report use it,
     * and the end detected by progressRunnable zeroes it.
     */
    public int watchedSeconds;
    public int lastPingedSeconds;
    /**
     * Counted seconds since the last pause; progressRunnable sends a ping when it reaches a
     * multiple of the ping period. Pause and the detected end reset it to 0.
     */
    public int pingCounter;
    /**
     * -1 until a carousel position is assigned; sent with analytics events.
     */
    public int carouselPosition;
    public boolean isNextEpisodeEnabled;
    /**
     * Scheduled ad times in ms, keyed by slot number from 0; adCheckRunnable walks the keys with
     * adPositionIndex.
     */
    public SparseArray<Integer> adPositions;
    public boolean isPostrollEnabled;
    public int bufferingCount;
    public boolean isAdPlaying;
    public Handler statusHandler;
    public boolean isCastConnected;
    public boolean isCastAvailable;
    /**
     * While set, the buffering layout stays as it is and the controller does not show by itself.
     */
    public boolean isCasting;
    public int castPosition;
    public boolean isControlsLocked;
    public boolean isLandscape;
    /**
     * Left true by the constructor only when the instream ad checks pass, and replaced in
     * bindCardData by the partner-id check. It gates midroll scheduling, the ad checks and the
     * preroll path.
     */
    public boolean isAdsEnabled;
    /**
     * Keeps setupMidrollAds to one call per fragment, on the first resume or start state with ads
     * enabled.
     */
    public boolean isAdScheduleStarted;
    /**
     * Set after a state 7 dispatch and cleared by pause, so only the first resume after a pause is
     * tracked as a resume.
     */
    public boolean isResumedFromBuffering;
    /**
     * Set after the first state 9 dispatch and cleared by onCompletion, so the start events go out
     * once per play.
     */
    public boolean isStartTracked;
    /**
     * Set when a seek finishes so the resume state that follows is not tracked as a user resume;
     * state 7 clears it.
     */
    public boolean isSeeked;
    /**
     * Keeps the session tracker's play start to once until the stopped state clears it.
     */
    public boolean isPlayStartTracked;
    public boolean isFirstFrameTracked;
    /**
     * Makes onCompletion act once per run; states 7 and 9 clear it again.
     */
    public boolean isCompletionHandled;
    public boolean isLoadingNextContent;
    public boolean isNextContentRequested;
    public Runnable statusUpdateRunnable;
    public ResponseCallback cardResponseCallback;
    /**
     * When set, a finished seek on a card with a global service name is tracked as a timeshift.
     */
    public boolean isTimeshiftEnabled;
    public boolean isPlayerLocked;
    public AdvertisingIdClient.Info idInfo;
    public boolean hasPlaybackError;
    /**
     * Name of the lowest network profile, "2G"; stream keys and network types are compared with
     * it.
     */
    public String lowBandwidthProfile;
    public String analyticsCategory;
    public boolean isFirstPlay;
    /**
     * When set, onResponse reports trailerContentId as the content key in its events.
     */
    public boolean isTrailerPlayback;
    public boolean isTrailerCompleted;
    public JSONObject adConfigJson;
    public Runnable hideGestureBoxesRunnable;
    public Runnable nextEpisodeCountdownRunnable;
    /**
     * Scheduled ad time in ms that adCheckRunnable is waiting for.
     */
    public int currentAdPosition;
    public int adPositionIndex;
    /**
     * Task that adCheckRunnable runs through, scheduled at most once by loadContent.
     */
    public TimerTask timerTask;
    /**
     * Watches the system auto-rotate setting; releaseResources unregisters it and clears the
     * field.
     */
    private ContentObserver rotationObserver;
    private boolean adCheckScheduled;
    /**
     * Remote client of the last castMedia call, kept so its listener can be removed before a new
     * one is added.
     */
    private RemoteMediaClient castClient;
    private RemoteMediaClient.Listener castClientListener;
    /**
     * Same object as context; the anonymous listeners read it under this name.
     */
    public Context mContext;
    public String playerSource;
    public String trailerContentId;

    /**
     * The context must be an Activity (cast for window set-up, the timer and the full-screen
     * orientation), and an AppCompatActivity for YouTube playback. The anonymous
     * listeners below are created before mContext, cardData and playerSource are assigned at the
     * end, so anything that reads them during construction sees null.
     */
    public PlayerFragment(Context context, CardData data, String source) {
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        orientation = 1;
        seekEndPosition = 0;
        seekStartPosition = 0;
        isSeekbarTracking = false;
        closePopupListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout.setVisibility(View.INVISIBLE);
            }
        };
        // Closing the overlay clears the global overlay flag, brings back the controls and then
        // pauses or resumes. PlayerFlags.pauseOnOverlayClose is one-shot: a set flag causes one
        // pause and is cleared.
        closeOverlayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout layout = overlayLayout;
                if (layout != null) {
                    layout.setVisibility(View.INVISIBLE);
                }
                PlayerFlags.isOverlayShowing = false;
                LinearLayout controls = controlsLayout;
                if (controls != null) {
                    controls.setVisibility(View.VISIBLE);
                }
                if (PlayerFlags.pauseOnOverlayClose) {
                    player.onPause();
                    PlayerFlags.pauseOnOverlayClose = false;
                } else {
                    player.onResume();
                }
            }
        };
        // YouTube playback: once it plays, the controller shows, updatePlayerUi(true) hides the
        // poster while keeping the video surface invisible so the YouTube view is seen, and the
        // loading view goes. The other YouTube events change nothing here.
        youTubePlaybackListener = new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                showMediaController();
                updatePlayerUi(true);
                loadingView.setVisibility(View.GONE);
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
        // Defaults: nextEpisodeThreshold 95 lets the next-episode window appear past 95 percent of
        // the duration, and ads and subtitles start enabled.
        shouldShowControls = true;
        tracks = new ArrayList<>();
        watchedSeconds = 0;
        lastPingedSeconds = 0;
        pingCounter = 0;
        carouselPosition = -1;
        // new Handler() binds to the looper of the constructing thread and throws on a thread
        // without one, so the fragment has to be built on the main thread for the UI work posted
        // here.
        handler = new Handler();
        nextEpisodeThreshold = 95;
        isNextEpisodeEnabled = false;
        // Empty until setupMidrollAds adds a slot.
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
        // One listener for the player's state, error, seek, buffering, completion and info
        // reports. onStateChanged reads the state codes as its status strings name them: 1
        // preparing, 2 prepared, 3 started, 4 paused, 6 stopped, 7 resumed, 9 first start, 10
        // completed. onBufferingUpdate below dispatches 7 and 9 itself.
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
                switch (state) {
                    case 1:
                        {
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Preparing");
                            }
                            // TV episodes start the one-second progress loop as soon as they
                            // prepare; other non-program cards start it on the resume and start
                            // states.
                            CardData current = cardData;
                            if (current != null && current.isTVEpisode()) {
                                handler.post(progressRunnable);
                            }
                            break;
                        }
                    // Prepared: the ExoPlayerView is marked ready and gets the current full-screen
                    // flag, and TV episodes post the progress loop.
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
                    // Pause: the hide-controls task is settled first, then a ping with the
                    // unreported seconds, a Video Paused event and a session pause go out.
                    case 4:
                        {
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Paused");
                            }
                            PlayerFragment.refreshPlaybackState(PlayerFragment.this);
                            boolean isDownloaded = false;
                            isResumedFromBuffering = false;
                            isPaused = true;
                            pingCounter = 0;
                            // Seconds watched since the last ping, so the pause ping carries only
                            // the rest: watchedSeconds 47 and lastPingedSeconds 45 send 2.
                            int unpingedSeconds = watchedSeconds - lastPingedSeconds;
                            int pausedAt;
                            // For live cards the paused-at value is the watched-second count; for
                            // other cards it is the player position in whole seconds.
                            if (cardData.generalInfo.type.equalsIgnoreCase("live")) {
                                pausedAt = watchedSeconds;
                            } else {
                                pausedAt = getCurrentPositionSeconds();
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
                            // duration_viewed and paused_at both send this: pausedAt for live
                            // cards, otherwise the position argument of the callback as given.
                            long viewedDuration;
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
                            // The tracker may exclude a card; only when it does not is the event
                            // map built and logged.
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
                                // Live content has no end, so the completion percentage, completed
                                // flag and duration go out as NA.
                                if (current.generalInfo.type.equalsIgnoreCase("live")) {
                                    map.put("percentage_completed", "NA");
                                    map.put("completed", "NA");
                                    map.put("content_duration", "NA");
                                } else {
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
                            // Stopped: both start trackers are cleared so the next start reports
                            // play start and first frame again.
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
                            // State 7 comes from onBufferingUpdate when playback runs past 500 ms.
                            // Completion is re-armed, the ExoPlayerView is marked ready, the
                            // poster and loading views go, and the progress loop starts for
                            // non-program cards.
                            isCompletionHandled = false;
                            ((ExoPlayerView) player).setPlayerReady(true);
                            playerState = 1;
                            thumbnailImage.setVisibility(View.INVISIBLE);
                            progressView.setVisibility(View.INVISIBLE);
                            MiniPlayerStatusUpdate miniStatus = statusListener;
                            if (miniStatus != null) {
                                miniStatus.onPlayerStarted(isMinimized);
                                statusListener.playerStatusUpdate("Buffering ended");
                            }
                            CardData current = cardData;
                            if (current != null && !current.isProgram()) {
                                handler.post(progressRunnable);
                            }
                            loadingView.setVisibility(View.GONE);
                            if (!isMinimized) {
                                setControlsEnabled(true);
                                updateSeekControls();
                                // Midroll slots are scheduled once, on the first resume or start
                                // state with ads enabled.
                                if (isAdsEnabled && !isAdScheduleStarted) {
                                    isAdScheduleStarted = true;
                                    PlayerFragment.setupMidrollAds(PlayerFragment.this);
                                }
                            }
                            // The controller shows by itself only when the player is not locked,
                            // not casting, not locked by controls and shouldShowControls holds;
                            // with a next episode the flag is cleared so later states do not show
                            // it again.
                            boolean showControls = shouldShowControls;
                            if (!isPlayerLocked && !isCasting && showControls && !isControlsLocked) {
                                showMediaController();
                                if (hasNextEpisode()) {
                                    shouldShowControls = false;
                                }
                            }
                            // updatePlayerUi runs only when this resume is not the end of a pause;
                            // isPaused is then cleared for the next cycle.
                            if (!isPaused) {
                                updatePlayerUi(false);
                            }
                            isPaused = false;
                            PlayerFragment.refreshPlaybackState(PlayerFragment.this);
                            // getScreenOrientation returns 6
                            // (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) when the display
                            // is at least as wide as tall, so a landscape screen switches the
                            // player into full-screen mode.
                            if (getScreenOrientation() == 6) {
                                setFullScreenMode(true);
                            }
                            PlayerStatusUpdate statusUpdate = statusListener;
                            if (statusUpdate != null) {
                                statusUpdate.playerStatusUpdate("State:Resumed");
                            }
                            // Live resumes report position 0.
                            if ("live".equalsIgnoreCase(cardData.generalInfo.type)) {
                                position = 0;
                            }
                            // A resume caused by a seek or by buffering ending is not tracked.
                            // isResumedFromBuffering is set by onBufferingUpdate only after this
                            // call returns, so the first state 7 after a pause is still tracked.
                            if (!isSeeked && !isResumedFromBuffering) {
                                VideoEventTracker.getInstance().trackResume(cardData, contentPosition, carouselPosition,
                                        tabName, sourceName, sourceDetails, position, downloadData != null, "resume",
                                        contentUri, player.getCachedDuration() / 1000);
                                AppConfig.getInstance();
                                // The first-play flags are one-shot: each is reported once and its
                                // preference cleared.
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
                            // The session tracker is not resumed while an ad plays.
                            if (!isAdPlaying) {
                                PlaybackSessionTracker.getInstance().onResume(cardData);
                            }
                            // Play start reaches the session tracker at most once until the
                            // stopped state clears the flag, and not after a seek or once the
                            // start state reported it.
                            if (!isSeeked && !isPlayStartTracked && !isStartTracked) {
                                PlaybackSessionTracker.getInstance().onPlayStarted(cardData, false, 0);
                                isPlayStartTracked = true;
                            }
                            isSeeked = false;
                            break;
                        }
                    case 9:
                        {
                            // State 9 comes from onBufferingUpdate when playback runs at 500 ms or
                            // less: the first start. It does the same UI work as state 7, then
                            // sends start, resume and first-play events once.
                            isCompletionHandled = false;
                            ((ExoPlayerView) player).setPlayerReady(true);
                            playerState = 1;
                            thumbnailImage.setVisibility(View.INVISIBLE);
                            progressView.setVisibility(View.INVISIBLE);
                            MiniPlayerStatusUpdate miniStatus = statusListener;
                            if (miniStatus != null) {
                                miniStatus.onPlayerStarted(isMinimized);
                                statusListener.playerStatusUpdate("Buffering ended");
                            }
                            CardData current = cardData;
                            if (current != null && !current.isProgram()) {
                                handler.post(progressRunnable);
                            }
                            loadingView.setVisibility(View.GONE);
                            if (!isMinimized) {
                                setControlsEnabled(true);
                                updateSeekControls();
                                if (isAdsEnabled && !isAdScheduleStarted) {
                                    isAdScheduleStarted = true;
                                    PlayerFragment.setupMidrollAds(PlayerFragment.this);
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
                            PlayerFragment.refreshPlaybackState(PlayerFragment.this);
                            if (getScreenOrientation() == 6) {
                                setFullScreenMode(true);
                            }
                            // isStartTracked is set by onBufferingUpdate only after this call
                            // returns, so the first state 9 of a play sends these events and later
                            // ones do not, until onCompletion clears the flag.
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
                        // Completion closes the playback session in the tracker.
                        PlaybackSessionTracker.getInstance().onCompleted(cardData, false);
                        break;
                    default:
                        break;
                }
                CardData current = cardData;
                if (current != null) {
                    CardDataGeneralInfo generalInfo = current.generalInfo;
                    // Program and live content are not reported through reportPlaybackProgress for any
                    // state.
                    if (generalInfo != null && !"program".equalsIgnoreCase(generalInfo.type)
                            && !"live".equalsIgnoreCase(cardData.generalInfo.type)) {
                        reportPlaybackProgress(state, position);
                    }
                }
            }

            // The buffering text shows "retrying" while the player retries.
            @Override
            public void onRetrying() {
                TextView text = bufferingText;
                if (text != null) {
                    text.setVisibility(View.VISIBLE);
                    bufferingText.setText("retrying");
                }
            }

            // Counts buffering starts. A ready player that is not casting hides the buffering UI
            // at once (INVISIBLE, keeping its space); otherwise a hidden layout is made visible
            // with its text gone. While casting, both are left untouched.
            @Override
            public void onBufferingStart() {
                bufferingCount++;
                if (bufferingLayout != null && player.isPlayerReady()) {
                    if (!isCasting) {
                        TextView text = bufferingText;
                        if (text != null) {
                            text.setVisibility(View.INVISIBLE);
                        }
                        bufferingLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                RelativeLayout layout = bufferingLayout;
                if (layout != null && (layout.getVisibility() == View.GONE || bufferingLayout.getVisibility() == View.INVISIBLE)) {
                    if (!isCasting) {
                        TextView text = bufferingText;
                        if (text != null) {
                            text.setVisibility(View.GONE);
                        }
                        bufferingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Flips the requested orientation from the current one: a landscape screen (6) asks
            // for portrait (1), anything else for sensor landscape (6), and the controller shows.
            // mContext must be an Activity.
            @Override
            public void onFullScreenClicked(boolean fullScreen) {
                setFullScreenMode(fullScreen);
                if (getScreenOrientation() == 6) {
                    ((Activity) mContext).setRequestedOrientation(1);
                    showMediaController();
                } else {
                    ((Activity) mContext).setRequestedOrientation(6);
                    showMediaController();
                }
            }

            // Reports a playback error and decides what the user sees. The player is closed first,
            // then a partner, id and type map is built for the log. Three cases with a visible
            // fragment toast, log and return: a DRM session error while offline, extra 2 and extra
            // 4. Anything else sets hasPlaybackError, may retry or show the retry view, and logs.
            // true marks the error handled.
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra, String message, String errorCode) {
                // Stays NA unless the card's content says DRM is off; it then becomes "false".
                String drmStatus = "NA";
                String errorCodeValue;
                if (errorCode == null) {
                    errorCodeValue = "NA";
                } else {
                    errorCodeValue = errorCode;
                }
                String whatText = new String();
                String extraText = new String();
                closePlayer();
                HashMap<String, String> map = new HashMap<>();
                CardData current = cardData;
                PublishingHouse publishingHouse;
                String partnerName;
                // Partner name: the publishing-house name, else the content provider, else NA.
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
                    // what is spelled out for the codes known here: -100 as DRM_SESSION_EXCEPTION,
                    // 1 as MEDIA_ERROR_UNKNOWN, 100 as MEDIA_ERROR_SERVER_DIED; any other code
                    // goes out as its number.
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
                // The player's own message wins; without one the log gets the what/extra text,
                // which stays empty when there is no status listener.
                String errorMessage = message == null ? "Play Error :: what = " + whatText + " extra= " + extraText : message;
                AnalyticsTracker.trackPlayError(cardData, errorMessage, videoProfile);
                AnalyticsTracker.trackNotificationError(analyticsId, analyticsCategory, cardData, videoProfile);
                MiniPlayerStatusUpdate drmStatusListener = statusListener;
                // A DRM session failure while the device is offline gets the no-network DRM toast
                // before logging.
                if (drmStatusListener != null && drmStatusListener.isFragmentVisible() && what == -100
                        && !NetworkUtils.isNetworkAvailable(mContext)) {
                    statusListener.playerStatusUpdate(message);
                    AppUtils.showToast(mContext.getString(R.string.media_player_error_no_network_drm_session));
                    // Server status joined as "message | status" when both are known, otherwise
                    // the fetching-error constant.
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
                    PlayerFragment.logError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                            drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                    return true;
                }
                MiniPlayerStatusUpdate fetchStatusListener = statusListener;
                // extra 2 and extra 4 are shown as url fetch failures; for extra 2 the stack trace
                // is captured as well.
                if (fetchStatusListener != null && fetchStatusListener.isFragmentVisible() && extra == 2) {
                    statusListener.playerStatusUpdate(message);
                    AppUtils.showToast(mContext.getString(R.string.canot_fetch_url) + " error: " + what);
                    PlayerFragment.captureStackTrace(PlayerFragment.this, message);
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
                    PlayerFragment.logError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                            drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                    return true;
                }
                MiniPlayerStatusUpdate sourceStatusListener = statusListener;
                if (sourceStatusListener != null && sourceStatusListener.isFragmentVisible() && extra == 4) {
                    statusListener.playerStatusUpdate(message);
                    AppUtils.showToast(mContext.getString(R.string.canot_fetch_url) + " .");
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
                    PlayerFragment.logError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                            drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                    return true;
                }
                hasPlaybackError = true;
                int state = playerState;
                // Recovery only happens while playerState is 3: error -101 is retried up to three
                // times (retryCount 0, 1 and 2 retry, the fourth such error shows the retry view),
                // and any other error shows the retry view at once. reset sets retryCount back to
                // 0.
                if (state == 3) {
                    if (what == -101) {
                        int retries = retryCount;
                        if (retries < 3) {
                            retryCount = retries + 1;
                            retryPlayback();
                        } else {
                            showRetryView();
                        }
                    } else {
                        showRetryView();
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
                PlayerFragment.logError(PlayerFragment.this, Constant.ERROR_CATEGORY.PLAYBACK, errorStatus, url,
                        drmType, videoUrl, drmStatus, message, null, Constant.PLAYBACK_CATEGORY, errorCodeValue, map);
                return true;
            }

            // Called at both ends of a seek. The start call records the position in seconds. The
            // end call pauses the session unless already paused, marks isSeeked, sends Video
            // Seeked with start and end seconds, and restarts the session tracker from the new
            // position in ms.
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
                if (!isPaused && !isSeekStart) {
                    PlaybackSessionTracker.getInstance().onPause(cardData);
                }
                if (isSeekStart) {
                    seekStartPosition = getCurrentPositionSeconds();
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
                    // The caller's seek-from value is used when it is supplied, otherwise the
                    // position saved by the start call: a seek from 120 to 300 s sends seek_start
                    // 120 and seek_end 300.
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
                    PlaybackSessionTracker sessionTracker = PlaybackSessionTracker.getInstance();
                    CardData seekedCard = cardData;
                    long positionMs = player.getCurrentPosition();
                    if (!sessionTracker.isDisabled(seekedCard)) {
                        PlaybackSessionTracker.session.startFromPosition(positionMs);
                    }
                }
                CardData current = cardData;
                // Timeshift seeks on a card with a global service name are tracked under that name
                // in lower case.
                if (current != null && current.generalInfo != null && isTimeshiftEnabled && !isSeekStart
                        && !TextUtils.isEmpty(current.globalServiceName)) {
                    AnalyticsTracker.trackTimeshift(cardData.globalServiceName.toLowerCase());
                }
            }

            // Buffering progress doubles as the start signal. bufferPercent only rises (40 then 30
            // stays 40) and a value over 100 becomes 99. Once the player plays, this becomes state
            // 7 past 500 ms or state 9 before that, and the buffering UI is cleared.
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                if (bufferPercent <= percent) {
                    bufferPercent = percent;
                }
                if (bufferPercent > 100) {
                    bufferPercent = 99;
                }
                TextView text = bufferingText;
                if (text != null) {
                    text.setText("Loading " + bufferPercent + "%");
                }
                int currentPosition = player.getCurrentPosition();
                // A negative position is treated as 510 ms, above the 500 ms mark, so it counts as
                // a resume rather than a first start.
                if (currentPosition < 0) {
                    currentPosition = 510;
                }
                if (player.isPlaying() && currentPosition > 500) {
                    PlayerListener listener = playerListener;
                    if (listener != null) {
                        // Set after the dispatch, so the state 7 handler still sees the previous
                        // value.
                        listener.onStateChanged(7, currentPosition);
                        isResumedFromBuffering = true;
                    }
                    bufferPercent = 0;
                    player.onBufferingEnd();
                    bufferingLayout.setVisibility(View.INVISIBLE);
                } else if (player.isPlaying()) {
                    PlayerListener listener = playerListener;
                    if (listener != null) {
                        // Set after the dispatch, so only the first state 9 of a play sends the
                        // start events.
                        listener.onStateChanged(9, 0);
                        isStartTracked = true;
                    }
                    bufferPercent = 0;
                    player.onBufferingEnd();
                    bufferingLayout.setVisibility(View.INVISIBLE);
                }
            }

            // Handles the end once per run. With postroll enabled by configuration it hands over
            // to showPostrollAd. Otherwise a non-empty next content id is looked up through
            // contentLoader when not playing a download and auto-play-next is on; every other case
            // closes the player.
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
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
                                if (!nextContent.isEmpty() && !isDownloadPlayback
                                        && AppConfig.getInstance().isAutoPlayNextEnabled()) {
                                    String nextContentId = cardData.content.nextContent;
                                    isLoadingNextContent = true;
                                    contentLoader.select(nextContentId, false,
                                            new CardLookupCallback(PlayerFragment.this, nextContentId));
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

            // 701 and 702 are MediaPlayer.MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END:
            // the start shows the buffering UI and tells the session tracker, the end hides it.
            // Nothing happens without a status listener, and false leaves the info unconsumed.
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if (statusListener != null) {
                    new String();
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
        // Periodic status report on statusHandler, re-posted every updateStatusIntervalInSec
        // seconds (4 gives 4000 ms). It toasts when offline and, while the fragment is visible,
        // not stopped and playing, saves the current position through reportPlaybackProgress as
        // state 4.
        statusUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                long interval = (long) (AppConfig.getInstance().getStatusUpdateInterval() * 1000);
                AppConfig.getInstance().getStatusUpdateInterval();
                Context ctx = mContext;
                if (ctx != null && !NetworkUtils.isNetworkAvailable(ctx)) {
                    Toast.makeText(mContext, R.string.error_network_not_available, Toast.LENGTH_SHORT).show();
                }
                if (isPlayerVisible()) {
                    if (!isPlaybackStopped()) {
                        VideoPlayer videoPlayer = player;
                        if (videoPlayer != null && videoPlayer.isPlaying()) {
                            player.getCurrentState();
                            player.isPlaying();
                            reportPlaybackProgress(4, getCurrentPositionSeconds());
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
                if (isCompleted) {
                    reportPlaybackProgress(10, getCurrentPositionSeconds());
                    statusHandler.removeCallbacks(statusUpdateRunnable);
                }
                statusHandler.postDelayed(this, interval);
            }
        };
        selectedVideoUrl = "NA";
        // Handles the content API reply that loadStream requests: it picks a playable link and
        // starts it, or reports why it cannot. responseCode, requestId and payload are kept for
        // the failure log.
        cardResponseCallback = new ResponseCallback<CardResponseData>() {
            public int responseCode;

            // Closes the player, toasts a message to a visible fragment and logs an API error.
            // Message priority, lowest first: the live/program or video fetch string, the network
            // string for code -300, the throwable's message, then a server responseMessage other
            // than "OK".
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
                int messageRes;
                if (messageSource != null && (generalInfo = messageSource.generalInfo) != null
                        && ("live".equalsIgnoreCase(generalInfo.type)
                        || "program".equalsIgnoreCase(cardData.generalInfo.type))) {
                    messageRes = R.string.canot_fetch_url;
                } else {
                    messageRes = R.string.canot_fetch_url_videos;
                }
                String message = mContext.getString(messageRes);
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
                    AppUtils.showToast(message);
                }
                CardData failedCard = cardData;
                // Program cards are identified by their global service id in the link-error event.
                String contentKey = failedCard._id;
                if ("program".equalsIgnoreCase(failedCard.generalInfo.type)) {
                    contentKey = cardData.globalServiceId;
                }
                String detail = errorDetail;
                // A link skipped because the fragment was hidden is not logged; the marker is
                // cleared for the next failure.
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
                PlayerFragment.captureStackTrace(PlayerFragment.this, message);
                String errorStatus = responseStatus != null && responseMessage != null
                        ? responseMessage + " | " + responseStatus
                        : Constant.PLAYBACK_ERROR_FETCHING;
                PlayerStatusUpdate statusUpdate = statusListener;
                if (statusUpdate != null) {
                    statusUpdate.playerStatusUpdate("errorMessage::" + message);
                    statusListener.playerStatusUpdate("errorDetailedInfo::" + errorDetail);
                }
                PlayerFragment.logError(PlayerFragment.this, Constant.ERROR_CATEGORY.API, errorStatus, null, null,
                        null, null,
                        errorDetail != null ? message + " | " + errorDetail : message,
                        String.valueOf(this.responseCode) != null ? String.valueOf(this.responseCode) : notAvailable,
                        Constant.API_CATEGORY, requestUrl, map);
                // Cleared so the next failure starts without a stale detail.
                errorDetail = "";
            }

            // Walks the results. A mandatory-update flag or a non-SUCCESS video status ends with a
            // status update, a delayed close or onFailure. Otherwise the links, video info,
            // subtitles and skip config are copied onto cardData, the ad tag and server UI actions
            // are applied, and a link is chosen by content type and network.
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response != null && response.body != null) {
                    try {
                        // Request id and the JSON body are kept for the failure log; a
                        // serialization problem is ignored.
                        requestId = response.body.request_id;
                        payload = new Gson().toJson(response.body);
                    } catch (Exception ignored) {}
                    BaseResponseData body = response.body;
                    String status = responseStatus = body.status;
                    responseCode = body.code;
                    responseMessage = body.message;
                    // An invalid session (status ERR_INVALID_SESSION_ID with code 401) refreshes
                    // the session with this fragment as callback, whose onSuccess runs loadContent
                    // again; this reply is dropped.
                    if (status.equalsIgnoreCase("ERR_INVALID_SESSION_ID") && response.body.code == 401) {
                        NetworkUtils.refreshSession(mContext, PlayerFragment.this);
                        return;
                    }
                    List<CardData> results = response.body.results;
                    if (results != null && results.size() != 0) {
                        CardData requested = cardData;
                        // Content key for the events: the card id, the global service id for
                        // programs, trailerContentId for trailers.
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
                        // For live and program cards the content provider replaces the
                        // publishing-house name.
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
                            // A pending mandatory form (pref_is_to_show_form) stops here with only
                            // a status update.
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
                                // Non-SUCCESS statuses: not subscribed reports and closes the
                                // player five seconds later, non-logged user only reports, and
                                // country not allowed and every other status go to onFailure with
                                // code -200.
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
                                        // Posted on the main looper so the close runs five seconds
                                        // later on the UI thread.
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
                            // Copies the playable parts of the result onto the bound card, so the
                            // player, subtitles, skip buttons and later events read them from
                            // cardData.
                            target.videoInfo = result.videoInfo;
                            target.videos = resultVideoLinks;
                            target.thumbnailSeekPreview = result.thumbnailSeekPreview;
                            CardDataVideos statusVideos = result.videos;
                            responseMessage = statusVideos.message;
                            responseStatus = statusVideos.status;
                            target.subtitles = result.subtitles;
                            // The first skip-intro entry sets the intro window; its seconds become
                            // ms, so 30 and 90 give 30000 and 90000.
                            SkipConfig skipConfig = target.skipConfig = result.skipConfig;
                            if (result.skipConfig != null) {
                                List<SkipIntro> skipIntro = skipConfig.getSkipIntro();
                                if (skipIntro != null && skipIntro.size() > 0 && skipIntro.get(0) != null) {
                                    skipIntroStart = skipIntro.get(0).getSkipStartPosition() * 1000;
                                    skipIntroEnd = skipIntro.get(0).getSkipEndPosition() * 1000;
                                    skipIntroJumpTo = skipIntro.get(0).getJumpTo() * 1000;
                                    skipIntro.get(0).getSkipDisplay();
                                }
                            }
                            CardDataContent resultContent = result.content;
                            // Stores the content's video quality in the pref_content_video_quality
                            // preference.
                            if (resultContent != null && resultContent.videoQuality != null) {
                                AppConfig.getInstance();
                                String videoQuality = result.content.videoQuality;
                                Intrinsics.checkNotNull(videoQuality);
                                AppConfig.instance.putString("pref_content_video_quality", videoQuality);
                            }
                            // Ad tag: the URL-decoded android VAST link, else the decoded all
                            // link, else empty; a decoding failure also leaves it empty.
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
                            // A server UI action "showToast" with a message shows that message.
                            CustomUI ui = response.body.ui;
                            if (ui != null) {
                                String action = ui.action;
                                if (action != null && ui.message != null && action.equalsIgnoreCase("showToast")) {
                                    AppUtils.showToast(response.body.ui.message);
                                }
                            }
                            // A successful result with an action url and app action leaves the app
                            // instead of playing. An App in App Click event is logged when the
                            // card has a partner name and a type; "deepLink" opens the url in
                            // another app, anything else opens it in the full-screen web view when
                            // the card has a publishing-house name.
                            CardDataVideos actionVideos = result.videos;
                            if (actionVideos != null) {
                                String actionStatus = actionVideos.status;
                                if (actionStatus != null && actionStatus.equalsIgnoreCase("SUCCESS")) {
                                    CardDataVideos appVideos = result.videos;
                                    if (appVideos.actionUrl != null && appVideos.appAction != null) {
                                        StringBuilder genreBuilder = new StringBuilder();
                                        StringBuilder languageBuilder = new StringBuilder();
                                        CardDataContent cardContent = cardData.content;
                                        if (cardContent != null) {
                                            List<CardDataGenre> genre = cardContent.genre;
                                            if (genre != null && genre.size() > 0) {
                                                Iterator<CardDataGenre> iterator = cardData.content.genre.iterator();
                                                while (iterator.hasNext()) {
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
                                                        EventTracker.logEvent(3, "App in App Click", map);
                                                    }
                                                }
                                            }
                                        }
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
                            // linkSelection ends with linkChosen 1 when a link went to a player
                            // and 0 when none did; 0 sends onFailure below.
                            linkSelection: {
                                // A hidden fragment chooses no link and marks errorDetail so that
                                // onFailure stays silent.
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
                                        // When the video info lists a youtube CDN, the first
                                        // youtube-format link plays in a YouTube fragment placed
                                        // in the activity's YouTube container; without such a link
                                        // the normal selection runs.
                                        youtubeCheck: {
                                            if (videoInfo != null) {
                                                List<String> cdnTypes = videoInfo.cdnTypes;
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
                                                            bufferingLayout.setVisibility(View.INVISIBLE);
                                                            Context ctx = mContext;
                                                            if (ctx != null) {
                                                                String developerKey = ctx.getString(R.string.config_google_developerkey);
                                                                // The YouTube player is initialised only with a
                                                                // non-empty developer key; the fragment is attached
                                                                // either way.
                                                                if (!TextUtils.isEmpty(developerKey)) {
                                                                    (youTubeFragment = new YouTubePlayerSupportFragmentX())
                                                                            .initialize(developerKey,
                                                                                    new YouTubeInitListener(PlayerFragment.this, link));
                                                                }
                                                                try {
                                                                    AppCompatActivity activity = (AppCompatActivity) mContext;
                                                                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                                                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                                                    activity.findViewById(R.id.cardmediasubitemvideo_youtube_video_view)
                                                                            .setVisibility(View.VISIBLE);
                                                                    transaction.replace(R.id.cardmediasubitemvideo_youtube_video_view,
                                                                            youTubeFragment);
                                                                    transaction.commit();
                                                                    // Tablets in landscape ask the host to start in
                                                                    // landscape.
                                                                    if (MediaUtils.isTablet(mContext) && mContext.getResources()
                                                                            .getConfiguration().orientation == 2) {
                                                                        statusListener.startInLandscape();
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            AnalyticsTracker.trackNotificationPlayed(analyticsId,
                                                                    analyticsCategory, cardData, videoProfile);
                                                            break youtubeCheck;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // VOD, movie and tvepisode cards that are not trailers
                                            // choose from dash, http and hls profiles here; live,
                                            // program, trailer and other types go through
                                            // selectStreamByNetwork.
                                            if (!"live".equalsIgnoreCase(type) && !"program".equalsIgnoreCase(type)
                                                    && !isTrailerPlayback) {
                                                if ("vod".equalsIgnoreCase(type) || "movie".equalsIgnoreCase(type)
                                                        || "tvepisode".equalsIgnoreCase(type)) {
                                                    List<CardDataVideosItem> items = resultVideoLinks.values;
                                                    HashMap<String, String> videoProfileMap = new HashMap<>();
                                                    String networkType = NetworkUtils.getNetworkType(mContext);
                                                    int elapsedTime = 0;
                                                    // Builds profile+format keys for the known pairs,
                                                    // for example a High dash streaming item becomes
                                                    // "Highdash"; a later item with the same key
                                                    // replaces an earlier one.
                                                    for (CardDataVideosItem item : items) {
                                                        // The resume offset comes from the last item that is
                                                        // not a download.
                                                        if (!"download".equalsIgnoreCase(item.type)) {
                                                            elapsedTime = item.elapsedTime;
                                                        }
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
                                                    // Each profile is tried in order for the network
                                                    // type, each with hls, then dash, then http. On 4G
                                                    // the High profile wins over Low, and a High http
                                                    // link is taken only when High has no hls or dash
                                                    // link.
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
                                                    // An empty pick chooses no link and records the
                                                    // chooseVodStreamType detail.
                                                    if (TextUtils.isEmpty(selectedVideoUrl)) {
                                                        errorDetail = "Video URL is empty, failed to chooseVodStreamType";
                                                        linkChosen = 0;
                                                        break linkSelection;
                                                    }
                                                    playUrl(selectedVideoUrl);
                                                } else {
                                                    selectStreamByNetwork(resultVideoLinks.values);
                                                }
                                            } else {
                                                selectStreamByNetwork(resultVideoLinks.values);
                                            }
                                        }
                                        linkChosen = 1;
                                    } else {
                                        linkChosen = 0;
                                    }
                                }
                            }
                            if (linkChosen == 0) {
                                onFailure(new Throwable("Unable to choose video link"), -200);
                            }
                            // The seek permission and the status interval in seconds (4 when not
                            // positive) go into preferences, where updateSeekControls and
                            // statusUpdateRunnable read them.
                            if (result.playerConfig != null) {
                                AppConfig.getInstance();
                                Boolean seekEnabled = result.playerConfig.seekEnabled;
                                AppConfig.instance.putBoolean("Seekenble", seekEnabled);
                                if (result.playerConfig.updateStatusIntervalInSec > 0) {
                                    AppConfig.getInstance();
                                    int updateStatusIntervalInSec = result.playerConfig.updateStatusIntervalInSec;
                                    Intrinsics.checkNotNull(updateStatusIntervalInSec);
                                    AppConfig.instance.putInt("updateStatusIntervalInSec", updateStatusIntervalInSec);
                                } else {
                                    AppConfig.getInstance();
                                    Intrinsics.checkNotNull(4);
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
        // The play icon, and a tap on the card while it does not play, load the card's stream.
        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContent();
            }
        };
        // Java runs every field initializer, including those declared below this constructor,
        // before the constructor body, so clickListener starts null and becomes the play listener
        // here; bindViewHolder and reset attach it to the card.
        clickListener = playClickListener;
        // Touches on the player: the detector handles double taps, a VIDEOVIEW player gets the raw
        // event when not casting, and the global lock decides whether title, toolbar and back icon
        // show.
        this.touchListener = new View.OnTouchListener() {
            public GestureDetector gestureDetector = new GestureDetector(PlayerFragment.this.mContext,
                    new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    // Double tap toggles the scale mode and hides the controller, only in full
                    // screen with the global lock off.
                    if (isFullScreen && !ApiUrls.isPlayerLocked) {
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
                if (!isCasting && PlayerFragment.playerViewType == PlayerViewType.VIDEOVIEW) {
                    player.onTouchEvent(event);
                }
                if (ApiUrls.isPlayerLocked && isFullScreen) {
                    ((TextView) mediaControllerLayout.findViewById(R.id.video_title)).setVisibility(View.INVISIBLE);
                    ViewGroup toolbarView = toolbar;
                    if (toolbarView != null) {
                        toolbarView.setVisibility(View.INVISIBLE);
                    }
                    backIcon.setVisibility(View.INVISIBLE);
                    View loading = loadingView;
                    if (loading != null) {
                        loading.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((TextView) mediaControllerLayout.findViewById(R.id.video_title)).setVisibility(View.VISIBLE);
                    ViewGroup toolbarView = toolbar;
                    if (toolbarView != null) {
                        toolbarView.setVisibility(View.VISIBLE);
                    }
                    backIcon.setVisibility(View.VISIBLE);
                }
                if (!isFullScreen) {
                    ApiUrls.isPlayerLocked = false;
                }
                // false leaves the event to the view's other handlers.
                return false;
            }
        };
        hasPlaybackError = false;
        lowBandwidthProfile = "2G";
        // The expiry toast is posted with runOnUiThread, so it shows from the UI thread whichever
        // thread reports the expiry; without an Activity context nothing shows.
        licenseListener = new DrmLicenseManager.LicenseExpiryListener() {
            @Override
            public void onLicenseExpired() {
                Context ctx = mContext;
                if (ctx != null && ctx instanceof Activity) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showToast("License Expired.");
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
        // Hides the gesture feedback boxes, the gesture overlay and the next-episode layout
        // together.
        hideGestureBoxesRunnable = new Runnable() {
            @Override
            public void run() {
                setViewVisibility(R.id.app_video_center_box, false);
                setViewVisibility(R.id.app_video_volume_box, false);
                setViewVisibility(R.id.app_video_brightness_box, false);
                setViewVisibility(R.id.app_video_fastForward_box, false);
                gestureOverlay.setVisibility(View.GONE);
                nextEpisodeLayout.setVisibility(View.GONE);
            }
        };
        // Runs every second on handler: counts watched seconds, sends pings, drives the
        // next-episode window and skip buttons, and detects the end. It re-posts itself before any
        // work, so it keeps running until handler.removeCallbacks(progressRunnable), as in
        // closePlayer and reset.
        progressRunnable = new Runnable() {
            // Last position in seconds this loop saw; a tick counts as watched only when the
            // position differs from it.
            public int lastPosition = 0;

            @Override
            public void run() {
                long delay = 1000;
                handler.postDelayed(progressRunnable, delay);
                VideoPlayer videoPlayer = player;
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    // Ticks during an ad, or with a position that has not moved, are not counted.
                    if (!isAdPlaying && (lastPosition < getCurrentPositionSeconds()
                            || lastPosition > getCurrentPositionSeconds())) {
                        watchedSeconds++;
                        pingCounter++;
                        lastPosition = getCurrentPositionSeconds();
                        if (cardData.generalInfo.type.equalsIgnoreCase("live")) {
                            // Live: a 30-second ping every 30 counted seconds.
                            if (pingCounter % 30 == 0) {
                                VideoEventTracker.getInstance().sendPing(cardData, contentPosition, carouselPosition,
                                        tabName, sourceName, sourceDetails, downloadData != null, "ping", contentUri, 30,
                                        watchedSeconds, player.getCachedDuration() / 1000);
                                lastPingedSeconds = watchedSeconds;
                            }
                        } else {
                            int counter = pingCounter;
                            // VOD: a 15-second ping every 15 counted seconds up to 600, then a
                            // 300-second ping every 300: counts 15, 30 … 600, then 900, 1200.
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
                            // Percent watched, truncated: 5,700,000 of 6,000,000 ms gives 95,
                            // which is not above the default threshold; 5,760,000 gives 96.
                            int percent = (int) (positionMs / player.getCachedDuration() * 100.0F);
                            if (percent > nextEpisodeThreshold) {
                                // The next episode is offered only in full screen, not minimized,
                                // with the feature enabled.
                                if (!isMinimized && isFullScreen && isNextEpisodeEnabled) {
                                    boolean hasNext = hasNextEpisode();
                                    CardData next = null;
                                    nextSelection: {
                                        if (hasNext) {
                                            CardData candidate;
                                            // In a descending list the episode next to the current
                                            // serial number is chosen; a parse error or no match
                                            // leaves candidate null.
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
                                                                        if (i == episodes.size() - 1) {
                                                                            int previousSerial = Integer.parseInt(serialNo) - 1;
                                                                            int before = i - 1;
                                                                            if (previousSerial == Integer.parseInt(episodes.get(before).content.serialNo)) {
                                                                                break;
                                                                            }
                                                                            candidate = episodes.get(before);
                                                                            break serialSearch;
                                                                        }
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
                                            // Without a serial match the list index is used: one
                                            // further, wrapping to 0 after the last, or one back
                                            // for descending lists, where the first item has no
                                            // next and the controls come back instead.
                                            if (current == null || candidate == null || !current.equals(candidate)) {
                                                if (candidate == null) {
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
                                                // A candidate from another publishing house is not
                                                // offered; the controls may show again instead.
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
                                    // Offers the next episode: its image, a play button and the
                                    // window, with the overlay and popup hidden.
                                    if (next != null) {
                                        ImageLoader.getInstance(mContext).loadImage(CommonUtils.getImageUrl(next), nextEpisodeImage);
                                        nextEpisodePlayButton.setOnClickListener(new NextEpisodePlayClickListener(PlayerFragment.this));
                                        nextEpisodeLayout.setVisibility(View.VISIBLE);
                                        overlayLayout.setVisibility(View.INVISIBLE);
                                        PlayerFlags.isOverlayShowing = false;
                                        popupLayout.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Each tick above the threshold also posts a countdown update one
                                // second later.
                                handler.postDelayed(nextEpisodeCountdownRunnable, delay);
                            }
                            // The skip-intro button shows while the position in ms is inside the
                            // intro window; with no window (start and end 0) it stays hidden.
                            if (!isMinimized) {
                                int position = (int) positionMs;
                                if (position > 0 && position > skipIntroStart && position < skipIntroEnd) {
                                    skipIntroLayout.setVisibility(View.VISIBLE);
                                    skipCreditsLayout.setVisibility(View.GONE);
                                } else if (position > 0 && position > skipIntroEnd && position < 0) {
                                    skipIntroLayout.setVisibility(View.GONE);
                                    skipCreditsLayout.setVisibility(View.GONE);
                                } else {
                                    if (position > 0) {
                                        if (position > 0) {
                                            skipIntroLayout.setVisibility(View.GONE);
                                            skipCreditsLayout.setVisibility(View.GONE);
                                            break skipControls;
                                        }
                                    }
                                    if (position > 0) {
                                        if (position > 0) {
                                            if (position < 0) {
                                                skipIntroLayout.setVisibility(View.GONE);
                                                skipCreditsLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            } else {
                                skipIntroLayout.setVisibility(View.GONE);
                                skipCreditsLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Declares the end itself when the whole-second position reaches the
                    // whole-second duration (3,600,400 and 3,600,900 ms both give 3600): state 10
                    // goes out, the counters reset, and onCompletion runs with a throwaway
                    // MediaPlayer that is released afterwards.
                    if (player.getCurrentPosition() != 0
                            && player.getCurrentPosition() / 1000 == player.getCachedDuration() / 1000) {
                        playerListener.onStateChanged(10, 0);
                        pingCounter = 0;
                        watchedSeconds = 0;
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        playerListener.onCompletion(mediaPlayer);
                        mediaPlayer.release();
                    }
                }
            }
        };
        // Updates the countdown from the remaining whole seconds. Over 60 it formats hours,
        // minutes and seconds (3725 gives 01 hours 02 mints 05 seconds) and re-posts itself while
        // past the threshold, or hides the window and restarts the progress loop; 60 or fewer
        // shows plain seconds without re-posting.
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
                    int remaining = (int) (durationMs - positionMs) / 1000;
                    String text = "Next episode in " + remaining + " seconds";
                    if (remaining > 60) {
                        int seconds = remaining % 60;
                        int minutes = remaining / 60 % 60;
                        int hours = remaining / 3600;
                        text = "Next episode in "
                                + (hours > 0
                                ? String.format("%02d hours %02d mints %02d seconds", Integer.valueOf(hours),
                                Integer.valueOf(minutes), Integer.valueOf(seconds))
                                : String.format("%02d mints %02d seconds", Integer.valueOf(minutes), Integer.valueOf(seconds)));
                        if ((int) (positionMs / durationMs * 100.0F) > nextEpisodeThreshold) {
                            handler.postDelayed(nextEpisodeCountdownRunnable, 1000);
                        } else {
                            nextEpisodeLayout.setVisibility(View.GONE);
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
                // -1 is AudioManager.AUDIOFOCUS_LOSS: only a permanent loss gives up focus, while
                // a transient loss (-2) or a gain (1) leaves it.
                if (focusChange != -2 && focusChange != 1 && focusChange == -1) {
                    MediaControllerView.getAudioManager(mContext).abandonAudioFocus(audioFocusListener);
                }
            }
        };
        currentAdPosition = 0;
        adPositionIndex = 0;
        // Runs every second through timerTask: when the playing position in whole seconds reaches
        // the scheduled ad second, that slot is removed, the index moves on and the ad path runs.
        // setupMidrollAds puts a half-duration slot at key 0, so a 1,200,000 ms video fires at
        // second 600.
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
                            currentAdPosition = adPositions.get(index).intValue();
                            player.getCurrentPosition();
                            player.getCachedDuration();
                            player.getCurrentPosition();
                            long positionSeconds = player.getCurrentPosition() / 1000L;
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
        // A TimerTask runs on the Timer's own thread, so the check is handed to the UI thread, and
        // it is skipped once the Activity is finishing.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(adCheckRunnable);
            }
        };
        // Assigned only after every listener above exists.
        mContext = context;
        this.context = context;
        cardData = data;
        playerSource = source;
        trailerContentId = null;
        isTrailerPlayback = false;
        inflater = LayoutInflater.from(context);
        CommonUtils.setupWindow((Activity) mContext);
        // Sets the player view type shared by every instance: EXOVIDEOVIEW when ExoPlayer is
        // enabled or the default, else VIDEOVIEW.
        boolean exoPlayerDefault = AppConfig.getInstance().isExoPlayerDefault();
        if (!AppConfig.getInstance().isExoPlayerEnabled() && !exoPlayerDefault) {
            playerViewType = PlayerViewType.VIDEOVIEW;
        } else {
            playerViewType = PlayerViewType.EXOVIDEOVIEW;
        }
        // Open Measurement is activated once per process before any session is made.
        if (!Omid.isActive()) {
            Omid.activate(mContext);
        }
        // Starts an Open Measurement session for this player and reports it loaded as
        // non-skippable standalone video; a MalformedURLException from the set-up is rethrown as
        // an unchecked exception.
        try {
            SdkUtils.initAdMeasurement(mContext);
            mediaEvents = MediaEvents.createMediaEvents(adSession = SdkUtils.createAdSession(mContext,
                    "{ \"birthday\":-310957844000, \"user\":\"me\" }", CreativeType.VIDEO));
            adEvents = AdEvents.createAdEvents(adSession);
            adSession.start();
            Position position = Position.STANDALONE;
            VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(false, position);
            adEvents.loaded(vastProperties);
        } catch (MalformedURLException e) {
            throw new UnsupportedOperationException(e);
        }
        // Watches the auto-rotate setting and its descendants; releaseResources unregisters it.
        rotationObserver = new ContentChangeObserver(this, new Handler());
        mContext.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true,
                rotationObserver);
        // Ads stay enabled only when the instream ad support exists, the card lasts at least
        // pref_vmax_video_ad_min_duration minutes (10 by default), and an instream ad id is set
        // and enabled; every other path reaches isAdsEnabled = false. A 12-minute card passes, an
        // 8-minute one does not.
        if (CommonUtils.isVmaxSupported()) {
            AppConfig.getInstance();
            int minDuration = AppConfig.instance.getInt("pref_vmax_video_ad_min_duration", 10);
            int durationInMints;
            try {
                CardData current = cardData;
                if (current != null) {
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
                    return;
                }
            }
        }
        isAdsEnabled = false;
    }
    public int positionIndex;
    public LinearLayout middlelayout;
    public String adTag;
    public ObtevikEvent eventLogger;
    public String stackTrace;
    public CardData nextCard2;
    public ImageView thumbnailView;
    public boolean isBuffering2;
    public SessionManagerListener<CastSession> castSessionListener;
    /**
     * While set, startPlayerView leaves the ad's full screen instead of the player's own;
     * loadContent clears it.
     */
    public boolean adPlaying;
    /**
     * The card's play icon; bindCardData shows it with the play listener for non-program cards,
     * and playback hides it.
     */
    public ImageView playButton2;

    /**
     * Start position in ms handed to the player: set from a stored elapsed time by setElapsedTime,
     * captured when an ad pauses content or casting begins, and zeroed by bindCardData.
     */
    public int pausedPosition;
    public TextView durationTextView;
    /**
     * Makes the next loadStream request go out without a content id; loadStream clears it after
     * use.
     */
    public boolean controlsVisible;
    public SessionManager castSessionManager;
    /**
     * Set once a cast session starts or the user chooses to play locally. It keeps startPlayback
     * from casting again and skips the preroll and ad-tag paths in startPlaybackWithAds.
     */
    public boolean castReadyFlag;
    public boolean isAutoPlay = false;
    public final RequestHelper requestHelper = new RequestHelper();
    public int adDurationSec;
    public View.OnClickListener fullscreenClickListener;
    public View.OnClickListener closeClickListener;
    /**
     * Quality listeners handed to every player that is started; bindCardData adds a PlayerLog when
     * configured, checking contains first.
     */
    public List<QualityChangeListener> logEvents = new ArrayList<>();
    public boolean isCompact;
    public boolean newIntent;
    public Runnable hideControlsTask2;
    /**
     * Set by playUrl when the url carries "bw=".
     */
    public boolean isBandwidthUrl;
    public Runnable hideOverlayRunnable;
    public AdSession adContainerHelper;
    public AdEvents adLogger;

    /**
     * Schedules one midroll slot at half the cached duration in ms, under key 0 of adPositions,
     * when midroll ads are enabled in preferences. isCompact is set true, and back to false when
     * the duration is below the min-duration preference as read.
     */
    public static void setupMidrollAds(PlayerFragment fragment) {
        if (fragment.player != null) {
            Objects.requireNonNull(AppConfig.getInstance());
            if (AppConfig.prefs.getBoolean("pref_enable_vmax_midroll_ad", false)) {
                int duration2 = fragment.player.getCachedDuration();
                fragment.isCompact = true;
                Objects.requireNonNull(AppConfig.getInstance());
                if (duration2 < AppConfig.prefs.getInt("pref_vmax_video_ad_min_duration", 10)) {
                    fragment.isCompact = false;
                } else {
                    fragment.adPositions.put(0, duration2 / 2);
                }
            }
        }
    }

    /**
     * Null media fields, reason and errorType are sent as "NA". errorMessage, networkStatus and userType
     * are passed through unchanged and may be null. identify runs before every logError, so each
     * error carries the current user id.
     */
    public static void logError(PlayerFragment fragment, Constant.ERROR_CATEGORY category, String errorType, String format, String drmType, String mediaUrl, String drmEnable, String errorMessage, String networkStatus, String userType, String reason, HashMap<String, String> extraData) {
        if (format == null) {
            format = "NA";
        }
        if (drmType == null) {
            drmType = "NA";
        }
        if (mediaUrl == null) {
            mediaUrl = "NA";
        }
        if (drmEnable == null) {
            drmEnable = "NA";
        }
        if (reason == null) {
            reason = "NA";
        }
        if (errorType == null) {
            errorType = "NA";
        }
        fragment.eventLogger.identify(String.valueOf(AppConfig.getInstance().getUserId()));
        fragment.eventLogger.logError(category, errorType, new Media(format, drmType, mediaUrl, drmEnable), new com.ellavik.obtevik.eventlogger.model.Error(errorMessage, networkStatus, userType, reason), extraData);
    }

    /**
     * Prints the stack trace of a new Throwable carrying str, which points at this call, and keeps
     * its text in stackTrace for the failure reports.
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
     * Resets the play counters, then, while the play count is still above zero, settles the
     * hide-controls task: it is removed, and run at once unless playback has started and is
     * paused.
     */
    public static void refreshPlaybackState(PlayerFragment fragment) {
        AppConfig.getInstance().getPlayCount();
        AppConfig.getInstance().resetCounters();
        if (AppConfig.getInstance().getPlayCount() > 0) {
            if (fragment.isPlaybackActive()) {
                fragment.progressHandler.removeCallbacks(fragment.hideControlsTask2);
            }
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
     * Turns each episode with a serial number into a "Season n" label; a non-empty result
     * refreshes the season UI. An empty input leaves seasonNames as it was.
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
            if (!seasonNames.isEmpty()) {
                fragment.refreshCardUi();
            }
        }
    }

    /**
     * Looks up views inside the inflated card root, so it needs bindViewHolder to have run.
     */
    public final View findViewById(int id) {
        return clickLayout.findViewById(id);
    }

    public final void showView(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * Position in ms, 0 without a player.
     */
    public long getCurrentPosition() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    /**
     * Drops any pending hide and posts one at once, so the overlay hides a single time.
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
     * Attaches a fresh cast listener. The session manager is fetched lazily (a failure starts the
     * Play Services check and stops here), and the old listener is removed before the new one is
     * added, so session events are not handled twice.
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
        this.castSessionManager.removeSessionManagerListener(this.castSessionListener, CastSession.class);
        this.castSessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarting(CastSession castSession) {
            }

            // A started session casts the current content once, when the fragment is visible (or
            // there is no status listener) and autoplay is not disabled; a hidden fragment resets
            // the player instead.
            @Override
            public void onSessionStarted(final CastSession castSession, String str) {
                MiniPlayerStatusUpdate miniPlayerStatusUpdate = PlayerFragment.this.statusListener;
                if (miniPlayerStatusUpdate == null || miniPlayerStatusUpdate.isFragmentVisible()) {
                    PlayerFragment.this.castPending = false;
                    if (PlayerFragment.this.mainHandler == null) {
                        PlayerFragment.this.mainHandler = new Handler(Looper.getMainLooper());
                    }
                    // The chrome cast event is tracked once until the session ends and clears the
                    // flag.
                    if (!PlayerFragment.this.castReadyFlag) {
                        PlayerFragment.this.castReadyFlag = true;
                        EventTracker.trackEvent("details", "chrome cast");
                    }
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
     * Plays a chosen link. null closes the player and reports "No url to play". Otherwise it flags
     * bandwidth-tagged urls, stores contentUri, gives an ExoPlayerView the stream name and
     * subtitle view, and continues in playVideo.
     */
    public void playUrl(String url) {
        CardDataContent cardDataContent = this.cardData.content;
        if (!(cardDataContent == null || cardDataContent.duration == null)) {
            DateUtils.parseDuration(this.cardData.content.duration);
        }
        if (url == null) {
            closePlayer();
            PlayerStatusUpdate playerStatusUpdate = this.statusListener;
            if (playerStatusUpdate != null) {
                playerStatusUpdate.playerStatusUpdate("No url to play.");
            }
            AnalyticsTracker.trackNotificationError(this.analyticsId, this.analyticsCategory, this.cardData, this.adProviderKey);
            AnalyticsTracker.trackPlayError(this.cardData, "No url to play.", this.adProviderKey);
            AppUtils.showToast("No url to play.");
            return;
        }
        this.isBandwidthUrl = false;
        String lowerCaseUrl = url.toLowerCase();
        CookieManager cookieManager = ExoPlayerView.cookieManager;
        if (lowerCaseUrl.contains("bw=")) {
            this.isBandwidthUrl = true;
        }
        this.contentUri = Uri.parse(url);
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null && videoPlayer instanceof ExoPlayerView) {
            videoPlayer.setStreamName(this.cardData.globalServiceId);
        }
        VideoPlayer videoPlayer2 = this.player;
        if (videoPlayer2 != null && videoPlayer2 instanceof ExoPlayerView) {
            ((ExoPlayerView) videoPlayer2).setSubtitleView(this.subtitleView);
        }
        playVideo(this.contentUri);
    }

    /**
     * Makes sure a player exists (a VideoViewPlayer for VIDEOVIEW; EXOVIDEOVIEW uses the view from
     * bindViewHolder), applies the stream protocol from adParamKey and starts through
     * startPlaybackWithAds. Without a player and with another view type it returns early; tablets
     * in landscape then show the season bar for episodes and start in landscape.
     */
    public void playVideo(Uri parse) {
        String str = "video url " + parse;
        VideoPlayer.StreamType streamType = VideoPlayer.StreamType.VOD;
        if (this.player == null) {
            if (playerViewType == PlayerViewType.VIDEOVIEW) {
                this.player = new VideoViewPlayer((VideoSurfaceView) this.surfaceView, this.context, parse, streamType);
            }
            if (this.player == null) {
                return;
            }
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

    /**
     * Casting is allowed only when the card's content enables Chromecast.
     */
    public boolean isCastEnabled() {
        CardData cardData = this.cardData;
        if (cardData != null && cardData.content != null && this.cardData.content.isChromeCastEnabled) {
            return true;
        }
        return false;
    }

    /**
     * True with a connected current cast session; any error starts the Play Services check and
     * gives false.
     */
    public boolean isCastConnected() {
        try {
            CastSession currentCastSession = CastContext.getSharedInstance(this.context).getSessionManager().getCurrentCastSession();
            boolean isConnected = false;
            if (currentCastSession != null) {
                isConnected = currentCastSession.isConnected();
            }
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) this.context).checkPlayServices();
            return false;
        }
    }

    /**
     * Series-like when nextCard2's type is vodchannel, tvseason or tvseries.
     */
    public final boolean isSeriesContent() {
        CardData cardData = this.nextCard2;
        return cardData != null && cardData.generalInfo != null && ("vodchannel".equalsIgnoreCase(this.nextCard2.generalInfo.type) || "tvseason".equalsIgnoreCase(this.nextCard2.generalInfo.type) || "tvseries".equalsIgnoreCase(this.nextCard2.generalInfo.type));
    }

    /**
     * Started means a position past 0 or playing.
     */
    public boolean isPlaybackStarted() {
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer == null) {
            return false;
        }
        videoPlayer.getCurrentPosition();
        return this.player.getCurrentPosition() > 0 || this.player.isPlaying();
    }

    /**
     * The player counts as visible while its status listener reports the fragment visible; the status
     * updates stop otherwise.
     */
    public boolean isPlayerVisible() {
        return statusListener != null && statusListener.isFragmentVisible();
    }

    /**
     * Ready also covers playbackState 4 (link requested) and isAutoPlay, not only a player that
     * reports ready.
     */
    public boolean isPlayerReady() {
        return this.playbackState == 4 || this.isAutoPlay || (this.player != null && this.player.isReady());
    }

    /**
     * True only when cardData is in a playlist of two or more and is not its last entry: index 1
     * of 3 gives true, index 2 of 3 gives false.
     */
    public boolean hasNextEpisode() {
        return (this.playlist == null || this.playlist.isEmpty() || this.playlist.size() == 1 || !this.playlist.contains(this.cardData) || this.playlist.indexOf(this.cardData) == this.playlist.size() - 1) ? false : true;
    }

    /**
     * A YouTube player counts as playing once its time passes 0; an IllegalStateException from a
     * released player counts as not playing.
     */
    public boolean isYouTubePlaying() {
        if (this.youTubePlayer == null) {
            return false;
        }
        try {
            return this.youTubePlayer.getCurrentTimeMillis() > 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the url with ACTION_VIEW; when no app handles it the error is only logged.
     */
    public final void openExternalUrl(String captializedTitle) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(captializedTitle)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or resumes the player view when no instream ad id is configured. A full-screen player
     * leaves full screen (or the ad's full screen) and resumes; HOOQ_PLAYERVIEW and
     * HUNGAMA_PLAYER_VIEW wire their container, listeners and card into the player and play it;
     * any other type goes to startPlayback with apiMessage as the ad tag.
     */
    public void startPlayerView() {
        Objects.requireNonNull(AppConfig.getInstance());
        if (TextUtils.isEmpty(AppConfig.prefs.getString("pref_vmax_instream_ad_id"))) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null && videoPlayer.isFullScreen()) {
                if (this.adPlaying) {
                    exitAdFullScreen();
                } else {
                    VideoPlayer videoPlayer2 = this.player;
                    if (videoPlayer2 != null) {
                        videoPlayer2.setFullScreen(false);
                        updateCollapseIcon(true);
                        player.setMinized(false);
                    }
                    resumePlayback();
                    startPlaybackIfReady();
                }
            } else if (playerViewType == PlayerViewType.HOOQ_PLAYERVIEW) {
                // A visible fragment without its container cannot play: reset and toast.
                if (statusListener != null && statusListener.isFragmentVisible() && this.containerView == null) {
                    reset();
                    AppUtils.showToast(context.getResources().getString(R.string.canot_fetch_url));
                    return;
                }
                // Only a player that has not started has its tracking session released here.
                if (!isPlaybackStarted()) {
                    releasePlayerSession();
                }
                if (this.player != null) {
                    this.player.setGestureListener(this);
                    this.player.setPositionWhenPaused(this.pausedPosition);
                    this.player.setPlayerTitleHeaderView(findViewById(R.id.layout_title));
                    this.player.setPlayerGestureControllsView(this.gestureContainer);
                }
                this.player.setDebugTxtView(this.titleText);
                if (this.containerView.indexOfChild(this.player.getView()) == -1) {
                    this.containerView.addView(this.player.getView());
                }
                this.containerView.setOnTouchListener(this.touchListener);
                this.clickLayout.setOnTouchListener(this.touchListener);
                this.player.setPlayerListener(this.playerListener);
                this.containerView.setVisibility(View.VISIBLE);
                if (this.cardData != null) {
                    setElapsedTime(this.cardData.elapsedTime);
                }
                VideoPlayer videoPlayer4 = this.player;
                if (videoPlayer4 != null) {
                    videoPlayer4.setPositionWhenPaused(this.pausedPosition);
                    this.player.setLive("live".equalsIgnoreCase(this.cardData.generalInfo.type) || "program".equalsIgnoreCase(this.cardData.generalInfo.type));
                    this.player.setCardData(this.cardData);
                }
                this.player.play();
                if (DeviceUtils.isTablet(this.context) && this.context.getResources().getConfiguration().orientation == 2) {
                    this.statusListener.startInLandscape();
                }
                if (this.player != null) {
                    for (QualityChangeListener onChange : this.logEvents) {
                        this.player.onChange(onChange);
                    }
                }
            } else if (playerViewType == PlayerViewType.HUNGAMA_PLAYER_VIEW) {
                if (statusListener != null && statusListener.isFragmentVisible() && this.adContainer == null) {
                    AppUtils.showToast(context.getResources().getString(R.string.canot_fetch_url));
                    return;
                }
                releasePlayerSession();
                if (this.player != null) {
                    this.player.setGestureListener(this);
                    this.player.setPlayerTitleHeaderView(findViewById(R.id.layout_title));
                    this.player.setPlayerGestureControllsView(this.gestureContainer);
                }
                this.player.setDebugTxtView(this.titleText);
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
        // The error layout and duration text are hidden only
        // while that layout is showing and no ad is active.
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE && !this.isAdActive) {
            TextView textView = this.durationTextView;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            this.errorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Frees what outlives the view: the Open Measurement session, the YouTube player, the pending
     * hide task, both content observers and the ad-check timer. A cancelled Timer cannot be
     * scheduled again.
     */
    public void releaseResources() {
        AdSession session = this.adSession;
        if (session != null) {
            // Finishes the ad measurement session (a finished session ignores a second call).
            session.finish();
            this.adSession = null;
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
            SdkState.getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
        if (this.rotationObserver != null) {
            this.mContext.getContentResolver().unregisterContentObserver(this.rotationObserver);
            this.rotationObserver = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * Stores a resume offset only past the first minute: 90 s gives pausedPosition 90000, while 60
     * or less leaves the previous value.
     */
    public void setElapsedTime(int seconds) {
        if (seconds <= 60) {
            return;
        }
        this.pausedPosition = seconds * 1000;
    }
    public RelativeLayout containerLayout;
    public int position;
    public int playTime;
    public TextView headerText;
    public boolean isAdPlayComplete;
    public int firstVisibleItem;
    public int pageCount;
    public int childPosition;
    public FrameLayout mContainer;
    public String toolbarTitle;
    public float scaleFactor;
    public ListView listView;
    public CastChoiceDialog castChoiceDialog;
    public RelativeLayout click;
    public MediaInfo castMediaInfo;
    public float aspectRatio = 0.0F;
    public boolean isAdMuted;
    public View.OnClickListener onClickListener;
    public int currentAdIndex;
    public boolean isRTSP;
    public boolean isShowMoreEnabled;
    public Runnable progressTask;
    public String imgUrl;
    public boolean loadNextData;
    public View.OnClickListener onPlayClickListener;
    public View.OnTouchListener onTouchListener;
    public boolean adultWarningShown;
    public AdSession adSessionConfig;

    /**
     * Pauses the player and removes the pending hide-controls task.
     */
    public void pausePlayback() {
        if (player != null) {
            player.onPause();
        }
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * First recovers from an interruption (ended, isBuffering2 or isAdMuted) by clearing the flags
     * and resuming. Then, with a ready player, it hides the play and reminder icons, removes the
     * card click and resumes, scheduling the controls to hide one second later for non-program
     * cards.
     */
    public void resumePlayback() {
        if (isEnded || this.isBuffering2 || this.isAdMuted) {
            ((ExoPlayerView) player).setInterrupted(false);
            isEnded = false;
            this.isBuffering2 = false;
            this.isAdMuted = false;
            player.onResume();
        }

        if (player != null && player.isPlayerReady()) {
            this.player.isPlayerReady();
            this.playButton2.setVisibility(View.GONE);
            this.forwardIcon.setVisibility(View.GONE);
            this.clickLayout.setOnClickListener(null);

            player.onResume();
            if (this.cardData != null && !this.cardData.isProgram()) {
                this.handler.postDelayed(hideControlsTask, 1000);
            }
        }
    }

    public void reportProgress(int progress2, int duration){
        if(this.playerListener !=null){
            onSizeChanged(progress2,duration);
        }
    }

    /**
     * Entry point for playing the card. It reads the partner's next-episode threshold, sends debug
     * status, prefers a finished download, and otherwise passes network, email, age,
     * upcoming-program and parental checks before preparing playback. Several paths end in a
     * dialog or request whose callback calls this method again.
     */
    public void loadContent() {
        try {
            this.hasPublishingHouse = false;
            // The threshold is stored under the publishing-house id as a number string; an empty
            // or unparsable value leaves the current threshold.
            String number = AppConfig.getInstance().getString(String.valueOf(this.cardData.getPublishingHouseId()));
            if (!TextUtils.isEmpty(number)) {
                this.hasPublishingHouse = true;
                this.nextEpisodeThreshold = Integer.parseInt(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.statusListener != null) {
            this.statusListener.playerStatusUpdate(StringUtils.newBuilderFrom("User id:: ").append(AppConfig.getInstance().getUserId()).toString());
            if (!(this.cardData == null || this.cardData._id == null)) {
                this.statusListener.playerStatusUpdate(StringUtils.newBuilderFrom("Content id:: ").append(this.cardData._id).toString());
            }
            LocationInfo locData = SdkState.getLocationInfo();
            String postalCode = "NA";
            if (!(locData == null || locData.postalCode == null)) {
                postalCode = locData.postalCode;
            }
            String countryCode = "NA";
            if (!(locData == null || locData.country == null)) {
                countryCode = locData.country;
            }
            String area = "NA";
            if (!(locData == null || locData.area == null)) {
                area = locData.area;
            }
            this.statusListener.playerStatusUpdate("Postal Code:: " + postalCode);
            this.statusListener.playerStatusUpdate("Country Code:: " + countryCode);
            this.statusListener.playerStatusUpdate("Area:: " + area);
        }
        boolean isPlayContent = false;
        if (this.cardData != null) {
            this.downloadData = null;
            CardDownloadData dData = null;
            CardDownloadedDataList allCardList = ApplicationController.getDownloadedDataList();
            // Cards of two publishing houses, matched by name, are stored among downloads under
            // their partner id.
            String cardId = this.cardData._id;
            if (!(this.cardData.publishingHouse == null || !("hooq".equalsIgnoreCase(this.cardData.publishingHouse.publishingHouseName) || "hungama".equalsIgnoreCase(this.cardData.publishingHouse.publishingHouseName)))) {
                cardId = this.cardData.generalInfo.partnerId;
            }
            // Finds the card among downloads: plain items by id, series by their episode list or
            // by each season's episode list.
            for (String key : allCardList.mDownloadedList.keySet()) {
                CardDownloadData pData = allCardList.mDownloadedList.get(key);
                if (pData.tvSeasonsList != null || pData.tvEpisodesList != null) {
                    if (!(pData.tvSeasonsList != null || pData.tvEpisodesList == null)) {
                        for (CardDownloadData card : pData.tvEpisodesList) {
                            if (cardId.equalsIgnoreCase(card._id)) {
                                dData = card;
                                break;
                            }
                        }
                    }
                    if (pData.tvSeasonsList != null) {
                        for (SeasonData seasonData : pData.tvSeasonsList) {
                            for (CardDownloadData episode : seasonData.tvEpisodesList) {
                                if (cardId.equalsIgnoreCase(episode._id)) {
                                    dData = episode;
                                    break;
                                }
                            }
                        }
                    }
                } else if (cardId.equalsIgnoreCase(pData._id)) {
                    dData = pData;
                    break;
                }
            }
            // A download plays when complete or at 100 percent, and for items flagged by
            // ApiUrls.isErosNowDownload only once zipStatus is at least 202.
            if (dData != null && ((dData.mCompleted || dData.mPercentage == 100) && (!ApiUrls.isErosNowDownload(dData) || dData.zipStatus >= 202))) {
                isPlayContent = true;
                // The age check passes when adult content is on, the age is verified, or the card
                // is not adult.
                if (AppConfig.getInstance().isAdultContentEnabled() || AppConfig.getInstance().isAgeVerified() || !DateUtils.isAdultContent(this.cardData)) {
                    // When autoplay needs the parental dialog and the warning has not been shown
                    // yet, ConfirmReloadCallback continues after the dialog. Errors thrown while showing
                    // it are only logged.
                    if (shouldAutoPlay() && !this.adultWarningShown) {
                        ParentalControlDialog parentalControlDialog = new ParentalControlDialog(this.context, new ConfirmReloadCallback(this));
                        try {
                            parentalControlDialog.show(AppConfig.getInstance().getParentalControlLevel());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // Offline play: autoplay is disabled, the resume offset set, and the media
                        // data built from the file under the app's files directory before playUrl
                        // runs.
                        this.autoplayDisabled = true;
                        setElapsedTime(dData.elapsedTime);
                        this.cardData.localFilePath = dData.mDownloadPath;
                        String filePath = this.context.getFilesDir().getAbsolutePath() + this.cardData.localFilePath;
                        new File(filePath).exists();
                        this.downloadData = new DownloadMediadata(filePath, dData.videoTrackId, dData.audioTrackId, dData.videoFileName, dData.audioFileName, dData.variantType);
                        this.cardData.offlinePlayerType = dData.contentType;
                        this.cardData.offline_link = filePath;
                        playUrl(this.downloadData.url);
                    }
                } else {
                    DialogUtils.showCancelableConfirmDialog(this.context, this.context.getString(R.string.txt_adult_warning), "", false, SdkState.getContext().getString(R.string.go_back), SdkState.getContext().getString(R.string.confirm), new SessionCallback(this));
                }
            }
        }
        boolean startPlayback = false;
        // A playable download skips every online check below and hides the toolbar.
        if (isPlayContent) {
            this.autoplayDisabled = true;
            this.toolbar.setVisibility(View.GONE);
        } else if (!DateUtils.isNetworkAvailable(this.context)) {
            DialogUtils.showToast(this.context.getString(R.string.network_error));
        } else {
            Objects.requireNonNull(AppConfig.getInstance());
            String emailRequired = AppConfig.instance.getString("email_required_for_partners");
            // Partners named in email_required_for_partners need an email: without one a login
            // dialog shows instead of playback.
            if (!(this.cardData == null || this.cardData.publishingHouse == null || !TextUtils.isEmpty(AppConfig.getInstance().getEmail()) || emailRequired == null || this.cardData.publishingHouse.publishingHouseName == null || !emailRequired.toLowerCase().contains(this.cardData.publishingHouse.publishingHouseName.toLowerCase()))) {
                String channelName = "";
                if (!(this.cardData == null || this.cardData.generalInfo == null || TextUtils.isEmpty(this.cardData.generalInfo.title))) {
                    channelName = this.cardData.generalInfo.title;
                }
                DialogUtils.showConfirmDialog(this.context, this.context.getString(R.string.msg_login_with_email) + " " + channelName, "", this.context.getString(R.string.dialog_cancel), this.context.getString(R.string.dialog_ok), new LoginRequiredCallback(this));
            } else if (!AppConfig.getInstance().isAdultContentEnabled() && !AppConfig.getInstance().isAgeVerified() && DateUtils.isAdultContent(this.cardData)) {
                DialogUtils.showCancelableConfirmDialog(this.context, this.context.getString(R.string.txt_adult_warning), "", false, SdkState.getContext().getString(R.string.go_back), SdkState.getContext().getString(R.string.confirm), new ResumeCallback(this));
            } else {
                boolean isUpcomingProgram = false;
                //for a program that has not started yet, hand over to the forward icon
                if (this.cardData != null && this.cardData.generalInfo != null && this.cardData.generalInfo.type != null && this.cardData.generalInfo.type.equalsIgnoreCase("program")
                        && this.cardData != null && this.cardData.startDate != null && this.cardData.endDate != null) {

                    Date startDate = DateUtils.parseDate(this.cardData.startDate);
                    Date endDate = DateUtils.parseDate(this.cardData.endDate);
                    Date currentDate = new Date();
                    // Holds when the current time is neither inside the window nor past its end,
                    // that is, at or before the program start.
                    if ((!currentDate.after(startDate) || !currentDate.before(endDate)) && !currentDate.after(endDate)) {
                        if (this.forwardIcon != null) {
                            this.forwardIcon.performClick();
                            isUpcomingProgram = true;
                        }
                    }
                }
                //check parental control before playing
                if (!isUpcomingProgram) {
                    if (!shouldAutoPlay() || this.adultWarningShown) {
                        startPlayback = true;
                    } else {
                        ParentalControlDialog parentalControlDialog = new ParentalControlDialog(this.context, new ConfirmReloadCallback(this));
                        try {
                            parentalControlDialog.show(AppConfig.getInstance().getParentalControlLevel());
                        } catch (Throwable e22) {
                            e22.printStackTrace();
                        }
                    }
                }
            }
        }
        if (startPlayback) {
            if (ApplicationController.isDebugEnabled) {
                this.debugLayout.setVisibility(View.VISIBLE);
            }
            // adCheckScheduled is set here before scheduling, so the timer task is scheduled only
            // once. Scheduling the same TimerTask a second time throws IllegalStateException. The
            // task runs immediately and then every 1000 ms.
            if (this.isAdsEnabled && this.isAutoplay && !this.adCheckScheduled) {
                this.adCheckScheduled = true;
                this.timer.schedule(this.timerTask, 0, 1000);
            }
            //for series, seasons and channels play the first playable item of the playlist
            if (this.cardData != null && (this.cardData.isTVSeries() || this.cardData.isVODChannel() || this.cardData.isVODYoutubeChannel() || this.cardData.isVODCategory() || this.cardData.isTVSeason())) {
                // Without a playlist yet, autoplay is marked and the loading state shows;
                // setQueueCardData calls loadContent again when the list arrives while
                // isPlaybackInitiated is set.
                if (this.playlist == null || this.playlist.isEmpty()) {
                    this.isAutoPlay = true;
                    showLoadingState();
                    return;
                }

                // Takes the first playlist entry that is not itself a container, keeps the
                // container's full-screen flag on it, tells the host and reloads with it; no such
                // entry leaves cardData null and returns.
                CardData mData = null;
                boolean isFullScreen = this.cardData.playFullScreen;
                for (CardData episode : this.playlist) {
                    if (episode != null && !episode.isTVSeries() && !episode.isVODChannel() && !episode.isVODYoutubeChannel() && !episode.isVODCategory() && !episode.isTVSeason()) {
                        mData = episode;
                        break;
                    }
                    String message = "getEpisodeData episode- " + episode;
                }
                this.cardData = mData;
                if (this.cardData == null) {
                    return;
                }
                this.cardData.playFullScreen = isFullScreen;
                StringUtils.newBuilderFrom("mData is null- ").append(this.cardData).toString();

                if (this.statusListener != null) {
                    this.statusListener.onUpdatePlayerData(this.cardData);
                }
                loadContent();
                return;
            }
            String publishingHouseName = null;
            if (this.cardData != null && this.cardData.publishingHouse != null && !TextUtils.isEmpty(this.cardData.publishingHouse.publishingHouseName)) {
                publishingHouseName = this.cardData.publishingHouse.publishingHouseName;
            }
            // Publishing houses whose name starts with one fixed prefix need a partner user id and
            // a successful partner sign-up first: without the id a profile request is sent,
            // without a SUCCESS sign-up status a sign-up request is sent whose success reloads.
            if (!(TextUtils.isEmpty(publishingHouseName) || !publishingHouseName.toLowerCase().startsWith("hungama"))) {
                AppConfig.getInstance().getUserId();
                if (TextUtils.isEmpty(AppConfig.getInstance().getPartnerUserId())) {
                    UserProfileRequest request = new UserProfileRequest(new UserProfileCallback(this));
                    ApiManager.getInstance().performRequest(request);
                    return;
                }
                Analytics.identifyUser();
                Objects.requireNonNull(AppConfig.getInstance());
                if (!"SUCCESS".equalsIgnoreCase(AppConfig.instance.getString("pref_partner_signup_status"))) {
                    final PartnerContentLauncher partnerLauncher = PartnerContentLauncher.getInstance(this.context);
                    partnerLauncher.listener = new PartnerContentLauncher.Listener() {
                        public void onPartnerSignupSuccess() {
                            // The stored sign-up status is now SUCCESS, so loading goes on past
                            // the partner sign-up.
                            PlayerFragment.this.loadContent();
                        }

                        public void onFailure() {
                            String msg = PlayerFragment.this.context.getString(R.string.canot_fetch_url);
                            if (!MediaUtils.isNetworkConnected(PlayerFragment.this.context)) {
                                msg = PlayerFragment.this.context.getString(R.string.network_error);
                            }
                            if (PlayerFragment.this.statusListener != null && PlayerFragment.this.statusListener.isFragmentVisible()) {
                                DialogUtils.showToast(msg);
                            }
                        }
                    };
                    PartnerSignupRequest.Params signupParams = new PartnerSignupRequest.Params("hungama");
                    PartnerSignupRequest signupRequest = new PartnerSignupRequest(signupParams, new SignupResponseCallback(partnerLauncher));
                    ApiManager.getInstance().performRequest(signupRequest);
                    return;
                }
            }
            // Prepares a fresh attempt: the flags are cleared, the card click removed, the cast
            // listener attached, the controls auto-hidden when configured, and then the
            // advertising id task runs.
            this.isContentLocked = false;
            this.castReadyFlag = false;
            this.adPlaying = false;
            this.isAutoPlay = true;
            this.clickLayout.setOnClickListener(null);
            registerCastListener();
            if (MediaUtils.shouldAutoHideControls(this.context)) {
                scheduleHideControls();
            }
            new AdvertisingIdTask(this).execute(new Void[0]);
        }
    }

    /**
     * Offers to cast uri. It runs only when there is no session manager or a connected session,
     * and not for downloads; an open choice dialog means nothing new happens. Current playback
     * pauses, the cast media info is built with custom data, metadata, poster and subtitle tracks,
     * and the dialog lets the user play locally or on the TV.
     */
    public synchronized void startCasting(final Uri uri) {
        if ((this.castSessionManager == null || isCastConnected()) && !this.autoplayDisabled) {
            if (!(this.castChoiceDialog == null || this.castChoiceDialog.dialog == null || !this.castChoiceDialog.dialog.isShowing())) {
                this.castPending = false;
                return;
            }
            if (isPlaybackStarted()) {
                pausePlayback();
            }
            try {
                this.adParams = new JSONObject();
                this.adParams.put("description", "subtitle");
                if (this.cardData != null) {
                    // Licence url: the first video link's own one, else one built from the card id
                    // for streaming.
                    if (this.cardData.videos == null || this.cardData.videos.values == null || this.cardData.videos.values.size() <= 0 || this.cardData.videos.values.get(0) == null || this.cardData.videos.values.get(0).licenseUrl == null) {
                        this.adParams.put("drm_url", ApiUrls.buildLicenseUrl(this.cardData._id, "streaming"));
                        ApiUrls.buildLicenseUrl(this.cardData._id, "streaming");
                    } else {
                        this.adParams.put("drm_url", this.cardData.videos.values.get(0).licenseUrl);
                        String licUrl = this.cardData.videos.values.get(0).licenseUrl;
                    }
                }
                String publisher = "exampleprovider";
                if (!(this.cardData == null || this.cardData.publishingHouse == null || TextUtils.isEmpty(this.cardData.publishingHouse.publishingHouseName))) {
                    publisher = this.cardData.publishingHouse.publishingHouseName;
                }
                this.adParams.put("providerType", publisher.toLowerCase());
            } catch (JSONException e) {
            }
            String title = this.cardData.generalInfo.title;

            MediaMetadata mMetadata = new MediaMetadata(1);
            mMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", this.cardData.generalInfo.description);
            mMetadata.putString("com.google.android.gms.cast.metadata.TITLE", this.cardData.generalInfo.title);
            String imageUrl = getPosterLink();
            if (imageUrl != null) {
                mMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
            }
            String videoUrl = uri.toString();

            List<MediaTrack> tracks = new ArrayList<>();
            if (this.cardData != null && this.cardData.subtitles != null && this.cardData.subtitles.values != null && this.cardData.subtitles.values.size() > 0) {
                // Each subtitle becomes a text track with id i + 1, so ids start at 1, named after
                // its language.
                for (int i = 0; i < this.cardData.subtitles.values.size(); i++) {
                    MediaTrack track = new MediaTrack.Builder(i + 1, 1).setName(this.cardData.subtitles.values.get(i).language).setSubtype(2).setContentId(this.cardData.subtitles.values.get(i).link_sub).setLanguage("en-US").build();
                    String subtitleLink = this.cardData.subtitles.values.get(i).link_sub;
                    tracks.add(track);
                }
            }

            // The same media info is built with or without tracks: content type videos/mpd and the
            // JSON custom data.
            if (tracks.size() > 0) {
                this.castMediaInfo = new MediaInfo.Builder(videoUrl).setStreamType(1).setContentType("videos/mpd").setMetadata(mMetadata).setMediaTracks(tracks).setStreamDuration(1000).setCustomData(this.adParams).build();
            } else {
                this.castMediaInfo = new MediaInfo.Builder(videoUrl).setStreamType(1).setContentType("videos/mpd").setMetadata(mMetadata).setStreamDuration(1000).setCustomData(this.adParams).build();
            }
            if (this.castChoiceDialog == null) {
                this.castChoiceDialog = new CastChoiceDialog(this.context);
            }
            this.castChoiceDialog.show(new CastChoiceDialog.CastChoiceListener() {
                // Local play marks casting handled and starts the phone player, or resumes it when
                // it is already ready.
                @Override
                public void onCastLocally() {
                    PlayerFragment.this.castPending = false;
                    String str = PlayerFragment.TAG;
                    StringUtils.newBuilderFrom("video url ").append(uri).toString();

                    PlayerFragment.this.castReadyFlag = true;
                    if (PlayerFragment.this.player == null || !PlayerFragment.this.player.isPlayerReady()) {
                        PlayerFragment.this.startPlaybackWithAds();
                    } else {
                        PlayerFragment.this.resumePlayback();
                    }
                }

                // TV play loads the media on the cast device and logs a Cast event unless the card
                // is excluded from analytics.
                @Override
                public void onPlayOnTv() {
                    PlayerFragment fragment = PlayerFragment.this;
                    fragment.castPending = false;
                    MediaInfo mediaInfo = fragment.castMediaInfo;
                    JSONObject customData = fragment.adParams;
                    fragment.castMedia(mediaInfo);
                    AnalyticsTracker.trackChromecastPlay(AnalyticsTracker.TrackAction.play.name(), PlayerFragment.this.cardData);
                    AnalyticsHelper helper = AnalyticsHelper.getInstance();
                    CardData data = PlayerFragment.this.cardData;
                    int carouselPosition = PlayerFragment.this.carouselPosition;
                    String tabName = PlayerFragment.this.tabName;
                    String sourceName = PlayerFragment.this.sourceName;
                    String sourceDetails = PlayerFragment.this.sourceDetails;
                    if (!helper.shouldSkipEvent(data)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("content_name", helper.format(data.generalInfo.title));
                        map.put("series_name", helper.format(data.getTitle()));
                        map.put("content_genre", helper.getGenre(data));
                        map.put("content_type", helper.format(data.generalInfo.type));
                        map.put("content_language", helper.getLanguage(data));
                        map.put("global_id", helper.formatId(data.globalServiceId));
                        map.put("content_id", helper.formatId(data._id));
                        map.put("cast", "chromecast");
                        map.put("content_position", carouselPosition);
                        map.put("carousel_position", carouselPosition);
                        map.put("tab", helper.format(tabName));
                        map.put("preferred_language", helper.getLanguage(data));
                        map.put("source", helper.format(sourceName));
                        map.put("source_details", helper.format(sourceDetails));
                        map.put("content_model", helper.getContentModel(data.generalInfo.isSellable));
                        helper.trackEvent(map, "Cast", "Action");
                    }
                }
            });
            return;
        }
        this.castPending = false;
    }
    public ImageView fullscreenIcon2;
    public int selectedIndex;
    public TextView elapsedText;
    public ImageView closeIcon;
    public Button seasonButtonAlt;
    public FrameLayout adContainer3;
    public FrameLayout adContainer4;
    public PlayerViewHelper playerViewHelper;
    public ImageView watermarkLogo;
    public View parentLayout;
    public ViewGroup parentView;
    public View previewOverlay;
    public int page;
    public View.OnClickListener seasonBarClickListener;
    public View.OnClickListener seasonLayoutClickListener;
    public boolean clearPlaylist;
    public boolean checkResumeWatching;
    public View.OnClickListener clickListener;
    public String sourceName2;

    /**
     * Binds the data with the Views.
     *
     * @param parent
     */
    public View bindViewHolder(View parent) {
        // This reads context, inflater, adSession, the listener fields, playerViewType and
        // cardData, so all of them must be set before it is called.
        eventLogger = ObtevikEvent.getInstance(context);
        // Kept for the player, which gets it as its parent layout below.
        parentLayout = parent;
        View view = inflater.inflate(R.layout.cardmediasubitemvideo_mini_player, null);
        subtitleView = (SubtitleView) view.findViewById(R.id.subtitles_view);
        clickLayout = (RelativeLayout) view;
        adContainer3 = (FrameLayout) view.findViewById(R.id.vmax_ad_container);
        backNavLayout = view.findViewById(R.id.back_nav_icon_layout_2);
        // resumePosition takes the screen width and lastPosition below its 16:9 height: a
        // 1080-pixel width gives 607.
        resumePosition = ApplicationController.getInstance().screenWidth;
        // Age Rating initialisation
        ageRatingLayout = (LinearLayout) view.findViewById(R.id.age_rating_layout);
        ageRatingLayoutPortrait = (LinearLayout) view.findViewById(R.id.age_rating_layout_portrait);
        ageNumberText = (TextView) view.findViewById(R.id.age_number_tv);
        ageNumberTextPortrait = (TextView) view.findViewById(R.id.age_number_tv_p);
        ageDescriptionText = (TextView) view.findViewById(R.id.age_description_tv);
        ageDescriptionTextPortrait = (TextView) view.findViewById(R.id.age_description_tv_p);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.adContainer);
        adContainer4 = layout;
        // Register the ad container as the session's ad view and detach it from any other session
        adSession.registerAdView(layout);
        lastPosition = resumePosition * 9 / 16;
        titleText = (TextView) view.findViewById(R.id.debug_textView);
        debugLayout = (LinearLayout) view.findViewById(R.id.debug_textView_layout);
        pauseIcon = (ImageView) view.findViewById(R.id.cardmediasubitemvideo_imagepreview);
        watermarkLogo = (ImageView) view.findViewById(R.id.watermarklogo);
        previewOverlay = view.findViewById(R.id.cardmediasubitemvideo_imagepreview_overlay);
        toolbar = (Toolbar) view.findViewById(R.id.chromecast_toolbar);

        parentView = (RelativeLayout) view.findViewById(R.id.video_player_with_ad_playback);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.video_player_container);
        if (playerViewType == PlayerViewType.VIDEOVIEW) {
            // Video Player View
            surfaceView = (SurfaceView) view.findViewById(R.id.cardmediasubitemvideo_videopreview);
        } else if (playerViewType == PlayerViewType.HOOQ_PLAYERVIEW) {
            // Hooq Player View
            containerView = (FrameLayout) view.findViewById(R.id.cardmediasubitemvideo_hooq_videoview);
        } else if (playerViewType == PlayerViewType.HUNGAMA_PLAYER_VIEW) {
            adContainer = (RelativeLayout) view.findViewById(R.id.cardmediasubitemvideo_hungama_videoview);
            adContainer.setOnTouchListener(touchListener);
        } else {
            surfaceView = (SurfaceView) view.findViewById(R.id.cardmediasubitemvideo_exovideopreview);
            // For EXOVIDEOVIEW the layout's view is the player itself; VIDEOVIEW gets its player
            // later in playVideo.
            player = (ExoPlayerView) surfaceView;
            ((ExoPlayerView) player).setStreamName(sourceName2);
            player.setDebugTxtView(titleText);
        }
        if (player != null) {
            player.setmParentLayout(parentLayout);
        }
        if (player != null) {
            ((ExoPlayerView) player).setObteVikAdEventCallback(this);
        }
        // Remove the player views that the current player type does not use
        if (playerViewType == PlayerViewType.HOOQ_PLAYERVIEW) {
            bottomLayout.removeView(adContainer);
            bottomLayout.removeView(surfaceView);
        } else if (playerViewType == PlayerViewType.HUNGAMA_PLAYER_VIEW) {
            bottomLayout.removeView(surfaceView);
            bottomLayout.removeView(containerView);
        } else {
            if (playerViewType == PlayerViewType.VIDEOVIEW) {
                bottomLayout.removeView(view.findViewById(R.id.cardmediasubitemvideo_exovideopreview));
            } else {
                bottomLayout.removeView(view.findViewById(R.id.cardmediasubitemvideo_videopreview));
            }
            bottomLayout.removeView(containerView);
            bottomLayout.removeView(adContainer);
        }
        // The ad container is taken out of the layout; reset also removes and empties it.
        parentView.removeView(adContainer3);

        //Row Click
        clickLayout.setOnClickListener(clickListener);
        // Load Image View
        forwardIcon = (ImageView) view.findViewById(R.id.cardmediasubitemvideo_imagereminder);
        playButton2 = (ImageView) view.findViewById(R.id.cardmediasubitemvideo_play_icon);
        forwardIcon.setImageResource(R.drawable.oncard_set_reminder_icon);
        nextEpisodeWindow = (FrameLayout) view.findViewById(R.id.next_episode_window);
        fullscreenIcon2 = (ImageView) view.findViewById(R.id.next_episode_image);
        elapsedText = (TextView) view.findViewById(R.id.next_episode_timer);
        closeIcon = (ImageView) view.findViewById(R.id.next_episode_play_icon);
        gestureContainer = view.findViewById(R.id.gesture_controlls_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        controlsBar = (LinearLayout) view.findViewById(R.id.season_icon);

        durationText = (TextView) view.findViewById(R.id.error_message);
        seekBarLayout = (RelativeLayout) view.findViewById(R.id.btnskipIntro);
        // Skip intro: seeks an ExoPlayerView to bookmarkPosition.
        seekBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player instanceof ExoPlayerView) {
                        player.seekTo(bookmarkPosition);
                    }
                }
            }
        });
        castLayout = (RelativeLayout) view.findViewById(R.id.btnskipEnd);
        // Skip credits: seeks to five seconds before the end, so 3,600,000 ms goes to 3,595,000.
        castLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player instanceof ExoPlayerView) {
                        int bookmarktime = player.getCachedDuration() - 5000;
                        player.seekTo(bookmarktime);
                    }
                }
            }
        });
        //Playlist
        if (playlist != null) {
            // Episodes inside a playlist show the season bar.
            if (currentCard != null) {
                if (currentCard.generalInfo != null && currentCard.generalInfo.type != null && "tvepisode".equalsIgnoreCase(currentCard.generalInfo.type)) {
                    controlsBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (controlsBar != null) {
            // Opens the season screen. ApiUrls.useTestFlag marks it open and useSecureFlag records
            // whether the player cache was ready; backNavIconTwo reads it to pause or resume on
            // close. Playback pauses, and a horizontal list is built from the playlist, with
            // seasons requested for a tvSeries card.
            controlsBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer2.setVisibility(View.VISIBLE);
                    ApiUrls.useTestFlag = true;
                    if (player.isCacheReady()) {
                        ApiUrls.useSecureFlag = true;
                    }
                    if (player.isPlaying()) {
                        pausePlayback();
                    }
                    backNavIconTwo.setVisibility(View.VISIBLE);
                    controlsBar.setVisibility(View.INVISIBLE);
                    pausePlayer();
                    restartProgressRunnable();
                    isAdEnabled = false;
                    currentCard = nextCard2;
                    if (currentCard != null) {
                        if (currentCard.globalServiceId != null) {
                            currentCardId = currentCard.globalServiceId;
                        } else {
                            currentCardId = currentCard._id;
                        }
                    }
                    page = 1;
                    List<CardData> playlist2 = playlist;
                    recyclerView.setItemAnimator(null);
                    cardAdapter = new OfferPresenter(context, playlist2, PlayerFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setAdapter(cardAdapter);
                    recyclerView.addOnScrollListener(new PaginationScrollListener(PlayerFragment.this));

                    recyclerView.setLayoutManager(mLayoutManager);
                    if (currentCard != null) {
                        if (currentCard.generalInfo != null) {
                            if (currentCard.generalInfo.type != null && "tvSeries".equalsIgnoreCase(currentCard.generalInfo.type)) {
                                currentCardId = currentCard._id;
                                if (currentCardId != null) {
                                    // Requests the series' seasons, 15 per page, starting at page
                                    // 1.
                                    apiClient.loadCards(currentCardId, 1, true, "tvseason", 15, new CarouselDataCallback(PlayerFragment.this));
                                }
                            }
                        }
                    }
                    // More than five seasons, or none known, use the alternate season button
                    // instead of the inline one.
                    if (seasonNames == null) {
                        playButton.setVisibility(View.GONE);
                        seasonButtonAlt.setVisibility(View.VISIBLE);

                    } else if (seasonNames.size() > 5) {

                        playButton.setVisibility(View.GONE);
                        seasonButtonAlt.setVisibility(View.VISIBLE);
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        seasonButtonAlt.setVisibility(View.GONE);
                    }

                }
            });
        }
        playButton = (Button) view.findViewById(R.id.button_season);
        seasonButtonAlt = (Button) view.findViewById(R.id.button_season_2);
        episodeList = (ListView) view.findViewById(R.id.season_list);
        if (playButton != null) {
            // Lists the season names; picking one clears the loaded cards, refreshes the season UI
            // for that index and closes the list.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (relatedCards != null) {
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.bringToFront();
                        adContainer2.bringChildToFront(bottomBar);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.season_list, R.id.textView, seasonNames);
                        episodeList.setAdapter(adapter);
                        episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (cardAdapter != null) {
                                    if (cardAdapter.cards != null) {
                                        if (cardAdapter.cards.size() > 0) {
                                            cardAdapter.cards.clear();
                                        }
                                    }
                                }
                                selectedIndex = position;
                                isMuted = true;
                                page = 1;
                                refreshCardUi();
                                if (cardAdapter != null) {
                                    if (seasonNames != null) {
                                        if (!seasonNames.isEmpty()) {
                                            cardAdapter.seasonName = seasonNames.get(selectedIndex);
                                        }
                                    }
                                }
                                bottomBar.setVisibility(View.INVISIBLE);
                                controlsBar.setVisibility(View.VISIBLE);

                            }
                        });

                    }

                }
            });
        }

        // Reminder icon: hidden without a start date; a program that is running or already over
        // gets the play icon.
        if (cardData != null && cardData.startDate == null) {
            forwardIcon.setVisibility(View.INVISIBLE);
        } else if (cardData != null && cardData.startDate != null && cardData.endDate != null) {
            Date startDate = DateUtils.parseDate(cardData.startDate);
            Date endDate = DateUtils.parseDate(cardData.endDate);
            Date currentDate = new Date();
            if ((currentDate.after(startDate) && currentDate.before(endDate)) || currentDate.after(endDate)) {
                forwardIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }
        forwardIcon.setTag(cardData);
        ReminderClickListener reminderListener = new ReminderClickListener(context, null, adIndex);
        forwardIcon.setOnClickListener(reminderListener);
        durationTextView = (TextView) view.findViewById(R.id.carddetaildesc_movename);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.cardmediasubitemvideo_progressbar);
        Random generator = new Random();
        backNavIcon = (ImageView) findViewById(R.id.back_nav_icon);
        backNavIconTwo = (ImageView) findViewById(R.id.back_nav_icon_3);
        if (backNavIconTwo != null) {
            // Closing the season screen restores the controls and pauses or resumes by the flag
            // recorded on opening, then clears it.
            backNavIconTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer2.setVisibility(View.INVISIBLE);
                    ApiUrls.useTestFlag = false;
                    bottomBar.setVisibility(View.INVISIBLE);
                    controlsBar.setVisibility(View.VISIBLE);
                    backNavIconTwo.setVisibility(View.INVISIBLE);
                    if (ApiUrls.useSecureFlag) {
                        player.onPause();
                        ApiUrls.useSecureFlag = false;
                    } else {
                        player.onResume();
                    }
                }
            });
        }
        // Random light background colour for the preview image
        int colorValue = generator.nextInt(96) + 100;
        // Each channel is 100 to 195, since nextInt(96) gives 0 to 95.
        int colorValue0 = generator.nextInt(96) + 100;
        int colorValue1 = generator.nextInt(96) + 100;
        int color = Color.argb(255, colorValue, colorValue0, colorValue1);
        pauseIcon.setBackgroundColor(color);
        progressLayout = (RelativeLayout) view.findViewById(R.id.cardmediasubitemvideo_progressbarLayout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.cardmediasubitemvideo_error);
        adContainer2 = (RelativeLayout) view.findViewById(R.id.seasonUI);
        bottomBar = (LinearLayout) view.findViewById(R.id.button_SeasonUI);
        if (bottomBar != null) {
            bottomBar.setOnClickListener(seasonBarClickListener);
        }
        if (adContainer2 != null) {
            adContainer2.setOnClickListener(seasonLayoutClickListener);
        }
        // Load poster image
        if (cardData != null) {
            CardDataImages images = cardData.images;
            if (images != null) {
                // Uses the first coverposter image at mdpi and 640x360; a placeholder link clears
                // the image instead.
                for (CardDataImagesItem item : images.values) {
                    if (item.type != null && item.type.equalsIgnoreCase("coverposter")
                            && item.profile != null && item.profile.equalsIgnoreCase("mdpi")
                            && item.resolution != null && item.resolution.equalsIgnoreCase("640x360")) {
                        if (item.link != null && item.link.compareTo("Images/NoImage.jpg") != 0) {
                            if (item.link != null) {
                                ImageLoader.getInstance(context).loadImageWithError(item.link, pauseIcon, R.drawable.tv_guide_thumbnail_default);
                            }
                            break;
                        }
                        pauseIcon.setImageResource(0);
                        break;
                    }
                }
            }
        }
        // Card id "0" gets no click, no video surface and a black, centred poster.
        if (cardData != null && cardData._id != null && cardData._id.equalsIgnoreCase("0")) {
            clickLayout.setOnClickListener(null);
            surfaceView.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
            pauseIcon.setScaleType(ImageView.ScaleType.CENTER);
            pauseIcon.setBackgroundColor(Color.BLACK);
        } else {
            DateUtils.debounceClick(clickLayout);
        }
        // A cast error starts the Play Services check, but binding goes on.
        try {
            castSessionManager = CastContext.getSharedInstance(context).getSessionManager();
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) context).checkPlayServices();
        }
        if (player != null) {
            player.setGestureListener(this);
            player.setPlayerTitleHeaderView(findViewById(R.id.layout_title));
            player.setPlayerGestureControllsView(gestureContainer);
        }
        // Both back areas pass back presses to the host, debounced.
        findViewById(R.id.back_nav_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    DateUtils.debounceClick(v);
                    statusListener.onPlayerBackPressed();
                }
            }
        });
        backNavLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    DateUtils.debounceClick(v);
                    statusListener.onPlayerBackPressed();
                }
            }
        });
        backNavLayout.setVisibility(View.VISIBLE);
        // Registering the aspect-ratio listener needs an ExoPlayerView; with another view the cast
        // fails and is only logged.
        try {
            ((ExoPlayerView) surfaceView).setOnAspectRatioChangeListener(new ExoPlayerView.AspectRatioChangeListener() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading layout, poster, overlay, back icon, skip buttons and next-episode window
        // bound above, under the names the playback code reads them by.
        loadingView = progressView = bufferingLayout = progressLayout;
        progressImage = progressBar;
        thumbnailImage = pauseIcon;
        posterView = watermarkLogo;
        controlsOverlay = previewOverlay;
        mediaControllerLayout = clickLayout;
        backIcon = backNavIcon;
        skipIntroLayout = seekBarLayout;
        skipCreditsLayout = castLayout;
        nextEpisodeLayout = nextEpisodeWindow;
        nextEpisodeImage = fullscreenIcon2;
        nextEpisodeTimerText = elapsedText;
        nextEpisodePlayButton = closeIcon;
        return view;
    }
    public int pendingSeek;
    public MenuItem castMenuItem;
    public CardData playListCardData;
    public boolean isReady;
    public View controlsOverlay;
    public View progressImage;
    public Timer hideControlsTimer;
    public boolean isDoubleTapEnabled;
    public boolean isPlaybackInitiated = false;
    public boolean isMidPlayEnabled;
    public boolean isContentPlaying;

    public int currentPage;
    public ResponseCallback fetchCallback;
    public boolean isProgressUpdating;
    public DrmLicenseManager.LicenseExpiryListener adStateHolder;
    public MediaEvents adsManagerHolder;
    public AdEvents adEventsHolder;

    /**
     * Switches the card to landscape: sizes come from the display (tablet height plus soft keys,
     * phone width and height swapped), the surface and player get full-size params, the host hides
     * its action bar, full-screen mode is set and playback paused, then AutoPlayRunnable is posted
     * to the main thread.
     */
    public void enterLandscape() {
        if (statusListener != null)
            statusListener.playerStatusUpdate("Play in lanscape :: ");
        if (player != null) {
            player.updateOrientation(2);
        }
        DeviceUtils.prepareDisplay(context);
        int softkeyHeight = DeviceUtils.getSoftKeyHeight(context);

        // Tablets measure the display again and store it in the application; phones swap the
        // stored width and height.
        if (MediaUtils.isTablet(context)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ApplicationController.getInstance().screenHeight = displayMetrics.heightPixels;
            ApplicationController.getInstance().screenWidth = displayMetrics.widthPixels;
            resumePosition = ApplicationController.getInstance().screenWidth;

            if (DeviceUtils.hasSoftKeys(context)) {
                lastPosition = ApplicationController.getInstance().screenHeight + softkeyHeight;
            } else {
                lastPosition = ApplicationController.getInstance().screenHeight;
            }
        } else {
            resumePosition = ApplicationController.getInstance().screenHeight;
            lastPosition = ApplicationController.getInstance().screenWidth;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        String tag = DateUtils.TAG;

        if (playlist != null && controlsBar != null && cardData != null
                && cardData.generalInfo != null && cardData.generalInfo.type != null) {
            if ("tvepisode".equalsIgnoreCase(cardData.generalInfo.type)) {
                controlsBar.setVisibility(View.VISIBLE);
            }
        }
        clickLayout.setEnabled(false);
        if (surfaceView != null)
            surfaceView.setLayoutParams(params);

        if (player != null)
            player.setParams(params);
        ((CardNavigator) context).hideActionBar();
        if (player != null) {
            player.setLandscapeMode(true);
        }
        this.setFullScreenMode(true);
        loadingView.setBackgroundColor(Color.BLACK);
        pausePlayer();

        new Handler(Looper.getMainLooper()).post(new AutoPlayRunnable(this));
    }

    /**
     * Applies a page of related cards: null shows the fetch error unless a page append was
     * pending. With castReady set the page is appended and the flag cleared; otherwise the list
     * replaces the adapter.
     */
    @Override
    public void onCardsLoaded(List<CardData> cardDataList) {
        if (cardDataList == null) {
            if (!castReady) {
                showFetchError();
            }
            return;
        }
        isMuted = true;
        if (apiClient.isEndOfList()) {
            isMuted = false;
        }

        if (castReady) {
            castReady = false;
            if (cardAdapter != null && cardDataList.size() > 0) {
                cardAdapter.addCards(cardDataList);
            }
        } else {
            setRelatedCards(cardDataList);
        }

    }

    /**
     * Moves on to the next playlist entry, or closes when there is none: resets the player,
     * rebinds the card, updates the host and calls loadContent, then marks the content locked.
     */
    public void playNextItem() {

        if (!hasNextEpisode()) {
            closePlayer();
            return;
        }
        autoStartPending = false;
        reset();
        bindCardData(cardData);
        if (statusListener != null) {
            statusListener.onUpdatePlayerData(cardData);
        }
        if (statusListener != null) {
            if (ApiUrls.isHooq(cardData)) {
                statusListener.changeMiniplayerState(4);
                if (!isAdPlaying) {
                    statusListener.changeMiniplayerState(2);
                }
            }
        }
        StringBuilder sb = new StringBuilder("playNextItem mListQueueCardData- ");
        sb.append(playlist);
        sb.toString();
        loadContent();
        isContentLocked = true;
    }

    /**
     * Loads mediaInfo on the current cast session. The previous client listener is removed first,
     * the card shows its poster, a resume offset past 500 ms is captured, and the expanded
     * controls open when allowed. Any failure tells MainActivity that casting failed.
     */
    public void castMedia(MediaInfo mediaInfo) {
        RemoteMediaClient client;
        try {
            CastSession castSession =
                    CastContext.getSharedInstance(context).getSessionManager()
                            .getCurrentCastSession();
            client = castSession.getRemoteMediaClient();

            if (castClient != null && castClientListener != null) {
                castClient.removeListener(castClientListener);
            }
            castClientListener = new RemoteMediaClient.Listener() {
                @Override
                public void onMetadataUpdated() {

                }

                @Override
                public void onStatusUpdated() {

                }

                @Override
                public void onSendingRemoteMediaRequest() {

                }

                @Override
                public void onAdBreakStatusUpdated() {

                }

                @Override
                public void onQueueStatusUpdated() {

                }

                @Override
                public void onPreloadStatusUpdated() {

                }
            };
            castClient = client;
            client.addListener(castClientListener);
            client.load(mediaInfo);

            progressLayout.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
            controlsOverlay.setVisibility(View.VISIBLE);

            mediaInfo.getContentId();
            if (isPlaybackStarted() && this.player != null) {
                if (this.player.getPositionWhenPaused() > 500) {

                    pausedPosition = this.player.getPositionWhenPaused();

                }
            }
            final Intent intent = new Intent(context, ExpandedControlsActivity.class);
            intent.putExtra("is_ad_playing", false);
            if (cardData.subtitles != null && cardData.subtitles.values != null && cardData.subtitles.values.size() > 0
                    && cardData.subtitles.values.get(0) != null && cardData.subtitles.values.get(0).link_sub != null) {
                intent.putExtra("is_subtitle_available", true);
            } else {
                intent.putExtra("is_subtitle_available", false);
            }
            if (DateUtils.canStartActivity(context)) {
                context.startActivity(intent);
            }


        } catch (Exception exp) {
            exp.printStackTrace();
            ((MainActivity) context).onCastFailed();
        }
    }

    /**
     * Starts contentUri on the player. A connected session for a cast-enabled card that has not
     * yet cast goes to startCasting instead. Otherwise it sets up the observer, the loading state,
     * protocol, start position, live flag, card, listeners and ad tag, opens the video, and
     * attaches tracking and quality listeners.
     */
    public void startPlayback(String adTag) {
        if (castSessionManager != null && isCastConnected() && isCastEnabled()
                && !castReadyFlag && !autoplayDisabled && contentUri != null) {
            startCasting(contentUri);
            return;
        }
        // A new observer is registered on every call, watching Settings.System and its
        // descendants; the previous one is unregistered first.
        if (settingsObserver != null) {
            SdkState.getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        }
        settingsObserver = new SettingsObserver(context, new Handler());
        SdkState.getContext().getContentResolver().registerContentObserver(Settings.System.
                        CONTENT_URI,
                true, settingsObserver);

        isBuffering2 = false;
        showLoadingState();

        if ("hls".equals(adParamKey)) {
            player.setStreamProtocol(VideoPlayer.StreamProtocol.HLS);
        } else if ("http".equals(adParamKey)) {
            player.setStreamProtocol(VideoPlayer.StreamProtocol.HTTP_PROGRESSIVEPLAY);
        } else if ("rtsp".equals(adParamKey)) {
            player.setStreamProtocol(VideoPlayer.StreamProtocol.RTSP);
        }
        isDoubleTapEnabled = true;
        int positionWhenPause = pausedPosition;
        // Trailers always start from 0; other content resumes at pausedPosition.
        if (isPlayingTrailer) {
            player.setPositionWhenPaused(0);
        } else {
            player.setPositionWhenPaused(positionWhenPause);
        }
        if (player != null) {
            player.setLive("live".equalsIgnoreCase(cardData.generalInfo.type)
                    || "program".equalsIgnoreCase(cardData.generalInfo.type));
        }
        if (player != null) {
            player.setCardData(cardData);
        }
        // Live urls get the ad nonce appended with "&", so the url has to carry a query already.
        if ("live".equalsIgnoreCase(cardData.generalInfo.type)) {
            contentUri = Uri.parse(contentUri.toString() + "&ads.paln=" + MainActivity.nonce);

        }
        player.setDownloadMediaData(downloadData);
        player.setPlayerListener(playerListener);
        player.setInline(false);
        player.setADTag(adTag);
        player.setAdContainer(adContainer4);
        player.openVideo(contentUri, VideoPlayer.StreamType.VOD);
        // The opened stream's usage tracker (minutes of use, sent when the player lets go of it).
        createAdManager(isAutoPlay);
        System.currentTimeMillis();
        resumeSeconds = 0;
        player.setPlayerStatusUpdateListener(statusListener);
        if (surfaceView != null) {
            surfaceView.setOnTouchListener(touchListener);
        }
        clickLayout.setVisibility(View.VISIBLE);
        clickLayout.setOnClickListener(null);
        clickLayout.setOnTouchListener(touchListener);
        player.setOnLicenseExpiryListener(licenseListener);
        updateCollapseIcon(true);
        player.setMinized(false);

        if (player != null) {
            int count = logEvents.size();
            for (int i = 0; i < count; i++) {
                player.addQualityChangeListener(logEvents.get(i));
            }
        }

    }

    /**
     * Sets the playlist and, for container cards once playback was initiated, reloads so that the
     * first playable entry starts.
     */
    public void setQueueCardData(List<CardData> queueCardData) {
        StringBuilder builder = new StringBuilder().append("playNextItem listQueueCardData- ").append(queueCardData)
                .append(" isTVShow- ");
        builder.append(cardData != null && (cardData.isTVSeries() || cardData.isVODChannel()
                || cardData.isVODYoutubeChannel() || cardData.isVODCategory() || cardData.isTVSeason()))
                .append(" isInPlayBackInitiatedMode- ").append(isPlaybackInitiated).toString();
        playlist = queueCardData;
        if (cardData != null && (cardData.isTVSeries() || cardData.isVODChannel() || cardData.isVODYoutubeChannel()
                || cardData.isVODCategory() || cardData.isTVSeason()) && isPlaybackInitiated) {
            loadContent();
        }
    }

    public void restartProgressRunnable() {
        // The progress loop re-posts itself, so it is removed first to keep a single loop running.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /**
     * Closes the inline player: tells the host, stops the progress loop, leaves full screen and
     * resets.
     */
    public void closePlayer() {
        if (statusListener != null) {
            statusListener.onClosePlayer();
        }
        isProgressUpdating = false;
        handler.removeCallbacks(progressRunnable);
        setFullScreenMode(false);
        reset();
    }

    /**
     * Key regeneration error: while an ad plays autoStartPending is set, and the failure goes to
     * fetchCallback with code -200 when one is set.
     */
    @Override
    public void onError(String message) {
        if (isAdPlaying) {
            autoStartPending = true;
        }
        if (fetchCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            fetchCallback.onFailure(new Throwable("Failed to re-gen key: " + message), -200);
            return;
        }
        fetchCallback.onFailure(new Throwable(message), -200);
    }

    /**
     * The collapse arrow shows only when asked, outside ads and compact mode, once playback has
     * started; otherwise the back icon. Outside compact mode the player's collapse state follows
     * the argument.
     */
    public void updateCollapseIcon(boolean showCollapse) {
        if (showCollapse && !isAdPlaying && !isCompact && isPlaybackStarted()) {
            backNavIcon.setImageResource(R.drawable.actionbar_player_collapse_arrow);
        } else {
            backNavIcon.setImageResource(R.drawable.actionbar_back_icon);
        }
        if (player != null && !isCompact) {
            isAdEnabled = showCollapse;
            player.setCollapseEnabled(showCollapse);
        }
    }

    /**
     * Applies full screen to the player and reports each switch to Open Measurement once:
     * isBuffering marks FULLSCREEN reported and isAudioFocused marks NORMAL reported, so repeated
     * calls with the same value send nothing. The collapse arrow shows only for isAdEnabled
     * outside full screen with playback started.
     */
    public void setFullScreenMode(boolean isFullScreenMode1) {
        if (player != null) {
            player.setFullScreen(isFullScreenMode1);
        }
        if (isFullScreenMode1 && !isBuffering) {
            if (adSession != null) {
                mediaEvents.playerStateChange(PlayerState.FULLSCREEN);
            }
            isBuffering = true;
            isAudioFocused = false;
        } else if (!isFullScreenMode1 && !isAudioFocused) {
            if (adSession != null) {
                mediaEvents.playerStateChange(PlayerState.NORMAL);
            }
            isAudioFocused = true;
            isBuffering = false;
        }

        if (isAdEnabled && !isFullScreenMode1 && isPlaybackStarted()) {
            if (isAdEnabled) {
                backNavIcon.setImageResource(R.drawable.actionbar_player_collapse_arrow);
            }
        } else {
            backNavIcon.setImageResource(R.drawable.actionbar_back_icon);
        }
    }

    /**
     * Mode 1 always autoplays, mode 2 leaves it to the card's rules, any other mode never
     * autoplays.
     */
    public final boolean shouldAutoPlay() {
        int autoplay = AppConfig.getInstance().getAutoPlayMode();
        switch (autoplay) {
            case 1:
                return true;
            case 2:
                return DateUtils.isAutoPlayAllowed(cardData);

            default:
                return false;
        }
    }

    /**
     * Compact mode restarts the progress loop.
     */
    public void setMiniMode(boolean active) {
        isCompact = active;
        if (active) {
            restartProgressRunnable();
        }
    }

    /**
     * Stream choice for live, program, trailer and other cards: builds profile+format keys for the
     * known pairs, sets the resume offset from the last non-download item, and plays what
     * resolveFallbackValue finds for the network type, each profile trying hls, then rtsp.
     */
    public final void selectStreamByNetwork(List videosList) {
        Map<String, String> streamList = new HashMap<>();
        int elapsedTime = 0;

        for (CardDataVideosItem videosItem : (List<CardDataVideosItem>) videosList) {
            if (!"download".equalsIgnoreCase(videosItem.type)) {
                elapsedTime = videosItem.elapsedTime;
            }
            if (videosItem.profile.equalsIgnoreCase("adaptive")
                    && videosItem.format.equalsIgnoreCase("hls")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("VeryHigh")
                    && videosItem.format.equalsIgnoreCase("http")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("VeryHigh")
                    && videosItem.format.equalsIgnoreCase("hls")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("VeryHigh")
                    && videosItem.format.equalsIgnoreCase("rtsp")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("High")
                    && videosItem.format.equalsIgnoreCase("http")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("High")
                    && videosItem.format.equalsIgnoreCase("hls")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("High")
                    && videosItem.format.equalsIgnoreCase("rtsp")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("Low")
                    && videosItem.format.equalsIgnoreCase("hls")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("Low")
                    && videosItem.format.equalsIgnoreCase("rtsp")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("adaptivedvr")
                    && videosItem.format.equalsIgnoreCase("hls")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            } else if (videosItem.profile.equalsIgnoreCase("Medium")
                    && videosItem.format.equalsIgnoreCase("hls")) {
                streamList.put(videosItem.profile + videosItem.format, videosItem.link);
            }
        }

        setElapsedTime(elapsedTime);
        String networkSpeed = NetworkUtils.getNetworkType(context);
        String videoUrl;
        // Wifi tries the configured very high, high, medium and low profiles, then the fixed
        // names; slower networks start lower, and 2G tries only the configured low profile and
        // Low.
        if (networkSpeed.equalsIgnoreCase("wifi")) {
            videoUrl = resolveFallbackValue(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getVeryHighProfile(), AppConfig.getInstance().getHighProfile(),
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(), "VeryHigh",
                    "High",
                    "Medium", "Low");
            playUrl(videoUrl);
        } else if (networkSpeed.equalsIgnoreCase("3G")) {
            videoUrl = resolveFallbackValue(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(),
                    "High", "Medium", "Low");
            playUrl(videoUrl);
        } else if (networkSpeed.equalsIgnoreCase("2G")) {
            videoUrl = resolveFallbackValue(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getLowProfile(), "Low");
            playUrl(videoUrl);
        } else if (networkSpeed.equalsIgnoreCase("4G")) {
            videoUrl = resolveFallbackValue(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getHighProfile(),
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(), "High",
                    "Medium", "Low");
            playUrl(videoUrl);
        } else {
            videoUrl = resolveFallbackValue(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getVeryHighProfile(),
                    AppConfig.getInstance().getHighProfile(),
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(), "VeryHigh",
                    "High",
                    "Medium", "Low");
            playUrl(videoUrl);
        }
    }

    /**
     * Plays the stored uri without an ad tag, or closes the player when isAdMuted is set.
     */
    public void togglePlayback() {
        if (contentUri != null && !"".equals(contentUri)) {
            if (!isAdMuted) {
                startPlayback(null);
            } else {
                closePlayer();
            }
        }
    }

    @Override
    public void onCardsRefreshed(List<CardData> cardDataList) {

        if (cardDataList == null) {
            if (!castReady) {
                showFetchError();
            }
            return;
        }
        // Unlike onCardsLoaded, isMuted is set true here without checking for the end of the
        // list.
        isMuted = true;


        if (castReady) {
            castReady = false;
            if (cardAdapter != null && cardDataList.size() > 0) {
                cardAdapter.addCards(cardDataList);
            }
        } else {
            OfferPresenter.EpisodeViewHolder holder = (OfferPresenter.EpisodeViewHolder) recyclerView.findViewHolderForLayoutPosition(0);
            setRelatedCards(cardDataList);
        }

    }

    /**
     * Re-arms one three-second timer: compact mode asks for portrait first, any earlier timer is
     * cancelled, and the timer thread posts AutoPlayRunnable to the main looper.
     */
    public void scheduleHideControls() {
        if (isCompact) {
            ((CardNavigator) context).setOrientation(1);
        }
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
            hideControlsTimer.purge();
        }
        hideControlsTimer = new Timer();
        hideControlsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new AutoPlayRunnable(PlayerFragment.this));
            }
        }, 3000);
    }

    /**
     * Shows the error panel for typed, non-compact cards and sets playbackState 99. Playable types
     * get one automatic retry: the first show says retrying, moves adProviderKey to another
     * non-download profile with a link, and 10 s later runs the advertising id task again if still
     * in error; later shows keep the final error text.
     */
    public void showRetryView() {
        if (cardData == null || cardData.generalInfo == null || cardData.generalInfo.type == null) {
            return;
        }
        if (isCompact) {
            return;
        }

        progressLayout.setVisibility(View.INVISIBLE);
        progressImage.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.INVISIBLE);
        controlsOverlay.setVisibility(View.INVISIBLE);
        // 99 marks the error state
        playbackState = 99;

        Button retryButton;
        TextView retryText;

        errorLayout.setVisibility(View.VISIBLE);
        retryButton = (Button) errorLayout.findViewById(R.id.cardmediasubitem_retryButton);
        retryButton.setAllCaps(false);
        retryButton.setOnClickListener(retryClickListener);
        retryButton.setText(context.getString(R.string.play_button_retry));
        isReady = true;
        if ("live".equalsIgnoreCase(cardData.generalInfo.type)
                || "program".equalsIgnoreCase(cardData.generalInfo.type) || "vod".equalsIgnoreCase(cardData.generalInfo.type)
                || "tvepisode".equalsIgnoreCase(cardData.generalInfo.type) || "movie".equalsIgnoreCase(cardData.generalInfo.type)) {
            currentPage++;
            // pick another playable profile for the next attempt
            if (cardData != null && cardData.videos != null && cardData.videos.values != null) {
                for (CardDataVideosItem item : cardData.videos.values) {
                    if (item != null && item.profile != null && adProviderKey != null
                            && !item.profile.equalsIgnoreCase(adProviderKey)
                            && !TextUtils.isEmpty(item.format) && !TextUtils.isEmpty(item.link)
                            && !"download".equalsIgnoreCase(item.type)) {
                        adProviderKey = item.profile;
                        break;
                    }
                }
            }
            retryText = (TextView) errorLayout.findViewById(R.id.cardmediasubitem_retrytext);
            if (currentPage > 1) {
                retryText.setVisibility(View.VISIBLE);
                retryText.setText(context.getString(R.string.play_msg_err));

            } else {
                retryText.setVisibility(View.VISIBLE);
                retryText.setText(context.getString(R.string.play_msg_err_retrying));
                clickLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playbackState != 99) {
                            return;
                        }
                        errorLayout.setVisibility(View.INVISIBLE);
                        DialogUtils.showToast(context.getString(R.string.play_retry_lower_bitrate));

                        new AdvertisingIdTask(PlayerFragment.this).execute();

                    }
                }, 10000);
            }
        } else {
            retryText = (TextView) errorLayout.findViewById(R.id.cardmediasubitem_retrytext);
            retryText.setVisibility(View.VISIBLE);
            retryText.setText(context.getString(R.string.play_msg_err));
            return;
        }
    }
    public MediaPlayerConfig.ActionListener sessionState;
    public FrameLayout frameLayout;
    public CastChoiceDialog adHelper;
    public ContentRequest adTracker;
    public YouTubePlayerSupportFragmentX youtubeFragment;
    public int requestLimit;
    public boolean adStarted;
    public String cacheKey;

    /**
     * Shows or hides (INVISIBLE) a view inside the card root.
     */
    public final void setViewVisibility(int viewId, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        clickLayout.findViewById(viewId).setVisibility(visibility);
    }

    /**
     * Stops and clears the inline player: trailer and autoplay flags go, tracking sessions are
     * released, the progress loop stops, any YouTube fragment is removed, the ad container is
     * emptied and audio focus abandoned. Progress of non-live, non-program cards is saved, the
     * player stops, and the card returns to its clickable idle state without the cast listener.
     */
    public void reset() {
        isPlayingTrailer = false;
        cacheKey = null;
        playbackState = 3;
        isAutoPlay = false;
        releasePlayerSession();
        handler.removeCallbacks(progressRunnable);
        releasePlayerSession();
        if (youtubeFragment != null && youTubePlayer != null) {
            try {
                FragmentManager youtubeFragmentManager = ((AppCompatActivity) this.context).getSupportFragmentManager();
                FragmentTransaction transaction = youtubeFragmentManager.beginTransaction();
                ((AppCompatActivity) this.context).findViewById(R.id.cardmediasubitemvideo_youtube_video_view).setVisibility(View.GONE);
                transaction.remove(this.youtubeFragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A set isBuffering2 schedules the delayed AutoPlayRunnable before being cleared.
            if (isBuffering2) {
                scheduleHideControls();
            }
            isBuffering2 = false;
            if (parentView != null) {
                if (parentView.indexOfChild(adContainer3) != -1)
                    parentView.removeView(adContainer3);
            }
            adContainer3.removeAllViews();
            adContainer3.setVisibility(View.GONE);
            MediaControllerView.getAudioManager(context).abandonAudioFocus(audioFocusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cardData != null && cardData.generalInfo != null && !"program".equalsIgnoreCase(cardData.generalInfo.type) && !"live".equalsIgnoreCase(cardData.generalInfo.type))
            reportPlaybackProgress(4, getPlaybackSeconds());

        if (player != null) {
            player.stopPlayback();
            player.pausePlayback();
        }
        retryCount = 0;
        if (context != null)
            ((Activity) context).runOnUiThread(new BannerRevealTask(this));
        if (autoStartPending)
            scheduleHideControls();
        clickLayout.setOnClickListener(clickListener);
        clickLayout.setEnabled(true);
        if (castSessionManager != null) {
            castSessionManager.removeSessionManagerListener(castSessionListener, CastSession.class);
        }

        if (surfaceView != null) {
            surfaceView.setSecure(false);
        }
    }

    /**
     * Refreshes the season picker for selectedIndex and fetches that season's cards in pages of
     * requestLimit; no current card or no related cards does nothing, and without a button or
     * season names the season screen closes.
     */
    public final void refreshCardUi() {
        if (currentCard == null || relatedCards == null || relatedCards.isEmpty())
            return;
        CardData selectedCard = relatedCards.get(selectedIndex);
        if (playButton == null || seasonNames.isEmpty()) {
            bottomBar.setVisibility(View.INVISIBLE);
            adContainer2.setVisibility(View.INVISIBLE);
            ApiUrls.useTestFlag = false;
        } else {
            playButton.setText(seasonNames.get(selectedIndex) + "  ");
        }
        apiClient.fetchCards(selectedCard._id, requestLimit, true, this);
    }

    /**
     * Builds the arguments for opening data in the full player and hands them to MainActivity:
     * ids, autoplay, partner content type and id, source, container data for series types and the
     * related card list.
     */
    public void openPlayer(CardData data) {
        SelectionHolder.selectedCard = data;
        Bundle args = new Bundle();
        args.putString("selected_card_id", data._id);
        boolean openAutoplay = true;
        args.putBoolean("auto_play", openAutoplay);
        args.putInt("partner_content_type",
                DateUtils.getPartnerContentType(data));
        String contentId = null;
        if (data.generalInfo != null && data.generalInfo.partnerId != null) {
            contentId = data.generalInfo.partnerId;
        }
        args.putString("partner_content_id", contentId);
        args.putString("source", "carousel");
        if(!TextUtils.isEmpty(sourceName)) {
            args.putString("source",sourceName);
        }
        if(!TextUtils.isEmpty(sourceDetails)) {
            args.putString("source details", sourceDetails);
        }

        args.putString("source","search");
        args.putString("source details","");
        if (data.generalInfo != null && data.generalInfo.type != null
                && ("vodcategory".equalsIgnoreCase(data.generalInfo.type)
                || "vodchannel".equalsIgnoreCase(data.generalInfo.type)
                || "vodyoutubechannel".equalsIgnoreCase(data.generalInfo.type)
                || "tvseason".equalsIgnoreCase(data.generalInfo.type)
                || "tvseries".equalsIgnoreCase(data.generalInfo.type))) {
            args.putSerializable("related_card_data", data);
        }
        args.putString("selected_card_id", data._id);
        args.putString("card_data_type", data.generalInfo.type);
        args.putBoolean("auto_play", openAutoplay);
        args.putBoolean("carddata_soft_update", openAutoplay);

        args.putString("season_name", "");
        if (!"movie".equalsIgnoreCase(data.generalInfo.type) && !"youtube".equalsIgnoreCase(data.generalInfo.type)
                && !"live".equalsIgnoreCase(data.generalInfo.type) && !"program".equalsIgnoreCase(data.generalInfo.type)
                && !data.isTVSeries() && !data.isVODChannel() && !data.isVODYoutubeChannel() && !data.isVODCategory() && !data.isTVSeason()) {
            SelectionHolder.currentSelection = SelectionHolder.currentSelection;
        }
        args.putSerializable("related_card_data", SelectionHolder.relatedCardList);
        ((MainActivity) context).handleCardAction(args, data);
    }

    /**
     * An ad error logs the current ad's title and time when an ad is loaded, then plays the
     * content.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        String message = adErrorEvent.getError().getMessage();
        if (adsManager != null && adsManager.getCurrentAd() != null) {
            if (adsManager.getCurrentAd().getTitle() != null) {
                float currentTime = adsManager.getAdProgress().getCurrentTime();
                MediaUtils.fetchBaseResponse("dekkhoTvAds", "dekkho tv ad event", adsManager.getCurrentAd().getTitle(), String.valueOf(currentTime));
            }
        }
        togglePlayback();
    }

    /**
     * Switches on the event type's ordinal, so the case numbers follow the declaration order of
     * AdEvent.AdEventType in the IMA library in use; each case is named by its comment.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        String message = StringUtils.newBuilderFrom("onAdEvent: Event- ").append(adEvent.getType()).toString();
        switch (adEvent.getType().ordinal()) {
            case 20:
                // ad loaded: start it and report the start
                adsManager.start();
                adStarted = true;
                AnalyticsHelper.getInstance()
                        .trackAdStarted(cardData, tabName, sourceName, sourceDetails,
                                (int) getCurrentPosition(), carouselPosition, adEvent.getType().name(),
                                adEvent.getAd().isSkippable(), "No", 0,
                                adEvent.getAd().getDuration(), "started", adEvent.getAd().getAdId());
                break;
            case 5:
                // content paused for the ad
                if (player != null) {
                    if (isBuffering2) {
                        player.getCurrentPosition();
                    } else if (isDoubleTapEnabled) {
                        pausedPosition = player.getCurrentPosition();
                    }
                }
                player.pausePlayback();
                break;
            case 2:
                // ad clicked
                if (adsManager != null) {
                    MediaUtils.fetchBaseResponse("dekkhoTvAds", "dekkho tv ad clicked", adEvent.getAd().getTitle(), String.valueOf(adsManager.getAdProgress().getCurrentTime()));
                    AnalyticsHelper.getInstance()
                            .trackAdClicked(cardData, tabName, sourceName, sourceDetails, (int) getCurrentPosition(), carouselPosition, adEvent.getType().name(), adEvent.getAd().isSkippable(), "No", 0, adEvent.getAd().getDuration(), "clicked", adEvent.getAd().getAdId());

                }
                break;
            case 0:
                // all ads done
                if (adsManager != null) {
                    adsManager.destroy();
                    adsManager = null;
                }
                break;
            case 3:
                // ad ended
                if (adsManager != null) {
                    AnalyticsHelper.getInstance()
                            .trackAdEnded(cardData, tabName, sourceName, sourceDetails,
                                    (int) getCurrentPosition(), carouselPosition, adEvent.getType().name(),
                                    adEvent.getAd().isSkippable(), "No", 0,
                                    adEvent.getAd().getDuration(), "ended", adEvent.getAd().getAdId());
                    AnalyticsHelper analytics = AnalyticsHelper.getInstance();
                    CardData playedCard = cardData;
                    String tab = tabName;
                    String source = sourceName;
                    String details = sourceDetails;
                    int contentPosition = (int) getCurrentPosition();
                    int position = carouselPosition;
                    String adType = adEvent.getType().name();
                    boolean skippable = adEvent.getAd().isSkippable();
                    float currentTime = adsManager.getAdProgress().getCurrentTime();
                    double duration = adEvent.getAd().getDuration();
                    String adId = adEvent.getAd().getAdId();
                    if (!analytics.shouldSkipEvent(playedCard)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("content_type", analytics.safeValue(playedCard.generalInfo.type));
                        map.put("content_id", analytics.safeId(playedCard._id));
                        map.put("content_name", analytics.safeValue(playedCard.generalInfo.title));
                        map.put("series_name", analytics.safeValue(playedCard.getTitle()));
                        map.put("content_language", analytics.getLanguage(playedCard));
                        map.put("content_genre", analytics.getGenre(playedCard));
                        map.put("global_id", analytics.safeId(playedCard.globalServiceId));
                        map.put("source", analytics.safeValue(source));
                        map.put("source_details", analytics.safeValue(details));
                        map.put("content_position", contentPosition);
                        map.put("carousel_position", position);
                        map.put("tab", analytics.safeValue(tab));
                        map.put("content_model", analytics.getContentModel(playedCard.generalInfo.isSellable));
                        map.put("user_id", AppConfig.getInstance().getUserId());
                        map.put("ad_type", adType);
                        map.put("skippable_ad", skippable ? "Yes" : "No");
                        map.put("skip_status", "No");
                        map.put("duration_played", currentTime);
                        map.put("total_ad_duration", duration);
                        map.put("ad_id", adId);
                        analytics.logEvent(map, "Ad Played", "Ad");
                    }
                }
                break;
            case 6:
                // content resumed after the ad
                adStarted = false;
                togglePlayback();
                break;
            case 14:
                // ad skipped
                if (adsManager != null) {
                    MediaUtils.fetchBaseResponse("dekkhoTvAds", "dekkho tv ad skipped", adEvent.getAd().getTitle(), String.valueOf(adsManager.getAdProgress().getCurrentTime()));
                    AnalyticsHelper.getInstance()
                            .trackAdSkipped(cardData, tabName, sourceName, sourceDetails,
                                    (int) getCurrentPosition(), carouselPosition, adEvent.getType().name(),
                                    adEvent.getAd().isSkippable(), "yes", 0,
                                    adEvent.getAd().getDuration(), "skipped", adEvent.getAd().getAdId());
                }
                break;
            case 8:
                message = "AdEvent: " + adEvent.getAdData();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the ads manager, registers this as its error and event listener and initialises it;
     * the ad-loaded event in onAdEvent then starts it.
     */
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        adsManager = adsManagerLoadedEvent.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        adsManager.init();
    }

    /**
     * The session refresh finished, so loading starts over.
     */
    @Override
    public void onSuccess() {
        loadContent();
    }

    /**
     * Requests playable links for cardData. Programs are requested by global service id, with
     * start and end dates inside the catch-up window; partner-app cards carry the installed app's
     * version code; others go by card or trailer id. cardResponseCallback handles the reply.
     */
    public void loadStream(String call, String url) {
        showLoadingState();
        if (surfaceView != null) {
            surfaceView.setSecure(true);
        }
        playbackState = 4;

        if (cardData != null) {
            currentCardId = cardData._id;
        }
        LocationInfo currentLocation = SdkState.getLocationInfo();
        ContentRequest.ContentRequestBuilder requestBuilder = null;
        if (cardData != null && cardData.generalInfo != null) {
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                requestBuilder = new ContentRequest.ContentRequestBuilder(cardData.globalServiceId,
                        NetworkUtils.getConnectionType(context), analyticsCategory, currentLocation);
                // pendingIndex minus the catch-up window below 0, with catch-up on and both dates
                // known, requests the programme's start and end dates as well.
                if (pendingIndex - AppConfig.getInstance().getCatchupWindow() < 0
                        && AppConfig.getInstance().isCatchupEnabled()
                        && cardData.startDate != null
                        && cardData.endDate != null) {
                    requestBuilder = new ContentRequest.ContentRequestBuilder(cardData.globalServiceId,
                            NetworkUtils.getConnectionType(context), analyticsCategory,
                            cardData.startDate, cardData.endDate, currentLocation);
                }
            } else {
                String contentIdToPlay = (cardData != null) ? cardData._id : null;
                if (isPlayingTrailer)
                    contentIdToPlay = cacheKey;
                boolean isLivePlayback = false;
                // A publishing house named in the stored partner details marks the partner-app
                // case and gives its package name.
                if (cardData != null && cardData.publishingHouse != null) {
                    String channelName = cardData.publishingHouse.publishingHouseName;
                    if (channelName != null && !channelName.isEmpty()) {
                        if (context != null) {
                            PartnerDetailsResponse partnerDetailsResponse = AppConfig2.loadPartnerDetails(context);
                            String name = cardData.publishingHouse.publishingHouseName;
                            if (!TextUtils.isEmpty(name) && partnerDetailsResponse != null) {
                                outer:
                                for (int i = 0; partnerDetailsResponse.partnerDetails != null && i < partnerDetailsResponse.partnerDetails.size(); i++) {
                                    if (partnerDetailsResponse.partnerDetails != null && partnerDetailsResponse.partnerDetails.get(i) != null
                                            && !TextUtils.isEmpty(partnerDetailsResponse.partnerDetails.get(i).name)
                                            && partnerDetailsResponse.partnerDetails.get(i).name.equalsIgnoreCase(name)) {
                                        isLivePlayback = true;
                                        if (partnerDetailsResponse.partnerDetails.get(i).packageName != null) {
                                            channelId = partnerDetailsResponse.partnerDetails.get(i).packageName;
                                        }
                                        break outer;
                                    }
                                }
                            }
                        }
                    }
                }

                if (isLivePlayback) {
                    boolean isAppInstalled = true;
                    // getApplicationInfo throws for a package that is not installed.
                    try {
                        this.context.getPackageManager().getApplicationInfo(channelId, 0);
                    } catch (Exception e) {
                        isAppInstalled = false;
                    }

                    if (isAppInstalled) {
                        String channelVersionCode = null;
                        try {
                            AppConfig.getInstance();
                            Context appContext = this.context;
                            String packageName = channelId;
                            PackageInfo packageInfo;
                            try {
                                packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                packageInfo = null;
                            }
                            channelVersionCode = packageInfo != null ? "" + packageInfo.versionCode : "";
                        } catch (Exception e) {
                        }
                        if (!TextUtils.isEmpty(channelVersionCode)) {
                            requestBuilder = new ContentRequest.ContentRequestBuilder(contentIdToPlay,
                                    NetworkUtils.getConnectionType(context), analyticsCategory,
                                    currentLocation, true, channelVersionCode);
                        } else {
                            requestBuilder = new ContentRequest.ContentRequestBuilder(contentIdToPlay,
                                    NetworkUtils.getConnectionType(context), analyticsCategory,
                                    currentLocation, true);
                        }
                    } else {
                        // Partner app not installed: the request lists the fields it wants and
                        // passes 0 for both numbers.
                        requestBuilder = new ContentRequest.ContentRequestBuilder(contentIdToPlay,
                                "videos,videoInfo,subtitles,thumbnailSeekPreview,skipConfig",
                                NetworkUtils.getConnectionType(context),
                                (0) + "",
                                (0) + "");
                    }
                } else {
                    // controlsVisible makes this one request without a content id; it is cleared
                    // below.
                    if (controlsVisible) {
                        requestBuilder = new ContentRequest.ContentRequestBuilder(null,
                                NetworkUtils.getConnectionType(context), analyticsCategory,
                                currentLocation);
                    } else {
                        requestBuilder = new ContentRequest.ContentRequestBuilder(contentIdToPlay,
                                NetworkUtils.getConnectionType(context), analyticsCategory,
                                currentLocation);
                    }
                    controlsVisible = false;
                }
            }
            requestBuilder.url = url;
            adTracker = new ContentRequest(requestBuilder, cardResponseCallback);
            ApiManager.getInstance().performRequest(adTracker);
        }
    }

    /**
     * Resumes a started, paused player unless an ad is active or blocked.
     */
    public void startPlaybackIfReady() {
        if (player == null || isAdActive || isAdBlocked)
            return;
        if (isPlaybackStarted() && !isPlaybackActive()) {
            player.resumePlayback();
        }
    }

    /**
     * Shows the cards in a new adapter over a copy of the list, labelled with the selected season;
     * an empty list shows the fetch error.
     */
    public final void setRelatedCards(List<CardData> cards) {
        if (cards.isEmpty()) {
            showFetchError();
        } else {
            ArrayList<CardData> copy = new ArrayList<>(cards);
            cardAdapter = new OfferPresenter(context, copy, this);
            if (seasonNames != null && !seasonNames.isEmpty()) {
                cardAdapter.seasonName = seasonNames.get(selectedIndex);
            }
            recyclerView.setAdapter(cardAdapter);
            cardAdapter.parentCard = cardAdapter.relatedCard = currentCard;
        }
    }

    /**
     * Shows the error text and hides the list; the fetch message is set unless the current card is
     * a vodchannel.
     */
    public final void showFetchError() {
        if (durationText == null || durationText == null)
            return;
        if (currentCard != null && currentCard.generalInfo != null && !"vodchannel".equals(currentCard.generalInfo.type)) {
            durationText.setText(context.getString(R.string.error_fetch_videos));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        durationText.setVisibility(View.VISIBLE);
    }

    public int getPlaybackSeconds() {
        return player != null ? player.getCurrentPosition() / 1000 : 0;
    }

    public void hideBufferingView() {
        // Hidden the same way onBufferingStart hides it for a ready player: INVISIBLE, so the
        // layout keeps its space.
        if (bufferingText != null) {
            bufferingText.setVisibility(View.INVISIBLE);
        }
        if (bufferingLayout != null) {
            bufferingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches the card from its poster to the playing video: the poster, play icon and loading
     * layout hide and the back icon becomes the collapse arrow. The video surface shows, except for
     * YouTube, whose own view plays.
     */
    public void updatePlayerUi(boolean isYouTube) {
        pauseIcon.setVisibility(View.INVISIBLE);
        playButton2.setVisibility(View.GONE);
        forwardIcon.setVisibility(View.GONE);
        progressLayout.setVisibility(View.INVISIBLE);
        if (surfaceView != null) {
            surfaceView.setVisibility(isYouTube ? View.INVISIBLE : View.VISIBLE);
        }
        updateCollapseIcon(true);
    }

    /**
     * Applies the server's seek setting (stored as "Seekenble" from the content's player config) to
     * the controller: with seeking off, the seek bar and the double-tap seek are disabled.
     */
    public void updateSeekControls() {
        MediaControllerView controller = player != null ? getMediaController() : null;
        if (controller == null) {
            return;
        }
        controller.seekDisabled = !AppConfig.getInstance().getBoolean("Seekenble", true);
        if (controller.seekBar != null) {
            controller.seekBar.setEnabled(!controller.seekDisabled);
        }
    }

    /**
     * Tries the stream again: the error panel hides and the link is fetched anew (through the
     * advertising id task, as the automatic retry of showRetryView does).
     */
    public void retryPlayback() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.INVISIBLE);
        }
        playbackState = 3;
        new AdvertisingIdTask(this).execute();
    }

    /**
     * Whether the player has been stopped (or let go of): the status reports then stop.
     */
    public boolean isPlaybackStopped() {
        return player == null || player.getCurrentState() == 6;
    }

    /**
     * Whether the episode list runs from the highest serial number down (its first serial is above
     * its second). Lists without readable serial numbers count as ascending.
     */
    public boolean isEpisodesDescending() {
        if (episodes == null || episodes.size() < 2) {
            return false;
        }
        try {
            return Integer.parseInt(episodes.get(0).content.serialNo) > Integer.parseInt(episodes.get(1).content.serialNo);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The instream ad SDK that played pre-, mid- and post-roll ads (VMAX) is not in the app, so no
     * ad plays: the preroll goes straight on to the content, and a postroll after the content's end
     * closes the player as the end without an ad does.
     */
    public void startPrerollAd() {
        startPlayback(null);
    }

    public void showPostrollAd() {
        if (isCompleted) {
            closePlayer();
        }
    }

    /** Leaves the full screen an ad was shown in. */
    public void exitAdFullScreen() {
        setFullScreenMode(false);
    }

    /**
     * Puts the card into its loading state: partner containers and gradient hide, the icons go,
     * "Loading" shows, errors hide, the card click is removed and the progress layout shows. With
     * a surface, the watermark from playerWatermarkURL loads at its layout size unless
     * showwatermarkenable is off.
     */
    public void showLoadingState() {
        if (containerView != null)
            containerView.setVisibility(View.GONE);
        if (adContainer != null)
            adContainer.setVisibility(View.GONE);
        findViewById(R.id.grdient_container).setVisibility(View.GONE);
        forwardIcon.setVisibility(View.INVISIBLE);
        playButton2.setVisibility(View.INVISIBLE);
        retryCount = 0;
        durationTextView.setText("Loading");
        if (errorLayout != null) {
            errorLayout.setVisibility(View.INVISIBLE);
        }
        clickLayout.setVisibility(View.VISIBLE);
        clickLayout.setOnClickListener(null);
        progressLayout.setVisibility(View.VISIBLE);
        if (surfaceView != null) {
            AppConfig.getInstance();
            boolean isSurfaceViewDisplayed = AppConfig.preferences.getBoolean("showwatermarkenable", true);
            if (isSurfaceViewDisplayed) {
                posterView.setVisibility(View.VISIBLE);
                AppConfig.getInstance();
                String posterUrl = AppConfig.preferences.getString("playerWatermarkURL");
                Picasso.get().load(posterUrl).resize(posterView.getLayoutParams().width, posterView.getLayoutParams().height).placeholder(R.drawable.watermark_default_logo_bcn).centerInside().into(posterView);
            } else {
                posterView.setVisibility(View.GONE);
            }
        }
    }
    public ObtevikEvent mEvent;
    public String mFindUrl;
    public FrameLayout main_video_layout;
    public SessionManager mCastSessionManager;
    public SessionManagerListener<CastSession> mCastSessionListener;
    public CardData mCardData;
    public RelativeLayout mProgressLayout;
    public SurfaceView mLandscapeSurfaceView;
    public PlaybackTracker adapterHost;
    public PlayerCallback playerCallback;
    public int pendingCount;
    public String trackingSource;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public View.OnClickListener fullScreenClickListener;
    public AdEvents adEvent;

    /**
     * Picks the poster: coverposter mdpi, then portraitcoverposter xhdpi, then banner mdpi, and
     * styles pauseIcon for it (a portrait poster is fitted on black, others are cropped). null
     * when the card has no images or none match.
     */
    public String getPosterLink() {
        if (cardData == null || cardData.images == null
                || cardData.images.values == null || cardData.images.values.isEmpty()) {
            return null;
        } else {
            final String[] type = {"coverposter", "portraitcoverposter", "banner"};
            for (String imageType : type) {
                for (CardDataImagesItem item : cardData.images.values) {
                    if (imageType.equalsIgnoreCase(item.type)
                            && (("coverposter".equalsIgnoreCase(item.type) && "mdpi".equalsIgnoreCase(item.profile)) ||
                            ("portraitcoverposter".equalsIgnoreCase(item.type) && "xhdpi".equalsIgnoreCase(item.profile))
                                || ("banner".equalsIgnoreCase(item.type) && "mdpi".equalsIgnoreCase(item.profile)))) {
                        if("portraitcoverposter".equalsIgnoreCase(item.type)){
                            pauseIcon.setBackgroundColor(context.getResources().getColor(R.color.black));
                            pauseIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            pauseIcon.requestLayout();
                            pauseIcon.invalidate();
                        } else {
                            pauseIcon.setAdjustViewBounds(true);
                            pauseIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            pauseIcon.invalidate();
                        }
                        return item.link;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Starts the PlaybackTracker for this play when tracking is on, at most once until
     * releasePlayerSession clears it; with autoplay the tracker also gets this fragment.
     */
    public void createAdManager(boolean autoplay) {
        if (!ApplicationController.ENABLE_PLAYBACK_TRACKING) {
            // Check for app config setting
            return;
        }
        if (adapterHost == null) {
            adapterHost = new PlaybackTracker(player, context, cardData, nextCard2);
            if (tabName != null) {
                adapterHost.tab = tabName;
            }
            adapterHost.carouselPosition = carouselPosition;
            adapterHost.source = sourceName;
            adapterHost.sourceDetails = sourceDetails;
            adapterHost.isTrailer = isPlayingTrailer;
            adapterHost.cacheKey = cacheKey;
            adapterHost.downloadPath = downloadPath;
            // The fields assigned after startTracking() are not yet set while startTracking() runs.
            adapterHost.startTracking();
            adapterHost.streamType = trackingSource;
            adapterHost.reportKey = analyticsId;
            adapterHost.referrer = adProviderKey;
            adapterHost.pausedPosition = pausedPosition;
            adapterHost.isDownload = false;
            if (downloadData != null) {
                adapterHost.isDownload = true;
            }
            adapterHost.source = sourceName;
            if (autoplay) {
                adapterHost.youtubeFragment = this;
            }
        }
    }

    /**
     * First content language, or NA without one.
     */
    public final String getLanguage() {
        String language = "NA";
        if (cardData != null && cardData.content != null && cardData.content.language != null && !cardData.content.language.isEmpty()) {
            if (cardData.content.language.get(0) != null) {
                language = cardData.content.language.get(0);
            }
        }
        return language;
    }

    /**
     * Chooses how to start. With a configured preroll and no cast or retry in progress it shows
     * loading and calls startPrerollAd. With ads enabled and a tag it builds a targeted ad url, or
     * plays without one when DateUtils.shouldShowAd is true. Otherwise it plays plainly and clears
     * isReady.
     */
    public final void startPlaybackWithAds() {
        boolean isAdEnabled = false;

        if (cardData != null && cardData.content != null) {
            if (!TextUtils.isEmpty(cardData.content.adProvider)) {
                String adProvider = cardData.content.adProvider;
            }
            isAdEnabled = cardData.content.adEnabled;
        }
        if (adTagUrl == null) {
            if (cardData != null && cardData.content != null && cardData.content.adConfig != null && cardData.content.adConfig.vast != null && cardData.content.adConfig.vast.android != null) {
                adTagUrl = cardData.content.adConfig.vast.android;
            }

        }

        // Attaches the card's download record, if there is one.
        if (cardData != null && cardData._id != null) {
            CardDownloadData cardDownloadData = ApplicationController.getInstance().mDownloadedList.get(cardData._id);
            cardData.downloadData = cardDownloadData;
        }
        if (isAdsEnabled) {
            AppConfig.getInstance();
            boolean isVmaxPrerollEnabled = AppConfig.prefs.getBoolean("pref_enable_vmax_preroll_ad", false);
            if (isVmaxPrerollEnabled && !castReadyFlag && !isReady) {
                showLoadingState();
                startPrerollAd();
                return;
            }
        }
        if (isAdEnabled && adTagUrl != null && !TextUtils.isEmpty(adTagUrl) && !castReadyFlag && !isReady) {
            boolean showAd;
            showAd = DateUtils.shouldShowAd();

            if (showAd) {
                startPlayback(null);
                return;
            }

            String adLink = adTagUrl;

            String url;
            String videoTitle;
            String durationFormatted = "";
            String cardId = cardData._id;

            // Page url for the ad request: the configured web base or the default site, with "|"
            // as %7C and spaces as %20.
            if (!TextUtils.isEmpty(AppConfig.getInstance().getWebBaseUrl())) {
                url = AppConfig.getInstance().getWebBaseUrl() + cardData.generalInfo.type + "/detail/" + cardData._id + "/" + cardData.generalInfo.title;
            } else {
                url = new StringBuilder("https://www.videoportal.example/").append(cardData.generalInfo.type).append("/detail/")
                        .append(cardData._id).append("/").append(cardData.generalInfo.title).toString();
            }

            url = url.replaceAll("[|]", "%7C");
            url = url.replaceAll(" ", "%20");

            if (TextUtils.isEmpty(cardData.getTitle())) {
                videoTitle = "";
            } else {
                videoTitle = cardData.getTitle();
                videoTitle = videoTitle.replaceAll("[|]", "%7C");
                videoTitle = videoTitle.replaceAll(" ", "%20");
            }
            // Duration string from whole minutes; under one minute it stays empty.
            int durationInSeconds = DateUtils.parseDurationSeconds(cardData.content.duration);
            int durationInMinutes = durationInSeconds / 60;
            if (durationInMinutes > 0) {
                durationFormatted = DateUtils.formatMinutes(durationInMinutes);
            }

            // cust_params carries targeting as an encoded list: each known value adds
            // %26key%3Dvalue (an encoded &key=value), and NA values are left out.
            adLink = adLink + "&vid=" + cardId + "&url=" + url + "&cust_params=";

            if (!DateUtils.getUserAge().equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("age%3D").append(DateUtils.getUserAge()).toString();
            }
            if (!DateUtils.getUserGender().equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26gender%3D").append(DateUtils.getUserGender()).toString();
            }
            if (!DateUtils.getEpisodeNumber(cardData).equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26episode%3D").append(DateUtils.getEpisodeNumber(cardData)).toString();
            }

            if (!DateUtils.getGenre(cardData).equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26genre%3D").append(DateUtils.getGenre(cardData)).toString();
            }
            if (!cardData.getType().equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26content_type%3D").append(cardData.getType()).toString();
            }
            if (!getLanguage().equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26content_language%3D").append(getLanguage()).toString();
            }

            if (!DateUtils.getContentPage(cardData.generalInfo.type).equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26content_page%3D").append(DateUtils.getContentPage(cardData.generalInfo.type)).toString();
                String urls = DateUtils.getContentPage(cardData.generalInfo.type);
            }
            adLink = new StringBuilder(adLink).append("%26content_id%3D").append(cardData._id).append("%26duration%3D").append(durationFormatted).append("%26user_type%3D").append(DateUtils.getUserType()).append("%26content_name%3D").append(videoTitle)
                    .append("%26paywall%3D").append(DateUtils.getPaywallStatus(cardData))
                    .append("%26tags%3Dcontent tags%26platform%3Dandriodapp%26page%3Ddetail%26position%3DATF%26consent_targeting%3DYes%26source%3Ddirect%26video_watch_count%3D")
                    .append(AppConfig.getInstance().getWatchCount()).toString();

            // Remaining spaces are encoded before the tag is used.
            adLink = adLink.replaceAll(" ", "%20");
            if (ApplicationController.SHOW_AD_LOGS) {
                DialogUtils.showAlert(context, adLink, "AD Logs", "Okay");
            }
            startPlayback(adLink);

            return;
        }
        startPlayback(null);
        isReady = false;
    }

    /**
     * Returns the first link found: for each profile in order it tries profile+advertKey, then
     * primaryKey, then secondaryKey, and records the matching format in adParamKey. adProviderKey
     * takes the profile unless already set (isEmbedded allows replacing it), and the link is read
     * with adProviderKey. With keys "Lowdash" and "Highhls" and profiles High then Low, High wins
     * with its hls link. "" when nothing matches.
     */
    public final String resolveKeyValue(Map<String, String> adParams, String advertKey, String primaryKey, String secondaryKey, String... adProviders) {
        for (String provider : adProviders) {
            if (adParams.get(provider + advertKey) != null) {
                if (adProviderKey == null || adProviderKey.length() == 0 || isEmbedded) {
                    adProviderKey = provider;
                }
                adParamKey = advertKey;
                return adParams.get(adProviderKey + advertKey);
            }
            if (adParams.get(provider + primaryKey) != null) {
                if (adProviderKey == null || adProviderKey.length() == 0 || isEmbedded) {
                    adProviderKey = provider;
                }
                adParamKey = primaryKey;
                return adParams.get(adProviderKey + primaryKey);
            }

            if (adParams.get(provider + secondaryKey) != null) {
                if (adProviderKey == null || adProviderKey.length() == 0 || isEmbedded) {
                    adProviderKey = provider;
                }
                adParamKey = secondaryKey;
                return adParams.get(adProviderKey + secondaryKey);
            }
        }

        return "";
    }

    /**
     * Ends the tracking session with resumeSeconds as its start point and drops it, so the next
     * createAdManager starts a fresh one.
     */
    public void releasePlayerSession() {
        if (null != adapterHost) {
            adapterHost.startPoint = resumeSeconds;
            adapterHost.finishPlayback();
            adapterHost.tab = tabName;
            adapterHost = null;
        }
    }

    /**
     * Like resolveKeyValue with two formats per profile; isPlayingTrailer lets a pick replace
     * adProviderKey. With only "Mediumrtsp" present, the Medium profile gives its rtsp link and
     * adParamKey "rtsp".
     */
    public final String resolveFallbackValue(Map<String, String> adParams, String primaryKey, String secondaryKey, String... adProviders) {
        for (String provider : adProviders) {
            if (adParams.get(provider + primaryKey) != null) {
                if (adProviderKey == null || adProviderKey.length() == 0 || isPlayingTrailer) {
                    adProviderKey = provider;
                }
                adParamKey = primaryKey;
                return adParams.get(adProviderKey + primaryKey);
            }
            if (adParams.get(provider + secondaryKey) != null) {
                if (adProviderKey == null || adProviderKey.length() == 0 || isPlayingTrailer) {
                    adProviderKey = provider;
                }
                adParamKey = secondaryKey;
                return adParams.get(adProviderKey + secondaryKey);
            }
        }
        return "";
    }

    /**
     * Binds a card to the idle view, or only stores it when playback has already started. It sets
     * the poster, the reminder or play icon by program state and alarm, the title and live flag,
     * clears the chosen profile, attaches cast with a menu update five seconds later, adds player
     * logging when configured and decides ads and autoplay.
     */
    public void bindCardData(CardData mData) {
        if (mData == null) {
            return;
        }
        this.cardData = mData;
        autoplayDisabled = false;
        if (isPlaybackStarted()) {
            return;
        }
        String posterLink = getPosterLink();

        if (posterLink == null || posterLink.compareTo("Images/NoImage.jpg") == 0) {
            pauseIcon.setImageResource(0);
        } else {
            ImageLoader.getInstance(context).loadImageWithError(posterLink, pauseIcon, R.drawable.tv_guide_thumbnail_default);
        }
        forwardIcon.setVisibility(View.GONE);
        forwardIcon.setImageResource(R.drawable.oncard_set_reminder_icon);
        forwardIcon.setTag(cardData);
        ReminderClickListener reminderClickListener = new ReminderClickListener(context, null, pendingCount);
        forwardIcon.setOnClickListener(reminderClickListener);

        boolean isLive = false;
        pausedPosition = 0;
        if (cardData != null && cardData.isProgram() && cardData.startDate == null) {
            forwardIcon.setImageResource(R.drawable.thumbnail_play_icon);
            forwardIcon.setOnClickListener(playClickListener);
            forwardIcon.setVisibility(View.INVISIBLE);
        } else if (cardData != null && cardData.isProgram() && cardData.startDate != null && cardData.endDate != null) {
            Date streamStartDate = DateUtils.parseDate(cardData.startDate);
            Date streamEndDate = DateUtils.parseDate(cardData.endDate);
            Date currentDate = new Date();
            // A program that is running or over can be played: the play icon with the play
            // listener.
            if ((currentDate.after(streamStartDate) && currentDate.before(streamEndDate)) || currentDate.after(streamEndDate)) {
                isLive = true;
                forwardIcon.setOnClickListener(playClickListener);
                forwardIcon.setVisibility(View.VISIBLE);
                forwardIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }

        if (cardData != null && (cardData.startDate == null || cardData.endDate == null)) {
            forwardIcon.setVisibility(View.INVISIBLE);
        }

        AlarmData data = DateUtils.getAlarmForCard(cardData);
        if (!isLive && data != null && data.title != null) {
            if (data.title.equalsIgnoreCase(cardData.generalInfo.title)) {
                forwardIcon.setVisibility(View.VISIBLE);
                forwardIcon.setImageResource(R.drawable.oncard_set_reminder_icon_active);
            }
        }

        if (forwardIcon.getVisibility() == View.VISIBLE) {
            debugLayout.setVisibility(View.INVISIBLE);
        }

        if (this.cardData != null && this.cardData.generalInfo != null) {
            if (!this.cardData.isProgram()) {
                forwardIcon.setVisibility(View.INVISIBLE);
                playButton2.setVisibility(View.VISIBLE);
                playButton2.setOnClickListener(playClickListener);
            }
            if (player != null) {
                player.setLive("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type));
                player.setCardData(cardData);
            }


            final TextView title = findTextView(R.id.video_title);
            title.setText(cardData.generalInfo.title);
        }
        adProviderKey = null;
        if (isPlayerReady()) {
            forwardIcon.setVisibility(View.INVISIBLE);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        if (context != null && !((Activity) context).isFinishing()) {
            boolean castAvailable = true;
            try {
                mCastSessionManager = CastContext.getSharedInstance(context).getSessionManager();
            } catch (Exception e) {
                e.printStackTrace();
                ((MainActivity) context).checkPlayServices();
                castAvailable = false;
            }
            if (castAvailable) {
                if (null == mCastSessionListener) {
                    registerCastListener();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new CastMenuUpdater(this), 5000);
            }
        }

        AppConfig.getInstance();
        String logFormat = AppConfig.prefs.getString("pref_player_logs_enable_to");
        boolean addPlayerLogEvent = false;
        // Player logs are added for every card with "all", or only for cards matched by
        // ApiUrls.isErosNow with the other setting.
        if (ApiUrls.isErosNow(mData) && "erosnow".equalsIgnoreCase(logFormat)) {
            addPlayerLogEvent = true;
        } else if ("all".equalsIgnoreCase(logFormat)) {
            addPlayerLogEvent = true;
        }
        if (addPlayerLogEvent) {
            PlayerLog log = new PlayerLog();
            if (!logEvents.contains(log)) {
                logEvents.add(log);
            }
        }

        backNavLayout.setVisibility(View.VISIBLE);

        boolean vmaxAd = false;
        AppConfig.getInstance();
        String vmaxAdEnabledPartnerIds = AppConfig.prefs.getString("pref_enable_vmax_for_partners");
        // Ads are on when the publishing-house id appears in the configured partner id string and
        // the instream ad is enabled.
        if (cardData != null && vmaxAdEnabledPartnerIds != null && AppConfig.getInstance().isVmaxEnabled()) {
            cardData.getPublishingHouseId();
            vmaxAd = vmaxAdEnabledPartnerIds.contains("" + cardData.getPublishingHouseId());
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("vmaxAdEnabledPartnerIds- ").append(vmaxAdEnabledPartnerIds)
                    .append(" mData- ").append(cardData)
                    .append(" getPrefEnableVmaxInStreamAd- ").append(AppConfig.getInstance().isVmaxEnabled());
        }
        isAdsEnabled = vmaxAd;
        // Autoplay for any card that is not live.
        isAutoplay = cardData != null && !cardData.isLive();
    }

    public void showMediaController() {
        MediaControllerView controller = player != null ? getMediaController() : null;
        if (controller != null) {
            controller.showController(MediaControllerView.TIME);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        MediaControllerView controller = player != null ? getMediaController() : null;
        if (controller != null) {
            controller.setEnabled(enabled);
        }
    }

    /**
     * Needs a player; the callers here check for one first.
     */
    public MediaControllerView getMediaController() {
        return player.getMediaControllerInstance();
    }

    /**
     * Saves the watched position on pause (state 4); other states do nothing. At 95 percent or
     * more the saved value is 0 so the next play starts over, and a value at or past the duration
     * also saves 0: 5700 of 6000 s saves 0, 1200 s saves 1200. Downloads store it in their record,
     * streams through DateUtils.logPlaybackPosition.
     */
    public void reportPlaybackProgress(int state, int progress) {
        if (player == null) {
            return;
        }
        int duration = player.getCachedDuration() / 1000;
        if (4 == state) {
            if (progress > 0 && cardData != null && cardData._id != null) {
                int position = player.getCurrentPosition();
                int duration2 = player.getCachedDuration();
                long completed = 0;
                if (duration2 > 0) {
                    completed = ((100 * (long) position) / duration2);
                }
                String action = TrackAction.pause.name();
                int elapsedSeconds = 0;
                if (completed >= 95) {
                    progress = 0;
                }
                if (player == null || progress < duration2 / 1000) {
                    elapsedSeconds = progress;
                }
                if (autoplayDisabled) {
                    CardDownloadData downloadData = FileUtils.findDownloadData(cardData);
                    String message = "elapsedTime- " + downloadData;
                    if (downloadData != null) {
                        downloadData.elapsedTime = elapsedSeconds;
                    }
                } else {
                    DateUtils.logPlaybackPosition(elapsedSeconds, action, cardData._id);
                }
            }
        }
    }

    /**
     * Compares the display's pixel size: taller than wide gives 1 (portrait), otherwise 6 (sensor
     * landscape), so a square display counts as landscape.
     */
    public int getScreenOrientation() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // Check to see if the screen is pointed one way
        if (width < height) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return orientation;
    }

    public int getCurrentPositionSeconds() {
        return player != null ? player.getCurrentPosition() / 1000 : 0;
    }

    public final TextView findTextView(int id) {
        return (TextView) clickLayout.findViewById(id);
    }

    @Override
    public void onError(Throwable throwable, int errorCode) {

    }

    @Override
    public void onChange(PlayerLogRequest.PlayerLogParams content) {

    }

    public void onPositionChanged(long position) {

    }

    // The media controller's listener (MediaPlayerListener): its full-screen button and its
    // play/pause button go to the player screen's own listener; the other reports change nothing
    // here.

    @Override
    public void onFullscreenToggled(boolean fullScreen) {
        playerListener.onFullScreenClicked(fullScreen);
    }

    @Override
    public void onPlaybackStateChanged(int state, int position) {
        playerListener.onStateChanged(state, position);
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onPrepared(MediaPlayer mp, boolean audioOnly, int bitrate, boolean isPlay) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onSetupError(MediaPlayer mediaPlayer, int frameworkErr, int implErr, String msg, String err) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Watches system settings to report the music-stream volume to Open Measurement while the
     * player plays. The volume is the stream level divided by 10 and capped at 1: level 7 gives
     * 0.7, level 15 gives 1.
     */
    public class SettingsObserver extends ContentObserver {
        Context context;
        float currentVolume = 0.0f;

        public SettingsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
            AudioManager audioManager = (AudioManager) PlayerFragment.this.context.getSystemService(Context.AUDIO_SERVICE);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10d > 1 ? 1 : (float) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10d);

        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        /**
         * Reads the level again on each settings change, keeps it, and reports it while playing
         * with a live session.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            AudioManager audio = (AudioManager) context.getSystemService(
                    Context.AUDIO_SERVICE);
            float currentVolumeTemp = audio.getStreamVolume(AudioManager.STREAM_MUSIC) / 10d > 1 ? 1 : (float) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) / 10d);
            float volumeDiff = currentVolume - currentVolumeTemp;

            if (volumeDiff > 0) {
                currentVolume = currentVolumeTemp;
            } else if (volumeDiff < 0) {
                currentVolume = currentVolumeTemp;
            }
            if (player != null && player.isPlaying()) {
                if (mediaEvents != null && adSession != null) {
                    if (currentVolume >= 0 && currentVolume <= 1) {
                        mediaEvents.volumeChange(currentVolume);
                    }
                }
            }
        }
    }
}
