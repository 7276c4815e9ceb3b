package app.ui.carousel3;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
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

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.images.WebImage;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.DownloadMediadata;
import com.obtevik.model.LocationInfo;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;

import app.util.StringUtils;
import api.SdkState;
import api.ApiUrls;
import api.ApiManager;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.login.DateUtils;
import app.login.ParentalControlDialog;
import app.login.PlaybackTracker;
import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsHelper;
import app.player.controls.PlayerGestureListener;
import app.player.controls.MediaPlayerListener;
import app.player.quality.VideoPlayer;
import app.player.quality.OptionMarker;
import app.content.cards.SelectionHolder;
import app.partner.signup.SignupResponseCallback;
import app.partner.signup.PartnerContentLauncher;
import app.ui.carousel.EpisodesAdapter2;
import app.media.util.MediaUtils;
import app.network.request3.UserProfileRequest;
import app.network.request3.PartnerSignupRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen that handles ad, gesture, card-load and analytics callbacks. handler, click,
 * playButton2, forwardIcon and toolbar are used without null checks and must be set before
 * playback methods run.
 */
public class PlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, SelectionHolder.CardLoadListener, NetworkUtils.AnalyticsListener, PlayerGestureListener.GestureOverlayListener, OptionMarker {

    public static final String TAG;
    public DownloadMediadata downloadData;
    public boolean autoplayDisabled;
    public RelativeLayout containerLayout;
    public String sourceName;
    public int position;
    public boolean castPending;
    public String sourceDetails;
    public String contentId;
    public String tabName;
    public VideoPlayer player;
    public EpisodesAdapter2 cardAdapter;
    public LinearLayout debugLayout;
    public int playTime;
    public TextView headerText;
    public List<String> seasonNames;
    public boolean isCompact;
    public boolean isAdPlayComplete;
    public int firstVisibleItem;
    public int pageCount;
    public int childPosition;
    public boolean isCasting;
    public LinearLayout controlsBar;
    public FrameLayout mContainer;
    public String toolbarTitle;
    public float scaleFactor;
    public CardData card;
    public ListView listView;
    public SubtitleView subtitleView;
    public CardData nextCard;
    public PlaybackTracker playbackTracker;
    public CastChoiceDialog castChoiceDialog;
    public MiniPlayerStatusUpdate statusListener;
    public ImageView posterView;
    public boolean isBuffering2;
    public SessionManagerListener<CastSession> castSessionListener;
    public ImageView forwardIcon;
    public boolean adPlaying;
    public ImageView playButton2;
    public TextView durationTextView;
    public Toolbar toolbar;
    public RelativeLayout controlsLayout;
    public boolean castReadyFlag;
    public List<CardData> playlist;
    public SessionManager castSessionManager;
    public RelativeLayout click;
    public MediaInfo castMediaInfo;
    public SurfaceView surfaceView;
    public float aspectRatio = 0.0F;
    public boolean isAutoPlay = false;
    public int resumePosition;
    public boolean isAdMuted;
    public View.OnClickListener onClickListener;
    public int currentAdIndex;
    public int carouselPosition;
    public Handler handler;
    public int nextEpisodeThreshold;
    public boolean hasPublishingHouse;
    public boolean isRTSP;
    public boolean isEnded;
    public boolean isContentLocked;
    public boolean isAdsEnabled;
    public boolean isAutoplay;
    public boolean isShowMoreEnabled;
    public MediaPlayerListener playerListener;
    public Runnable progressTask;
    public ResponseCallback analyticsHelper;
    public String imgUrl;
    public boolean loadNextData;
    public View.OnClickListener onPlayClickListener;
    public View.OnTouchListener onTouchListener;
    public boolean adultWarningShown;
    public JSONObject adParams;
    public Runnable hideControlsTask;
    public Timer timer;
    public TimerTask timerTask;
    public Context context;
    public CardData cardData;
    public LayoutInflater inflater;
    public c.h.a.a.a.c.b_2 adSessionConfig;
    public c.h.a.a.a.c.a adSession;

    public enum PlayerViewType {
        VIDEOVIEW,
        EXOVIDEOVIEW,
        HOOQ_PLAYERVIEW,
        HUNGAMA_PLAYER_VIEW
    }

    public void pausePlayback() {
        if (player != null) {
            player.onPause();
        }
        // handler must be set. Removing the pending hide task keeps the controls on screen while
        // paused.
        handler.removeCallbacks(hideControlsTask);
    }

    public void resumePlayback() {
        // Any of these three flags means playback was interrupted. The player must then be an
        // ExoPlayerView, and the flags are cleared so the next call goes straight to the ready
        // check.
        if (isEnded || this.isBuffering2 || this.isAdMuted) {
            ((ExoPlayerView) player).setInterrupted(false);
            isEnded = false;
            this.isBuffering2 = false;
            this.isAdMuted = false;
            player.onResume();
        }

        // The play and forward icons are hidden and the tap listener is removed only once the
        // player reports ready.
        if (player != null && player.isPlayerReady()) {
            this.player.isPlayerReady();
            this.playButton2.setVisibility(View.GONE);
            this.forwardIcon.setVisibility(View.GONE);
            this.click.setOnClickListener(null);

            player.onResume();
            // Programs keep their controls visible. Other cards hide them after 1000 ms.
            if (this.cardData != null && !this.cardData.isProgram()) {
                this.handler.postDelayed(hideControlsTask, 1000);
            }
        }
    }
    public void reportProgress(int progress2, int duration){
        if(this.playerListener !=null){
            // Nothing is reported when no listener is set.
            this.playerListener.onSizeChanged(progress2,duration);
        }
    }

    public void loadContent() {
        try {
            // Reset before the lookup so that a card with no configured value does not keep the
            // previous card's flag. A non-numeric value is caught below and leaves
            // hasPublishingHouse true with nextEpisodeThreshold unchanged.
            this.hasPublishingHouse = false;
            String number = AppConfig.getInstance().getString(String.valueOf(this.cardData.getPublishingHouseId()));
            if (!TextUtils.isEmpty(number)) {
                this.hasPublishingHouse = true;
                this.nextEpisodeThreshold = Integer.parseInt(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Debug status lines are sent only when a listener is attached, and each missing location
        // field is reported as "NA".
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
            String cardId = this.cardData._id;
            // For the two partner names compared here, downloads are keyed by
            // generalInfo.partnerId instead of _id. A card with no publishingHouse always uses
            // _id.
            if (!(this.cardData.publishingHouse == null || !("hooq".equalsIgnoreCase(this.cardData.publishingHouse.publishingHouseName) || "hungama".equalsIgnoreCase(this.cardData.publishingHouse.publishingHouseName)))) {
                cardId = this.cardData.generalInfo.partnerId;
            }
            // A plain download matches on its own _id. A series download holds either a flat
            // episode list or a list of seasons, and its episodes are matched instead. The breaks
            // below only leave the inner episode loop, so the scan goes on and a later match
            // replaces dData.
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
                            for (CardDownloadData cardData2 : seasonData.tvEpisodesList) {
                                if (cardId.equalsIgnoreCase(cardData2._id)) {
                                    dData = cardData2;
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
            // A download is playable once it is marked completed or has reached 100 percent. When
            // ApiUrls.isErosNowDownload matches, zipStatus must also be at least 202.
            if (dData != null && ((dData.mCompleted || dData.mPercentage == 100) && (!ApiUrls.isErosNowDownload(dData) || dData.zipStatus >= 202))) {
                isPlayContent = true;
                // This gate passes when adult content is enabled, the age is verified, or the card
                // is not adult. Otherwise SessionCallback handles the confirm dialog.
                if (AppConfig.getInstance().isAdultContentEnabled() || AppConfig.getInstance().isAgeVerified() || !DateUtils.isAdultContent(this.cardData)) {
                    // When autoplay needs the parental dialog and the warning has not been shown
                    // yet, ToggleCallback continues after the dialog. Errors thrown while showing
                    // it are only logged.
                    if (shouldAutoPlay() && !this.adultWarningShown) {
                        ParentalControlDialog parentalControlDialog = new ParentalControlDialog(this.context, new ToggleCallback(this));
                        try {
                            parentalControlDialog.show();
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        this.autoplayDisabled = true;
                        setElapsedTime(dData.elapsedTime);
                        this.cardData.localFilePath = dData.mDownloadPath;
                        // The two strings are joined with no separator, so mDownloadPath has to
                        // begin with one. For example, "/data/user/0/pkg/files" + "/dl/a.mpd"
                        // gives "/data/user/0/pkg/files/dl/a.mpd".
                        String filePath = this.context.getFilesDir().getAbsolutePath() + this.cardData.localFilePath;
                        new File(filePath).exists();
                        this.downloadData = new DownloadMediadata(filePath, dData.videoTrackId, dData.audioTrackId, dData.videoFileName, dData.audioFileName, dData.variantType);
                        this.cardData.offlinePlayerType = dData.contentType;
                        this.cardData.offline_link = filePath;
                        playUrl(this.downloadData.url);
                    }
                } else {
                    final Context context3 = this.context;
                    DialogUtils.showCancelableConfirmDialog(context3, context3.getString(R.string.txt_adult_warning), "", false, SdkState.getContext().getString(R.string.go_back), SdkState.getContext().getString(R.string.confirm), new SessionCallback(this));
                }
            }
        }
        boolean startPlayback = false;
        // isPlayContent is set whenever a finished download was found, even if a dialog was shown
        // instead of playback. This skips the whole online path, including the network check.
        if (isPlayContent) {
            this.autoplayDisabled = true;
            this.toolbar.setVisibility(View.GONE);
        } else if (!DateUtils.isNetworkAvailable(this.context)) {
            DialogUtils.showToast(this.context.getString(R.string.network_error));
        } else {
            Objects.requireNonNull(AppConfig.getInstance());
            String emailRequired = AppConfig.instance.getString("email_required_for_partners");
            // The email prompt appears only when the user has no email and the
            // "email_required_for_partners" value contains the partner name. The match is a
            // case-insensitive substring, so a value of "abc,xyz" also matches a partner named
            // "xy".
            if (!(this.cardData == null || this.cardData.publishingHouse == null || !TextUtils.isEmpty(AppConfig.getInstance().getEmail()) || emailRequired == null || this.cardData.publishingHouse.publishingHouseName == null || !emailRequired.toLowerCase().contains(this.cardData.publishingHouse.publishingHouseName.toLowerCase()))) {
                String channelName = "";
                if (!(this.cardData == null || this.cardData.generalInfo == null || TextUtils.isEmpty(this.cardData.generalInfo.title))) {
                    channelName = this.cardData.generalInfo.title;
                }
                final Context context4 = this.context;
                DialogUtils.showConfirmDialog(context4, context4.getString(R.string.msg_login_with_email) + " " + channelName, "", this.context.getString(R.string.dialog_cancel), this.context.getString(R.string.dialog_ok), new LoginRequiredCallback(this));
            } else if (!AppConfig.getInstance().isAdultContentEnabled() && !AppConfig.getInstance().isAgeVerified() && DateUtils.isAdultContent(this.cardData)) {
                final Context context5 = this.context;
                DialogUtils.showCancelableConfirmDialog(context5, context5.getString(R.string.txt_adult_warning), "", false, SdkState.getContext().getString(R.string.go_back), SdkState.getContext().getString(R.string.confirm), new AdultWarningCallback(this));
            } else {
                boolean isUpcomingProgram = false;
                //for a program that has not started yet, hand over to the forward icon
                if (this.cardData != null && this.cardData.generalInfo != null && this.cardData.generalInfo.type != null && this.cardData.generalInfo.type.equalsIgnoreCase("program")
                        && this.cardData != null && this.cardData.startDate != null && this.cardData.endDate != null) {

                    Date startDate = DateUtils.parseDate(this.cardData.startDate);
                    Date endDate = DateUtils.parseDate(this.cardData.endDate);
                    Date currentDate = new Date();
                    // True when now is not after endDate and the program is not strictly between
                    // start and end, which means it has not started yet or now equals endDate
                    // exactly. With start 20:00 and end 21:00, 19:30 and 21:00 both match, while
                    // 20:30 and 21:30 do not.
                    if ((!currentDate.after(startDate) || !currentDate.before(endDate)) && !currentDate.after(endDate)) {
                        // Without a forward icon, an upcoming program falls through to normal
                        // playback.
                        if (this.forwardIcon != null) {
                            this.forwardIcon.performClick();
                            isUpcomingProgram = true;
                        }
                    }
                }
                //check parental control before playing
                if (!isUpcomingProgram) {
                    // Playback starts directly unless autoplay still needs the parental dialog.
                    if (!shouldAutoPlay() || this.adultWarningShown) {
                        startPlayback = true;
                    } else {
                        ParentalControlDialog parentalControlDialog = new ParentalControlDialog(this.context, new ToggleCallback(this));
                        try {
                            parentalControlDialog.show();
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
            // isCasting is set here before scheduling, so the timer task is scheduled only once.
            // Scheduling the same TimerTask a second time throws IllegalStateException. The task
            // runs immediately and then every 1000 ms.
            if (this.isAdsEnabled && this.isAutoplay && !this.isCasting) {
                this.isCasting = true;
                this.timer.schedule(this.timerTask, 0, 1000);
            }
            //for series, seasons and channels play the first playable item of the playlist
            if (this.cardData != null && (this.cardData.isTVSeries() || this.cardData.isVODChannel() || this.cardData.isVODYoutubeChannel() || this.cardData.isVODCategory() || this.cardData.isTVSeason())) {
                if (this.playlist == null || this.playlist.isEmpty()) {
                    this.isAutoPlay = true;
                    showLoadingState();
                    return;
                }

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
                // If no playable entry exists, cardData is left null and nothing starts.
                if (this.cardData == null) {
                    return;
                }
                this.cardData.playFullScreen = isFullScreen;
                StringUtils.newBuilderFrom("mData is null- ").append(this.cardData).toString();

                if (this.statusListener != null) {
                    this.statusListener.onUpdatePlayerData(this.cardData);
                }
                // This runs again with the chosen episode. Since the episode is not a container,
                // this branch is not entered a second time.
                loadContent();
                return;
            }
            String publishingHouseName = null;
            if (this.cardData != null && this.cardData.publishingHouse != null && !TextUtils.isEmpty(this.cardData.publishingHouse.publishingHouseName)) {
                publishingHouseName = this.cardData.publishingHouse.publishingHouseName;
            }
            // Only for partner names starting with this prefix. The partner user id is fetched
            // first, then a partner signup is requested unless the stored status is "SUCCESS".
            // Each request returns without starting playback.
            if (!(TextUtils.isEmpty(publishingHouseName) || !publishingHouseName.toLowerCase().startsWith("hungama"))) {
                AppConfig.getInstance().getUserId();
                if (TextUtils.isEmpty(AppConfig.getInstance().getPartnerUserId())) {
                    UserProfileRequest request = new UserProfileRequest(new UserProfileCallback(this));
                    ApiManager.getInstance().performRequest(request);
                    return;
                }
                AnalyticsTracker.identifyUser();
                Objects.requireNonNull(AppConfig.getInstance());
                if (!"SUCCESS".equalsIgnoreCase(AppConfig.instance.getString("pref_partner_signup_status"))) {
                    final PartnerContentLauncher partnerLauncher = PartnerContentLauncher.getInstance(this.context);
                    partnerLauncher.listener = new PartnerContentLauncher.Listener() {
                        public void onFailure() {
                            String msg = PlayerFragment.this.context.getString(R.string.canot_fetch_url);
                            if (!MediaUtils.isNetworkConnected(PlayerFragment.this.context)) {
                                msg = PlayerFragment.this.context.getString(R.string.network_error);
                            }
                            // The failure toast is shown only while the screen is visible.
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
            // Per-playback flags are cleared before the advertising id task starts. The click
            // listener is removed so that a tap on the surface does not start a second load.
            this.isContentLocked = false;
            this.castReadyFlag = false;
            this.adPlaying = false;
            this.isAutoPlay = true;
            this.click.setOnClickListener(null);
            registerCastListener();
            if (MediaUtils.shouldAutoHideControls(this.context)) {
                scheduleHideControls();
            }
            new AdvertisingIdTask(this).execute(new Void[0]);
        }
    }


    public synchronized void startCasting(final Uri uri) {
        // Casting is offered only with no session manager or with a connected cast session. It is
        // not offered when autoplayDisabled is set, and the offline path always sets that flag, so
        // downloads are never sent to a receiver.
        if ((this.castSessionManager == null || isCastConnected()) && !this.autoplayDisabled) {
            // An open choice dialog means a choice is already pending, so a second call does not
            // stack another dialog.
            if (!(this.castChoiceDialog == null || this.castChoiceDialog.dialog == null || !this.castChoiceDialog.dialog.isShowing())) {
                this.castPending = false;
                return;
            }
            if (isPlaybackStarted()) {
                pausePlayback();
            }
            try {
                // adParams becomes the receiver's custom data. drm_url is the first video's
                // licenseUrl, or a built streaming license URL when that is absent. A
                // JSONException leaves the object partly filled and is not reported.
                this.adParams = new JSONObject();
                this.adParams.put("description", "subtitle");
                if (this.cardData != null) {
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
            // From here on, cardData and its generalInfo must be non-null.
            String title = this.cardData.generalInfo.title;

            // Type 1 is the Cast movie metadata type.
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
                for (int i = 0; i < this.cardData.subtitles.values.size(); i++) {
                    // One text track is built per subtitle entry: the name comes from its language
                    // and the content id is its link_sub.
                    MediaTrack track = new MediaTrack.Builder(1, 1).setName(this.cardData.subtitles.values.get(i).language).setSubtype(2).setContentId(this.cardData.subtitles.values.get(i).link_sub).setLanguage("en\u2010US").build();
                    String subtitleLink = this.cardData.subtitles.values.get(i).link_sub;
                    tracks.add(track);
                }
            }

            // The two builders differ only in the media tracks, which are attached only when at
            // least one subtitle exists.
            if (tracks.size() > 0) {
                this.castMediaInfo = new MediaInfo.Builder(videoUrl).setStreamType(1).setContentType("videos/mpd").setMetadata(mMetadata).setMediaTracks(tracks).setStreamDuration(1000).setCustomData(this.adParams).build();
            } else {
                this.castMediaInfo = new MediaInfo.Builder(videoUrl).setStreamType(1).setContentType("videos/mpd").setMetadata(mMetadata).setStreamDuration(1000).setCustomData(this.adParams).build();
            }
            if (this.castChoiceDialog == null) {
                this.castChoiceDialog = new CastChoiceDialog(this.context);
            }
            this.castChoiceDialog.show(new CastChoiceDialog.CastChoiceListener() {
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

                @Override
                public void onPlayOnTv() {
                    PlayerFragment fragment = PlayerFragment.this;
                    fragment.castPending = false;
                    MediaInfo mediaInfo = fragment.castMediaInfo;
                    JSONObject customData = fragment.adParams;
                    fragment.loadRemoteMedia(mediaInfo);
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
                        // content_position and carousel_position both carry carouselPosition.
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
        // Reached whenever the cast conditions fail, so a pending cast request is dropped.
        this.castPending = false;
    }

}
