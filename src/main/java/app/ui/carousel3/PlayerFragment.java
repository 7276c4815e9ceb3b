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

import app.config.MediaPlayerConfig;
import app.content.cards.SelectionHolder;
import app.player.controls.CustomVideoView;
import app.player.controls.MediaPlayerListener;
import app.player.PlaybackEvents;
import app.player.quality.OptionMarker;
import app.player.quality.QualityChangeListener;
import app.player.quality.QualitySelector;
import app.ui.carousel.EpisodesAdapter2;
import app.util.PlayerHelper;

import api.ResponseCallback;
import core.network.request.ContentRequest;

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

/**
 * This one object is the listener for IMA ad errors, loaded ads, ad events, card loads, network
 * changes, playback events and quality changes, so all of those callbacks read and write the same
 * fields below. Every field except apiClient is public and non-final, so any class holding an
 * instance can change player state directly.
 */
public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
        SelectionHolder.CardLoadListener, NetworkChangeReceiver.NetworkChangeCallback,
        PlaybackEvents.Listener, QualityChangeListener {

    /**
     * Only the constant names are stable; inserting or reordering a value shifts every later
     * ordinal().
     */
    public enum PlayerViewType {
        VIDEOVIEW, EXOVIDEOVIEW, HOOQ_PLAYERVIEW, HUNGAMA_PLAYER_VIEW
    }

    /**
     * A compile-time constant, so classes that read it copy the value in when they are compiled;
     * changing it means recompiling them too.
     */
    public static final String TAG = "b2";
    /**
     * Static, so one view type is shared by every instance and outlives any single one; it stays
     * VIDEOVIEW until something assigns it.
     */
    public static PlayerViewType playerViewType = PlayerViewType.VIDEOVIEW;

    /**
     * Fields without an initializer start at Java's defaults (null, false, 0) until something
     * assigns them, so each reference field can be null before setup runs.
     */
    public RelativeLayout bottomLayout;
    public int lastPosition;
    public DownloadMediadata downloadData;
    public String sourceName;
    public int bookmarkPosition;
    public String sourceDetails;
    public LinearLayout ageRatingLayout;
    public boolean isMuted;
    public String tabName;
    public RelativeLayout errorLayout;
    public String adProviderKey;
    public boolean isResumed;
    public int resumeSeconds;
    public boolean isLoggedIn;
    public int resumePosition;
    public String adParamKey;
    public TextView ageNumberText;
    public String adTagUrl;
    public String adId;
    public CardData nextCard;
    public String selectedVideoUrl;
    public String currentCardId;
    public QualitySelector qualitySelector;
    public EpisodesAdapter2 cardAdapter;
    public ImageView backNavIcon;
    public LinearLayout ageRatingLayoutPortrait;
    public RecyclerView recyclerView;
    public View gestureContainer;
    public List<CardData> relatedCards;
    public ImageView backNavIconTwo;
    public String currentAdTagUrl;
    public CardData currentCard;
    public FrameLayout nextEpisodeWindow;
    public String downloadPath;
    public ImageView pauseIcon;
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
    public SettingsObserver settingsObserver;
    public SubtitleView subtitleView;
    public TextView ageDescriptionTextPortrait;
    public CardData selectedCard;
    public PlayerHelper playerHelper;
    public TextView durationText;
    public PlaybackTracker playbackTracker;
    public TextView titleText;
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
     * TimerTask code runs on the Timer's own background thread, not the main thread, so any view
     * update from it has to be posted through a Handler. A Timer's thread keeps running until
     * cancel() is called; this applies to progressTimer as well.
     */
    public Timer timer;
    public TextView errorText;
    public Toolbar toolbar;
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
    public Handler handler;
    public FrameLayout adFrameContainer;
    public boolean isSeekTracked;
    /**
     * These initializers give the same values Java assigns by default: a new instance starts with
     * brightness 0.0F, no pending error and not buffering.
     */
    public float brightness = 0.0F;
    public String pendingError = null;
    public boolean isBuffering = false;
    /**
     * Final and created with the instance, so each PlayerFragment owns exactly one SelectionHolder
     * for its whole life and never replaces it.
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
    public int nextEpisodeThreshold;
    public int firstVisibleIndex;
    public int transparentBackground;
    public Handler progressHandler;
    public int retryCount;
    public boolean isAdActive;
    /**
     * SparseArray stores int keys without boxing, but the Integer values are still boxed. get()
     * returns null for a key with no entry, so unboxing that result straight into an int throws a
     * NullPointerException.
     */
    public SparseArray<Integer> seasonPositions;
    public boolean isAdBlocked;
    public int adGroupIndex;
    public boolean castPending;
    public Handler controlsHandler;
    public boolean isContentLocked;
    public boolean isCompactScreen;
    public boolean autoStartPending;
    public int selectedSeasonIndex;
    public boolean isAudioFocused;
    public boolean isPlaylist;
    public boolean isAutoNextEnabled;
    public boolean autoplayDisabled;
    public boolean castPresent;
    public int selectedQualityIndex;
    public boolean downloadInitialized;
    public boolean isEmbedded;
    public boolean isFullScreen;
    public boolean isLocked;
    public boolean isControlsVisible;
    public boolean hasPublishingHouse;
    public boolean isOffline;
    public boolean isPreviewEnded;
    public boolean isLiveContent;
    public MediaPlayerListener playerListener;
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
    public CustomVideoView.LicenseListener licenseListener;
    public int audioTrackIndex;
    public String audioLanguage;
    public boolean isSubtitleEnabled;
    public boolean isAdSkipped;
    public boolean isYouTubePlaying;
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
    public c.h.a.a.a.c.b_2 adSession;
    public c.h.a.a.a.c.l.a mediaEvents;
    public c.h.a.a.a.c.a adEvents;
}
