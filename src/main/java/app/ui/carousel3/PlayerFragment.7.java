package app.ui.carousel3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.config.MediaPlayerConfig;
import app.analytics.AnalyticsHelper;
import app.content.cards.SelectionHolder;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.NetworkUtils;
import app.login.DateUtils;
import app.player.controls.MediaControllerView;
import app.player.controls.PlayerGestureListener;
import app.player.quality.OptionMarker;
import app.player.quality.VideoPlayer;
import app.network.request.content.ContentRequest;
import app.ui.carousel.EpisodesAdapter2;
import app.util.StringUtils;
import api.ApiManager;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.LocationInfo;
import com.obtevik.model.PartnerDetailsResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds the player, ad, cast and related-card state for a carousel item. It receives
 * ad loader and ad events, card-load results and gesture callbacks.
 */
public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, SelectionHolder.CardLoadListener, NetworkUtils.AnalyticsListener, PlayerGestureListener.GestureOverlayListener, OptionMarker {

    public RelativeLayout adContainer;
    public int playbackState;
    public int retryCount;
    public LinearLayout bottomBar;
    public RelativeLayout adContainer2;
    public String sourceName;
    public String channelId;
    public TextView titleText;
    public String sourceDetails;
    public String tabName;
    public VideoPlayer player;
    public EpisodesAdapter2 cardAdapter;
    public RecyclerView recyclerView;
    public List<CardData> relatedCards;
    public CardData currentCard;
    public String currentCardId;
    public int selectedIndex;
    public TextView durationText;
    public List<String> seasonNames;
    public Button playButton;
    public int adIndex;
    public RelativeLayout bottomLayout;
    public FrameLayout adContainer3;
    public MenuItem castMenuItem;
    public MediaPlayerConfig.ActionListener sessionState;
    public float aspectRatio;
    public FrameLayout frameLayout;
    public ListView episodeList;
    public SubtitleView subtitleView;
    public CastChoiceDialog adHelper;
    public TextView ageNumberTextPortrait;
    /**
     * Set in onAdsManagerLoaded and cleared again when all ads are done.
     */
    public AdsManager adsManager;
    public ImageView posterView;
    public View controlsOverlay;
    public ViewGroup parentView;
    public boolean isBuffering2;
    public View loadingView;
    public SessionManagerListener<CastSession> castSessionListener;
    public ContentRequest adTracker;
    public ImageView forwardIcon;
    public boolean adPlaying;
    public ImageView playButton2;
    public int pausedPosition;
    public TextView durationTextView;
    public Toolbar toolbar;
    public boolean isDoubleTapEnabled;
    public RelativeLayout progressLayout;
    public RelativeLayout errorLayout;
    public YouTubePlayerSupportFragmentX youtubeFragment;
    public SessionManager castSessionManager;
    public RelativeLayout clickLayout;
    public YouTubePlayer youTubePlayer;
    public SurfaceView surfaceView;
    public FrameLayout containerView;
    public float brightness = 0.0F;
    public boolean isAutoPlay = false;
    public final SelectionHolder apiClient = new SelectionHolder();
    public int requestLimit;
    public int lastAdPosition;
    public int adDurationSec;
    public boolean isAdMuted;
    public boolean autoStartPending;
    public int carouselPosition;
    public boolean isCompact;
    public boolean isAdActive;
    public boolean adStarted;
    public boolean controlsVisible;
    public ResponseCallback analyticsHelper;
    public boolean isAdBlocked;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public int pendingIndex;
    public String analyticsCategory;
    public boolean isPlayingTrailer;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public Context context;
    public CardData cardData;
    public String cacheKey;
    public LayoutInflater inflater;
    public c.h.a.a.a.c.b_2 adContainerHelper;
    public c.h.a.a.a.c.a adLogger;

    public final void setViewVisibility(int viewId, boolean visible) {
        // INVISIBLE is used so the view keeps its space in the layout.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        clickLayout.findViewById(viewId).setVisibility(visibility);
    }

    public void reset() {
        isPlayingTrailer = false;
        cacheKey = null;
        // Loading sets playbackState to 4, and reset puts it back to 3.
        playbackState = 3;
        isAutoPlay = false;
        releasePlayerSession();
        restartProgressRunnable();
        releasePlayer();
        if (youtubeFragment != null && youTubePlayer != null) {
            // The cast to AppCompatActivity and the transaction are wrapped so a failure does not
            // stop the reset.
            try {
                FragmentManager youtubeFragmentManager = ((AppCompatActivity) this.context).getSupportFragmentManager();
                d.o.d.a transaction = new d.o.d.a(youtubeFragmentManager);
                ((AppCompatActivity) this.context).findViewById(R.id.cardmediasubitemvideo_youtube_video_view).setVisibility(View.GONE);
                transaction.i(this.youtubeFragment);
                transaction.m();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null adContainer3, or a context without an audio manager, is caught here so the rest
        // of reset still runs.
        try {
            // The controls are scheduled to hide before the buffering flag is cleared, because the
            // check reads the old value.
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
        // Cleared so the next load starts counting retries from zero.
        retryCount = 0;
        if (context != null)
            ((Activity) context).runOnUiThread(new BannerRevealTask(this));
        if (autoStartPending)
            scheduleHideControls();
        // Restores the tap handler that showLoadingState removed.
        clickLayout.setOnClickListener(clickListener);
        clickLayout.setEnabled(true);
        // The cast listener is removed so a later session does not call into this reset player.
        if (castSessionManager != null) {
            castSessionManager.removeSessionManagerListener(castSessionListener, CastSession.class);
        }

        if (surfaceView != null) {
            surfaceView.setSecure(false);
        }
    }

    public final void refreshCardUi() {
        if (currentCard == null || relatedCards == null || relatedCards.isEmpty())
            return;
        CardData selectedCard = relatedCards.get(selectedIndex);
        // When playButton is set, seasonNames must be non-null, and selectedIndex must be a valid
        // index into both seasonNames and relatedCards.
        if (playButton == null || seasonNames.isEmpty()) {
            bottomBar.setVisibility(View.INVISIBLE);
            adContainer2.setVisibility(View.INVISIBLE);
            ApiUrls.useTestFlag = false;
        } else {
            // The label gets two trailing spaces.
            playButton.setText(seasonNames.get(selectedIndex) + "  ");
        }
        // The result comes back to this object through the CardLoadListener callbacks.
        apiClient.fetchCards(selectedCard._id, requestLimit, true, this);
    }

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

        // A Bundle keeps only the last value put for a key. The receiver therefore always gets
        // "search" and an empty "source details", whatever was set from sourceName and
        // sourceDetails above.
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
        // From here on data.generalInfo must be non-null. Only the checks above guard against a
        // missing generalInfo.
        args.putString("card_data_type", data.generalInfo.type);
        args.putBoolean("auto_play", openAutoplay);
        args.putBoolean("carddata_soft_update", openAutoplay);

        args.putString("season_name", "");
        if (!"movie".equalsIgnoreCase(data.generalInfo.type) && !"youtube".equalsIgnoreCase(data.generalInfo.type)
                && !"live".equalsIgnoreCase(data.generalInfo.type) && !"program".equalsIgnoreCase(data.generalInfo.type)
                && !data.isTVSeries() && !data.isVODChannel() && !data.isVODYoutubeChannel() && !data.isVODCategory() && !data.isTVSeason()) {
            SelectionHolder.currentSelection = SelectionHolder.currentSelection;
        }
        // This overwrites any "related_card_data" put for the series and category types above. The
        // receiver always gets SelectionHolder.relatedCardList.
        args.putSerializable("related_card_data", SelectionHolder.relatedCardList);
        ((MainActivity) context).handleCardAction(args, data);
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        String message = adErrorEvent.getError().getMessage();
        if (adsManager != null && adsManager.getCurrentAd() != null) {
            if (adsManager.getCurrentAd().getTitle() != null) {
                float currentTime = adsManager.getAdProgress().getCurrentTime();
                MediaUtils.fetchBaseResponse("dekkhoTvAds", "dekkho tv ad event", adsManager.getCurrentAd().getTitle(), String.valueOf(currentTime));
            }
        }
        // Playback is toggled even when the error report is skipped, so content is not left
        // waiting on a failed ad.
        togglePlayback();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        String message = StringUtils.newBuilderFrom("onAdEvent: Event- ").append(adEvent.getType()).toString();
        // Cases match on the enum's ordinal, not its constant. They depend on the declaration
        // order of AdEvent.AdEventType, and a reordered enum would send events to the wrong branch
        // without any error.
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
                        // The content position is kept only when double tap is enabled and the
                        // player is not buffering.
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
                    // The manager is cleared after destroy() so the null checks in the other cases
                    // skip it once all ads are done.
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
                    // The ended event is sent twice: once through trackAdEnded, and once as an "Ad
                    // Played" map built from the same values. The map adds the time played, read
                    // from the ad progress at the moment the ad ends. The map is only sent when
                    // shouldSkipEvent returns false for the card.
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
                // adStarted is cleared before playback is toggled back to the content.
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

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        adsManager = adsManagerLoadedEvent.getAdsManager();
        // Both listeners are attached before init(), so events fired while the ads load already
        // reach this object.
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        adsManager.init();
    }

    @Override
    public void onSuccess() {
        // A successful callback goes straight to loading the content.
        loadContent();
    }

    public void loadStream(String call, String url) {
        showLoadingState();
        if (surfaceView != null) {
            // The surface is marked secure for the length of the load. reset() turns the flag off
            // again.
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
                // Catch-up applies only when pendingIndex is below the catch-up window. With a
                // window of 7, a pendingIndex of 3 gives 3 - 7 = -4 and uses the dated request,
                // while a pendingIndex of 7 gives 0 and keeps the plain request. Catch-up must
                // also be enabled, and both dates must be set.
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
                                            // The first partner whose name matches
                                            // case-insensitively wins. If that entry has no
                                            // packageName, channelId keeps whatever value it held
                                            // from an earlier call.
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
                    try {
                        // Any exception here counts as "not installed". That includes
                        // NameNotFoundException and a null channelId.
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
                            // An empty string means no package info was found. The request is then
                            // built without a version code.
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
                        // The package is not installed, so the request names its fields explicitly
                        // and passes "0" for the two trailing values.
                        requestBuilder = new ContentRequest.ContentRequestBuilder(contentIdToPlay,
                                "videos,videoInfo,subtitles,thumbnailSeekPreview,skipConfig",
                                NetworkUtils.getConnectionType(context),
                                (0) + "",
                                (0) + "");
                    }
                } else {
                    // This is a one-shot flag. When it is set, the request goes out with a null
                    // content id, and the flag is then cleared. It is only read when no partner
                    // name matched.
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
            // Every branch above assigns requestBuilder, so it is non-null here. If cardData or
            // its generalInfo is null, no request is sent, but the loading state and the secure
            // surface stay on.
            requestBuilder.url = url;
            adTracker = new ContentRequest(requestBuilder, analyticsHelper);
            ApiManager.getInstance().performRequest(adTracker);
        }
    }

    public void startPlaybackIfReady() {
        // Content never resumes while an ad is active or blocked. Only a player that has started
        // and is currently paused is resumed.
        if (player == null || isAdActive || isAdBlocked)
            return;
        if (isPlaybackStarted() && !isPlaybackActive()) {
            player.resumePlayback();
        }
    }

    public final void setRelatedCards(List<CardData> cards) {
        // cards must be non-null. An empty list shows the fetch error instead of an adapter.
        if (cards.isEmpty()) {
            showFetchError();
        } else {
            // The adapter gets its own copy, so later changes to the caller's list do not reach
            // it.
            ArrayList<CardData> copy = new ArrayList<>(cards);
            cardAdapter = new EpisodesAdapter2(context, copy, this);
            if (seasonNames != null && !seasonNames.isEmpty()) {
                cardAdapter.seasonName = seasonNames.get(selectedIndex);
            }
            recyclerView.setAdapter(cardAdapter);
            cardAdapter.lastSelected = null;
            cardAdapter.parentCard = cardAdapter.playingCard = currentCard;
        }
    }

    public final void showFetchError() {
        if (durationText == null || durationText == null)
            return;
        // vodchannel cards show the text view without replacing its text.
        if (currentCard != null && currentCard.generalInfo != null && !"vodchannel".equals(currentCard.generalInfo.type)) {
            durationText.setText(context.getString(R.string.error_fetch_videos));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        durationText.setVisibility(View.VISIBLE);
    }

    public int getPlaybackSeconds() {
        // Milliseconds are converted to whole seconds, truncated: 12,999 ms gives 12. A missing
        // player reads as 0.
        return player != null ? player.getCurrentPosition() / 1000 : 0;
    }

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
        // Taps are disabled while loading, and reset() restores the listener.
        clickLayout.setOnClickListener(null);
        progressLayout.setVisibility(View.VISIBLE);
        if (surfaceView != null) {
            AppConfig.getInstance();
            // The watermark is shown unless the preference is explicitly false.
            boolean isSurfaceViewDisplayed = AppConfig.preferences.getBoolean("showwatermarkenable", true);
            if (isSurfaceViewDisplayed) {
                posterView.setVisibility(View.VISIBLE);
                AppConfig.getInstance();
                String posterUrl = AppConfig.preferences.getString("playerWatermarkURL");
                // The layout params must hold fixed pixel sizes. MATCH_PARENT and WRAP_CONTENT are
                // negative constants, and Picasso rejects negative resize values.
                Picasso.get().load(posterUrl).resize(posterView.getLayoutParams().width, posterView.getLayoutParams().height).placeholder(R.drawable.watermark_default_logo_bcn).centerInside().into(posterView);
            } else {
                posterView.setVisibility(View.GONE);
            }
        }
    }

}
