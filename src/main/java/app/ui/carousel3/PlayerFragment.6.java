package app.ui.carousel3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.ExpandedControlsActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;
import app.media.util.MediaUtils;
import com.shared.code.outline.Outlined;
import app.content.cards.SelectionHolder;
import com.streaming.app.media.DrmLicenseManager;
import app.player.controls.PlayerGestureListener;
import com.streaming.app.media.PlayerListener;
import app.player.quality.OptionMarker;
import app.player.quality.QualityChangeListener;
import app.player.quality.VideoPlayer;
import app.ui.carousel.EpisodesAdapter2;
import app.ui.callbacks.CardNavigator;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import com.streaming.sdk.ApiCallback;
import api.ApiUrls;
import api.SdkState;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

// Player controller: playback start and stop, cast hand-off, quality stream selection,
// the retry view and the full screen (landscape) handling.
public class PlayerFragment
        implements AdErrorEvent.AdErrorListener,
        AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, SelectionHolder.CardLoadListener,
        NetworkUtils.AnalyticsListener, PlayerGestureListener.GestureOverlayListener,
        OptionMarker {
    /**
     * showRetryView sets 99 for the error state. Its delayed retry proceeds only while the value
     * is still 99.
     */
    public int playbackState;
    public DownloadMediadata downloadData;
    public int retryCount;
    public String adProviderKey;
    public LinearLayout bottomBar;
    public boolean autoplayDisabled;
    public String adParamKey;
    public boolean isAdPlaying;
    public int resumePosition;
    public int lastPosition;
    public String apiStatus;
    public String apiMessage;
    public VideoPlayer player;
    public EpisodesAdapter2 cardAdapter;
    public ImageView backNavIcon;
    public RecyclerView recyclerView;
    public List<CardData> relatedCards;
    public List<String> seasonNames;
    /**
     * When true, the next playlist result is appended rather than replacing the list. A null
     * result shows no error while it is set.
     */
    public boolean castReady;
    public boolean isMuted;
    public int pendingSeek;
    public int pendingIndex;
    public LinearLayout controlsBar;
    public RelativeLayout castLayout;
    public String contentId;
    public MenuItem castMenuItem;
    public float scaleFactor;
    public CardData playListCardData;
    public LinearLayout ageRatingLayout;
    public FrameLayout adContainer4;
    public ListView episodeList;
    public SettingsObserver settingsObserver;
    public SubtitleView subtitleView;
    public TextView ageNumberText;
    public TextView ageDescriptionText;
    public boolean isReady;
    public MiniPlayerStatusUpdate statusListener;
    public View loadingView;
    public ImageView pauseIcon;
    public boolean isBuffering2;
    public View controlsOverlay;
    public SessionManagerListener<CastSession> castSessionListener;
    public boolean isAdMuted;
    public ImageView progressImage;
    /**
     * Resume point handed to the player by startPlayback. castMedia updates it only for positions
     * above 500.
     */
    public int pausedPosition;
    public Timer hideControlsTimer;
    public boolean isDoubleTapEnabled;
    public RelativeLayout progressLayout;
    public boolean castReadyFlag;
    public List<CardData> playlist;
    public RelativeLayout errorLayout;
    public SessionManager castSessionManager;
    public Uri contentUri;
    public RelativeLayout clickLayout;
    public SurfaceView surfaceView;
    public boolean isPlaybackInitiated = false;
    public final SelectionHolder apiClient = new SelectionHolder();
    public int bookmarkPosition;
    public boolean isMidPlayEnabled;
    public boolean autoStartPending;
    public List<QualityChangeListener> logEvents;
    public Handler handler;
    public boolean isContentPlaying;
    public int resumeSeconds;
    public boolean isBuffering;
    public boolean isAudioFocused;
    public boolean isCompact;
    /**
     * Failure count from showRetryView. Only the first failure schedules an automatic retry.
     */
    public int currentPage;
    public boolean isContentLocked;
    public PlayerListener playerListener;
    public String requestUrl;
    public ApiCallback fetchCallback;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public boolean isProgressUpdating;
    public DrmLicenseManager.LicenseExpiryListener adStateHolder;
    public boolean isAdEnabled;
    public boolean isPlayingTrailer;
    public Runnable progressRunnable;
    public Context context;
    public CardData cardData;
    public LayoutInflater inflater;
    public c.h.a.a.a.c.b_2 adContainerHelper;
    public c.h.a.a.a.c.l.a adsManagerHolder;
    public c.h.a.a.a.c.a adEventsHolder;

    public enum PlayerViewType {
        VIDEOVIEW,
        EXOVIDEOVIEW,
        HOOQ_PLAYERVIEW,
        HUNGAMA_PLAYER_VIEW
    }

    public void enterLandscape() {
        if (statusListener != null)
            statusListener.playerStatusUpdate("Play in lanscape :: ");
        if (player != null) {
            player.updateOrientation(2);
        }
        DeviceUtils.prepareDisplay(context);
        int softkeyHeight = DeviceUtils.getSoftKeyHeight(context);

        if (MediaUtils.isTablet(context)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // On tablets the size is measured fresh and written back to the shared
            // ApplicationController values before use.
            Outlined.applyDisplayMetrics((MainActivity) context, displayMetrics).screenHeight = displayMetrics.heightPixels;
            ApplicationController.getInstance().screenWidth = displayMetrics.widthPixels;
            resumePosition = ApplicationController.getInstance().screenWidth;

            // With soft keys, their height is added. For example, 1600 pixels high plus 96 for
            // soft keys gives lastPosition 1696.
            if (DeviceUtils.hasSoftKeys(context)) {
                lastPosition = ApplicationController.getInstance().screenHeight + softkeyHeight;
            } else {
                lastPosition = ApplicationController.getInstance().screenHeight;
            }
        } else {
            // On phones the stored height and width are swapped into the landscape pair. For
            // example, a stored 1080 wide by 2340 high gives resumePosition 2340 and lastPosition
            // 1080.
            resumePosition = ApplicationController.getInstance().screenHeight;
            lastPosition = ApplicationController.getInstance().screenWidth;
        }

        RelativeLayout.LayoutParams params = Outlined.relativeParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_HORIZONTAL);

        String tag = DateUtils.TAG;

        // The controls bar is shown only for "tvepisode" content that has a playlist queued.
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

        // Posted to the main looper so the auto-play step runs after this method has finished
        // changing the layout.
        new Handler(Looper.getMainLooper()).post(new AutoPlayRunnable(this));
    }

    @Override
    public void onPlaylistLoaded(List<CardData> cardDataList) {
        if (cardDataList == null) {
            if (!castReady) {
                showFetchError();
            }
            return;
        }
        // isMuted is left true only while apiClient reports more items to fetch.
        isMuted = true;
        if (apiClient.isEndOfList()) {
            isMuted = false;
        }

        // castReady means "append the next result". It is cleared after one use, so the following
        // load replaces the list again.
        if (castReady) {
            castReady = false;
            // An empty result adds nothing in append mode, but it still reaches setRelatedCards in
            // replace mode.
            if (cardAdapter != null && cardDataList.size() > 0) {
                cardAdapter.addCards(cardDataList);
            }
        } else {
            setRelatedCards(cardDataList);
        }

    }

    public void playNextItem() {

        // With no next episode the player closes instead of advancing.
        if (!hasNextEpisode()) {
            closePlayer();
            return;
        }
        autoStartPending = false;
        // State is reset before the card is bound, so nothing from the previous item survives into
        // loadContent.
        reset();
        bindCardData(cardData);
        if (statusListener != null) {
            statusListener.onUpdatePlayerData(cardData);
        }
        if (statusListener != null) {
            // Hooq content is switched to state 4 and then to state 2, unless an ad is playing.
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

    public void castMedia(MediaInfo mediaInfo) {
        RemoteMediaClient client;
        // Everything runs inside the try block. A missing cast session or any other failure ends
        // in onCastFailed rather than propagating.
        try {
            CastSession castSession =
                    CastContext.getSharedInstance(context).getSessionManager()
                            .getCurrentCastSession();
            client = castSession.getRemoteMediaClient();

            client.addListener(new RemoteMediaClient.Listener() {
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
            });
            client.load(mediaInfo);

            progressLayout.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
            controlsOverlay.setVisibility(View.VISIBLE);

            mediaInfo.getContentId();
            if (isPlaybackStarted() && this.player != null) {
                // The resume point is taken only when the paused position is above 500. Otherwise
                // the earlier pausedPosition is kept.
                if (this.player.getPositionWhenPaused() > 500) {

                    pausedPosition = this.player.getPositionWhenPaused();

                }
            }
            final Intent intent = new Intent(context, ExpandedControlsActivity.class);
            intent.putExtra("is_ad_playing", false);
            // Subtitles count as available only if the first entry exists and carries a link.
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

    public void startPlayback(String adTag) {
        // Casting takes precedence only if every condition holds. Otherwise playback starts
        // locally.
        if (castSessionManager != null && isCastConnected() && isCastEnabled()
                && !castReadyFlag && !autoplayDisabled && contentUri != null) {
            startCasting(contentUri);
            return;
        }
        // A new observer is registered on every call, watching Settings.System and its
        // descendants.
        settingsObserver = new SettingsObserver(context, new Handler());
        SdkState.getContext().getContentResolver().registerContentObserver(Settings.System.
                        CONTENT_URI,
                true, settingsObserver);

        isBuffering2 = false;
        showLoadingState();

        // An adParamKey other than hls, http or rtsp leaves the player's previous protocol in
        // place.
        if ("hls".equals(adParamKey)) {
            player.setStreamProtocol(VideoPlayer.StreamProtocol.HLS);
        } else if ("http".equals(adParamKey)) {
            player.setStreamProtocol(VideoPlayer.StreamProtocol.HTTP_PROGRESSIVEPLAY);
        } else if ("rtsp".equals(adParamKey)) {
            player.setStreamProtocol(VideoPlayer.StreamProtocol.RTSP);
        }
        isDoubleTapEnabled = true;
        int positionWhenPause = pausedPosition;
        // Trailers always start from 0. Other content resumes at pausedPosition.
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
        if ("live".equalsIgnoreCase(cardData.generalInfo.type)) {
            // The nonce is appended with "&", so contentUri is expected to already carry a query
            // string. The result is stored back into contentUri, so each live call appends to the
            // stored value.
            contentUri = Uri.parse(contentUri.toString() + "&ads.paln=" + MainActivity.nonce);

        }
        player.setDownloadMediaData(downloadData);
        player.setPlayerListener(playerListener);
        player.setInline(false);
        player.setADTag(adTag);
        player.setAdContainer(adContainer4);
        player.openVideo(contentUri, VideoPlayer.StreamType.VOD);
        System.currentTimeMillis();
        resumeSeconds = 0;
        player.setPlayerStatusUpdateListener(statusListener);
        if (surfaceView != null) {
            surfaceView.setOnTouchListener(touchListener);
        }
        clickLayout.setVisibility(View.VISIBLE);
        clickLayout.setOnClickListener(null);
        clickLayout.setOnTouchListener(touchListener);
        player.setOnLicenseExpiryListener(adStateHolder);
        updateCollapseIcon(true);
        player.setMinized(false);

        if (player != null) {
            // logEvents must not be null. Every listener in it is added on each call.
            int count = logEvents.size();
            for (int i = 0; i < count; i++) {
                player.addQualityChangeListener(logEvents.get(i));
            }
        }

    }

    public void setQueueCardData(List<CardData> queueCardData) {
        StringBuilder builder = new StringBuilder().append("playNextItem listQueueCardData- ").append(queueCardData)
                .append(" isTVShow- ");
        builder.append(cardData != null && (cardData.isTVSeries() || cardData.isVODChannel()
                || cardData.isVODYoutubeChannel() || cardData.isVODCategory() || cardData.isTVSeason()))
                .append(" isInPlayBackInitiatedMode- ").append(isPlaybackInitiated).toString();
        playlist = queueCardData;
        // The queue triggers loading only for series-like cards, and only after playback was
        // initiated. Otherwise it is just stored.
        if (cardData != null && (cardData.isTVSeries() || cardData.isVODChannel() || cardData.isVODYoutubeChannel()
                || cardData.isVODCategory() || cardData.isTVSeason()) && isPlaybackInitiated) {
            loadContent();
        }
    }

    public void closePlayer() {
        if (statusListener != null) {
            statusListener.onClosePlayer();
        }
        // Progress updates stop before leaving full screen and resetting, so the runnable cannot
        // fire on a reset player.
        isProgressUpdating = false;
        handler.removeCallbacks(progressRunnable);
        setFullScreenMode(false);
        reset();
    }

    @Override
    public void onKeyRegenerationFailed(String message) {
        // An ad is playing, so autoStartPending marks that content should start once the ad is
        // over.
        if (isAdPlaying) {
            autoStartPending = true;
        }
        if (fetchCallback == null) {
            return;
        }
        // An empty or null message still gets a descriptive prefix. A null message shows as "null"
        // after it. Both paths report code -200.
        if (TextUtils.isEmpty(message)) {
            fetchCallback.onFailure(new Throwable("Failed to re-gen key: " + message), -200);
            return;
        }
        fetchCallback.onFailure(new Throwable(message), -200);
    }

    public void updateCollapseIcon(boolean showCollapse) {
        // The collapse arrow requires all four conditions. Any one failing shows the back icon.
        if (showCollapse && !isAdPlaying && !isCompact && isPlaybackStarted()) {
            backNavIcon.setImageResource(R.drawable.actionbar_player_collapse_arrow);
        } else {
            backNavIcon.setImageResource(R.drawable.actionbar_back_icon);
        }
        // isAdEnabled follows the collapse setting only outside compact mode and only when a
        // player exists.
        if (player != null && !isCompact) {
            isAdEnabled = showCollapse;
            player.setCollapseEnabled(showCollapse);
        }
    }

    public void setFullScreenMode(boolean isFullScreenMode1) {
        if (player != null) {
            player.setFullScreen(isFullScreenMode1);
        }
        // isBuffering and isAudioFocused remember the last mode sent to the ad manager, so it
        // hears FULLSCREEN or NORMAL only on a change. Both start false, so a first call with
        // false still sends NORMAL.
        if (isFullScreenMode1 && !isBuffering) {
            if (adContainerHelper != null) {
                adsManagerHolder.c(c.h.a.a.a.c.l.b_2.FULLSCREEN);
            }
            isBuffering = true;
            isAudioFocused = false;
        } else if (!isFullScreenMode1 && !isAudioFocused) {
            if (adContainerHelper != null) {
                adsManagerHolder.c(c.h.a.a.a.c.l.b_2.NORMAL);
            }
            isAudioFocused = true;
            isBuffering = false;
        }

        // isAdPlaying is overwritten with the full-screen flag here, and updateCollapseIcon reads
        // it afterwards.
        isAdPlaying = isFullScreenMode1;
        // The collapse arrow appears only when leaving full screen with collapse enabled and
        // playback started. Every other case gets the back icon.
        if (isAdEnabled && !isFullScreenMode1 && isPlaybackStarted()) {
            if (isAdEnabled) {
                backNavIcon.setImageResource(R.drawable.actionbar_player_collapse_arrow);
            }
        } else {
            backNavIcon.setImageResource(R.drawable.actionbar_back_icon);
        }
    }

    public final boolean shouldAutoPlay() {
        int autoplay = AppConfig.getInstance().getAutoPlayMode();
        // Mode 1 always auto-plays. Mode 2 decides per card. Any other value never auto-plays.
        switch (autoplay) {
            case 1:
                return true;
            case 2:
                return DateUtils.isAutoPlayAllowed(cardData);

            default:
                return false;
        }
    }

    public void setMiniMode(boolean active) {
        isCompact = active;
        // Progress updates restart only on entering mini mode. Leaving it does not stop them.
        if (active) {
            restartProgressRunnable();
        }
    }

    public final void selectStreamByNetwork(List videosList) {
        Map<String, String> streamList = new HashMap<>();
        int elapsedTime = 0;

        for (CardDataVideosItem videosItem : (List<CardDataVideosItem>) videosList) {
            // elapsedTime ends up as the value from the last non-download item in the list.
            if (!"download".equalsIgnoreCase(videosItem.type)) {
                elapsedTime = videosItem.elapsedTime;
            }
            // Keys keep the casing sent with the item, for example "VeryHighhls". A later item
            // with the same profile and format overwrites an earlier one. Combinations not listed
            // here, such as Low over http, are dropped.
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
        // Wifi and any unrecognised network type get the same candidate list. 2G is offered only
        // the low profiles.
        if (networkSpeed.equalsIgnoreCase("wifi")) {
            videoUrl = findAdParam(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getVeryHighProfile(), AppConfig.getInstance().getHighProfile(),
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(), "VeryHigh",
                    "High",
                    "Medium", "Low");
            playUrl(videoUrl);
        } else if (networkSpeed.equalsIgnoreCase("3G")) {
            videoUrl = findAdParam(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(),
                    "High", "Medium", "Low");
            playUrl(videoUrl);
        } else if (networkSpeed.equalsIgnoreCase("2G")) {
            videoUrl = findAdParam(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getLowProfile(), "Low");
            playUrl(videoUrl);
        } else if (networkSpeed.equalsIgnoreCase("4G")) {
            videoUrl = findAdParam(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getHighProfile(),
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(), "High",
                    "Medium", "Low");
            playUrl(videoUrl);
        } else {
            videoUrl = findAdParam(streamList, "hls", "rtsp", "adaptivedvr", "adaptive",
                    AppConfig.getInstance().getVeryHighProfile(),
                    AppConfig.getInstance().getHighProfile(),
                    AppConfig.getInstance().getMediumProfile(),
                    AppConfig.getInstance().getLowProfile(), "VeryHigh",
                    "High",
                    "Medium", "Low");
            playUrl(videoUrl);
        }
    }

    public void togglePlayback() {
        if (contentUri != null && !"".equals(contentUri)) {
            // When isAdMuted is set, this closes the player instead of starting it.
            if (!isAdMuted) {
                startPlayback(null);
            } else {
                closePlayer();
            }
        }
    }

    @Override
    public void onPlaylistUpdated(List<CardData> cardDataList) {

        if (cardDataList == null) {
            if (!castReady) {
                showFetchError();
            }
            return;
        }
        // Unlike onPlaylistLoaded, isMuted is set true here without checking for the end of the
        // list.
        isMuted = true;


        if (castReady) {
            castReady = false;
            if (cardAdapter != null && cardDataList.size() > 0) {
                cardAdapter.addCards(cardDataList);
            }
        } else {
            EpisodesAdapter2.EpisodeViewHolder holder = (EpisodesAdapter2.EpisodeViewHolder) recyclerView.findViewHolderForLayoutPosition(0);
            setRelatedCards(cardDataList);
        }

    }

    public void scheduleHideControls() {
        // In compact mode the activity orientation is requested before the timer is set.
        if (isCompact) {
            ((CardNavigator) context).setOrientation(1);
        }
        // Any earlier timer is cancelled, so only one hide is pending at a time.
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
            hideControlsTimer.purge();
        }
        hideControlsTimer = new Timer();
        hideControlsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the work is posted back to the main
                // looper after 3000 ms.
                new Handler(Looper.getMainLooper()).post(new AutoPlayRunnable(PlayerFragment.this));
            }
        }, 3000);
    }

    public void showRetryView() {
        if (cardData == null || cardData.generalInfo == null || cardData.generalInfo.type == null) {
            return;
        }
        // No retry view is shown in compact mode, and the error state is not entered.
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
        retryButton.setOnClickListener(clickListener);
        retryButton.setText(context.getString(R.string.play_button_retry));
        isReady = true;
        if ("live".equalsIgnoreCase(cardData.generalInfo.type)
                || "program".equalsIgnoreCase(cardData.generalInfo.type) || "vod".equalsIgnoreCase(cardData.generalInfo.type)
                || "tvepisode".equalsIgnoreCase(cardData.generalInfo.type) || "movie".equalsIgnoreCase(cardData.generalInfo.type)) {
            // Counts failures for playable content types. Other types return with the error text
            // and never increment it.
            currentPage++;
            // pick another playable profile for the next attempt
            if (cardData != null && cardData.videos != null && cardData.videos.values != null) {
                for (CardDataVideosItem item : cardData.videos.values) {
                    // The first playable, non-download item whose profile differs from
                    // adProviderKey becomes the next choice. If adProviderKey is null, or no other
                    // profile qualifies, the choice stays unchanged.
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
                // Only the first failure retries on its own, after 10 seconds. Later failures show
                // the plain error and wait for the retry button.
                clickLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry is abandoned if anything has moved the player out of the error
                        // state during the 10 second wait.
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

}
