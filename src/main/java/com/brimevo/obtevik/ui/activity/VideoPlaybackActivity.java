/*
 * Plays one content card full screen. onCreate reads the card from the intent, then fetchVideoData
 * and either loadVideoUrl or loadRelatedVideoUrl ask the backend for stream links, subtitles and
 * subscription status, and startPlayback builds a PlayerDelegate over a DASH or HLS engine, adding
 * an ad tag when the card allows ads. playerStateListener turns player events into updates of the
 * PlaybackControlsFragment, the buffering spinner, analytics and end-of-content handling, while
 * handlers poll the position for the remaining-time display and ad progress. Remote keys give
 * single seek steps, or repeating 100 ms steps on a long press. Leaving through back, stop or the
 * end of content goes through releasePlayer, which reports the final position through
 * stopProgressAutomation and updatePlayerStatus and normally finishes the activity.
 */
package com.brimevo.obtevik.ui.activity;

import android.annotation.SuppressLint;
import app.msisdn.NetworkUtils;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.data.CardListCache;
import com.brimevo.obtevik.playback.PlaybackLifecycle;
import com.brimevo.obtevik.ui.fragment.AudioSettingsFragment;
import com.brimevo.obtevik.ui.fragment.InfoFragment;
import com.brimevo.obtevik.ui.fragment.OptionsFragment;
import com.brimevo.obtevik.ui.fragment.PlaybackControlsFragment;
import com.brimevo.obtevik.ui.fragment.TrackSelectionFragment;
import com.brimevo.obtevik.ui.listener.PlaybackControlsListener;
import com.brimevo.obtevik.ui.views.SubscriptionDialog;
import com.brimevo.obtevik.ui.views.ThumbnailView;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.ErrorDialog;
import com.brimevo.obtevik.utils.LinearLayoutManager;
import com.brimevo.obtevik.utils.PlaybackNotifier;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.media.access.sdk.channels.HistoryItem;
import com.media.access.sdk.channels.HistoryManager;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardRequest;
import com.obtevik.api.request.content.VideoDataRequest;
import com.obtevik.engine.PlayerFactory;
import com.obtevik.model.Const;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDataRelatedMultimediaItem;
import com.obtevik.model.CardDataSubtitlesItem;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CardResponseSubtitleData;
import com.obtevik.model.CardResponseVideoData;
import com.obtevik.model.CardVideoResponseContainer;
import com.obtevik.model.CardVideoResponseResult;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.player.CuePointListener;
import com.obtevik.player.TrackSelectionCallback;
import com.obtevik.utils.ContentLoader;
import com.obtevik.utils.Logger;
import com.obtevik.utils.SessionManager;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import ad.vast.session.Session;
import ads.pulse.session.AdHandle;
import ads.pulse.session.ErrorType;
import ads.pulse.session.PlaybackListener;
import app.download.PlayerType;
import app.player.PlayerConfig;
import app.player.PlayerControl;
import app.player.PlayerDelegate;
import app.player.PlayerListener;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Full-screen player activity that implements the listener interfaces of its own overlay fragments
 * (options, track selection, audio settings, controls), so those fragments call back into it
 * directly. Several fields are static, and the SessionManager and AppUtils singletons hold much of
 * its state, so values such as licenseUrl and carouselInfoData outlive a single instance.
 */
public class VideoPlaybackActivity
        extends FragmentActivity
        implements AudioManager.OnAudioFocusChangeListener,
        View.OnClickListener,
        PlaybackControlsListener,
        OptionsFragment.SeekListener,
        OptionsFragment.OptionListener,
        TrackSelectionFragment.SubtitleListener,
        AudioSettingsFragment.AudioListener,
        LinearLayoutManager.FocusPositionListener,
        PlayerControlView.VisibilityListener
{
    /**
     * Static flag that onMetadata sets from ad events: true from LOADED or CONTENT_PAUSE_REQUESTED
     * until CONTENT_RESUME_REQUESTED, COMPLETED or ALL_ADS_COMPLETED. startPlayback clears it.
     * While it is true, the controls are not switched to PLAYING on READY, the remaining-time view
     * is not updated, and onBackPressed sends the ad event.
     */
    public static boolean isAdDisplayed;
    /**
     * Static, so a value taken from a loadVideoUrl response stays set for later instances in the
     * same process. preparePlayer builds a default license URL only when this is still null.
     */
    public static String licenseUrl;
    /**
     * Static cache filled lazily by getAudioManager. releasePlayer sets it back to null after
     * abandoning focus, so the next preparePlayer fetches it again and requestAudioFocus returns
     * false until then.
     */
    private static AudioManager audioManager;
    /**
     * Static. createIntent clears it when it is non-null, onCreate reloads it from the intent
     * extra, and playNextItem copies it into the relaunch intent and uses its name as a fallback
     * carousel name.
     */
    private static CarouselInfoData carouselInfoData;
    /**
     * Sent as the url parameter of the custom ad data that preparePlayer appends to the ad tag.
     */
    public static String siteUrl = "https://www.videoportal.example";
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Bundle key written by createIntent. onCreate resumes from cardData.elapsedTime when the value
     * is true and starts at 0 otherwise.
     */
    public static String resumePositionKey = "resume_last_watch_position";
    /**
     * Static handler that runs progressTracker every 400 ms. Its no-argument constructor binds it
     * to the looper of the thread that first initialises this class.
     */
    public static Handler progressHandler = new Handler();
    /**
     * Only removeHandlerCallbacks uses this handler, to cancel adTimeoutRunnable.
     */
    public static Handler adTimeoutHandler = new Handler();
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();
    /**
     * Created in the static block. onRenderedFirstFrame posts the delayed hide of the
     * parental-control overlay on it.
     */
    public static Handler parentalControlHandler;
    /**
     * Reset to false on each findAdjacentCard call, and set to true only when the current card is
     * found in the related list.
     */
    public boolean isCardInList;
    public SurfaceView surfaceView;
    /**
     * Runs the ContinualFwdUpdater and ContinualRewindUpdater loops. stopTransportControlAction
     * clears every message on it.
     */
    public Handler transportHandler;
    public boolean isTransportStopped;
    /**
     * Created once per prepared player in preparePlayer, and stopped and dropped by
     * releasePlaybackNotifier.
     */
    protected PlaybackNotifier playbackNotifier;
    /**
     * Audio codec list passed to the engine's track selection dialog. onCreate fills it with the
     * single entry ec-3.
     */
    List<String> audioCodecs;
    /**
     * Next card fetched by loadNextContent. When it is non-null at the end of content, it is
     * handed to playNextItem and allows the up-next view to keep the player alive.
     */
    public CardData nextCardData;
    /**
     * Format of the last video entry in loadVideoUrl's loop that had a non-null format. "hls"
     * selects the HLS engine in the prepare methods; any other value, including null, selects
     * DASH.
     */
    public String videoFormat;
    /**
     * Engine created by PlayerFactory in the prepare methods and wrapped by player.
     * Play-when-ready, ad state, volume and track selection are read from or set on this object
     * rather than on the delegate.
     */
    public PlayerControl playerEngine;
    public boolean isAdPlaying;
    /**
     * Boxed Boolean set to false in onCreate. progressTracker and the key handlers unbox it with
     * !, so it must be assigned before either of them runs.
     */
    public Boolean isLongPress;
    /**
     * The updater instances kept here are the ones first posted by startFastForward and
     * startRewind. Each run then posts a fresh instance.
     */
    public ContinualFwdUpdater fwdUpdater;
    public ContinualRewindUpdater rewindUpdater;
    private boolean wasPlaying;
    private PlaybackLifecycle playbackLifecycle;
    private DefaultTrackSelector trackSelector;
    private String contentId;
    /**
     * Read from the "seekduration" extra. A non-zero value makes the first READY state call
     * seekToStartPosition once.
     */
    private long seekDuration;
    /**
     * Keeps seekToStartPosition to one call per activity, even though READY is reported again
     * after seeks and rebuffering.
     */
    private boolean isSeekApplied;
    private ProgressBar progressBar;
    private TextView adTimerView;
    private String categoryName;
    private Context activityContext;
    /**
     * Card being played. onCreate reads it from the "CardData" extra, and the load methods add
     * features, nextContent, subtitle, DRM token and streaming profile to it before the player is
     * prepared.
     */
    private CardData cardData;
    private AdHandle adSession;
    private boolean isContentStarted;
    private String sourceDetails;
    private String adTagUri;
    /**
     * Set only when the intent carries "param_related_multimedia". It then sends onCreate through
     * loadRelatedVideoUrl and prepareRelatedPlayer instead of the card path.
     */
    private CardDataRelatedMultimediaItem relatedMediaItem;
    private boolean pauseOnPrepare;
    private FrameLayout adContainer;
    private int cuePointReached;
    /**
     * Start position in ms, derived in onCreate from cardData.elapsedTime in seconds. For example
     * 95 becomes 95000. Zero means no seek after prepare.
     */
    private float resumePositionMs;
    /**
     * Set at the end of content and also in releasePlayer. onBackPressed then reports an elapsed
     * time of 0, and getAdType returns "Post-roll".
     */
    private boolean isContentCompleted;
    /**
     * Seconds watched, computed in onBackPressed and used for the activity result and the media
     * history entry.
     */
    private int elapsedSeconds;
    private ErrorDialog errorDialog;
    private SubscriptionDialog subscriptionDialog;
    private AdEvent adEvent;
    private OptionsFragment optionsFragment;
    private TrackSelectionFragment trackSelectionFragment;
    private InfoFragment infoFragment;
    private String playerAction;
    private VideoView adVideoView;
    /**
     * Subtitle link from the first request in fetchVideoData. When it is non-null, both load
     * methods enable subtitles even if their own response has none.
     */
    private String subtitleLink;
    /**
     * Set by the format/profile/type loop in the load methods. It only chooses which URL branch
     * runs; the engine type is chosen separately from videoFormat.
     */
    private boolean isDashPlayback;
    /**
     * Set to true in onCreate for cards that have a non-empty nextContent and match the listed
     * publishing houses or TV types. releasePlayer then keeps the activity open unless back was
     * pressed.
     */
    private boolean isAutoplayEnabled;
    /**
     * Handler for progressRunnable, created in onCreate. Only progressRunnable is posted on it in
     * the code shown.
     */
    private Handler progressUpdateHandler;
    private Runnable progressRunnable;
    private String adPageName;
    /**
     * Stream URL picked by the load methods just before startPlayback. The prepare methods parse
     * it, so it must be set before the player is built.
     */
    private String videoUrl;
    private LinearLayout settingsLayout;
    private MediaSessionCompat mediaSession;
    private String contentTitle;
    private String categoryTab;
    /**
     * Status interval from the response's playerConfig, stored in SessionManager for other
     * components.
     */
    private int statusIntervalSec;
    private String mediaSessionToken;
    /**
     * Created in onCreate but first attached in startPlayback through showFragment. Many callbacks
     * dereference it, so events that arrive earlier can fail on its unattached views.
     */
    private PlaybackControlsFragment controlsFragment;
    private FrameLayout controllerView;
    private String previousAdType;
    private String adType;
    /**
     * Overlay fragment currently shown. onBackPressed closes it before doing anything else, and
     * hideFragment sets it back to null.
     */
    private Fragment currentFragment;
    private String cdnProvider;
    private DefaultTrackSelector.SelectionOverride selectionOverride;
    /**
     * Holds the full stream URL, not a format name. The bitrate code tests it for the substring
     * "_hd", and setPreferredFormat tests it for "&mc=1".
     */
    private String preferredFormat;
    private Toast toast;
    private boolean isMcStream;
    public SubtitleView subtitleView;
    public ThumbnailView thumbnailView;
    public PlayerView playerView;
    /**
     * Null means no player. releasePlayer and stopPlayback set it to null, and most methods check
     * it before use. It only delegates; engine-specific state lives in playerEngine.
     */
    public PlayerDelegate player;
    public Session pulseSession;
    public List<Float> adCuePoints;
    final List<String> mediaUrls = new ArrayList<>();
    /**
     * Reset to 0 by stopPlayback together with resumeWindow.
     */
    public int currentWindow = 0;
    /**
     * Mirrors the seek-in-progress flag that the controls report through onUserSeekingChanged.
     * While it is true, startPlayback does not send a play event.
     */
    public boolean didUserSeek = false;
    /**
     * Only PLAYING, PAUSED and IDLE are assigned in this activity. Buffering is recorded as
     * PAUSED.
     */
    public PlaybackState playbackState = PlaybackState.IDLE;
    public boolean isSubtitleAvailable = false;
    /**
     * Set after startPlayback posts the play event and cleared on pause. A later resume sends a
     * "resume" status only while it is false.
     */
    public boolean isPlayEventSent = false;
    public boolean isActive = false;
    /**
     * Set in onBackPressed before releasePlayer, so that releasePlayer finishes the activity even
     * when autoplay is enabled.
     */
    boolean isBackPressed = false;
    /**
     * Shared by STATE_ENDED and onContentFinished, so whichever reports the end first handles it
     * and the other does nothing.
     */
    boolean isContentEnded = false;
    /**
     * Multiplied by 1000 before it reaches the config builder. The default 1,500,000 becomes
     * 1,500,000,000, which is still below the int limit of 2,147,483,647. Any value above
     * 2,147,483 would overflow in that product.
     */
    int maxBitrate = 1500000;
    int minBitrate = 0;
    private int resumeWindow = 0;
    /**
     * Set when pausePlayback actually pauses an active player. The next startPlayback then sends a
     * "resume" status instead of a new play event.
     */
    private boolean isContentPaused = false;
    /**
     * Counts READY states that start content. The analytics "content started" event is sent only
     * when it reaches 1.
     */
    private int contentStartCount = 0;
    private PlaybackState lastPlaybackState = PlaybackState.IDLE;
    /**
     * Becomes true once the delayed hide has run, so the parental overlay is not shown again for
     * this player. releasePlayer resets it.
     */
    private boolean isParentalControlShown = false;
    /**
     * Reports a request timeout to the ad session. Any exception from the ad SDK is printed and
     * ignored, so a timeout cannot crash the UI thread.
     */
    public Runnable adTimeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (adSession != null)
            {
                try
                {
                    adSession.adFailed(ErrorType.REQUEST_TIMED_OUT);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Last content position in ms sampled by progressTracker. It is used for the ad session's
     * progress and cue-point checks.
     */
    private long contentPositionMs = 0L;
    private boolean isContentPlaying = false;
    /**
     * Seek permission from the response's playerConfig. It stays true when the response has no
     * playerConfig, and it is stored in SessionManager.
     */
    private boolean isSeekEnabled = true;
    /**
     * Polls playback every 400 ms on progressHandler. It is first posted three seconds after
     * startPlayback and keeps reposting itself until releasePlayer or removeHandlerCallbacks
     * removes it, or until both pulseSession and player are null.
     */
    public Runnable progressTracker = new Runnable()
    {
        @Override
        public void run()
        {
            Log.d("VideoPlaybackActivity", "onEveryTimeInterval mIsContentPlaying :" + isContentPlaying + " mIsLongPress :" + isLongPress);
            // Returns before reposting, so the loop ends by itself once both the ad session and
            // the player are gone.
            if (pulseSession == null && player == null)
            {
                return;
            }
            // Reposts before the branches below, so the 400 ms cadence continues whichever branch
            // runs and even when neither does.
            progressHandler.postDelayed(progressTracker, 400);

            if (isContentPlaying)
            {
                // Position 0 is skipped so a player that has not started does not overwrite the
                // last sample. Positions are also not taken while a long-press seek moves the
                // controls.
                if (player != null && player.getCurrentPosition() != 0L && !isLongPress)
                {
                    contentPositionMs = player.getCurrentPosition();
                    Log.e("VideoPlaybackActivity", "Content is playing " + contentPositionMs);
                    // Checks connectivity on every tick. When the network drops, the controls stop
                    // updating and show the network error.
                    if (!NetworkUtils.isConnected(activityContext)) {
                        controlsFragment.stopUpdates();
                        controlsFragment.showNetworkError();
                    }

                    if (pulseSession != null)
                    {
                        Log.d("VideoPlaybackActivity", "mIsContentPlaying didUserSeek :" + didUserSeek);
                        if (!didUserSeek)
                        {
                            pulseSession.onPlaybackProgress(contentPositionMs / 1000L);
                        }
                        // The division is done on longs before widening to float. For example
                        // 12,900 ms gives 12.0, not 12.9.
                        float currentContentTime = contentPositionMs / 1000L;

                        // Walks backwards so that remove(i) only shifts entries that have already
                        // been checked.
                        for (int i = adCuePoints.size() - 1; i >= 0; i--)
                        {
                            // Only after a user seek are cue points that the content has already
                            // passed reported to the ad session. They are then dropped so each one
                            // is reported once.
                            if (adCuePoints.get(i).floatValue() < currentContentTime && didUserSeek)
                            {
                                pulseSession.onPlaybackProgress(adCuePoints.get(i).floatValue());
                                adCuePoints.remove(i);
                                cuePointReached = 1;
                            }
                        }
                    }
                }
            } else if (isAdPlaying && adVideoView != null && adVideoView.getCurrentPosition() != 0)
            {
                long adPosition = adVideoView.getCurrentPosition();
                Log.e("VideoPlaybackActivity", "ad is playing at - " + adPosition);
                long adDuration = adVideoView.getDuration();

                if (adSession != null) {
                    try {
                        // Remaining ad time is duration minus position. For example 30,000 −
                        // 12,000 = 18,000 ms is formatted for the "Ad:" timer.
                        String adTimer = AppUtils.formatTime(adDuration - adPosition);
                        // The ad session receives whole seconds: 12,900 ms is reported as 12.
                        adSession.adPositionChanged(adPosition / 1000L);
                        Log.d("VideoPlaybackActivity", "ad is playing timer :" + adTimer);
                        adTimerView.setText("Ad: " + adTimer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Starts without focus, so the first resumePlayback asks for audio focus before playing.
     */
    private AudioFocusState audioFocusState = AudioFocusState.NoFocusNoDuck;
    /**
     * Listener registered by both prepare methods. It is separate from the activity's own
     * onAudioFocusChange, which requestAudioFocus registers, and releasePlayer abandons both.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d("VideoPlaybackActivity", "Received audio focus call back");
            if (player == null) {
                return;
            }
            // Transient loss pauses only a player that is ready and set to play. Regaining focus
            // resumes only one that is not.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isPlaybackActive()) {
                    pausePlayback();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!isPlaybackActive()) {
                    resumePlayback();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS && !isPlaybackActive()) {
                // Lazy creates the audio manager
                if (audioManager == null) {
                    // The return value can be ignored because getAudioManager stores the manager
                    // in the static field used on the next line.
                    getAudioManager(activityContext);
                }
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    };
    /**
     * Runs when the engine's track dialog completes. It hides the open overlay and flips
     * AudioSettingsFragment.isDolbySelected, so the next request offers the other audio choice.
     */
    public TrackSelectionCallback trackSelectionCallback = new TrackSelectionCallback() {
        @Override
        public void onSelectionComplete() {
            if (AudioSettingsFragment.isDolbySelected) {
                hideFragment(currentFragment);
                AudioSettingsFragment.isDolbySelected = false;
            } else {
                hideFragment(currentFragment);
                AudioSettingsFragment.isDolbySelected = true;
            }
        }
    };
    private String adTitle = "";
    private String adId = "";
    /**
     * Ad session listener whose callbacks all do nothing.
     */
    PlaybackListener pulseListener = new PlaybackListener() {
        @Override
        public void onContentStart() {
        }

        @Override
        public void onAdBreakStart() {
        }

        @Override
        public void onAdProgress(AdHandle handle, float offset) {
        }

        @Override
        public void onSessionEnd() {
        }

        @Override
        public void onError(ad.vast.tracking.AdError error) {
        }
    };

    /*******************
     * Single callback for receiving events from the player.
     *****************/
    PlayerListener playerStateListener = new PlayerListener()
    {
        // Called by the engine on every state change. Each call first refreshes the up-next view
        // with the current card.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int pstate)
        {
            Log.d("VideoPlaybackActivity", "onFragmentFfwRwd pstate :" + pstate);
            if (controlsFragment != null && controlsFragment.upNextView != null)
            {
                controlsFragment.upNextView.onCardUpdated(cardData);
            }
            boolean playNextFlag = true;
            switch (pstate)
            {
                case Player.STATE_IDLE:
                    playbackState = PlaybackState.IDLE;
                    break;
                case Player.STATE_BUFFERING:
                    // Buffering is recorded as PAUSED, so focus regain and onSeekRequested do not
                    // resume while the player buffers.
                    playbackState = PlaybackState.PAUSED;
                    showBuffering();
                    if (controlsFragment != null && controlsFragment.isAdded())
                    {
                        controlsFragment.updatePlayPauseState();
                    }
                    break;
                case Player.STATE_READY:
                    // Controls are hidden while the engine plays an ad, because READY is also
                    // reported for ad playback.
                    if (playerEngine.isPlayingAd())
                    {
                        controlsFragment.hideControls();
                    }
                    if (controlsFragment != null && controlsFragment.upNextView != null)
                    {
                        controlsFragment.upNextView.onCardUpdated(cardData);
                    }

                    // Tells the ad session that content has started on every READY, including the
                    // READY states that follow seeks.
                    if (pulseSession != null)
                    {
                        pulseSession.onContentStarted();
                    }

                    // One-time jump to the start position for content opened with a seekduration
                    // extra.
                    if (seekDuration != 0L && !isSeekApplied)
                    {
                        seekToStartPosition();
                        isSeekApplied = true;
                    }
                    // The controls switch to PLAYING only for content that should play and when no
                    // ad is displayed. Otherwise only the spinner is hidden.
                    if (controlsFragment != null && !isAdDisplayed && playerEngine.getPlayWhenReady())
                    {
                        playbackState = PlaybackState.PLAYING;
                        controlsFragment.updatePlayPauseState();
                        controlsFragment.setDuration((int) player.getDuration());
                        controlsFragment.startProgress();
                        // Applies a seek that SessionManager stored while the player was not
                        // ready.
                        if (SessionManager.getInstance().getPendingSeek() > 0)
                        {
                            controlsFragment.applyPendingSeek();
                        }
                        controlsFragment.resetHideTimer();
                        controlsFragment.setPreviewProvider(thumbnailView.getCountdownListener());
                        contentStartCount++;
                        Log.d("VideoPlaybackActivity", "onPlayerStaeteChanged content started count:" + contentStartCount);
                        // Later READY states after seeks or buffering still increase the count,
                        // but the analytics event is sent only once.
                        if (contentStartCount == 1)
                        {
                            sendContentStartedEvent();
                        }
                    }

                    hideBuffering();

                    isContentStarted = true;
                    break;
                // isContentEnded makes this branch and onContentFinished exclusive, since
                // progressRunnable may report the end first.
                case Player.STATE_ENDED:
                    if (!isContentEnded) {
                        hideBuffering();
                        isContentEnded = true;
                        isContentCompleted = true;
                        if (isContentCompleted) {
                            // Result code 1 with timeElapsed 0 tells the caller the content was
                            // finished.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("timeElapsed", 0);
                            setResult(1, returnIntent);
                        }
                        if (pulseSession != null) {
                            // If ending or closing the ad session throws, the activity releases
                            // the player and finishes instead of going on to up-next.
                            try
                            {
                                Log.e("VideoPlaybackActivity", "PULSE.CONTENTFINISHED");
                                pulseSession.onContentEnded();
                                pulseSession.close();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                releasePlayer();
                                finish();
                            }
                        }

                        Log.d("VideoPlaybackActivity", "cardData nextContent" + cardData.nextContent);
                        // A pre-fetched next card is handed to playNextItem before the up-next
                        // view decides whether to keep the player.
                        if (nextCardData != null) {
                            playNextItem(nextCardData);
                        }

                        // No up-next for publishing house 45 vod content that is not from publishing house 46
                        boolean noUpNext = (cardData == null || cardData.publishingHouse == null || cardData.publishingHouse.publishingHouseId == Const.EPISODE_AND_MUSIC_PUBLISHINGHOUSEID)
                                && (cardData == null || cardData.generalInfo == null || cardData.generalInfo.type == null || cardData.generalInfo.type.equals("vod"))
                                && (cardData == null || cardData.generalInfo == null || cardData.generalInfo.type == null || cardData.generalInfo.type.equals("vod")
                                || cardData == null || cardData.publishingHouse == null || cardData.publishingHouse.publishingHouseId == Const.COMEDYCLIPS_PUBLISHINGHOUSEID);

                        // When noUpNext is true, the up-next view is told not to play the next
                        // item, whatever playNextFlag says.
                        boolean isPlayNextContent = noUpNext ? false : playNextFlag;

                        // The player is kept only when the up-next view returns something and a
                        // next card exists. In every other case releasePlayer runs.
                        if (controlsFragment.upNextView.onPlaybackEnded(cardData, isPlayNextContent) != null && nextCardData != null) {
                            break;
                        }
                        releasePlayer();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e)
        {
            Log.d("tag", "error" + e.toString());
            if (!NetworkUtils.isConnected(VideoPlaybackActivity.this)) {
                showToast(activityContext.getResources().getString(R.string.no_network_error));
            } else {
                showToast(activityContext.getResources().getString(R.string.player_error));
            }

            // Share of the content played before the error: for example 30,000 ms of 120,000 ms
            // gives 25.
            int percentage = (int) (player.getCurrentPosition() * 100 / player.getDuration());

            Map<String, String> properties = new HashMap<>();
            properties.put("content id", String.valueOf(cardData._id));
            properties.put("content type", cardData.generalInfo.type);
            properties.put("content name", cardData.getTitle());
            properties.put("Reason For Failure", String.valueOf(e != null ? Integer.valueOf(e.type) : "na"));
            properties.put("source", cardData.getSource() != null ? cardData.getSource() : SessionManager.getInstance().getSourceName());
            String netWorkMode = NetworkUtils.getNetworkType(AndroidTVApplication.getAppContext());
            properties.put("Network", TextUtils.isEmpty(netWorkMode) ? "NA" : netWorkMode);
            properties.put("stream profile", cardData.getStreamingProfile());
            properties.put("Percentage Of Video After Which Error Occurred", String.valueOf(percentage));
            properties.put("DRM Type", "Widevine Modular");
            AnalyticsTracker.init();
            if (e == null) {
                return;
            }

            // The error code is taken from the exception message through extractValue, that is,
            // the text after the first colon.
            String errorTrack = "";
            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    if (e != null && e.getSourceException() != null && e.getSourceException().getMessage() != null) {
                        Log.e("VideoPlaybackActivity", "TYPE_SOURCE: " + e.getSourceException().getMessage());
                        errorTrack = extractValue(e.getSourceException().getMessage());
                    }
                    break;

                case ExoPlaybackException.TYPE_RENDERER:
                    if (e != null && e.getRendererException() != null && e.getRendererException().getMessage() != null) {
                        Log.e("VideoPlaybackActivity", "TYPE_RENDERER: " + e.getRendererException().getMessage());
                        errorTrack = extractValue(e.getRendererException().getMessage());
                    }
                    break;

                case ExoPlaybackException.TYPE_UNEXPECTED:
                    if (e != null && e.getUnexpectedException() != null && e.getUnexpectedException().getMessage() != null) {
                        Log.e("VideoPlaybackActivity", "TYPE_UNEXPECTED: " + e.getUnexpectedException().getMessage());
                        errorTrack = extractValue(e.getUnexpectedException().getMessage());
                    }
                    break;

                default:
                    break;
            }

            Log.d("VideoPlaybackActivity", "a error code :" + errorTrack);
            AnalyticsTracker.trackError(errorTrack, e.getCause().getMessage(), "video playback", cardData);
            Log.d("VideoPlaybackActivity", "onPlayerError error type :" + e.type);

            // A decoder that cannot initialise will not recover in this session, so the player is
            // released and the activity closes.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                if (e.getRendererException() instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    Log.e("VideoPlaybackActivity", "Decoder Issue ");
                    releasePlayer();
                    finish();
                }
            } else if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().contains("403")) {
                releasePlayer();
                finish();
            }
        }

        // Runs once the first video frame is drawn. The parental-control overlay is shown when it
        // has not been shown yet, the card has a category type and SessionManager gives a positive
        // hide delay.
        @Override
        public void onRenderedFirstFrame(Surface surface)
        {
            if (cardData != null && cardData.content != null) {
                if (!isParentalControlShown && !TextUtils.isEmpty(cardData.content.categoryType)
                        && SessionManager.getInstance().getControlsHideDelay() > 0)
                {
                    controlsFragment.setParentalControlVisible(true);
                } else
                {
                    controlsFragment.setParentalControlVisible(false);
                }

                // Hides the overlay after the delay in seconds: a delay of 5 posts the hide 5000
                // ms later. It then marks the overlay as shown so it does not come back.
                parentalControlHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.d("VideoPlaybackActivity", "onEveryTimeInterval hiding Parent control");
                        isParentalControlShown = true;
                        controlsFragment.setParentalControlVisible(false);
                    }
                }, SessionManager.getInstance().getControlsHideDelay() * 1000);
            }
        }

        @Override
        public void onMetadata(Object event)
        {
            // Metadata from the engine is always treated as an ad event. Any other object would
            // fail this cast.
            adEvent = (AdEvent) event;
            Log.e("VideoPlaybackActivity", "adEnabled adEvent.getType()" + adEvent.getType());
            switch (adEvent.getType())
            {
                // When an ad is loaded or content pauses for an ad, any long-press seek loop is
                // stopped so it does not step through the ad.
                case LOADED:
                    stopTransportControlAction();
                    isAdDisplayed = true;
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    isAdDisplayed = true;
                    stopTransportControlAction();
                    break;
                case CONTENT_RESUME_REQUESTED:
                    controlsFragment.startProgress();
                    isAdDisplayed = false;
                    break;
                // After the last ad, autoplay is turned back on so content continues without
                // input.
                case ALL_ADS_COMPLETED:
                    isAdDisplayed = false;
                    playerEngine.setAutoPlay(true);
                    break;
                case COMPLETED:
                    isAdDisplayed = false;
                    break;
                // While an ad plays, the controls stay hidden and the long-press flag is cleared
                // so that key-up does not finish a seek.
                case AD_PROGRESS:
                    controlsFragment.hideControls();
                    isLongPress = false;
                    break;
                case LOG:
                    Log.e("ImaAdsLoader", "AdEvent: " + adEvent.getAdData());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
        }

        @Override
        public void onVideoInputFormatChanged(Format format) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int audioSessionId) {
        }

        @Override
        public void onIsPlayingChanged(boolean isTimeLineChanged) {
        }
    };

    static {
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        // Created on the class-initialising thread, in the same way as the other static handlers.
        parentalControlHandler = new Handler();
    }

    /**
     * Builds the launch intent. The card and carousel go into the bundle, but the card list is
     * stored in CardListCache rather than passed through the intent.
     */
    public static Intent createIntent(Context context, CardData card, CarouselInfoData carouselInfo,
                                     List<CardData> cardDataList, boolean isPlayFromStart, String source, String sourceDetails)
    {
        Intent intent = new Intent(context, VideoPlaybackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CardData", card);
        // Both branches put the given carouselInfo in the bundle. The only difference is that a
        // stored static value is cleared first.
        if (carouselInfoData != null)
        {
            carouselInfoData = null;
            bundle.putSerializable("playback_carousel_info_data", carouselInfo);
        } else
        {
            bundle.putSerializable("playback_carousel_info_data", carouselInfo);
        }
        CardListCache.store(cardDataList);
        // onCreate reads this flag under the same key to decide whether to resume from the card's
        // elapsed time.
        bundle.putBoolean(resumePositionKey, isPlayFromStart);
        bundle.putString("source", source);
        bundle.putString("source details", sourceDetails);
        Logger.debug("VideoActivityPlayBack" + source + "  " + sourceDetails);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Lazily creates the shared AudioManager from the system service and returns the cached
     * instance on later calls.
     */
    public static AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Lazily creates the options overlay and attaches this activity as its listener once. Later
     * calls return the same instance.
     */
    public OptionsFragment getOptionsFragment() {
        if (optionsFragment == null) {
            optionsFragment = OptionsFragment.newInstance();
            optionsFragment.setOptionListener((OptionsFragment.OptionListener) this);
            optionsFragment.setSeekListener((OptionsFragment.SeekListener) this);
        }
        return optionsFragment;
    }

    public InfoFragment getInfoFragment() {
        if (infoFragment == null) {
            infoFragment = InfoFragment.newInstance();
        }
        return infoFragment;
    }

    /**
     * Lazily creates the track overlay, with this activity as its subtitle listener.
     */
    public TrackSelectionFragment getTrackFragment() {
        if (trackSelectionFragment == null) {
            trackSelectionFragment = TrackSelectionFragment.newInstance();
            trackSelectionFragment.setListener(this);
        }
        return trackSelectionFragment;
    }

    @Override
    public void onUserSeekingChanged(boolean isSeeking) {
        // Fed by the controls while the user scrubs. progressTracker and startPlayback read it.
        didUserSeek = isSeeking;
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN)
        {
            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    audioFocusState = AudioFocusState.NoFocusCanDuck;
                    if (isPlaybackActive())
                    {
                        playerEngine.setVolume(0.1F);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioFocusState = AudioFocusState.NoFocusNoDuck;
                    if (isPlaybackActive())
                    {
                        player.release();
                    }
                    break;
                default:
                    break;
            }
        } else
        {
            audioFocusState = AudioFocusState.Focused;
            if (player != null)
            {
                playerEngine.setVolume(1.0F);
            }
            if (playbackState == PlaybackState.PLAYING)
            {
                resumePlayback();
            }
            hideBuffering();
        }
    }

    @Override
    public void onTrackSelectionRequested(boolean on) {
        // The track dialog offers the opposite of the current Dolby choice. The on argument is not
        // used.
        playerEngine.showTrackSelection(audioCodecs, 1, trackSelectionCallback, !AudioSettingsFragment.isDolbySelected, false);
    }

    @Override
    public void onSeekRequested(int position) {
        // Negative positions are ignored. seekTo also rejects positions at or past the duration,
        // but this method resumes a PLAYING player either way.
        if (position >= 0) {
            seekTo(position);
            if (playbackState == PlaybackState.PLAYING) {
                resumePlayback();
            }
        }
    }

    @Override
    public int getDurationMs() {
        // The long duration is cast to int milliseconds, which holds values up to about 24.8 days.
        return (int) (player != null ? player.getDuration() : 0L);
    }

    @Override
    public int getBufferedPosition() {
        if (player != null) {
            // Converts the engine's buffered percentage to ms with int arithmetic, multiplying
            // first. For example 40 × 600,000 / 100 = 240,000. The product overflows int once the
            // percentage times the duration passes 2,147,483,647.
            return playerEngine.getBufferedPercent() * getDurationMs() / 100;
        }
        return 0;
    }

    @Override
    public void onNextItemSelected(CardData card) {
        // Clears the AppUtils flag so that playNextItem does not skip its setup for this user
        // choice.
        AppUtils.setFlag(false);
        playNextItem(card);
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onPlayPauseToggled(CardData card, int currentTime, Boolean isPlaying) {
        // isPlaying comes from the controls. When it is true, an ad view that is playing is
        // paused, and otherwise content resumes and a "resume" status is sent only if no play
        // event is outstanding.
        if (isPlaying)
        {
            if (adVideoView.isPlaying())
            {
                pausePlayback();
            } else
            {
                resumePlayback();
                if (!isPlayEventSent) {
                    controlsFragment.sendStatus("", "resume");
                }
            }
        } else
        {
            // Pausing always sends a "pause" status and clears isPlayEventSent, so the next resume
            // reports "resume".
            pausePlayback();
            isPlayEventSent = false;
            controlsFragment.sendStatus("", "pause");
        }
    }

    @Override
    public boolean isPlayingState() {
        if (playerEngine != null && player != null) {
            // Reports the engine's play-when-ready flag, which is true even while the player
            // buffers.
            return playerEngine.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public void fastForwardStep() {
        if (player != null)
        {
            player.release();
        }
    }

    @Override
    public void rewindStep() {
        if (player != null)
        {
            player.play();
        }
    }

    @Override
    public void showSubtitleOptions() {
        // Each overlay first hides the controller view, then replaces the extra-options holder
        // with its fragment.
        setControlsVisible(true);
        showFragment(getTrackFragment());
    }

    @Override
    public void showQualityOptions() {
        setControlsVisible(true);
        showFragment(getOptionsFragment());
    }

    @Override
    public void showContentInfo() {
        setControlsVisible(true);
        showFragment(getInfoFragment());
    }

    @Override
    public CardData getCurrentCard() {
        // Returns an empty CardData instead of null, so callers can dereference the result before
        // a card is loaded.
        if (cardData != null) {
            return cardData;
        }
        return new CardData();
    }

    @Override
    public CardDataRelatedMultimediaItem getRelatedMediaItem() {
        if (relatedMediaItem != null) {
            return relatedMediaItem;
        }
        return null;
    }

    /**
     * Requests music-stream focus with this activity as the listener. It returns false without
     * asking when releasePlayer has already dropped the cached manager. The state becomes Focused
     * only when the request is granted.
     */
    private boolean requestAudioFocus() {
        AudioManager manager = audioManager;
        boolean granted = false;
        if (manager == null) {
            Log.e("VideoPlaybackActivity", "mAudionManager is null in requestAudioFocus");
            return false;
        }
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            granted = true;
        }
        if (granted)
        {
            audioFocusState = AudioFocusState.Focused;
        }
        return granted;
    }

    /**
     * First request for the episode: it records the video quality and the first subtitle link. It
     * then always moves on to the URL request, on success and on failure alike, so a failed
     * metadata call does not block playback.
     */
    private void fetchVideoData(final String episodeId)
    {
        ApiManager.ApiService contentService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();

        // A missing client key is sent as an empty string rather than null.
        Call<CardVideoResponseContainer> call = contentService.fetchVideoData(clientKey == null ? "" : clientKey, String.valueOf(episodeId));
        call.enqueue(new Callback<CardVideoResponseContainer>()
        {
            @Override
            public void onResponse(Response<CardVideoResponseContainer> response, Retrofit retrofit)
            {
                if (response != null && response.body() != null && response.body().results != null && response.body().results.size() > 0)
                {
                    if (response.body().results.get(0).content != null && response.body().results.get(0).content.videoQuality != null) {
                        Log.d("VideoPlaybackActivity", "videoQuality of content :" + response.body().results.get(0).content.videoQuality);
                        SessionManager.getInstance().setVideoQuality(response.body().results.get(0).content.videoQuality);
                    }

                    // Only the first subtitle entry is used, and only when its link is present.
                    if (response.body().results.get(0).subtitles != null && response.body().results.get(0).subtitles.values != null
                            && response.body().results.get(0).subtitles.values.size() > 0
                            && response.body().results.get(0).subtitles.values.get(0).link_sub != null) {
                        subtitleLink = response.body().results.get(0).subtitles.values.get(0).link_sub;
                    }
                }
                if (relatedMediaItem != null) {
                    loadRelatedVideoUrl(episodeId);
                } else {
                    loadVideoUrl(episodeId);
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                if (relatedMediaItem != null) {
                    loadRelatedVideoUrl(episodeId);
                } else {
                    loadVideoUrl(episodeId);
                }
            }
        });
    }

    /**
     * Related-media version of loadVideoUrl. It checks login and subscription status, sets
     * subtitles, DRM token and CDN type on relatedMediaItem, picks a URL and starts playback.
     * Error states end in a sign-in screen, an error dialog, a toast or finish.
     */
    private void loadRelatedVideoUrl(final String mediaId)
    {
        Log.d("VideoPlaybackActivity", "TTTT loadVideoUrl called");

        VideoDataRequest.VideoDataRequestParams videoDataRequestParams = new VideoDataRequest.VideoDataRequestParams(String.valueOf(mediaId));
        final VideoDataRequest mVideoDataRequest = new VideoDataRequest(videoDataRequestParams, new ApiCallback<CardVideoResponseContainer>()
        {
            @Override
            public void onResponse(ApiResponse<CardVideoResponseContainer> response)
            {
                if (response != null && response.getBody() != null) {

                    CardVideoResponseContainer body = response.getBody();
                    List<CardVideoResponseResult> bodyResults = body.results;
                    // An invalid or missing session sends the user to sign-in and stops here,
                    // before any playback.
                    if (body.status != null && body.results != null && !body.results.isEmpty() && body.results.get(0).videos.status != null && (body.results.get(0).videos.status.equalsIgnoreCase("ERR_NON_LOGGED_USER") || body.results.get(0).videos.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID"))) {
                        Intent in = new Intent(VideoPlaybackActivity.this, SignInActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                        return;
                    }

                    if (bodyResults != null && bodyResults.size() > 0) {

                        CardVideoResponseResult responseResult = bodyResults.get(0);
                        if (responseResult == null) {
                            return;
                        }
                        CardResponseVideoData videosData = responseResult.videos;
                        // Content that needs a subscription shows the server's message in an error
                        // dialog. While that dialog is visible, onWindowFocusChanged does not
                        // finish the activity.
                        if (videosData.status != null && videosData.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")) {
                            if ("streamappandroidtvproduction".contains("streamappfiretvproduction")) {
                                Intent subscriptionActivity = new Intent(VideoPlaybackActivity.this, AmazonInAppPurchaseActivity.class);
                                subscriptionActivity.putExtra("MOVIE_TAG", cardData);
                                subscriptionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(subscriptionActivity);
                                return;
                            }

                            Log.e("VideoPlaybackActivity", "mesg :" + videosData.message + "status :" + videosData.status);
                            errorDialog = new ErrorDialog(VideoPlaybackActivity.this, videosData.message, true, false, true);
                            errorDialog.show();
                            errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            return;
                        }

                        CardResponseSubtitleData subtitlesData = responseResult.subtitles;
                        // subtitlesData.values is dereferenced when subtitlesData is non-null, so
                        // a response must carry a values list with the subtitles object.
                        if (subtitlesData != null && subtitlesData.values.size() > 0) {
                            List<CardDataSubtitlesItem> subtitlesResults = subtitlesData.values;
                            if (subtitlesResults != null) {
                                String subtitle = subtitlesResults.get(0).link_sub;
                                if (!subtitle.isEmpty()) {
                                    relatedMediaItem.setSubtitle(subtitle);
                                    SessionManager.getInstance().setSubtitleEnabled(true);
                                }
                            }
                        } else {
                            SessionManager.getInstance().setSubtitleEnabled(false);
                        }
                        // A link found by fetchVideoData turns subtitles on even when this
                        // response disabled them just above.
                        if (subtitleLink != null) {
                            SessionManager.getInstance().setSubtitleEnabled(true);
                        }

                        if (relatedMediaItem != null && AppUtils.loginCheckEnabled && videosData.status != null
                                && (videosData.status.equalsIgnoreCase("ERR_NON_LOGGED_USER") || videosData.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID"))) {
                            Intent in = new Intent(VideoPlaybackActivity.this, SignInActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                            return;
                        }

                        if (videosData == null) {
                            hideBuffering();
                            if (SessionManager.getInstance().isLoggedIn() && !videosData.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")) {
                                Toast.makeText(VideoPlaybackActivity.this, "No video is available", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        if ("ERR_PACKAGES_NOT_DEFINED".equalsIgnoreCase(body.status)) {
                            if (body != null && body.message != null) {
                                ContentLoader.load(SessionManager.getInstance().getPackages());
                            } else {
                                ContentLoader.load(SessionManager.getInstance().getPackages());
                            }
                        }

                        // Without video entries there is nothing to play: the server message is
                        // shown through ContentLoader and the activity closes.
                        List<CardDataVideosItem> videosDataResults = videosData.values;
                        if (videosDataResults == null) {
                            hideBuffering();
                            if (videosData != null && videosData.message != null) {
                                Log.d("VideoPlaybackActivity", "videos.message 1221" + videosData.message);
                                ContentLoader.load(videosData.message);
                            }
                            finish();
                            return;
                        }
                        // The first entry that is a Streaming dash stream with profile dolby, High
                        // or Low sets DASH and stops the loop. If none matches, the last entry
                        // leaves it false. For example [hls/Streaming/High, dash/Streaming/Low]
                        // matches on the second entry. The streaming profile ends as that of the
                        // matched or last entry.
                        for (CardDataVideosItem cardDataVideosItem : videosDataResults) {
                            relatedMediaItem.setStreamingProfile(cardDataVideosItem.profile);
                            // If Dolby only case or High quality and High quality Dolby case or low only  and Streaming,Dash playback is required
                            if ((cardDataVideosItem.format.equalsIgnoreCase("dash") && cardDataVideosItem.profile.equalsIgnoreCase("dolby") && cardDataVideosItem.type.equalsIgnoreCase("Streaming")) || (cardDataVideosItem.profile.equalsIgnoreCase("High") && cardDataVideosItem.type.equalsIgnoreCase("Streaming") && cardDataVideosItem.format.equalsIgnoreCase("dash")) || (cardDataVideosItem.profile.equalsIgnoreCase("Low") && cardDataVideosItem.type.equalsIgnoreCase("Streaming") && cardDataVideosItem.format.equalsIgnoreCase("dash"))) {
                                isDashPlayback = true;
                                break;
                            }

                            isDashPlayback = false;
                        }

                        String url;
                        if (isDashPlayback) {

                            if (isVodItem(relatedMediaItem)) {
                                url = AppUtils.getVideoUrl(videosDataResults, VideoPlaybackActivity.this);

                                // With DRM enabled, the stream URL is passed through
                                // buildSecureUrl. The token and CDN type are then copied from
                                // AppUtils' static fields after getVideoUrl has run.
                                if (SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                                    url = AppUtils.buildSecureUrl(url);
                                }

                                Log.d("VideoPlaybackActivity", "loadVideoUrl url :" + url + "cdnType :" + AppUtils.cdnType);
                                relatedMediaItem.setDrmToken(AppUtils.drmToken);
                                relatedMediaItem.setCdnType(AppUtils.cdnType);
                            } else {

                                url = AppUtils.getVideoUrl(videosDataResults, VideoPlaybackActivity.this);
                                if (SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                                    url = AppUtils.buildSecureUrl(url);
                                }

                                Log.d("VideoPlaybackActivity", "loadVideoUrl url :" + url + "cdnType :" + AppUtils.cdnType);
                                relatedMediaItem.setDrmToken(AppUtils.drmToken);
                                relatedMediaItem.setCdnType(AppUtils.cdnType);
                            }

                        } else if (isVodItem(relatedMediaItem)) {
                            url = AppUtils.getVideoUrl(videosDataResults, VideoPlaybackActivity.this);
                            Log.d("VideoPlaybackActivity", "****** isShow :" + url + "elapsedTime :" + elapsedSeconds);
                            relatedMediaItem.setDrmToken(AppUtils.drmToken);
                            relatedMediaItem.setCdnType(AppUtils.cdnType);
                        } else {
                            url = AppUtils.getVideoUrl(videosDataResults, VideoPlaybackActivity.this);

                            // If getVideoUrl finds nothing, the first entry's link is used when
                            // that entry is HLS.
                            if (url.isEmpty() && videosDataResults != null && videosDataResults.size() > 0 && videosDataResults.get(0) != null
                                    && videosDataResults.get(0).link != null && videosDataResults.get(0).format.equalsIgnoreCase("hls")) {
                                url = videosDataResults.get(0).link;
                            }

                            Log.e("VideoPlaybackActivity", "**** link in loadvideourl:" + url + "elapsedTime :" + elapsedSeconds);
                            relatedMediaItem.setDrmToken(AppUtils.drmToken);
                            relatedMediaItem.setCdnType(AppUtils.cdnType);
                        }

                        // The URL must be stored before startPlayback, because the prepare methods
                        // parse videoUrl.
                        videoUrl = url;
                        startPlayback();
                        return;
                    }

                    ContentLoader.load("No Video Urls");
                    return;
                }
            }

            @Override
            public void onFailure(Throwable t, int statusCode)
            {
                Log.d("VideoPlaybackActivity", "tVidoe url availbe" + t.getMessage());
                t.printStackTrace();
                // On network failure only a toast is shown. The activity stays open with no
                // player.
                Toast.makeText(VideoPlaybackActivity.this, "No video is available", Toast.LENGTH_SHORT).show();
            }
        });
        // Requests go through the shared RequestManager queue, and the callbacks above run when it
        // delivers the response.
        RequestManager.getInstance().add(mVideoDataRequest);
    }

    private void loadVideoUrl(final String mediaId)
    {
        Log.d("VideoPlaybackActivity", "TTTT loadVideoUrl called");

        VideoDataRequest.VideoDataRequestParams videoDataRequestParams = new VideoDataRequest.VideoDataRequestParams(String.valueOf(mediaId));
        final VideoDataRequest mVideoDataRequest = new VideoDataRequest(videoDataRequestParams, new ApiCallback<CardVideoResponseContainer>()
        {
            @Override
            public void onResponse(ApiResponse<CardVideoResponseContainer> response)
            {
                if (response != null && response.getBody() != null) {
                    CardVideoResponseContainer body = response.getBody();
                    List<CardVideoResponseResult> results = response.getBody().results;
                    int index = 0;

                    if (results != null && response.getBody().results.size() > 0 && response.getBody().results.get(0) != null
                            && response.getBody().results.get(0).videos != null && response.getBody().results.get(0).videos.values != null
                            && response.getBody().results.get(0).videos.values.size() > 0 && response.getBody().results.get(0).videos.values.get(0) != null) {
                        // License URL of the first video entry. It replaces the static default
                        // that preparePlayer would otherwise build.
                        licenseUrl = response.getBody().results.get(0).videos.values.get(0).licenseUrl;
                    }

                    List<CardVideoResponseResult> bodyResults = body.results;
                    if (response.getBody().results != null && response.getBody().results.size() > 0
                            && response.getBody().results.get(0) != null && response.getBody().results.get(0).features != null) {
                        // The features must be stored before preparePlayer runs, because its ad
                        // check reads cardData.features.ads.
                        cardData.features = response.getBody().results.get(0).features;
                        Log.e("VideoPlaybackActivity", "response.body().features:-" + response.getBody().results.get(0).features.ads);
                    }
                    if (body.status != null && body.results != null && !body.results.isEmpty() && body.results.get(0).videos.status != null && (body.results.get(0).videos.status.equalsIgnoreCase("ERR_NON_LOGGED_USER") || body.results.get(0).videos.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID"))) {
                        Intent in = new Intent(VideoPlaybackActivity.this, SignInActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                        return;
                    }

                    if (bodyResults != null && bodyResults.size() > 0) {
                        Log.d("VideoPlaybackActivity", "body.results.get(0).videos.status" + body.results.size());
                        CardVideoResponseResult responseResult = bodyResults.get(0);
                        if (responseResult != null && responseResult.content != null && responseResult.content.nextContent != null) {
                            // A next-content id from the response starts loadNextContent at once,
                            // so the up-next card is usually ready before playback ends.
                            cardData.nextContent = body.results.get(0).content.nextContent;
                        }
                        if (cardData != null && cardData.nextContent != null) {
                            loadNextContent(cardData.nextContent);
                        }
                        if (responseResult == null) {
                            return;
                        }

                        // Seek permission and status interval come from the response when present,
                        // then go to SessionManager for the controls.
                        if (responseResult.playerConfig != null) {
                            isSeekEnabled = responseResult.playerConfig.seekEnabled;
                            statusIntervalSec = responseResult.playerConfig.updateStatusIntervalInSec;
                        }

                        if (response.getBody().results != null) {
                            mediaSessionToken = response.getBody().results.get(0).mediaSessionToken;
                        }

                        SessionManager.getInstance().setSeekEnabled(isSeekEnabled);
                        SessionManager.getInstance().setStatusInterval(statusIntervalSec);
                        SessionManager.getInstance().setMediaSessionToken(mediaSessionToken);

                        CardResponseVideoData videosData = responseResult.videos;

                        if (videosData.status != null && (videosData.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED") ||
                                videosData.status.equalsIgnoreCase("ERR_UPGRADE_PREMIUM"))) {
                            // Users on the named basic or mobile plans see the subscription dialog
                            // and stop here. During autoplay of the next item, the activity simply
                            // closes.
                            if ((SessionManager.getInstance().getPlanType() != null && SessionManager.getInstance().getPlanType().equalsIgnoreCase("basic"))
                                    || (SessionManager.getInstance().getPlanName() != null && SessionManager.getInstance().getPlanName().equalsIgnoreCase("Basic Mobile Plan"))
                                    || (SessionManager.getInstance().getPlanName() != null && SessionManager.getInstance().getPlanName().equalsIgnoreCase("Premium Mobile Plan"))) {

                                subscriptionDialog = new SubscriptionDialog(VideoPlaybackActivity.this, videosData.message, cardData);
                                subscriptionDialog.show();
                                subscriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                return;
                            }
                            if (AppUtils.isAutoPlayNext) {
                                finish();
                                return;
                            }

                            if ("streamappandroidtvproduction".contains("streamappfiretvproduction")) {
                                Intent subscriptionActivity = new Intent(VideoPlaybackActivity.this, AmazonInAppPurchaseActivity.class);
                                subscriptionActivity.putExtra("MOVIE_TAG", cardData);
                                subscriptionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(subscriptionActivity);
                                return;
                            }

                            Log.e("VideoPlaybackActivity", "mesg :" + videosData.message + "status :" + videosData.status);
                            // After this dialog the method does not return, so the subtitle, URL
                            // and playback steps below still run.
                            subscriptionDialog = new SubscriptionDialog(VideoPlaybackActivity.this, videosData.message, cardData);
                            subscriptionDialog.show();
                            subscriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        CardResponseSubtitleData subtitlesData = responseResult.subtitles;
                        if (subtitlesData != null && subtitlesData.values.size() > 0) {
                            List<CardDataSubtitlesItem> subtitlesResults = subtitlesData.values;
                            if (subtitlesResults != null) {
                                String subtitle = subtitlesResults.get(0).link_sub;
                                if (!subtitle.isEmpty()) {
                                    cardData.setSubtitle(subtitle);
                                    SessionManager.getInstance().setSubtitleEnabled(true);
                                }
                            }
                        } else {
                            SessionManager.getInstance().setSubtitleEnabled(false);
                        }
                        // A link found by fetchVideoData re-enables subtitles after this
                        // response's own check.
                        if (subtitleLink != null) {
                            SessionManager.getInstance().setSubtitleEnabled(true);
                        }

                        if (cardData != null && AppUtils.loginCheckEnabled && videosData.status != null
                                && (videosData.status.equalsIgnoreCase("ERR_NON_LOGGED_USER") || videosData.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID"))) {
                            Intent in = new Intent(VideoPlaybackActivity.this, SignInActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                            return;
                        }

                        if (videosData == null) {
                            hideBuffering();
                            if (SessionManager.getInstance().isLoggedIn() && !videosData.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")) {
                                Toast.makeText(VideoPlaybackActivity.this, "No video is available", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        // Both branches make the same ContentLoader call with the session's
                        // packages.
                        if ("ERR_PACKAGES_NOT_DEFINED".equalsIgnoreCase(body.status)) {
                            if (body != null && body.message != null) {
                                ContentLoader.load(SessionManager.getInstance().getPackages());
                            } else {
                                ContentLoader.load(SessionManager.getInstance().getPackages());
                            }
                        }

                        List<CardDataVideosItem> videosDataResults = videosData.values;
                        if (videosDataResults != null && videosDataResults.size() != 0) {
                            for (CardDataVideosItem cardDataVideosItem : videosDataResults) {
                                if (cardDataVideosItem != null && cardDataVideosItem.format != null) {
                                    // Records the format of every entry with a non-null format
                                    // until the loop breaks. The engine choice in preparePlayer
                                    // depends on the last one recorded.
                                    videoFormat = cardDataVideosItem.format;
                                }
                                cardData.setStreamingProfile(cardDataVideosItem.profile);
                                // If Dolby only case or High quality and High quality Dolby case or low only  and Streaming,Dash playback is required
                                if ((cardDataVideosItem.format.equalsIgnoreCase("dash") && cardDataVideosItem.profile.equalsIgnoreCase("dolby") && cardDataVideosItem.type.equalsIgnoreCase("Streaming")) || (cardDataVideosItem.profile.equalsIgnoreCase("High") && cardDataVideosItem.type.equalsIgnoreCase("Streaming") && cardDataVideosItem.format.equalsIgnoreCase("dash")) || (cardDataVideosItem.profile.equalsIgnoreCase("Low") && cardDataVideosItem.type.equalsIgnoreCase("Streaming") && cardDataVideosItem.format.equalsIgnoreCase("dash"))) {
                                    isDashPlayback = true;
                                    break;
                                }

                                isDashPlayback = false;
                            }

                            String url;
                            if (isDashPlayback) {
                                url = AppUtils.getVideoUrl(videosDataResults, VideoPlaybackActivity.this);
                                if (SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                                    url = AppUtils.buildSecureUrl(url);
                                }

                                Log.d("VideoPlaybackActivity", "loadVideoUrl url :" + url + "cdnType :" + AppUtils.cdnType);
                                cardData.setDrmToken(AppUtils.drmToken);
                                cardData.setCdnType(AppUtils.cdnType);
                            } else {
                                url = AppUtils.getVideoUrl(videosDataResults, VideoPlaybackActivity.this);

                                // HLS fallback: the first entry is tried, then the list is scanned
                                // from index 0 for the first HLS entry with a link. For example
                                // [dash, hls] ends with the second entry's link.
                                if (url.isEmpty()) {
                                    if (videosDataResults != null && videosDataResults.size() > 0 && videosDataResults.get(0) != null
                                            && videosDataResults.get(0).link != null && videosDataResults.get(0).format.equalsIgnoreCase("hls")) {
                                        url = videosDataResults.get(0).link;
                                    }
                                    for (; index < videosDataResults.size(); index++) {
                                        if (videosDataResults.get(index) != null && videosDataResults.get(index).link != null
                                                && videosDataResults.get(index).format.equalsIgnoreCase("hls")) {
                                            url = videosDataResults.get(index).link;
                                            break;
                                        }
                                    }
                                }

                                Log.e("VideoPlaybackActivity", "**** link in loadvideourl:" + url + "elapsedTime :" + elapsedSeconds);
                                cardData.setDrmToken(AppUtils.drmToken);
                                cardData.setCdnType(AppUtils.cdnType);
                            }

                            videoUrl = url;
                            startPlayback();
                            return;
                        }
                        // A result with an empty or missing video list shows the server's message
                        // and closes the activity.
                        hideBuffering();
                        if (videosData != null && videosData.message != null) {
                            Log.d("VideoPlaybackActivity", "videos.message 1414" + videosData.message);
                            ContentLoader.load(videosData.message);
                        }
                        finish();
                        return;
                    }

                    // A body without results only shows the "No Video Urls" message and leaves the
                    // activity open.
                    ContentLoader.load("No Video Urls");
                    return;
                }
            }

            @Override
            public void onFailure(Throwable t, int statusCode)
            {
                t.printStackTrace();
                Toast.makeText(VideoPlaybackActivity.this, "No video is available", Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getInstance().add(mVideoDataRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("VideoPlaybackActivity", "onCreate");
        Log.e("VideoPlaybackActivity", cardData + " ");
        if ("streamappandroidtvproduction".contains("xiaomi")) {
            Log.d("VideoPlaybackActivity", "support-media# queryHistoryVideos() " + queryHistoryVideos() + "  " + queryHistoryVideos().size());
            if (queryHistoryVideos().size() > 0) {
                for (int i = 0; i < queryHistoryVideos().size(); i++) {
                    Log.d("VideoPlaybackActivity", "  support-media# queryHistoryVideos() :" + ((HistoryItem) queryHistoryVideos().get(i)).getHistoryId());
                }
            }
        }
        // Resets the AppUtils flag so that the first playNextItem of this screen registers its
        // listener.
        AppUtils.setFlag(false);
        activityContext = this;
        this.isBackPressed = false;
        AppUtils.isPlayerLaunched = true;
        audioCodecs = new ArrayList<>();
        audioCodecs.add("ec-3");
        // Installs the shared cookie manager as the process default. Checking the identity first
        // avoids replacing it on each launch.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        this.isAutoplayEnabled = false;

        setContentView(R.layout.playback_controls);
        // Created here but attached only in startPlayback, once a URL is known.
        controlsFragment = new PlaybackControlsFragment();
        settingsLayout = (LinearLayout) findViewById(R.id.settingsLayout);
        adTimerView = (TextView) findViewById(R.id.adTimer);
        adContainer = (FrameLayout) findViewById(R.id.adContainer);
        controllerView = (FrameLayout) findViewById(R.id.controller_view);
        Intent startingIntent = getIntent();
        Bundle data = startingIntent.getExtras();
        cardData = (CardData) startingIntent.getSerializableExtra("CardData");
        SessionManager.getInstance().setCardData(cardData);
        sourceDetails = startingIntent.getStringExtra("source details");
        Log.d("VideoPlaybackActivity", "mData.sourcedetials" + cardData.getSourceDetails());
        Log.d("VideoPlaybackActivity", "mData.sourcedetials" + cardData.sourceDetails);
        Log.d("VideoPlaybackActivity", "mData.sourcedetials mSourceDetails" + sourceDetails);
        carouselInfoData = (CarouselInfoData) startingIntent.getSerializableExtra("playback_carousel_info_data");
        relatedMediaItem = (CardDataRelatedMultimediaItem) startingIntent.getSerializableExtra("param_related_multimedia");

        categoryTab = getIntent().getStringExtra("CATEGORY");

        // Activate if dolby enabled
        if (SessionManager.getInstance().isDolbyEnabled() && cardData != null && cardData.getShowDolby() != null
                && cardData.getShowDolby().equalsIgnoreCase("true")) {
            AudioSettingsFragment.isDolbySelected = true;
            SessionManager.getInstance().setDolby(true);
        } else if ((cardData != null && cardData.generalInfo != null && cardData.generalInfo.type != null && cardData.generalInfo.type.equalsIgnoreCase("live")) ||
                (cardData != null && cardData.generalInfo != null && cardData.generalInfo.type != null && cardData.generalInfo.type.equalsIgnoreCase("program"))) {
            SessionManager.getInstance().setDolby(false);
        } else {
            SessionManager.getInstance().setDolby(false);
        }

        // Falls back to a second extra name for the category tab.
        if (categoryTab == null) {
            categoryTab = getIntent().getStringExtra("CATEGORY_TAG");
        }

        if (getIntent().getExtras().getBoolean(resumePositionKey)) {
            // Seconds to milliseconds: an elapsed time of 95 resumes at 95,000 ms. A false flag
            // starts from 0.
            resumePositionMs = cardData.elapsedTime * 1000;
        } else {
            resumePositionMs = 0.0F;
        }

        contentId = cardData._id;
        if (data != null) {
            // getLong returns 0 when the extra is absent, which disables seekToStartPosition.
            seekDuration = data.getLong("seekduration");
            categoryName = data.getString("categoryName");
        }

        adVideoView = (VideoView) findViewById(R.id.videoView);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Runs every second for the life of the activity and reposts itself even while the player
        // is missing or loading. Remaining time is (duration - position) / 1000 in whole seconds,
        // truncated. For example 600,000 ms minus 599,400 ms gives 0, so onContentFinished fires
        // anywhere inside the last second. Only onBackPressed, stopProgressAutomation and
        // onDestroy remove this runnable.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Skipped while the engine plays an ad, but the runnable reposts itself either
                // way.
                if (player != null && !playerEngine.isPlayingAd()) {
                    long endTime = player.getDuration();
                    long startTime = player.getCurrentPosition();

                    Log.e("VideoPlaybackActivity", "runnable buffered :" + player.getBufferedPosition() + " content position :" + player.getCurrentPosition());

                    long diff = (endTime - startTime) / 1000L;
                    Log.e("VideoPlaybackActivity", "last value :" + diff);

                    // The countdown is not updated while an ad overlay is marked as displayed.
                    if (controlsFragment.remainingTimeView != null && !isAdDisplayed) {
                        controlsFragment.remainingTimeView.setRemainingTime(diff);
                    }
                    progressUpdateHandler.postDelayed(this, 1000L);
                    Log.d("VideoPlaybackActivity", "totalTime" + diff);
                    if (diff == 0L) {
                        onContentFinished();
                    }
                } else {
                    progressUpdateHandler.postDelayed(this, 1000L);
                }
            }
        };

        progressUpdateHandler = new Handler();
        // First tick one second after creation. By then the player is usually still null, so the
        // tick only reposts.
        progressUpdateHandler.postDelayed(progressRunnable, 1000L);

        transportHandler = new Handler();
        fwdUpdater = new ContinualFwdUpdater();
        rewindUpdater = new ContinualRewindUpdater();
        isLongPress = false;
        Log.d("VideoPlaybackActivity", "onCreate contentId :" + contentId + " seekduration:" + seekDuration
                + " category :" + categoryName + " category tab :" + categoryTab);

        // The watermark view is found by resource name at runtime and made transparent.
        findViewById(getResources().getIdentifier("app_water_mark", "id", getPackageName())).setBackgroundColor(Color.TRANSPARENT);

        // Must run before startPlayback, which uses surfaceView and subtitleView.
        initSubtitleAndRoot();
        // Autoplay needs both a matching publishing house or TV type and a non-empty nextContent
        // on the card that came with the intent.
        if (cardData != null && cardData.publishingHouse != null && (cardData.publishingHouse.publishingHouseId == Const.COMEDYCLIPS_PUBLISHINGHOUSEID || cardData.publishingHouse.publishingHouseId == Const.EPISODE_AND_MUSIC_PUBLISHINGHOUSEID || cardData.publishingHouse.publishingHouseId == Const.BEHIND_THE_SCENES_PUBLISHING_HOUSE_ID || cardData.publishingHouse.publishingHouseId == Const.TRAILER_PUBLISHINGHOUSEID || cardData.isTVSeason() || cardData.isTVEpisode() || cardData.isTVSeries())
                && cardData != null && cardData.nextContent != null && !cardData.nextContent.isEmpty()) {
            isAutoplayEnabled = true;
        }

        // Extra metadata request for VOD cards. It sets the video quality and contentTitle, and
        // its result is not needed before playback. The id sent drops the first four characters of
        // the extracted global service id, and null is sent when there is no global id.
        if (cardData.generalInfo.type.equalsIgnoreCase("vod")) {
            ApiManager.ApiService contentService = ApiManager.getInstance().apiService;
            String clientKey = SessionManager.getInstance().getClientKey();

            Call<CardVideoResponseContainer> call = contentService.fetchVideoData(clientKey == null ? "" : clientKey,
                    cardData.globalServiceId != null ? AppUtils.extractId(cardData.globalServiceId).substring(4) : null);
            call.enqueue(new Callback<CardVideoResponseContainer>() {
                @Override
                public void onResponse(Response<CardVideoResponseContainer> response, Retrofit retrofit) {
                    if (response != null && response.body() != null && response.body().results != null && response.body().results.size() > 0) {
                        if (response.body().results.get(0).content != null) {
                            Log.d("VideoPlaybackActivity", "videoQuality of content :" + response.body().results.get(0).content.videoQuality);
                            SessionManager.getInstance().setVideoQuality(response.body().results.get(0).content.videoQuality);
                        }
                        if (response.body().results.get(0).generalInfo != null) {
                            contentTitle = response.body().results.get(0).generalInfo.title;
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }

        // Starts the request chain, using the related item's id when one was passed.
        if (relatedMediaItem != null) {
            fetchVideoData(relatedMediaItem._id);
        } else {
            fetchVideoData(cardData._id);
        }
    }

    public PlayerDelegate getPlayer() {
        return player;
    }

    public void showOptionsFragment() {
        showFragment(getOptionsFragment());
        getOptionsFragment().setOptionListener((OptionsFragment.OptionListener) this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("VideoPlaybackActivity", " onNewIntent :");
        this.isActive = false;
        AppUtils.setRelatedList((List) null);
        setIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isBackPressed = false;
        if (mediaSession != null) {
            mediaSession.setActive(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 25 and below the player is released in onPause. onStop also releases on API 24
        // and above, so on 24 and 25 both run, and the second releasePlayer does nothing because
        // player is already null.
        if (Util.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            progressUpdateHandler.removeCallbacks(progressTracker);
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        Log.d("VideoPlaybackActivity", "onStop");
        super.onStop();
        // On newer systems the player is released when the activity stops rather than when it
        // pauses.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            progressUpdateHandler.removeCallbacks(progressTracker);
            removeHandlerCallbacks(progressHandler);
            releasePlayer();
        }
        removeHandlerCallbacks(parentalControlHandler);
        // When releasePlayer has already run, stopPlayback finds no player and only logs. On API
        // 23 and below it drops the player reference here without releasing it.
        stopPlayback();

        Log.d("VideoPlaybackActivity", "onStop isInteractive :" + isScreenInteractive());
        // When the screen is turned off, the stop is handled like back so that the position is
        // saved and the activity finishes.
        if (!isScreenInteractive()) {
            Log.d("VideoPlaybackActivity", "onStop power OFF");
            controlsFragment.stopUpdates();
            onBackPressed();
        }
    }

    /**
     * Shows the passed in fragment in its container and adds the transaction to the back stack.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The controls fragment goes into controller_view with the current card as an
            // argument. Overlays replace the extra-options holder.
            if (fragment instanceof PlaybackControlsFragment) {
                currentFragment = controlsFragment;
                Bundle bundle = new Bundle();
                bundle.putSerializable("similarClickCardData", cardData);
                currentFragment.setArguments(bundle);
                transaction.replace(R.id.controller_view, fragment);
            } else if (fragment instanceof OptionsFragment) {
                currentFragment = getOptionsFragment();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.player_extra_options_holder, fragment);
            } else if (fragment instanceof TrackSelectionFragment) {
                currentFragment = fragment;
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.player_extra_options_holder, fragment);
            } else if (fragment instanceof InfoFragment) {
                currentFragment = fragment;
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.player_extra_options_holder, fragment);
            }

            // Every shown fragment is added to the back stack.
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove the given fragment.
     *
     * @param fragment which fragment to remove.
     */
    public void hideFragment(Fragment fragment) {
        // No-op for a null fragment or a finishing activity, so the callbacks can pass
        // currentFragment even when nothing is open.
        if (isFinishing() || fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        currentFragment = null;
        // Closing an overlay brings back the controller view and moves focus to play/pause so the
        // remote keeps working.
        if (fragment instanceof OptionsFragment || fragment instanceof TrackSelectionFragment || fragment instanceof InfoFragment) {
            setControlsVisible(false);
            controlsFragment.playPauseButton.requestFocus();
        }
    }

    /**
     * Switches between the extra options overlay and the playback controls.
     */
    private void setControlsVisible(boolean visible) {
        if (controlsFragment != null) {
            // visible refers to the overlay: true hides the controller view, and false shows it
            // again.
            controlsFragment.setOverlayVisible(visible);
        }
        if (visible) {
            controllerView.setVisibility(View.INVISIBLE);
        } else {
            controllerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handle proper closing of the activity when user hits back button.
     */
    @Override
    public void onBackPressed() {
        // Back is handled in order: dismiss the popup, let the controls consume the key, close an
        // open overlay. Only when none of these applies does the activity save progress and exit.
        if (controlsFragment != null && controlsFragment.popupView != null) {
            controlsFragment.popupView.dismiss();
        }
        if (controlsFragment != null && controlsFragment.handleBackPressed()) {
            return;
        } else if (currentFragment != null && currentFragment instanceof OptionsFragment) {
            hideFragment(currentFragment);
            return;
        } else if (currentFragment != null && currentFragment instanceof TrackSelectionFragment) {
            hideFragment(currentFragment);
            return;
        } else if (currentFragment != null && currentFragment instanceof InfoFragment) {
            hideFragment(currentFragment);
            return;
        }

        isBackPressed = true;

        if (progressUpdateHandler != null && progressRunnable != null) {
            progressUpdateHandler.removeCallbacks(progressRunnable);
        }

        if (player != null) {
            // The position is cast to int before the division. For example 125,600 ms gives 125
            // seconds.
            elapsedSeconds = (int) this.player.getCurrentPosition() / 1000;
        } else {
            if (cardData != null)
                elapsedSeconds = cardData.elapsedTime;
        }

        // Finished content reports 0 so the caller restarts it from the beginning.
        if (isContentCompleted) {
            elapsedSeconds = 0;
        }

        if (categoryName != null && categoryName.equalsIgnoreCase("Movies") && cardData != null) {
            try {
                // Genre is sent as a one-element JSON array built by string concatenation. A genre
                // containing a quote makes invalid JSON, and that property is then skipped by the
                // catch.
                AnalyticsTracker.trackProperty("movie genre played", new JSONArray("[\"" + cardData.getGenre() + "\"]"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (categoryName != null && categoryName.equalsIgnoreCase("TV Shows") && cardData != null) {
            try {
                AnalyticsTracker.trackProperty("tv show genre played", new JSONArray("[\"" + cardData.getGenre() + "\"]"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (cardData != null) {
                    AnalyticsTracker.trackProperty("genre played", new JSONArray("[\"" + cardData.getGenre() + "\"]"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The stop event is sent here only without a player, because releasePlayer sends it
        // otherwise. With an ad displayed, the ad-played event is sent instead.
        if (!isAdDisplayed && cardData != null) {
            if (player == null) {
                controlsFragment.sendStopEvent(cardData, sourceDetails);
            }
        } else {
            sendAdPlayedEvent();
        }

        // isBackPressed is already true, so releasePlayer finishes the activity even with autoplay
        // enabled.
        releasePlayer();

        Log.d("VideoPlaybackActivity", "onBackPressed utils.fromDetails :" + AppUtils.fromDetails);
        if (AppUtils.fromDetails) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("elapsedTime", elapsedSeconds);
            // Under 10 seconds counts as not started: 7 is stored as 0, while 42 stays 42.
            if (elapsedSeconds < 10) {
                if (cardData != null)
                    cardData.elapsedTime = 0;
            } else {
                if (cardData != null) {
                    cardData.elapsedTime = elapsedSeconds;
                }
            }
            if (cardData != null) {
                returnIntent.putExtra("ELAPSED_TIME_TAG", cardData.elapsedTime);
            }

            setResult(RESULT_OK, returnIntent);
        }

        // Clears the launch-origin flags so the next playback starts neutral.
        AppUtils.fromDetails = false;
        AppUtils.fromHome = false;

        if ("streamappandroidtvproduction".contains("xiaomi") && cardData != null && !isLiveContent()) {
            sendMediaHistory(cardData._id);
        }
        super.onBackPressed();
    }

    /**
     * Reports the player status to the server and stops the progress updater.
     */
    public void stopProgressAutomation(String eTime, String action) {
        Log.d("CheckBroadcast: ", "stopprogress method hit");
        // Chooses the action and position to report, posts them through updatePlayerStatus, and
        // stops progressRunnable. It reads player.getDuration whenever the controls exist, so it
        // needs a live player.
        String time = eTime;
        if (controlsFragment != null)
        {
            int currTime = getCurrentPosition();
            int fullTime = (int) player.getDuration();
            Log.d("VideoPlaybackActivity", "stopProgressAutomation player currentTime :" + currTime);

            this.playerAction = action;

            // An explicit action is reported with the current position in whole seconds.
            if (!this.playerAction.equals("") && (this.playerAction != null)) {
                time = Long.toString(getCurrentPosition() / 1000);
            } else if (SessionManager.getInstance().getWatchThreshold() > 0.0F) {
                float completionFactor = SessionManager.getInstance().getWatchThreshold();

                if (isLiveContent()) {
                    this.playerAction = "stop";
                    time = "0";
                } else if ((float) currTime > (completionFactor * fullTime)) {
                    this.playerAction = "complete";
                    time = "0";
                } else if ((float) currTime <= (completionFactor * fullTime)) {
                    this.playerAction = action.equalsIgnoreCase("") ? "stop" : action;
                    time = Long.toString(getCurrentPosition() / 1000);
                } else {
                    time = Long.toString(getCurrentPosition() / 1000);
                }
            } else if (isLiveContent()) {
                this.playerAction = "stop";
                time = "0";
            } else if ((double) currTime > fullTime * 0.98) {
                this.playerAction = "complete";
                time = "0";
            } else if ((double) currTime <= fullTime * 0.98) {
                this.playerAction = action.equalsIgnoreCase("") ? "stop" : action;
                time = Long.toString(getCurrentPosition() / 1000);
            } else {
                time = Long.toString(getCurrentPosition() / 1000);
            }
        }

        Log.d("VideoPlaybackActivity", "stopProgressAutomation elapsed time :" + time);
        Log.d("VideoPlaybackActivity", "stopProgressAutomation player action :" + this.playerAction);
        // An empty action after these rules means nothing is posted to the server.
        if (this.playerAction != null && !this.playerAction.equals("")) {
            updatePlayerStatus(time, this.playerAction);
        }

        if (progressUpdateHandler != null && progressRunnable != null) {
            progressUpdateHandler.removeCallbacks(progressRunnable);
        }
    }

    private void updatePlayerStatus(final String elapsedTime, final String action) {
        // Posts the player event, updates cardData's elapsed time and broadcasts it to the app.
        // elapsedTime must be a decimal integer string, because parseInt runs on it here and in
        // the response.
        Log.d("CheckBroadcast: ", "updateplayerstatus method hit");
        ApiManager.ApiService mBOService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();

        String statusContentId = "";
        String streamName = "";
        if (cardData != null) {
            statusContentId = String.valueOf(cardData._id);
            streamName = isLiveContent() ? "live" : cardData.generalInfo.type;
            // The elapsed time is kept unless the card is a music video, a VOD from
            // COMEDYCLIPS_PUBLISHINGHOUSEID, or from TRAILER_PUBLISHINGHOUSEID; those are stored
            // as 0.
            if (!cardData.generalInfo.type.equalsIgnoreCase("musicvideo") && (cardData.publishingHouse == null
                    || !cardData.generalInfo.type.equalsIgnoreCase("vod") || cardData.publishingHouse.publishingHouseId != Const.COMEDYCLIPS_PUBLISHINGHOUSEID)
                    && (cardData.publishingHouse == null || cardData.publishingHouse.publishingHouseId != Const.TRAILER_PUBLISHINGHOUSEID)) {
                cardData.setElapsedTime(Integer.parseInt(elapsedTime));
            } else {
                cardData.setElapsedTime(0);
            }
        }

        Log.e("VideoPlaybackActivity", "stopProgressAutomation id = " + statusContentId + "elapsedTime =" + elapsedTime +
                " action =" + action +
                " streamName =" + streamName);

        Call<BaseResponseData> call = mBOService.postPlayerEvents(clientKey, statusContentId, elapsedTime, action, streamName);

        call.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                // A confirmed "complete" resets the stored position, so the next launch starts at
                // 0.
                if (action.equalsIgnoreCase("complete")) {
                    Log.d("CheckBroadcast: ", "action complete");
                    cardData.setElapsedTime(0);
                } else {
                    Log.d("CheckBroadcast: ", "time: " + Integer.parseInt(elapsedTime));
                    cardData.setElapsedTime(Integer.parseInt(elapsedTime));
                }

                Intent intent = new Intent("elapsed_time_BROADCAST");
                try {
                    // An autoplayed TV episode broadcasts 0 so the list does not show partial
                    // progress.
                    if (AppUtils.isAutoPlayNext && cardData.isTVEpisode()) {
                        intent.putExtra("elapsedTime", 0);
                    } else {
                        intent.putExtra("elapsedTime", Integer.parseInt(String.valueOf(cardData.elapsedTime)));
                    }
                    Log.d("CheckBroadcast", "try block");
                } catch (NumberFormatException e) {
                    Log.d("CheckBroadcast", "catch block");
                    e.printStackTrace();
                    intent.putExtra("elapsedTime", 0);
                }
                AndroidTVApplication.getBroadcastManager().sendBroadcast(intent);
                Log.d("CheckBroadcast", "broadcast sent");
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Finishes the activity when it loses window focus, unless a dialog is showing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs take window focus, so they are excluded before the check. Any other loss of
        // focus, such as a system overlay, finishes the activity.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        if (subscriptionDialog != null && subscriptionDialog.isShowing()) {
            return;
        }

        if (!hasFocus) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission result is checked. A denial shows a toast and closes the
        // activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            preparePlayer();
        } else {
            showToastResource(R.string.storage_permission_denied);
            finish();
        }
    }

    private void showToastResource(int resourceId) {
        showToast(getString(resourceId));
    }

    private void showToast(String message) {
        // Kept in a field so that onDestroy can cancel a toast that is still visible.
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    private void preparePlayer() {
        // Builds the player only while this activity is the top activity of a running task.
        if (!isActivityRunning(VideoPlaybackActivity.class)) {
            return;
        }
        audioManager = getAudioManager(this);
        // Focus is requested with audioFocusListener. The result is only logged, so playback is
        // prepared even when focus is denied.
        int audioFocusResult = audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.e("VideoPlaybackActivity", "audi focus result :" + audioFocusResult);
        }

        if (cardData != null && cardData.features != null) {
            Log.e("VideoPlaybackActivity", "features" + cardData.features.ads);
        }
        Log.e("VideoPlaybackActivity", "adEnabled" + cardData.content.adEnabled);

        // The ad tag is built only when the card has a VAST web tag. It gets a random sid, a fresh
        // correlator, and rewritten description and custom targeting parameters.
        if (cardData != null && cardData.content != null && cardData.content.adConfig != null && cardData.content.adConfig.vast != null && cardData.content.adConfig.vast.web != null) {
            Log.e("VideoPlaybackActivity", "adEnabled.adConfig.vast.web " + cardData.content.adConfig.vast.web);
            adTagUri = cardData.content.adConfig.vast.web;

            String sid = UUID.randomUUID().toString();

            adTagUri = adTagUri + "&sid=" + sid;

            Uri uri = Uri.parse(adTagUri);
            // The correlator is the current epoch time in whole seconds. When the tag has no
            // correlator, the search text becomes "correlator=null" and nothing is replaced.
            String correlatorValueEncoded = Long.valueOf(System.currentTimeMillis() / 1000L).toString();

            adTagUri = adTagUri.replace("correlator=" + uri.getQueryParameter("correlator"), "correlator=" + correlatorValueEncoded);
            adTagUri = adTagUri.replace("&ciu_szs=" + uri.getQueryParameter("ciu_szs"), "");
            adTagUri = adTagUri.replace("output=" + uri.getQueryParameter("output"), "output=xml_vmap1");
            adTagUri = adTagUri.replace("&impl=", "");

            String adContentId = cardData._id;

            // The description URL is the session prefix, or the tag's own description_url,
            // followed by category, "/detail/", id and title. Then "|" becomes "-" and spaces are
            // removed: "A | B" becomes "A-B".
            String descriptionUrl = !TextUtils.isEmpty(SessionManager.getInstance().getDescriptionPrefix()) ? SessionManager.getInstance().getDescriptionPrefix() + getContentCategory(cardData) + "/detail/" + cardData._id + "/" + cardData.generalInfo.title : uri.getQueryParameter("description_url") + getContentCategory(cardData) + "/detail/" + cardData._id + "/" + cardData.generalInfo.title;

            descriptionUrl = descriptionUrl.replaceAll("[|]", "-").replaceAll(" ", "");
            String encodedUrl = "";
            try {
                // The decoded parameter is encoded again so it matches the raw text in the tag.
                // When the parameter is missing, encode throws and encodedUrl stays empty.
                encodedUrl = URLEncoder.encode(uri.getQueryParameter("description_url"), "UTF-8");
            } catch (Exception e) {
            }

            adTagUri = adTagUri.replace("description_url=" + encodedUrl, "description_url=" + descriptionUrl);
            String contentName = "";
            if (!TextUtils.isEmpty(cardData.getTitle())) {
                // Pipe and space in the title are percent-encoded by hand, since the title goes
                // into an already encoded parameter.
                contentName = cardData.getTitle().replaceAll("[|]", "%7C").replaceAll(" ", "%20");
            }
            // Duration is turned into whole minutes, for example 5,400 seconds becomes 90. Zero
            // minutes leaves the duration parameter out.
            int minutes = SessionManager.parseDurationSeconds(cardData.content.duration) / 60;
            String duration = "";
            if (minutes > 0) {
                duration = SessionManager.formatDuration(Integer.valueOf(minutes));
            }
            if (AppUtils.fromHome) {
                adPageName = "home";
            } else if (AppUtils.fromDetails) {
                adPageName = "detail";
            }

            // Custom targeting is one cust_params value whose pairs use encoded separators (%26
            // and %3D). Empty values drop out of the string.
            String customData = "&vid=" + adContentId +
                    "&url=" + siteUrl + "&cust_params=" +
                    (!TextUtils.isEmpty(getAgeGroup()) ? "age%3D" + getAgeGroup() : "") +
                    "%26consent_targeting%3DYes" +
                    (cardData._id != null && !TextUtils.isEmpty(cardData._id) ? "%26content_id%3D" + cardData._id : "") +
                    (!TextUtils.isEmpty(getContentLanguage()) ? "%26content_language%3D" + getContentLanguage() : "") +
                    (!TextUtils.isEmpty(contentName) ? "%26content_name%3D" + contentName : "") +
                    "%26content_page%3D" + SessionManager.getInstance().getCurrentTab().toLowerCase() +
                    (cardData.generalInfo != null && cardData.generalInfo.type != null && !TextUtils.isEmpty(cardData.generalInfo.type) ? "%26content_type%3D" + cardData.generalInfo.type : "") +
                    (!TextUtils.isEmpty(duration) ? "%26duration%3D" + duration : "") +
                    (!TextUtils.isEmpty(getUserGender()) ? "%26gender%3D" + getUserGender() : "") +
                    (cardData.getGenre() != null && !TextUtils.isEmpty(cardData.getGenre()) ? "%26genre%3D" + URLEncoder.encode(cardData.getGenre().replaceAll("/", ",")) : "") +
                    "%26page%3D" + adPageName +
                    "%26paywall%3DN%26platform%3Dandroidtvapp%26position%3DATF%26source%3Ddirect%26usertype%3D" +
                    getUserType() +
                    "%26tags%3Dcontent tags%26video_watch_count%3D" + SessionManager.getInstance().getWatchCount();

            adTagUri = adTagUri + customData;
            // Spaces left over, for example in "content tags", are encoded as %20.
            adTagUri = adTagUri.replaceAll(" ", "%20");
            Log.e("VideoPlaybackActivity", "adEnabled.adTagUri " + adTagUri);
            Log.e("VideoPlaybackActivity", "adEnabled.customAdData " + customData);
            Log.e("VideoPlaybackActivity", "adEnabled.getUserType: " + getUserType());
        }

        PlayerConfig.Builder mediaSourceBuilder = new PlayerConfig.Builder(activityContext);

        mediaSourceBuilder.setContentId(String.valueOf(cardData._id));

        // The configuration is filled only when no player exists. A new engine and delegate are
        // created afterwards in every case.
        if (player == null) {
            if (C.WIDEVINE_UUID != null) {
                String timeStamp = Long.valueOf(System.currentTimeMillis()).toString();
                // Default license URL built from the content id, a millisecond timestamp and the
                // client key, used when the stream response gave none.
                if (licenseUrl == null) {
                    licenseUrl = ApiConstants.LICENSE_HOST + ApiConstants.LICENSE_ENDPOINT + ApiConstants.LICENSE_ROUTE + "?content_id=" +
                            contentId + "&licenseType=streaming&timestamp=" + timeStamp + "&clientKey=" + SessionManager.getInstance().getClientKey();
                }
                Log.d("LicenseURL", "license url set for content " + contentId);
                mediaSourceBuilder.setLicenseUrl(licenseUrl);
                // The card's DRM token goes into the configuration when cdnProvider matches the
                // literal checked or the session's DRM flag is "true".
                if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") ||
                        SessionManager.getInstance().getDrmEnabled() != null &&
                                SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    mediaSourceBuilder.setDrmToken(cardData.getDrmToken());
                }
            }
            HashMap<String, String> headers = new HashMap<>();
            Uri uri = Uri.parse(videoUrl);
            // Stores the full URL as the preferred format, which also sets the mc-stream flag when
            // the URL contains "&mc=1".
            setPreferredFormat(uri.toString());
            if (SessionManager.getInstance() != null && SessionManager.getInstance().getSavedBitrate() != null && !SessionManager.getInstance().getSavedBitrate().equals("")) {
                // A saved quality level chooses minBitrate and maxBitrate before they are passed
                // to the builder below.
                applyQualityBitrate(SessionManager.getInstance().getSavedBitrate().intValue());
            }
            Log.d("VideoPlaybackActivity", "PrefUtils.getInstance().isPrime_user()" + SessionManager.getInstance().isPrimeUser());

            // Ads are added only when a tag was built, the content allows ads and the response's
            // features enable them.
            if (adTagUri != null &&
                    cardData.content != null &&
                    cardData.content.adEnabled &&
                    cardData.features != null &&
                    cardData.features.ads) {
                mediaSourceBuilder.setUrl(uri.toString()).setAdTagUri(Uri.parse(adTagUri)).setAdsEnabled(true).setCuePointListener(new CuePointListener() {
                    @Override
                    public void onCuePoints(List<Float> cuePoints) {
                    }
                }).setCompanionSlot(adContainer).setAdContainer(adContainer).setHeaders(headers).setMinBitrate(minBitrate * 1000).setMaxBitrate(maxBitrate * 1000).setSurfaceHolder(surfaceView.getHolder()).setPlayerListener(playerStateListener);
                // Counts ad-enabled plays. The next ad tag sends this count as video_watch_count.
                SessionManager.getInstance().setWatchCount(SessionManager.getInstance().getWatchCount() + 1);
            } else {
                mediaSourceBuilder.setUrl(uri.toString()).setHeaders(headers).setMinBitrate(minBitrate * 1000).setMaxBitrate(maxBitrate * 1000).setSurfaceHolder(surfaceView.getHolder()).setPlayerListener(playerStateListener);
            }

            // A subtitle link on the card turns subtitles on. They are added as an English SubRip
            // side track rendered into subtitleView.
            if (cardData.getSubtitle() != null) {
                isSubtitleAvailable = true;
                SessionManager.getInstance().setSubtitleEnabled(true);
            }

            if (isSubtitleAvailable) {
                Uri subtitleUri = Uri.parse(cardData.getSubtitle());
                if (subtitleUri != null || !subtitleUri.toString().isEmpty()) {
                    mediaSourceBuilder.setMimeType("application/x-subrip");
                    mediaSourceBuilder.setSubtitleUri(String.valueOf(subtitleUri));
                    mediaSourceBuilder.setSubtitleLanguage("en");
                    mediaSourceBuilder.setSubtitleView(subtitleView);
                }
            } else {
                isSubtitleAvailable = false;
                SessionManager.getInstance().setSubtitleEnabled(false);
            }

            // The cache setting switches the builder into debug mode.
            if (SessionManager.getInstance().isCacheEnabled()) {
                mediaSourceBuilder.setDebug(true);
            }
        }

        // Any format other than "hls", including null when no entry had a format, uses the DASH
        // engine.
        if (videoFormat != null && videoFormat.equalsIgnoreCase("hls")) {
            playerEngine = new PlayerFactory().create(PlayerType.HLS_PLAYER);
        } else {
            playerEngine = new PlayerFactory().create(PlayerType.DASH_PLAYER);
        }
        player = new PlayerDelegate();
        player.player = playerEngine;
        // The delegate takes the engine before prepare, because later calls go through both
        // objects.
        player.prepare(mediaSourceBuilder.build(), false);

        if (pauseOnPrepare) {
            surfaceView.setVisibility(View.INVISIBLE);
            if (player != null) {
                player.release();
            }
            pauseOnPrepare = false;
        }

        // Resumes at the position derived in onCreate. With 0 playback starts at the beginning.
        if (resumePositionMs > 0.0F) {
            player.seekTo((long) resumePositionMs);
        }

        // One notifier per player. releasePlaybackNotifier clears it so the next player gets a new
        // one.
        if (playbackNotifier == null) {
            playbackNotifier = new PlaybackNotifier(playerEngine, activityContext, cardData);
            playbackNotifier.start();
        }
    }

    private void prepareRelatedPlayer() {
        // Related-media version of preparePlayer without ad tag or notifier. The license URL is
        // always rebuilt for the related item's id and never taken from the static field.
        if (!isActivityRunning(VideoPlaybackActivity.class)) {
            return;
        }
        audioManager = getAudioManager(this);
        int audioFocusResult = audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.e("VideoPlaybackActivity", "audi focus result :" + audioFocusResult);
        }
        PlayerConfig.Builder mediaSourceBuilder = new PlayerConfig.Builder(activityContext);
        mediaSourceBuilder.setContentId(String.valueOf(relatedMediaItem._id));

        if (player == null) {
            if (C.WIDEVINE_UUID != null) {
                String timeStamp = Long.valueOf(System.currentTimeMillis()).toString();
                String relatedLicenseUrl = ApiConstants.LICENSE_HOST + ApiConstants.LICENSE_ENDPOINT + ApiConstants.LICENSE_ROUTE + "?content_id=" +
                        relatedMediaItem._id + "&licenseType=streaming&timestamp=" + timeStamp + "&clientKey=" + SessionManager.getInstance().getClientKey();
                Log.d("LicenseURL", "license url set for content " + relatedMediaItem._id);
                mediaSourceBuilder.setLicenseUrl(relatedLicenseUrl);
                if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") ||
                        SessionManager.getInstance().getDrmEnabled() != null &&
                                SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    mediaSourceBuilder.setDrmToken(relatedMediaItem.getDrmToken());
                }
            }
            HashMap<String, String> headers = new HashMap<>();
            Uri uri = Uri.parse(videoUrl);
            setPreferredFormat(uri.toString());
            if (SessionManager.getInstance() != null && SessionManager.getInstance().getSavedBitrate() != null && !SessionManager.getInstance().getSavedBitrate().equals("")) {
                applyQualityBitrate(SessionManager.getInstance().getSavedBitrate().intValue());
            }

            mediaSourceBuilder.setUrl(uri.toString()).setHeaders(headers).setMinBitrate(minBitrate * 1000).setMaxBitrate(maxBitrate * 1000).setSurfaceHolder(surfaceView.getHolder()).setPlayerListener(playerStateListener);

            if (relatedMediaItem.getSubtitle() != null) {
                isSubtitleAvailable = true;
                SessionManager.getInstance().setSubtitleEnabled(true);
            }

            if (isSubtitleAvailable) {
                Uri subtitleUri = Uri.parse(relatedMediaItem.getSubtitle());
                if (subtitleUri != null || !subtitleUri.toString().isEmpty()) {
                    mediaSourceBuilder.setMimeType("application/x-subrip");
                    mediaSourceBuilder.setSubtitleUri(String.valueOf(subtitleUri));
                    mediaSourceBuilder.setSubtitleLanguage("en");
                    mediaSourceBuilder.setSubtitleView(subtitleView);
                }
            } else {
                isSubtitleAvailable = false;
                SessionManager.getInstance().setSubtitleEnabled(false);
            }

            if (SessionManager.getInstance().isCacheEnabled()) {
                mediaSourceBuilder.setDebug(true);
            }
        }

        if (videoFormat != null && videoFormat.equalsIgnoreCase("hls")) {
            playerEngine = new PlayerFactory().create(PlayerType.HLS_PLAYER);
        } else {
            playerEngine = new PlayerFactory().create(PlayerType.DASH_PLAYER);
        }

        player = new PlayerDelegate();
        player.player = playerEngine;
        player.prepare(mediaSourceBuilder.build(), false);
        if (pauseOnPrepare) {
            surfaceView.setVisibility(View.INVISIBLE);
            if (player != null) {
                player.release();
            }
            pauseOnPrepare = false;
        }

        if (resumePositionMs > 0.0F) {
            player.seekTo((long) resumePositionMs);
        }
    }

    /**
     * Sets the bitrate limits for the given quality level.
     **/
    public void applyQualityBitrate(int videoItem) {
        // Level 0 is auto, 1 low, 2 medium and 3 HD. Each level looks up a min/max pair from
        // bitrateLimits by content kind and quality preference. Other values clear
        // selectionOverride and leave the bitrates unchanged. Every looked-up key must be present,
        // since intValue on a missing one throws.
        switch (videoItem) {
            //Auto
            case 0:
                // Live content chooses between the live HD and SD pairs from the quality
                // preference alone.
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_auto_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_auto_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd"))
                        || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_max").intValue();
                }
                break;
            //Low
            case 1:
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_low_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_low_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_max").intValue();
                }
                break;
            //Medium
            case 2:
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_medium_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_medium_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_max").intValue();
                }
                break;
            //HD
            case 3:
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_hd_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_hd_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_max").intValue();
                }
                break;

            default:
                selectionOverride = null;
                break;
        }
    }

    public void releasePlaybackNotifier() {
        // Stops the notifier and drops it, so preparePlayer can start a new one.
        if (playbackNotifier != null) {
            playbackNotifier.stop();
            playbackNotifier = null;
        }
    }

    /**
     * Releases the player, its engine and media session, and reports the final playback status.
     */
    public void releasePlayer() {
        Log.d("VideoPlaybackActivity", "*releasePlayer player :" + player + "mSession :" + mediaSession);
        // Does nothing once player is null, so repeated calls from onPause, onStop and back are
        // harmless.
        if (player != null) {
            SessionManager.getInstance().setReleased(Boolean.valueOf(true));
            // The final status is posted only while the screen is on and the network is up, so a
            // power-off stop skips this report.
            if (isScreenInteractive() && NetworkUtils.isConnected(activityContext)) {
                Log.d("CheckBroadcast: ", "release player stopprogress hit");
                if (controlsFragment != null) {
                    controlsFragment.sendStatus("", "");
                }
                stopProgressAutomation("", "");
            }

            Log.e("VideoPlaybackActivity", "Releasing Player");
            if (controlsFragment != null) {
                controlsFragment.sendStopEvent(cardData, sourceDetails);
            }

            // The play-when-ready state is read from the engine before the references are cleared.
            wasPlaying = playerEngine.getPlayWhenReady();
            AudioSettingsFragment.selectedPosition = 0;

            if (mediaSession != null) {
                mediaSession.release();
            }
            // Both focus listeners are abandoned and the cached manager is dropped, so focus is
            // requested again for the next player.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
                audioManager.abandonAudioFocus(this);
                audioManager = null;
            }
            player.setAutoPlay(true);
            playerEngine.setAutoPlay(true);
            player = null;
            trackSelector = null;
            isContentPlaying = false;
            isAdPlaying = false;
            releasePlaybackNotifier();
            progressHandler.removeCallbacks(progressTracker);
            // Marks the content as completed at every release, so a later onBackPressed without a
            // player reports elapsed time 0.
            isContentCompleted = true;
            playbackLifecycle = null;
            isParentalControlShown = false;
            Log.d("VideoPlaybackActivity", "release player :" + isAdPlaying + " isLive()" + isLiveContent() + "isInteractive :" + isScreenInteractive() + "isAutoplayEnabled : " + isAutoplayEnabled);
            // With autoplay enabled the activity stays open for the next item unless back was
            // pressed.
            if (!isAutoplayEnabled || isBackPressed) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("VideoPlaybackActivity", "OnDestroy called");
        isActive = false;
        // Clears the shared related list so the next playback does not reuse this one.
        AppUtils.setRelatedList((List) null);

        if ("streamappandroidtvproduction".contains("xiaomi") && cardData != null && !isLiveContent()) {
            sendMediaHistory(cardData._id);
        }
        if (toast != null) {
            toast.cancel();
        }
        // Stops the one-second loop that onCreate started, since nothing else removes it when the
        // activity is destroyed without back.
        if (progressUpdateHandler != null && progressRunnable != null) {
            progressUpdateHandler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("VideoPlaybackActivity", "onKeyDown Pressed" + keyCode);
        Log.e("VideoPlaybackActivity", " onKeyDownKeyEvent" + event.toString());
        Log.e("VideoPlaybackActivity", " onKeyDown mIsAdDisplayed" + isAdDisplayed);
        Log.e("onKeyDown", keyCode + " " + event.getKeyCharacterMap());
        if (keyCode != KeyEvent.KEYCODE_BACK && playerEngine != null && playerEngine.isPlayingAd()) {
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_POWER) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                controlsFragment.togglePlayPause();
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_TV_POWER) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        controlsFragment.resetHideTimer();
                        if (controlsFragment.seekBar != null && !controlsFragment.seekBar.hasFocus() && controlsFragment.playPauseButton.hasFocus()) {
                            controlsFragment.seekBar.requestFocus();
                            return true;
                        }
                        if (controlsFragment.seekBar != null && controlsFragment.seekBar.hasFocus()) {
                            if (!isLongPress) {
                                startRewind();
                                return true;
                            }
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        controlsFragment.resetHideTimer();
                        // Unlike LEFT, RIGHT does not return after moving focus, so the same press
                        // goes on to start fast-forward.
                        if (controlsFragment.seekBar != null && !controlsFragment.seekBar.hasFocus() && controlsFragment.playPauseButton.hasFocus()) {
                            controlsFragment.seekBar.requestFocus();
                        }
                        if (controlsFragment.seekBar != null && controlsFragment.seekBar.hasFocus()) {
                            if (!isLongPress) {
                                startFastForward();
                                return true;
                            }
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        controlsFragment.resetHideTimer();
                        // Center on the seek bar moves focus to play/pause and then toggles it in
                        // the same press.
                        if (controlsFragment != null && controlsFragment.seekBar != null && controlsFragment.seekBar.hasFocus()) {
                            controlsFragment.playPauseButton.requestFocus();
                        }
                        if (controlsFragment != null && controlsFragment.playPauseButton != null && controlsFragment.playPauseButton.hasFocus()) {
                            controlsFragment.togglePlayPause();
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        controlsFragment.resetHideTimer();
                        if (controlsFragment != null && controlsFragment.seekBar != null) {
                            controlsFragment.seekBar.requestFocus();
                        }
                        if (!isLongPress) {
                            startRewind();
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        controlsFragment.resetHideTimer();
                        if (controlsFragment != null && controlsFragment.seekBar != null) {
                            controlsFragment.seekBar.requestFocus();
                        }
                        if (!isLongPress) {
                            startFastForward();
                        }
                        return true;
                    case KeyEvent.KEYCODE_BUTTON_L1:
                    case KeyEvent.KEYCODE_BUTTON_R1:
                        // Tracking the event lets the system deliver a long press to
                        // onKeyLongPress for these buttons.
                        event.startTracking();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP_LEFT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
                        return false;
                    default:
                        return super.onKeyDown(keyCode, event);
                }
            }
        }
        Log.d("VideoPlaybackActivity", "tv_Power down");
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Log.d("VideoPlaybackActivity", "releasePlayer mIsAdPlaying long" + isAdPlaying + "mIsAdDisplayed" + isAdDisplayed);
        if (keyCode != KeyEvent.KEYCODE_BACK && playerEngine != null && playerEngine.isPlayingAd()) {
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_TV_POWER) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    controlsFragment.resetHideTimer();
                    if (controlsFragment != null && controlsFragment.seekBar != null) {
                        controlsFragment.seekBar.requestFocus();
                    }
                    startFastForward();
                    return true;
                default:
                    return super.onKeyLongPress(keyCode, event);
            }
        }
        controlsFragment.resetHideTimer();
        if (controlsFragment != null && controlsFragment.seekBar != null) {
            controlsFragment.seekBar.requestFocus();
        }
        startRewind();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && playerEngine != null && playerEngine.isPlayingAd()) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (controlsFragment.seekBar != null && controlsFragment.seekBar.hasFocus()) {
                    // The scrub position is applied only at release, so the player seeks once and
                    // not on every 100 ms step.
                    if (isLongPress) {
                        Log.e("VideoPlaybackActivity", "Dispatched Key Event RW");
                        controlsFragment.finishSeek();
                        if (player != null) {
                            player.seekTo(controlsFragment.seekPosition);
                        }
                        stopTransportControlAction();
                        return true;
                    }
                    controlsFragment.isRewinding = true;
                    controlsFragment.rewindStep();
                    controlsFragment.isRewinding = false;
                    return true;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // For RIGHT the long-press check comes before the focus check, so a forward seek
                // ends even when the seek bar lost focus.
                if (isLongPress) {
                    controlsFragment.finishSeek();
                    if (player != null) {
                        player.seekTo(controlsFragment.seekPosition);
                    }
                    stopTransportControlAction();
                    return true;
                }
                if (controlsFragment.seekBar != null && controlsFragment.seekBar.hasFocus()) {
                    if (isLongPress) {
                        controlsFragment.finishSeek();
                        if (player != null) {
                            player.seekTo(controlsFragment.seekPosition);
                        }
                        stopTransportControlAction();
                        return true;
                    }
                    controlsFragment.isFastForwarding = true;
                    controlsFragment.fastForwardStep();
                    controlsFragment.isFastForwarding = false;
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L1:
                if (isLongPress) {
                    Log.e("VideoPlaybackActivity", "Dispatched Key Event RW");
                    controlsFragment.finishSeek();
                    if (player != null) {
                        player.seekTo(controlsFragment.seekPosition);
                    }
                    stopTransportControlAction();
                } else {
                    controlsFragment.isRewinding = true;
                    controlsFragment.rewindStep();
                    controlsFragment.isRewinding = false;
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R1:
                if (isLongPress) {
                    controlsFragment.finishSeek();
                    if (player != null) {
                        player.seekTo(controlsFragment.seekPosition);
                    }
                    stopTransportControlAction();
                } else {
                    controlsFragment.isFastForwarding = true;
                    controlsFragment.fastForwardStep();
                    controlsFragment.isFastForwarding = false;
                }
                return true;
            default:
                // Other keys restart the controls' hide timer, except while an ad plays.
                if (controlsFragment != null && playerEngine != null && !playerEngine.isPlayingAd()) {
                    controlsFragment.resetHideTimer();
                }
                return super.onKeyUp(keyCode, event);
        }
    }

    public boolean isPlayerReady() {
        if (player == null) {
            return false;
        }
        // Ready means the engine reports STATE_READY. Buffering, idle and ended all return false.
        return playerEngine.getPlaybackState() == Player.STATE_READY;
    }

    private void resumePlayback() {
        // play runs once unconditionally and then again once focus is held or granted. When focus
        // is denied, the state is still marked PLAYING and the controls are updated.
        if (player != null) {
            player.play();
            if (audioFocusState == AudioFocusState.Focused) {
                player.play();
            } else if (requestAudioFocus()) {
                player.play();
            } else {
                playbackState = PlaybackState.PLAYING;
                if (controlsFragment != null) {
                    controlsFragment.updatePlayPauseState();
                }
            }
        }
    }

    private void pausePlayback() {
        Log.d("VideoPlaybackActivity", "Add content pause called");
        // Only an active player is told to stop and marked paused. The state becomes PAUSED either
        // way, so the controls always show the paused icon.
        if (player != null && isPlaybackActive()) {
            player.release();
            isContentPaused = true;
        }

        playbackState = PlaybackState.PAUSED;
        if (controlsFragment != null) {
            controlsFragment.updatePlayPauseState();
        }
    }

    public void showBuffering() {
        Log.d("VideoPlaybackActivity", "Add contentshow progress bar :" + progressBar + "visibility :" + progressBar.getVisibility());
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            progressBar.setIndeterminate(true);
            // The indeterminate drawable is tinted with the app colour using MULTIPLY each time it
            // is shown.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.mmtv_selectecd_color), PorterDuff.Mode.MULTIPLY);
        }
    }

    public void hideBuffering() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initSubtitleAndRoot() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        subtitleView = (SubtitleView) findViewById(R.id.subtitle_view);
        thumbnailView = (ThumbnailView) findViewById(R.id.thumbnail);

        if (subtitleView != null) {
            // Embedded subtitle styles are ignored in favour of bold white text with a raised
            // black edge on a transparent background.
            subtitleView.setApplyEmbeddedStyles(false);
            subtitleView.setStyle(new CaptionStyleCompat(
                    Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_RAISED,
                    Color.BLACK, Typeface.DEFAULT_BOLD));
        }
        // The root view gets this activity as its click listener.
        findViewById(R.id.root).setOnClickListener(this);
    }

    public boolean isPlaybackActive() {
        // Active means ready and set to play, so a paused or buffering player returns false.
        return isPlayerReady() && playerEngine.getPlayWhenReady();
    }

    @Override
    public void onVisibleBehindCanceled() {
        super.onVisibleBehindCanceled();
    }

    public void stopPlayback() {
        Log.e("VideoPlaybackActivity", "stopPlayback ");
        // Drops the player reference and resets the window indices without calling release.
        if (player != null) {
            player.setAutoPlay(true);
            player = null;
            currentWindow = 0;
            resumeWindow = 0;
        } else {
            Log.e("VideoPlaybackActivity", "Releasing Player");
        }
    }

    public void seekToStartPosition() {
        if (seekDuration == 0L) {
            return;
        }
        Log.d("TIME_TAG", "seek duration != 0");
        // The UTC time string is cut at "T", the colons and "Z", so it must have the form
        // …THH:MM:SSZ.
        String time = AppUtils.getCurrentUtcTime();
        int tIndex = time.indexOf("T");
        int firstColon = time.indexOf(":");
        int lastColon = time.lastIndexOf(":");
        int zIndex = time.indexOf("Z");
        String hours = time.substring(tIndex + 1, firstColon);
        String minutes = time.substring(firstColon + 1, lastColon);
        String seconds = time.substring(lastColon + 1, zIndex);
        Log.e("VideoPlaybackActivity", "******** hrs : " + hours + "mins : " + minutes + " secs =" + seconds);
        // Milliseconds since midnight UTC: 14:05:30 gives 14 × 3,600,000 + 5 × 60,000 + 30,000 =
        // 50,730,000.
        long currentMs = Integer.parseInt(hours) * 60 * 60 * 1000 + Integer.parseInt(minutes) * 60 * 1000 + Integer.parseInt(seconds) * 1000;
        Log.e("VideoPlaybackActivity", "******** seek duration in initializePlayer :" + currentMs);
        long difference = currentMs - seekDuration;
        Log.d("TIME_TAG", "Time = " + seekDuration + " difference = " + difference + " duration = 16843160");
        // The seek target is the duration minus the time since seekDuration. For example now
        // 50,730,000 and seekDuration 50,000,000 give 730,000, so a 3,600,000 ms stream seeks to
        // 2,870,000.
        seekTo((int) (player.getDuration() - difference));
        Log.e("VideoPlaybackActivity",
                "******** seek duration in initializePlayer :" + seekDuration + "playerDuration :" + player.getDuration() + "seek dur in int : "
                + (int) seekDuration);
        PlaybackControlsFragment fragment = this.controlsFragment;
        if (fragment != null && fragment instanceof PlaybackControlsFragment) {
            PlaybackControlsFragment controls = (PlaybackControlsFragment) fragment;
            player.getCurrentPosition();
            controls.setDuration((int) player.getDuration());
        }
    }

    public boolean seekTo(int position) {
        // Position is in ms. Only 0 ≤ position < duration is applied: for a 600,000 ms video,
        // 599,999 seeks and 600,000 returns false. The method returns false without a player.
        if (player != null) {
            int newTime = position / 1000;
            Log.e("VideoPlaybackActivity",
                    "rewind :: newTime =" + newTime + "   player.getDuration() =" + player.getDuration() + "  player :-" + player.getCurrentPosition() / 1000L);
            if (position >= 0) {
                long duration = player.getDuration();
                long target = position;
                if (duration > target) {
                    player.seekTo(target);
                    Log.e("VideoPlaybackActivity",
                            "rewind :: newTime = after " + newTime + "  player.getDuration() =" + player.getDuration() + "  player:-"
                            + player.getCurrentPosition() / 1000L);
                    return true;
                }
            }
        }
        return false;
    }

    private void startPlayback() {
        // Called once a URL is known. It hides the ad timer, attaches the controls, shows the
        // surface, prepares or resumes the player and starts progress. Three seconds later it
        // creates the media session and starts progressTracker.
        adTimerView.setVisibility(View.INVISIBLE);
        isAdDisplayed = false;
        if (controlsFragment != null) {
            showFragment(controlsFragment);
            if (subtitleView != null) {
                subtitleView.setVisibility(View.INVISIBLE);
                // The subtitle view is hidden first and shown again only when subtitles are both
                // preferred and enabled.
                if (SessionManager.getInstance().isSubtitlePreferred() && SessionManager.getInstance().isSubtitleEnabled()) {
                    Log.d("subtitleCheck", "enable: " + SessionManager.getInstance().isSubtitleEnabled());
                    subtitleView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (surfaceView.getVisibility() == View.GONE || surfaceView.getVisibility() == View.INVISIBLE) {
            surfaceView.setVisibility(View.VISIBLE);
        }
        if (adVideoView != null) {
            adVideoView.setVisibility(View.GONE);
        }
        // A new player is prepared for the related item or the card. An existing one is only told
        // to play.
        if (player == null) {
            if (relatedMediaItem != null) {
                prepareRelatedPlayer();
            } else {
                preparePlayer();
            }
        } else {
            player.play();
        }
        playbackState = PlaybackState.PLAYING;
        controlsFragment.updatePlayPauseState();
        controlsFragment.startProgress();
        if (player != null) {
            controlsFragment.setDuration((int) player.getDuration());
        }
        controlsFragment.setPreviewProvider(thumbnailView.getCountdownListener());
        // The delay leaves time for prepare. Each call creates a new media session, and
        // releasePlayer releases the last one.
        new Handler().postDelayed(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                Log.e("VideoPlaybackActivity", "Constructing new media session");
                mediaSession = new MediaSessionCompat(VideoPlaybackActivity.this, "LeanbackSampleApp");
                mediaSession.setCallback(new MediaSessionCompat.Callback() {
                    @Override
                    public void onCommand(String command, Bundle extras, ResultReceiver receiver) {
                        super.onCommand(command, extras, receiver);
                    }
                });
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mediaSession.setActive(true);
                progressHandler.post(progressTracker);
            }
        }, 3000L);
        Log.d("VideoPlaybackActivity", "StopProgressAutomation isContentPaused: " + isContentPaused + "playBackState :" + playbackState);
        // Coming back from a pause sends "resume". Otherwise a play event with id, elapsed seconds
        // and type is posted, for example "abc/120/play/vod".
        if (isContentPaused && playbackState == PlaybackState.PLAYING) {
            if (controlsFragment != null) {
                controlsFragment.sendStatus("", "resume");
            }
            isContentPaused = false;
        } else if (cardData != null && !didUserSeek) {
            AppUtils.postPlayEvent(cardData._id + "/"
                    + (cardData.elapsedTime > 0 ? String.valueOf(cardData.elapsedTime) : "0") + "/play/"
                    + (isLiveContent() ? "live" : cardData.generalInfo.type));
            isPlayEventSent = true;
        }
    }

    public void removeHandlerCallbacks(Handler handler) {
        // Only adTimeoutHandler and progressHandler are recognised. Any other handler passed in is
        // left as it is.
        if (handler == adTimeoutHandler) {
            adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
        } else if (handler == progressHandler) {
            progressHandler.removeCallbacks(progressTracker);
        }
    }

    public CardData findAdjacentCard(boolean isNext) {
        // Finds the current card in the related list by generalInfo id and returns its neighbour.
        // It returns null when the card is missing, the list is empty or there is no neighbour.
        isCardInList = false;
        List<CardData> cardList = getCardList();
        if (cardList != null && cardList.size() > 0) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardData != null && cardData.generalInfo._id.equals(cardList.get(i).generalInfo._id)) {
                    isCardInList = true;
                    return getAdjacentCard(cardList, i, cardData.generalInfo.type, isNext);
                }
            }
        }
        return null;
    }

    public CardData getAdjacentCard(List<CardData> cardList, int currentIndex, String cardType, boolean isNext) {
        // Neighbour index with a bounds check: in a list of 5, index 4 with isNext gives 5 and
        // therefore null. cardType is not used.
        int nextIndex = (isNext) ? currentIndex + 1 : currentIndex - 1;
        if (nextIndex < cardList.size() && nextIndex >= 0) {
            return cardList.get(nextIndex);
        }
        return null;
    }

    private List<CardData> getCardList() {
        List<CardData> cards = null;
        // Copies the related adapter's items. Without an adapter the result is null, not an empty
        // list.
        if (controlsFragment.relatedAdapter != null) {
            cards = new ArrayList<>();
            for (int i = 0; i < controlsFragment.relatedAdapter.getCount(); i++) {
                cards.add((CardData) controlsFragment.relatedAdapter.getItem(i));
            }
        }
        return cards;
    }

    public void playNextItem(CardData nextCard) {
        // Runs at most once until the AppUtils flag is cleared. It registers the content-available
        // listener only if none exists and stores the next card. Loading then goes through
        // AppUtils.startNextContent, which calls back with the loaded card.
        Log.d("VideoPlaybackActivity", "playNextItem  globalService Id :" + nextCard);
        if (!AppUtils.getFlag()) {
            if (AppUtils.getContentAvailableListener() == null) {
                AppUtils.setContentAvailableListener(new AppUtils.ContentAvailableListener() {
                    @Override
                    public void onContentAvailable(CardData availableCard) {
                        if (!TextUtils.isEmpty(availableCard.getSubtitle())) {
                            isSubtitleAvailable = true;
                        }

                        AppUtils.startNextContent(availableCard._id, activityContext, availableCard, availableCard.getSubtitle(), VideoPlaybackActivity.this, controlsFragment,
                                availableCard != null && availableCard.generalInfo.type.equalsIgnoreCase("live"), isVodType(availableCard), "VideoPlaybackActivity",
                                new AppUtils.PlaybackActionListener() {
                            @Override
                            public void onLoadingStarted() {
                                hideBuffering();
                            }

                            @Override
                            public void onItemClick(CardData latestCardData, String streamUrl) {
                                hideBuffering();
                                Log.d("VideoPlaybackActivity", "onItemClick appAction :" + SessionManager.getInstance().getAppAction());
                                Log.d("VideoPlaybackActivity", "playNext item cateory :" + categoryName + " categoryName :" + categoryTab + "  " + controlsFragment.categoryName);
                                if (latestCardData.getVideoUrl() != null) {
                                    Log.e("VideoPlaybackActivity", " onContentAvailed: trying to recreate activity");
                                    // With a URL, the player is released and this activity
                                    // restarts with its own intent carrying the new card.
                                    releasePlayer();

                                    AppUtils.isAutoPlayNext = true;
                                    Intent in = getIntent();
                                    in.putExtra("CardData", latestCardData);
                                    in.putExtra("playback_carousel_info_data", carouselInfoData);
                                    in.putExtra("categoryName", controlsFragment.categoryName);
                                    // Music videos and VOD from COMEDYCLIPS_PUBLISHINGHOUSEID
                                    // start at 0. Other cards keep their elapsed time.
                                    if (latestCardData.generalInfo.type.equalsIgnoreCase("musicvideo") || (latestCardData.generalInfo.type.equals("vod") && latestCardData.publishingHouse.publishingHouseId == Const.COMEDYCLIPS_PUBLISHINGHOUSEID)) {
                                        latestCardData.elapsedTime = 0;
                                    } else {
                                        latestCardData.elapsedTime = latestCardData.elapsedTime;
                                    }

                                    if (carouselInfoData != null && latestCardData.getCarouselName() == null) {
                                        latestCardData.setCarouselName(carouselInfoData.name);
                                    }

                                    in.putExtra("id", latestCardData._id);

                                    // Finishing before the restart keeps a single player screen in
                                    // the task.
                                    finish();
                                    startActivity(in);
                                } else {
                                    Log.e("VideoPlaybackActivity", "video url not found");
                                    // Without a URL, playNextItem is called again. With the flag
                                    // already set, only the history step runs. The activity then
                                    // exits through onBackPressed.
                                    playNextItem(latestCardData);
                                    cardData = latestCardData;
                                    if (cardData != null) {
                                        onBackPressed();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        });
                    }
                });
            }
            AppUtils.setNextCard(nextCard);
            AppUtils.setFlag(true);
        }

        if ("streamappandroidtvproduction".contains("xiaomi") && cardData != null && !isLiveContent()) {
            sendMediaHistory(cardData._id);
        }
    }

    private boolean isVodType(CardData card) {
        // Case-insensitive type check, so "musicVideo" also matches "musicvideo".
        return card != null && card.generalInfo.type != null && (card.generalInfo.type.equalsIgnoreCase("videoalbum") ||
                card.generalInfo.type.equalsIgnoreCase("vodchannel") || card.generalInfo.type.equalsIgnoreCase("vod") || card.generalInfo.type.equalsIgnoreCase("musicVideo"));
    }

    private boolean isVodItem(CardDataRelatedMultimediaItem cardDataRelatedMultimediaItem) {
        return cardDataRelatedMultimediaItem != null && cardDataRelatedMultimediaItem.generalInfo.type != null && (cardDataRelatedMultimediaItem.generalInfo.type.equalsIgnoreCase("videoalbum") ||
                cardDataRelatedMultimediaItem.generalInfo.type.equalsIgnoreCase("vodchannel") || cardDataRelatedMultimediaItem.generalInfo.type.equalsIgnoreCase("vod") || cardDataRelatedMultimediaItem.generalInfo.type.equalsIgnoreCase("musicVideo"));
    }

    protected Boolean isActivityRunning(Class activityClass) {
        // Compares the class name with the top activity of each running task, ignoring case, and
        // returns true on the first match.
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.topActivity.getClassName()))
                return true;
        }

        return false;
    }

    private void startFastForward() {
        // Only after content has reached READY. The loop keeps posting steps while isLongPress
        // stays true.
        if (isContentStarted) {
            Log.d("VideoPlaybackActivity", "startContinualFastForward" + isAdPlaying);
            transportHandler.post(fwdUpdater);
            isLongPress = true;
            controlsFragment.setLongPress(isLongPress.booleanValue());
        }
    }

    private void startRewind() {
        if (isContentStarted) {
            transportHandler.post(rewindUpdater);
            isLongPress = true;
            controlsFragment.setLongPress(isLongPress.booleanValue());
        }
    }

    public void stopTransportControlAction() {
        // removeCallbacksAndMessages(null) is needed because each updater posts a new instance,
        // which the two removeCallbacks calls with the original objects do not match.
        isTransportStopped = true;
        Log.d("VideoPlaybackActivity", "stopTransportControlAction");
        if (transportHandler != null) {
            transportHandler.removeCallbacks(fwdUpdater);
            transportHandler.removeCallbacks(rewindUpdater);
            transportHandler.removeCallbacksAndMessages(null);
            isLongPress = false;
        }

        controlsFragment.setLongPress(isLongPress.booleanValue());
    }

    private boolean isLiveContent() {
        // Live and program cards count as live. generalInfo.type must be present whenever cardData
        // is set.
        return cardData != null && (cardData.generalInfo.type.equalsIgnoreCase("live") || cardData.generalInfo.type.equalsIgnoreCase("program"));
    }

    public void setMcStream(boolean mcStream) {
        isMcStream = mcStream;
    }

    private void sendMediaHistory(String historyId) {
        // Writes a history entry with title, posters, position and duration, updating it when the
        // id already exists and inserting it otherwise.
        Log.d("VideoPlaybackActivity", "support-media#  history_id :" + historyId + " mData.generalInfo.title" + cardData.generalInfo.title + "getPosterLink" + getImageLink(cardData, "thumbnail") +
                "setHorizontalPoster : " + getImageLink(cardData, "coverposter") + "setEpisodeId: " + cardData._id + "elapsedTime : " + elapsedSeconds + " getDuration()/1000 :"
                + AppUtils.parseDuration(cardData.content.duration) + " (mData.content.duration" + cardData.content.duration + " ID" + cardData._id);
        Intent intent = new Intent("com.mitv.patchwall.mediaaccess.INTENT");

        HistoryItem.Builder builder = new HistoryItem.Builder(historyId, intent.toUri(0), SessionManager.getInstance().getAge());
        builder.setTitle(cardData.generalInfo.title).setCategory(100043)
                .setPosterLink(getImageLink(cardData, "thumbnail")).setHorizontalPoster(getImageLink(cardData, "coverposter"))
                .setEpisodeId(cardData._id).setMediaId(cardData._id).setSeriesId(cardData._id).setDescription("")
                .setPlayPosition((long) elapsedSeconds).setDuration(AppUtils.parseDuration(cardData.content.duration));

        if (HistoryManager.contains(this, historyId)) {
            HistoryManager.update(this, builder.build());
        } else {
            HistoryManager.insert(this, builder.build());
        }
    }

    private List<HistoryItem> queryHistoryVideos() {
        return HistoryManager.queryHistory(this);
    }

    public String getPreferredFormat() {
        return preferredFormat;
    }

    public void setPreferredFormat(String url) {
        // The mc-stream flag is only ever set here, never cleared, so it stays on for later URLs.
        this.preferredFormat = url;
        if (url.contains("&mc=1")) {
            setMcStream(true);
        }
    }

    public boolean isContentLoading() {
        boolean isContentPlayingOrPaused;
        // Simplifies to: spinner not visible and either active or in PAUSED state.
        isContentPlayingOrPaused = progressBar.getVisibility() != View.VISIBLE && (isPlaybackActive() || (!isPlaybackActive() && playbackState == PlaybackState.PAUSED));

        Log.d("VideoPlaybackActivity", "checkConctentLoading :" + isContentPlayingOrPaused);
        return isContentPlayingOrPaused;
    }

    /*
    Uses isInteractive on API level 20 and above and isScreenOn below it.
    */
    public boolean isScreenInteractive() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    public void sendContentStartedEvent() {
        // Builds the "content started" analytics event. Live content sends "na" for duration and
        // start point, and source details come from the session value first, then the card, then
        // the intent extra.
        Log.d("VideoPlaybackActivity", "contentStartedEvent()");

        Map<String, String> props = new HashMap<>();
        props.put("content name", cardData.getTitle());
        props.put("content genre", cardData.getGenre());
        props.put("series name", AppUtils.getSeriesName(cardData));
        props.put("content type", cardData.generalInfo.type);
        props.put("content language", cardData.getLanguage());

        if (isLiveContent()) {
            props.put("content duration", "na");
            props.put("start point", "na");
        } else {
            // Duration and start point are whole seconds at the first READY, for example 125,600
            // ms gives 125.
            props.put("content duration", String.valueOf(getDurationMs() / 1000));
            props.put("start point", String.valueOf(getCurrentPosition() / 1000));
        }
        Log.d("VideoPlaybackActivity", "contentStartedEvent :" + categoryName + " " + categoryTab);

        props.put("content id", String.valueOf(cardData._id));
        props.put("consumption type", "streaming");
        props.put("tab", AnalyticsTracker.formatValue(SessionManager.getInstance().getCurrentTab()));
        if (SessionManager.getInstance().getPreferredLanguages() != null && !SessionManager.getInstance().getPreferredLanguages().isEmpty()) {
            props.put("preferred language", SessionManager.getInstance().getPreferredLanguages());
        } else {
            // Without a saved preference a fixed language list is sent.
            props.put("preferred language", "telugu,tamil,kannada,malayalam,bengali");
        }
        props.put("source", cardData.getSource() != null ? cardData.getSource() : SessionManager.getInstance().getSourceName());
        Log.d("VideoPlaybackActivity", "source name from :" + cardData.getSourceDetails() + " " + cardData.getLiveCarouselName() + " " + SessionManager.getInstance().getSourceDetailsPref());
        if (cardData != null && cardData != null && cardData.generalInfo.type.equalsIgnoreCase("live")) {
            String source_details = SessionManager.getInstance().getSourceDetailsPref() != null ? AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetailsPref()) : cardData != null && cardData.getLiveCarouselName() != null ? cardData.getLiveCarouselName().toString() : "na";
            props.put("source details", source_details);
        } else {
            String source_details = SessionManager.getInstance().getSourceDetailsPref() != null ? AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetailsPref()) : cardData.getSourceDetails() != null ? cardData.getSourceDetails() : sourceDetails;
            props.put("source details", source_details);
        }
        props.put("start up time", "na");

        props.put("start bitrate", "na");
        props.put("content model", cardData.getFreeType() ? "Free" : "Paid");
        if (SessionManager.getInstance().getAcquisitionPartner() != null) {
            props.put("acquisition partner", SessionManager.getInstance().getAcquisitionPartner().toLowerCase());
        } else {
            props.put("acquisition partner", "na");
        }
        props.put(AnalyticsTracker.KEY_USER_TYPE, String.valueOf(SessionManager.getInstance().getSessionVersion()));
        AnalyticsTracker.init();
        AnalyticsTracker.trackEvent(3, "content started", props);
    }

    private void sendAdPlayedEvent() {
        // Reports the ad that was showing at exit. Played and total durations are rounded up to
        // whole seconds: 12,300 ms gives 13 and 30,000 gives 30.
        if (cardData != null) {
            Log.d("VideoPlaybackActivity", "callingAdEventClevertap() catrgory :" + categoryName + "categort tab :" + categoryTab);
            Map<String, String> props = new HashMap<>();
            props.put("content type", AnalyticsTracker.formatValue(cardData.generalInfo.type));
            props.put("content id", String.valueOf(cardData._id));
            props.put("content name", cardData.getTitle());
            props.put("series name", AppUtils.getSeriesName(cardData));
            props.put("content language", cardData.getLanguage());
            props.put("content genre", cardData.getGenre());
            props.put("source", cardData.getSource() != null ? cardData.getSource() : SessionManager.getInstance().getSourceName());
            if (cardData != null && cardData.generalInfo.type.equalsIgnoreCase("live")) {
                String source_details = SessionManager.getInstance().getSourceDetailsPref() != null ? AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetailsPref()) : cardData != null && cardData.getLiveCarouselName() != null ? cardData.getLiveCarouselName().toString() : "na";
                props.put("source details", source_details);
            } else {
                String source_details = SessionManager.getInstance().getSourceDetailsPref() != null ? AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetailsPref()) : cardData.getSourceDetails();
                props.put("source details", source_details);
            }
            props.put("tab", AnalyticsTracker.formatValue(SessionManager.getInstance().getCurrentTab()));
            props.put("content model", cardData.getFreeType() ? "Free" : "Paid");
            props.put("ad type", getAdType());
            props.put("skippable ad", "no");
            props.put("skip status", "no");
            if (adVideoView != null) {
                double adCurrentPosition = adVideoView.getCurrentPosition();
                Log.e("VideoPlaybackActivity", "callingAdEventCleverTap :" + adCurrentPosition);
                double adCurrentSeconds = adCurrentPosition / 1000.0;
                Log.e("VideoPlaybackActivity", "callingAdEventCleverTap event :" + adCurrentSeconds);
                double adDuration = adVideoView.getDuration();
                int playedSeconds = (int) Math.ceil(adCurrentSeconds);
                int adSeconds = (int) Math.ceil(adDuration / 1000.0);
                Log.e("VideoPlaybackActivity", "callingAdEventCleverTap event :" + playedSeconds);
                props.put("duration played", String.valueOf(playedSeconds));
                props.put("total ad duration", String.valueOf(adSeconds));
            }

            props.put("ad id", adId);

            AnalyticsTracker.init();
            AnalyticsTracker.trackEvent(3, "ad played", props);
        }
    }

    public String getAdType() {
        // The first call with no stored type returns "Pre-roll". After completion later calls
        // return "Post-roll".
        Log.d("TAG", "adType" + adType);
        if (TextUtils.isEmpty(adType)) {
            adType = "Pre-roll";
        } else if (isContentCompleted) {
            adType = "Post-roll";
        } else if (previousAdType.equalsIgnoreCase("Pre-roll")) {
            adType = "Mid-roll";
        }
        Log.d("TAG", "adType after" + previousAdType);
        return adType;
    }

    public String extractValue(String errorCode) {
        // Returns the text between the first and second colon, or the whole string when it has no
        // colon. For example "code:1234:x" gives "1234". Null stays null.
        if (errorCode != null) {
            if (errorCode.contains(":")) {
                errorCode = errorCode.split(":")[1];
            }
        } else {
            errorCode = null;
        }
        return errorCode;
    }

    @Override
    public void onOptionSelected(View view, int index) {
        new HashMap<>();

        switch (index) {
            // Auto
            case 0:
                hideFragment(currentFragment);
                Log.d("VideoPlaybackActivity", "onClick video quality auto");
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_auto_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_auto_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd"))
                        || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_auto_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_auto_max").intValue();
                }

                SessionManager.getInstance().setQualityLevel(0);
                player.setBitrateRange(minBitrate, maxBitrate, 0);
                break;
            // Low
            case 1:
                hideFragment(currentFragment);
                Log.d("VideoPlaybackActivity", "onClick video quality low");
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_low_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_low_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_low_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_low_max").intValue();
                }
                SessionManager.getInstance().setQualityLevel(1);
                player.setBitrateRange(minBitrate, maxBitrate, 0);
                break;
            // Medium
            case 2:
                hideFragment(currentFragment);
                Log.d("VideoPlaybackActivity", "onClick video quality medium");
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_medium_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_medium_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_medium_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_medium_max").intValue();
                }
                SessionManager.getInstance().setQualityLevel(2);
                player.setBitrateRange(minBitrate, maxBitrate, 0);
                break;
            // HD
            case 3:
                hideFragment(currentFragment);
                Log.d("VideoPlaybackActivity", "onClick video quality hd");
                if (isLiveContent()) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_hd_hd_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("live_sd_hd_max").intValue();
                    }
                } else if (cdnProvider != null && !cdnProvider.isEmpty() && cdnProvider.equalsIgnoreCase("azure") || SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                    if (SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_max").intValue();
                    } else {
                        minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_min").intValue();
                        maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_max").intValue();
                    }
                } else if ((SessionManager.getInstance().getQualityPref() != null && SessionManager.getInstance().getQualityPref().equalsIgnoreCase("hd")) || (getPreferredFormat() != null && getPreferredFormat().contains("_hd"))) {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_hd_hd_max").intValue();
                } else {
                    minBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_min").intValue();
                    maxBitrate = AndroidTVApplication.bitrateLimits.get("vod_sd_hd_max").intValue();
                }
                SessionManager.getInstance().setQualityLevel(3);
                player.setBitrateRange(minBitrate, maxBitrate, 0);
                break;

            default:
                selectionOverride = null;
                break;
        }
    }

    @Override
    public void onSubtitlesShown() {
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
        }
        hideFragment(currentFragment);
        if (controlsFragment != null) {
            controlsFragment.startProgress();
        }
    }

    @Override
    public void onSubtitlesHidden() {
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
        hideFragment(currentFragment);
        if (controlsFragment != null) {
            controlsFragment.startProgress();
        }
    }

    @Override
    public void onAudioSettingsRequested() {
        // The dialog offers the opposite of the current Dolby choice, as in
        // onTrackSelectionRequested.
        if (AudioSettingsFragment.isDolbySelected) {
            playerEngine.showTrackSelection(audioCodecs, 1, trackSelectionCallback, false, false);
        } else {
            playerEngine.showTrackSelection(audioCodecs, 1, trackSelectionCallback, true, false);
        }
    }

    public static String getProfileGender()
    {
        if (!TextUtils.isEmpty(SessionManager.getInstance().getProfileGenderCode()) && SessionManager.getInstance().getProfileGenderCode().equalsIgnoreCase("m"))
        {
            return "male";
        }
        if (!TextUtils.isEmpty(SessionManager.getInstance().getProfileGenderCode()) && SessionManager.getInstance().getProfileGenderCode().equalsIgnoreCase("f"))
        {
            return "female";
        }
        return "";
    }

    public static String getUserGender()
    {
        if (!TextUtils.isEmpty(SessionManager.getInstance().getUserGender()) && SessionManager.getInstance().getUserGender().equalsIgnoreCase("m"))
        {
            return "male";
        }
        if (!TextUtils.isEmpty(SessionManager.getInstance().getUserGender()) && SessionManager.getInstance().getUserGender().equalsIgnoreCase("f"))
        {
            return "female";
        }
        return "";
    }

    public static String getAgeGroupFromBirthDate()
    {
        if (!TextUtils.isEmpty(getUserAge())) {
            if (Integer.valueOf(getUserAge()) >= 13 && Integer.valueOf(getUserAge()) <= 17) {
                return "13to17yrs";
            } else if (Integer.valueOf(getUserAge()) >= 18 && Integer.valueOf(getUserAge()) <= 24) {
                return "18to24yrs";
            } else if (Integer.valueOf(getUserAge()) >= 25 && Integer.valueOf(getUserAge()) <= 34) {
                return "25to34yrs";
            } else if (Integer.valueOf(getUserAge()) >= 35 && Integer.valueOf(getUserAge()) <= 44) {
                return "35to44yrs";
            } else if (Integer.valueOf(getUserAge()) >= 45 && Integer.valueOf(getUserAge()) <= 54) {
                return "45to54yrs";
            } else if (Integer.valueOf(getUserAge()) >= 55 && Integer.valueOf(getUserAge()) <= 64) {
                return "55to64yrs";
            } else if (Integer.valueOf(getUserAge()) >= 65) {
                return "65+yrs";
            }
        }

        return "NA";
    }

    public static String getAgeGroup()
    {
        if ((!TextUtils.isEmpty(SessionManager.getInstance().getAge())) && !SessionManager.getInstance().getAge().equalsIgnoreCase("NA") && !SessionManager.getInstance().getAge().equalsIgnoreCase("Select Age")) {
            if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 13 && Integer.valueOf(SessionManager.getInstance().getAge()) <= 17) {
                return "13to17yrs";
            } else if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 18 && Integer.valueOf(SessionManager.getInstance().getAge()) <= 24) {
                return "18to24yrs";
            } else if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 25 && Integer.valueOf(SessionManager.getInstance().getAge()) <= 34) {
                return "25to34yrs";
            } else if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 35 && Integer.valueOf(SessionManager.getInstance().getAge()) <= 44) {
                return "35to44yrs";
            } else if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 45 && Integer.valueOf(SessionManager.getInstance().getAge()) <= 54) {
                return "45to54yrs";
            } else if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 55 && Integer.valueOf(SessionManager.getInstance().getAge()) <= 64) {
                return "55to64yrs";
            } else if (Integer.valueOf(SessionManager.getInstance().getAge()) >= 65) {
                return "65+yrs";
            }
        }
        return "";
    }

    public static String getUserType() {
        // Logged-out users are "free". A prime user whose subscription type is an empty string is
        // "subscriber", a non-empty type is returned as is, and the rest are "authenticated".
        if (!SessionManager.getInstance().isLoggedIn()) {
            return "free";
        } else if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().getSubscriptionType() != null && TextUtils.isEmpty(SessionManager.getInstance().getSubscriptionType()) && SessionManager.getInstance().isPrimeUser()) {
            return "subscriber";
        } else if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().getSubscriptionType() != null && !TextUtils.isEmpty(SessionManager.getInstance().getSubscriptionType())) {
            return SessionManager.getInstance().getSubscriptionType();
        } else {
            return "authenticated";
        }
    }

    public static String getUserAge() {
        // Age in years from a birth date in yyyy_MM_dd form, for example "1990_07_15". The birth
        // date is moved one month later, and one year is subtracted when today's day of year is
        // before its day of year. A date that cannot be parsed gives "0".
        if (SessionManager.getInstance().getBirthDate() != null && !TextUtils.isEmpty(SessionManager.getInstance().getBirthDate())) {
            Date date = null;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
            try {
                date = sdf.parse(SessionManager.getInstance().getBirthDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null) return "0";

            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            dob.setTime(date);

            dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH) + 1, dob.get(Calendar.DAY_OF_MONTH));
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

            return String.valueOf(today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR) ? age - 1 : age);
        }
        return "0";
    }

    private String getContentLanguage() {
        // First language of the card, or an empty string when there is none.
        if (cardData != null && cardData.content != null && cardData.content.language != null && !cardData.content.language.isEmpty() && cardData.content.language.get(0) != null) {
            return cardData.content.language.get(0);
        }
        return "";
    }

    private void loadNextContent(String nextContentId) {
        // Fetches the next card with the listed fields. On success it stores the card in
        // nextCardData and refreshes the up-next view. Failures leave nextCardData unchanged.
        CardRequest.CardRequestParams videoParams = new CardRequest.CardRequestParams(nextContentId, "mdpi",
                "coverposter", 10, "no-cache", "elapsedTime,playerConfig,relatedMedia,videos,generalInfo,,skipConfig,packages,user/currentdata,tags,images,thumbnailSeekPreview");
        CardRequest mPlayerCardRequest = new CardRequest(videoParams,
                new ApiCallback<CardResponseData>() {
                    @Override
                    public void onResponse(ApiResponse<CardResponseData> apiResponse) {
                        if (apiResponse != null && apiResponse.getBody() != null && apiResponse.getBody().results != null
                                && apiResponse.getBody().results.size() > 0 && apiResponse.getBody().results.get(0) != null) {
                            nextCardData = apiResponse.getBody().results.get(0);

                            if (controlsFragment != null && controlsFragment.upNextView != null) {
                                controlsFragment.upNextView.refreshCard();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode) {
                    }
                });
        RequestManager.getInstance().add(mPlayerCardRequest);
    }

    public void onContentFinished() {
        // End handling triggered by progressRunnable when less than a second remains. It does the
        // same as STATE_ENDED, and isContentEnded keeps it from running twice.
        if (!isContentEnded) {
            hideBuffering();
            boolean playNextFlag = true;
            isContentEnded = true;
            isContentCompleted = true;
            if (isContentCompleted) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("timeElapsed", 0);
                setResult(1, returnIntent);
            }
            if (pulseSession != null) {
                try
                {
                    Log.e("VideoPlaybackActivity", "PULSE.CONTENTFINISHED");
                    pulseSession.onContentEnded();
                    pulseSession.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                    releasePlayer();
                    finish();
                }
            }

            Log.d("VideoPlaybackActivity", "cardData nextContent" + cardData.nextContent);
            if (nextCardData != null) {
                playNextItem(nextCardData);
            }

            // No up-next for publishing house 45 vod content that is not from publishing house 46
            boolean noUpNext = (cardData == null || cardData.publishingHouse == null || cardData.publishingHouse.publishingHouseId == Const.EPISODE_AND_MUSIC_PUBLISHINGHOUSEID)
                    && (cardData == null || cardData.generalInfo == null || cardData.generalInfo.type == null || cardData.generalInfo.type.equals("vod"))
                    && (cardData == null || cardData.generalInfo == null || cardData.generalInfo.type == null || cardData.generalInfo.type.equals("vod")
                    || cardData == null || cardData.publishingHouse == null || cardData.publishingHouse.publishingHouseId == Const.COMEDYCLIPS_PUBLISHINGHOUSEID);

            boolean isPlayNextContent = noUpNext ? false : playNextFlag;

            // Unlike the listener branch, a missing controls fragment or up-next view also leads
            // to release.
            if (controlsFragment == null || controlsFragment.upNextView == null
                    || controlsFragment.upNextView.onPlaybackEnded(cardData, isPlayNextContent) == null || nextCardData == null) {
                releasePlayer();
            }
        }
    }

    private String getImageLink(CardData card, String imageType) {
        // Returns the link of the first image whose type matches, ignoring case, or an empty
        // string.
        if (card.images != null && card.images.values.size() > 0) {
            for (CardDataImagesItem imageItem : card.images.values) {
                Log.d("VideoPlaybackActivity", "" + imageItem.type);
                if (imageItem.type.equalsIgnoreCase(imageType)) {
                    Log.d("VideoPlaybackActivity", "imageItem.link: " + imageItem.link + "imageType :-" + imageType);
                    return imageItem.link;
                } else if (imageItem.type.equalsIgnoreCase(imageType)) {
                    Log.d("VideoPlaybackActivity", "imageItem.link: " + imageItem.link + "imageType :-" + imageType);
                    return imageItem.link;
                }
            }
        }
        return "";
    }

    public String getContentCategory(CardData mData) {
        // Category from the first matching check in order: episode or program, movie, news, live,
        // then the raw type.
        String contentCategoryType = "";

        if (mData.isTVEpisode() || mData.isProgram()) {
            contentCategoryType = "programs";
        } else if (mData.isMovie()) {
            contentCategoryType = "movies";
        } else if (mData.isNews()) {
            contentCategoryType = "news";
        } else if (mData.isLive()) {
            contentCategoryType = "live";
        } else if (mData.generalInfo != null) {
            contentCategoryType = mData.generalInfo.type;
        }
        return contentCategoryType;
    }

    @Override
    public void onPositionFocused(int position) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    /**
     * Repeating rewind for a long press. Each run takes one step and posts a new instance 100 ms
     * later, about ten steps a second, until isLongPress becomes false.
     */
    public final class ContinualRewindUpdater implements Runnable {

        private ContinualRewindUpdater() {
        }

        @Override
        public void run() {
            if (isLongPress) {
                if (controlsFragment != null) {
                    controlsFragment.rewindStep();
                }
                transportHandler.postDelayed(new ContinualRewindUpdater(), 100L);
            }
        }
    }

    /**
     * Forward version of the rewind loop, at the same 100 ms interval, stopped the same way.
     */
    public final class ContinualFwdUpdater implements Runnable {

        private ContinualFwdUpdater() {
        }

        @Override
        public void run() {
            Log.d("VideoPlaybackActivity", "ContinualFwdUpdater");
            if (isLongPress) {
                if (controlsFragment != null) {
                    controlsFragment.fastForwardStep();
                }
                if (transportHandler != null) {
                    transportHandler.postDelayed(new ContinualFwdUpdater(), 100L);
                }
            }
        }
    }

    /**
     * Focused means focus is held. CanDuck means playback continues at low volume, and NoDuck
     * means focus is lost.
     */
    enum AudioFocusState {
        Focused, NoFocusNoDuck, NoFocusCanDuck
    }

    /**
     * Coarse player state for the controls. The activity assigns only PLAYING, PAUSED and IDLE.
     */
    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE, REMOTE_PAUSE, REMOTE_PLAY
    }
}
