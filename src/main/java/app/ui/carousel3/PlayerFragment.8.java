package app.ui.carousel3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavik.obtevik.eventlogger.ObtevikEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.AlarmData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.analytics.events.PlayerLog;
import app.analytics.TrackAction;
import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.FileUtils;
import app.login.ImageLoader;
import app.login.PlaybackTracker;
import app.login.ReminderClickListener;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.player.controls.MediaControllerView;
import app.player.PlayerController;
import app.player.quality.PlaybackEventLogger;
import app.player.quality.QualityChangeListener;
import app.player.quality.VideoPlayer;
import app.ui.carousel.EpisodesAdapter2;

import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener,
        AdEvent.AdEventListener,
        SelectionHolder.CardLoadListener, NetworkUtils.AnalyticsListener, PlayerController.Listener, QualityChangeListener {

    public static final String TAG = PlayerFragment.class.getSimpleName();
    public ImageView pauseIcon;
    public ImageView forwardIcon;
    public ImageView playButton2;
    public View backNavLayout;
    public Uri contentUri;
    public boolean isAutoplay;
    public boolean isAdsEnabled;
    public String adTagUrl;
    public int resumeSeconds;
    public VideoPlayer player;
    public FrameLayout adContainer4;
    public RelativeLayout adContainer2;
    public RelativeLayout progressLayout;
    public RelativeLayout errorLayout;
    public SubtitleView subtitleView;
    public ObtevikEvent mEvent;
    public boolean adPlaying;
    public String mFindUrl;
    public FrameLayout main_video_layout;
    public SessionManager mCastSessionManager;
    public SessionManagerListener<CastSession> mCastSessionListener;
    public CardData mCardData;

    public RelativeLayout mProgressLayout;
    public RelativeLayout clickLayout;

    public SurfaceView mLandscapeSurfaceView;

    public PlaybackTracker adapterHost;
    public PlayerCallback playerCallback;
    public String downloadPath;
    public int pendingCount;

    public int carouselPosition;

    public String analyticsId;
    public String sourceName;
    public String sourceDetails;
    public String cacheKey;
    public String adProviderKey;
    public String adParamKey;
    public String trackingSource;
    public boolean isPlayingTrailer;

    public EpisodesAdapter2 cardAdapter;
    public RecyclerView recyclerView;

    public LinearLayout controlsBar;
    public LinearLayout debugLayout;
    public LinearLayout bottomLayout;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public Toolbar toolbar;
    public YouTubePlayerSupportFragmentX youTubePlayerFragment;
    public int pausedPosition;
    public DownloadMediadata downloadData;
    public boolean isEmbedded;
    public String tabName;
    public CardData nextCard2;
    public boolean autoplayDisabled;
    public Handler mainHandler;
    public Handler progressHandler;

    public boolean isReady = false;
    public boolean isFullScreen;
    public int retryCount;

    public ListView episodeList;

    public boolean castReadyFlag;
    public Context context;
    public LayoutInflater inflater;
    public CardData cardData;

    public View.OnClickListener closeClickListener;
    public View.OnClickListener fullScreenClickListener;
    public View.OnClickListener playClickListener;
    public View.OnTouchListener touchListener;
    public List<PlaybackEventLogger> logEvents;

    public c.h.a.a.a.c.b_2 adSession;
    public c.h.a.a.a.c.l.a adsManagerHolder;
    public c.h.a.a.a.c.a adEvent;


    /**
     * The order of the type array sets the priority: a coverposter at mdpi first, then a
     * portraitcoverposter at xhdpi, then a banner at mdpi. This holds whatever order the images
     * come in. Any other profile is skipped. Returns null when nothing matches.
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
                        // On a match this also restyles pauseIcon, so pauseIcon and context must
                        // be set. Portrait art is letterboxed on black, and other art is cropped
                        // to fill.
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
     * The tracker is built only while adapterHost is null. releasePlayerSession clears it so that
     * a later call builds a new one.
     */
    public void createAdManager(boolean autoplay) {
        if (!ApplicationController.ENABLE_PLAYBACK_TRACKING) {
            // Check for app config setting
            return;
        }
        if (adapterHost == null) {
            adapterHost = new PlaybackTracker(player, context, cardData, nextCard2);
            if (tabName != null) {
                adapterHost.tabName = tabName;
            }
            adapterHost.carouselPosition = carouselPosition;
            adapterHost.sourceName = sourceName;
            adapterHost.sourceDetails = sourceDetails;
            adapterHost.isTrailer = isPlayingTrailer;
            adapterHost.cacheKey = cacheKey;
            adapterHost.downloadPath = downloadPath;
            // The fields assigned after initialize() are not yet set while initialize() runs.
            adapterHost.initialize();
            adapterHost.trackingSource = trackingSource;
            adapterHost.analyticsId = analyticsId;
            adapterHost.adProvider = adProviderKey;
            adapterHost.pausedPosition = pausedPosition;
            adapterHost.isDownloaded = false;
            if (downloadData != null) {
                adapterHost.isDownloaded = true;
            }
            adapterHost.sourceName = sourceName;
            // The fragment receives tracker callbacks only when the session was created for
            // autoplay.
            if (autoplay) {
                adapterHost.listener = this;
            }
        }
    }

    /**
     * Returns the card's first language, or "NA" when there is none. The ad link builder treats
     * "NA" as absent.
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

    public final void startPlaybackWithAds() {
        boolean isAdEnabled = false;

        if (cardData != null && cardData.content != null) {
            if (!TextUtils.isEmpty(cardData.content.adProvider)) {
                String adProvider = cardData.content.adProvider;
            }
            isAdEnabled = cardData.content.adEnabled;
        }
        // A tag already set on this object wins. The card's config is used only while adTagUrl is
        // null.
        if (adTagUrl == null) {
            if (cardData != null && cardData.content != null && cardData.content.adConfig != null && cardData.content.adConfig.vast != null && cardData.content.adConfig.vast.android != null) {
                adTagUrl = cardData.content.adConfig.vast.android;
            }

        }

        // The download record is attached before any ad or playback path runs, so every path sees
        // it.
        if (cardData != null && cardData._id != null) {
            CardDownloadData cardDownloadData = ApplicationController.getInstance().mDownloadedList.get(cardData._id);
            cardData.downloadData = cardDownloadData;
        }
        // The preroll preference takes precedence over the tag path. When it applies, the loading
        // state is shown and the method returns without calling startPlayback.
        if (isAdsEnabled) {
            AppConfig.getInstance();
            boolean isVmaxPrerollEnabled = AppConfig.prefs.getBoolean("pref_enable_vmax_preroll_ad", false);
            if (isVmaxPrerollEnabled && !castReadyFlag && !isReady) {
                showLoadingState();
                startPrerollAd();
                return;
            }
        }
        // The tag path needs the card's adEnabled flag, a non-empty tag, and neither castReadyFlag
        // nor isReady set.
        if (isAdEnabled && adTagUrl != null && !TextUtils.isEmpty(adTagUrl) && !castReadyFlag && !isReady) {
            boolean showAd;
            showAd = DateUtils.shouldShowAd();

            // When shouldShowAd() returns true, playback starts with no ad link.
            if (showAd) {
                startPlayback(null);
                return;
            }

            String adLink = adTagUrl;

            String url;
            String videoTitle;
            String durationFormatted = "";
            String cardId = cardData._id;

            if (!TextUtils.isEmpty(AppConfig.getInstance().getWebBaseUrl())) {
                url = AppConfig.getInstance().getWebBaseUrl() + cardData.generalInfo.type + "/detail/" + cardData._id + "/" + cardData.generalInfo.title;
            } else {
                url = new StringBuilder("https://www.videoportal.example/").append(cardData.generalInfo.type).append("/detail/")
                        .append(cardData._id).append("/").append(cardData.generalInfo.title).toString();
            }

            // Only '|' and spaces are encoded. For example, "A B|C" becomes "A%20B%7CC". Other
            // characters in type, id or title pass through unchanged.
            url = url.replaceAll("[|]", "%7C");
            url = url.replaceAll(" ", "%20");

            if (TextUtils.isEmpty(cardData.getTitle())) {
                videoTitle = "";
            } else {
                videoTitle = cardData.getTitle();
                videoTitle = videoTitle.replaceAll("[|]", "%7C");
                videoTitle = videoTitle.replaceAll(" ", "%20");
            }
            // Whole minutes only. For example, 5400 s gives 90. Anything under 60 s gives 0, which
            // leaves duration empty in the link.
            int durationInSeconds = DateUtils.parseDurationSeconds(cardData.content.duration);
            int durationInMinutes = durationInSeconds / 60;
            if (durationInMinutes > 0) {
                durationFormatted = DateUtils.formatMinutes(durationInMinutes);
            }

            // The targeting values after cust_params are percent-encoded ("%3D" is '=', "%26" is
            // '&'). This keeps them inside a single cust_params query value.
            adLink = adLink + "&vid=" + cardId + "&url=" + url + "&cust_params=";

            // Each optional targeting field is left out when its helper returns "NA".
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
            if (!DateUtils.getEpisodeNumber(cardData).equalsIgnoreCase("NA")) {
                adLink = new StringBuilder(adLink).append("%26episode%3D").append(DateUtils.getEpisodeNumber(cardData)).toString();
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

            // This covers spaces from the fixed tag text and any spaces in the appended helper
            // values.
            adLink = adLink.replaceAll(" ", "%20");
            if (ApplicationController.SHOW_AD_LOGS) {
                DialogUtils.showAlert(context, adLink, "AD Logs", "Okay");
            }
            startPlayback(adLink);

            return;
        }
        startPlayback(null);
        // isReady is cleared only on this no-ad fall-through. The early returns above leave it as
        // it was.
        isReady = false;
    }

    /**
     * Providers are tried in the given order. For each one, advertKey is tried before primaryKey,
     * and primaryKey before secondaryKey. The map is looked up as provider + key. Returns "" when
     * nothing matches, and adParams must not be null.
     */
    public final String resolveKeyValue(Map<String, String> adParams, String advertKey, String primaryKey, String secondaryKey, String... adProviders) {
        for (String provider : adProviders) {
            if (adParams.get(provider + advertKey) != null) {
                // adProviderKey keeps an earlier provider unless it is null, empty or isEmbedded
                // is set. The returned value is read under adProviderKey, not under the provider
                // that matched.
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

    public void releasePlayerSession() {
        if (null != adapterHost) {
            // resumeSeconds is handed over before release() so the release can use the final
            // position.
            adapterHost.resumeSeconds = resumeSeconds;
            adapterHost.release();
            adapterHost.tabName = tabName;
            adapterHost = null;
        }
    }

    /**
     * Same lookup as resolveKeyValue but with two keys. Here isPlayingTrailer, not isEmbedded,
     * forces adProviderKey to the matching provider.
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
     * A null card is ignored. For a card that is already playing, only cardData and
     * autoplayDisabled change, and the views are left as they are.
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

        // The placeholder path is treated the same as no poster, and the image is cleared.
        if (posterLink == null || posterLink.compareTo("Images/NoImage.jpg") == 0) {
            pauseIcon.setImageResource(0);
        } else {
            ImageLoader.getInstance(context).showImage(posterLink, pauseIcon, R.drawable.tv_guide_thumbnail_default);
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
            // A program counts as live while it is airing and also after it has ended. Only a
            // program not yet started keeps the reminder icon.
            if ((currentDate.after(streamStartDate) && currentDate.before(streamEndDate)) || currentDate.after(streamEndDate)) {
                isLive = true;
                forwardIcon.setOnClickListener(playClickListener);
                forwardIcon.setVisibility(View.VISIBLE);
                forwardIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }

        // Without both a start and an end date the icon is hidden, overriding the branches above.
        if (cardData != null && (cardData.startDate == null || cardData.endDate == null)) {
            forwardIcon.setVisibility(View.INVISIBLE);
        }

        AlarmData data = DateUtils.getAlarmForCard(cardData);
        // The active reminder icon is shown only for a card that is not live and whose alarm title
        // equals the card title.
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
                // Both the "live" and "program" types put the player in live mode.
                player.setLive("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type));
                player.setCardData(cardData);
            }


            final TextView title = findTextView(R.id.video_title);
            title.setText(cardData.generalInfo.title);
        }
        // The provider is cleared so that the resolve lookups choose one afresh for this card.
        adProviderKey = null;
        if (isPlayerReady()) {
            forwardIcon.setVisibility(View.INVISIBLE);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        // context must be an Activity here. If Cast is unavailable it must also be a MainActivity,
        // so that Play Services can be checked.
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
                // Runs the Cast retry 5000 ms later on the main thread. This happens on every
                // bind, but the listener is registered only once.
                handler.postDelayed(new CastRetryRunnable(this), 5000);
            }
        }

        AppConfig.getInstance();
        String logFormat = AppConfig.prefs.getString("pref_player_logs_enable_to");
        boolean addPlayerLogEvent = false;
        if (ApiUrls.isErosNow(mData) && "erosnow".equalsIgnoreCase(logFormat)) {
            addPlayerLogEvent = true;
        } else if ("all".equalsIgnoreCase(logFormat)) {
            addPlayerLogEvent = true;
        }
        if (addPlayerLogEvent) {
            PlayerLog log = new PlayerLog();
            // The contains check keeps repeated binds from adding duplicate loggers. It depends on
            // how PlayerLog defines equality.
            if (!logEvents.contains(log)) {
                logEvents.add(log);
            }
        }

        backNavLayout.setVisibility(View.VISIBLE);

        boolean vmaxAd = false;
        AppConfig.getInstance();
        String vmaxAdEnabledPartnerIds = AppConfig.prefs.getString("pref_enable_vmax_for_partners");
        // The ads flag is set only when the card's publishing house id occurs in the partner id
        // preference string and the feature is enabled. Otherwise it stays false.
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
        // Autoplay is on for any card that is not live, and off when there is no card.
        isAutoplay = cardData != null && !cardData.isLive();
    }

    public MediaControllerView getMediaController() {
        return player.getMediaControllerInstance();
    }

    public void reportPlaybackProgress(int state, int progress) {
        if (player == null) {
            return;
        }
        int duration = player.getCachedDuration() / 1000;
        // Only state 4 records a position. Every other state is ignored, as is a progress of zero
        // or less.
        if (4 == state) {
            if (progress > 0 && cardData != null && cardData._id != null) {
                int position = player.getCurrentPosition();
                int duration2 = player.getCachedDuration();
                long completed = 0;
                if (duration2 > 0) {
                    // The product 100 * position is done in long because in int it would overflow
                    // once position passes about 21,474,836 ms (roughly 6 hours). Example: 570000
                    // ms of 600000 ms gives 95.
                    completed = ((100 * (long) position) / duration2);
                }
                String action = TrackAction.pause.name();
                int elapsedSeconds = 0;
                // At 95 percent or more the item counts as finished, so the saved resume point is
                // reset to 0.
                if (completed >= 95) {
                    progress = 0;
                }
                // progress is in seconds and duration2 is in milliseconds, so the comparison uses
                // duration2 / 1000. A progress at or past the end leaves elapsedSeconds at 0.
                if (player == null || progress < duration2 / 1000) {
                    elapsedSeconds = progress;
                }
                // When autoplayDisabled is set, the position goes into the matching download
                // record, if one exists, instead of the playback log.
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
     * A square screen (width equal to height) counts as landscape. context must be an Activity.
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
        // Rounds down to whole seconds, and gives 0 when there is no player.
        return player != null ? player.getCurrentPosition() / 1000 : 0;
    }

    public final TextView findTextView(int id) {
        return (TextView) clickLayout.findViewById(id);
    }

    @Override
    public void onError(Throwable throwable, int errorCode) {

    }

    public void onQualityChanged() {

    }

    public void onPositionChanged(long position) {

    }

    public enum PlayerViewType {
        VIDEOVIEW, EXOVIDEOVIEW, HOOQ_PLAYERVIEW, HUNGAMA_PLAYER_VIEW
    }

    public class SettingsObserver extends ContentObserver {
        Context context;
        float currentVolume = 0.0f;

        public SettingsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
            AudioManager audioManager = (AudioManager) PlayerFragment.this.context.getSystemService(Context.AUDIO_SERVICE);
            // The volume index is divided by 10 and capped at 1. For example, index 7 gives 0.7
            // and index 15 gives 1.0.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10d > 1 ? 1 : (float) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10d);

        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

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
            // The volume is forwarded only while content is playing and both ad objects exist. The
            // 0–1 check keeps values outside that range from being passed on.
            if (player != null && player.isPlaying()) {
                if (adsManagerHolder != null && adSession != null) {
                    if (currentVolume >= 0 && currentVolume <= 1) {
                        adsManagerHolder.a(currentVolume);
                        c.i.a.a.a.n.b_2.g(adsManagerHolder.a_4);
                        JSONObject data = new JSONObject();
                        m.a.c(data, "mediaPlayerVolume", currentVolume);
                        m.a.c(data, "deviceVolume", h.g_2.a().b);
                        h.f_2.a(adsManagerHolder.a_4.e.e(), "volumeChange", data);
                    }
                }
            }
        }
    }
}
