/*
 * Shows an inline preview of the card the host selects, debouncing card changes so only the last
 * one, after a 2.5 second delay, gets a player. loadCard stores the card and schedules
 * startRunnable, which looks up a PromoPlay preview link or fetches the card's video data from the
 * API. Either path ends in preparePlayer, which requests audio focus, builds the ad tag, DRM,
 * subtitle and stream settings, and picks an HLS or DASH engine from the card type. Player events
 * flow through playbackListener into playerListener and then to the host's PlaybackCallback;
 * releasePlayer tears the player down and cancels any pending start.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.VideoPlaybackActivity;
import com.brimevo.obtevik.utils.AppUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.VideoDataRequest;
import com.obtevik.api.request.content.VideoDataRequest.VideoDataRequestParams;
import com.obtevik.engine.PlayerFactory;
import com.obtevik.player.CuePointListener;
import com.obtevik.utils.ContentLoader;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CardResponseVideoData;
import com.obtevik.model.CardVideoResponseContainer;
import com.obtevik.model.CardVideoResponseResult;
import com.obtevik.model.PreviewData;
import com.obtevik.model.PreviewDataValues;

import java.util.HashMap;
import java.util.List;

import app.download.PlayerType;
import app.player.PlayerConfig;
import app.player.PlayerControl;
import app.player.PlayerDelegate;
import app.player.PlayerListener;

/**
 * Plays the video of the selected card in the top section of the main screen.
 */
public class ContentTopFragment extends Fragment {

    /**
     * Log tag, also used by the API callback and both listener objects.
     */
    public static String TAG = ContentTopFragment.class.getSimpleName();
    /**
     * Bound from the layout and handed to the player builder when the card has a subtitle URL.
     */
    public SubtitleView subtitleView;
    /**
     * Recomputed on each prepare from whether the card has a subtitle.
     */
    public boolean hasSubtitle = false;
    /**
     * The engine created by PlayerFactory for the current card, wrapped by the player delegate.
     */
    public PlayerControl playerInfo;
    /**
     * Host callback; may be null, so every call site checks it first.
     */
    private PlaybackCallback listener;
    private SurfaceView surfaceView;
    private FrameLayout playerFrameLayout;
    private FrameLayout adContainer;
    private boolean paused;
    /**
     * Non-null only between a successful preparePlayer and the next releasePlayer.
     */
    private PlayerDelegate player;
    /**
     * The stream URL for the current card, taken from a preview link or from the video-data
     * response.
     */
    private String videoUrl;
    private PreviewData previewData;
    /**
     * The card's PromoPlay preview entry, or null when the card has none.
     */
    private PreviewDataValues previewValues;
    private DisplayMetrics displayMetrics;
    private BannerDotFragment bannerDotFragment;
    /**
     * Fixed pixel size of the surface buffer, set again on every loadCard.
     */
    private int videoWidth = 614;
    private int videoHeight = 324;
    private float seekPosition;
    /**
     * The most recently loaded card; startRunnable reads it when it runs, not when it was posted.
     */
    private CardData cardData;
    /**
     * Static, so it is shared by every instance and kept across cards until a response or
     * preparePlayer assigns it.
     */
    public static String licenseUrl;
    private String drmProvider;
    /**
     * Set by the video-data response; true when a streaming DASH entry with a dolby, High or Low
     * profile exists.
     */
    private boolean useDash;
    private String uri;
    /**
     * 25 minutes in milliseconds: 25 × 60 × 1000 = 1,500,000.
     */
    int maxPlaybackMs = 25 * 60 * 1000;
    /**
     * Token from the first video-data result, also stored in SessionManager.
     */
    private String mediaSessionToken;
    /**
     * Rebuilt on every prepare; stays null when the card has no Android VAST tag.
     */
    private String adTagUri;
    int startPositionSec = 0;
    Uri videoUri = null;
    /**
     * Static and shared by all instances; set in preparePlayer and used to abandon focus in
     * onDestroy.
     */
    private static AudioManager audioManager;


    /**
     * Delay between the last loadCard call and the start of playback.
     */
    private int startDelayMs = 2500;
    private int timeoutMs = 5000;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();

    /**
     * The host sets this to receive ready, error and ended events.
     */
    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    /**
     * Releases the player and cancels any pending start before giving up audio focus, so no
     * delayed start runs after destruction.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.main_activity_top_fragment_layout, null);

        surfaceView = (SurfaceView) view.findViewById(R.id.playerSurfaceView);
        playerFrameLayout = (FrameLayout) view.findViewById(R.id.player_framelayout);
        subtitleView = (SubtitleView) view.findViewById(R.id.subtitle_view);

        adContainer = (FrameLayout) view.findViewById(R.id.adContainer);

        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics from the host window's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Fixes the surface buffer at 614 × 324 pixels whatever the view's size.
        surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs startDelayMs after the last loadCard call, using whatever cardData holds at that
     * moment.
     */
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed run can fire after the fragment has been detached; it then does nothing.
            if (!ContentTopFragment.this.isAdded()) {
                return;
            }
            startPlayback(cardData);
        }
    };

    /**
     * Each call replaces the card, drops any running player and restarts the delay; for example,
     * three calls 1 s apart start only the third card, 2.5 s after it arrives.
     */
    public void loadCard(CardData data, String thumb) {
        this.cardData = data;
        surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
        if (player != null) {
            // releasePlayer also cancels startRunnable, so it must run before the new post below,
            // or the fresh start would be removed.
            releasePlayer();
        }
        // Restart the delayed start so that only the latest card plays
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
            // postDelayed, so nothing plays until the delay passes with no newer card.
            handler.postDelayed(startRunnable, startDelayMs);
        }
    }

    /**
     * Does nothing for a null card; for any other card it reads the preview state, but only live
     * or program cards go on to resolve a URL.
     */
    public void startPlayback(CardData data) {
        if (data == null) {
            return;
        }
        // This can also advance the banner carousel when the card has no PromoPlay preview.
        checkPreviewAvailable();
        if (cardData.isLive() || cardData.isProgram()) {
            resolveVideoUrl();
        }
    }

    /**
     * Prefers the preview's link, then its alternateLink, and plays either at once; with neither,
     * it fetches the URL from the API, which prepares the player when the response arrives.
     */
    private boolean resolveVideoUrl() {
        if (previewValues != null && previewValues.link != null) {
            videoUrl = previewValues.link;
            preparePlayer();
            return true;
        } else if (previewValues != null && previewValues.alternateLink != null) {
            videoUrl = previewValues.alternateLink;
            preparePlayer();
            return true;
        } else {
            loadVideoUrl(cardData._id);
            return true;
        }
    }

    /**
     * Safe to call with no player; failures in release are only printed, and the pending start is
     * cancelled in every case.
     */
    public void releasePlayer() {
        try {
            if (player != null) {
                Log.d("Inline", "Player Released");
                player.setAutoPlay(true);
                player.release();
                // Nulling the field lets preparePlayer and the audio focus listener see that no
                // player exists.
                player = null;
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.INVISIBLE);
                    // Both views are hidden together, and preparePlayer shows them again after a
                    // successful prepare.
                    playerFrameLayout.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelStart();
    }

    private void cancelStart() {
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
        }
    }

    /**
     * Requires the host to be a MainActivity because of the cast. With a preview it returns true
     * when maxPreviews is zero or unparsable, otherwise whether the card has an id; with none it
     * moves the carousel on and returns false.
     */
    private boolean checkPreviewAvailable() {
        bannerDotFragment = ((MainActivity) getActivity()).bannerDotFragment;
        previewValues = findPromoPreview();
        int maxPreViews = 0;
        if (previewValues != null) {
            try {
                // A non-numeric value leaves maxPreViews at 0, which takes the return-true branch.
                maxPreViews = Integer.parseInt(previewValues.maxPreviews);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            if (maxPreViews == 0) {
                return true;
            }
            return cardData != null && cardData._id != null;
        } else {
            if (bannerDotFragment != null) {
                bannerDotFragment.selectNextCarousel();
            }
        }
        return false;
    }

    /**
     * Scans the card's preview values for the first one whose layoutType is previewCarousel and
     * whose previewType is PromoPlay, compared case-insensitively. It writes the match, or null,
     * to previewValues as well as returning it, and returns null with no card.
     */
    private PreviewDataValues findPromoPreview() {
        previewData = null;
        if (cardData != null) {
            previewData = cardData.previews;
            if (previewData != null && previewData.values != null && previewData.values.size() > 0) {
                for (int i = 0; i < previewData.values.size(); i++) {
                    if (previewData.values.get(i).layoutType.equalsIgnoreCase("previewCarousel") &&
                            previewData.values.get(i).previewType.equalsIgnoreCase("PromoPlay")) {
                        previewValues = previewData.values.get(i);
                        // Stops at the first match, so a later non-matching entry cannot reset
                        // previewValues to null.
                        break;
                    } else {
                        previewValues = null;
                    }
                }
            } else {
                previewValues = null;
            }

            return previewValues;
        }
        return null;
    }

    /**
     * Asks the API for the card's video data; the callback picks a stream URL from the first
     * result and prepares the player, or shows a toast when there is no usable URL. A request
     * failure reaches the host as onError.
     */
    private void loadVideoUrl(String cardId) {
        Log.d("play", "TTTT loadVideoUrl called");
        VideoDataRequestParams requestParams = new VideoDataRequestParams(String.valueOf(cardId));
        VideoDataRequest videoData = new VideoDataRequest(requestParams, new ApiCallback<CardVideoResponseContainer>() {
            @Override
            public void onResponse(ApiResponse<CardVideoResponseContainer> response) {
                // An empty response returns with no toast and no host callback.
                if (response == null || response.body() == null) {
                    return;
                }
                CardVideoResponseContainer body = response.body();

                List<CardVideoResponseResult> cardVideoResponseResults = response.body().results;
                // The license URL is taken only when the first result, its video list and its
                // first item all exist; otherwise the static field keeps its previous value.
                if (cardVideoResponseResults != null && response.body().results.size() > 0 && response.body().results.get(0) != null && response.body().results.get(0).videos != null && response.body().results.get(0).videos.values != null && response.body().results.get(0).videos.values.size() > 0 && response.body().results.get(0).videos.values.get(0) != null) {
                    licenseUrl = response.body().results.get(0).videos.values.get(0).licenseUrl;
                }

                List<CardVideoResponseResult> results = body.results;
                Log.d(TAG, "body.results.get(0).videos.status" + (results != null ? results.size() : 0));
                if (results != null && results.size() > 0) {
                    Log.d(TAG, "body.results.get(0).videos.status" + body.results.size());
                    CardVideoResponseResult cardVideoResponseResult = results.get(0);

                    if (cardVideoResponseResult == null) {
                        return;
                    }
                    if (response.body().results != null) {
                        // The token is read from the first result and stored in SessionManager
                        // before any subscription check.
                        mediaSessionToken = response.body().results.get(0).mediaSessionToken;
                    }
                    SessionManager.getInstance().setMediaSessionToken(mediaSessionToken);
                    CardResponseVideoData videos = cardVideoResponseResult.videos;
                    // Because && binds tighter than ||, either the not-subscribed video status or
                    // the packages-not-defined body status stops here, with no toast or callback.
                    if (videos != null && videos.status != null && videos.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")
                            || body.status != null && body.status.equalsIgnoreCase("ERR_PACKAGES_NOT_DEFINED")){
                        return;
                    }
                    // This local shadows the field; the field is assigned only after the URL has
                    // been chosen.
                    String videoUrl = "";
                    List<CardDataVideosItem> values = videos != null ? videos.values : null;
                    if (values != null && values.size() != 0) {
                        for (CardDataVideosItem val : values) {
                            // Checks each item in order and stops at the first streaming DASH item
                            // whose profile is dolby, High or Low; otherwise useDash ends false.
                            if ((val.format.equalsIgnoreCase("dash") && val.profile.equalsIgnoreCase("dolby") && val.type.equalsIgnoreCase("Streaming") ||
                                    (val.profile.equalsIgnoreCase("High") && (val.type.equalsIgnoreCase("Streaming")) && val.format.equalsIgnoreCase("dash")) ||
                                    (val.profile.equalsIgnoreCase("Low") && (val.type.equalsIgnoreCase("Streaming")) && val.format.equalsIgnoreCase("dash")))) {
                                useDash = true;
                                break;
                            } else {
                                useDash = false;
                            }
                        }
                        if (useDash) {
                            videoUrl = AppUtils.getVideoUrl(values, getActivity());
                            // The URL is tokenized only when the session's DRM flag is the string
                            // "true", compared case-insensitively.
                            if (SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true")) {
                                videoUrl = AppUtils.getTokenizedUrl(videoUrl);
                            }
                            Log.d(TAG, "loadVideoUrl url :" + videoUrl + "cdnType :" + AppUtils.cdnType);
                            // The DRM token and CDN type are copied from AppUtils static fields
                            // onto the card; preparePlayer later reads the token back from the
                            // card.
                            cardData.setDrmToken(AppUtils.drmToken);
                            cardData.setCdnType(AppUtils.cdnType);
                        } else {
                            videoUrl = AppUtils.getVideoUrl(values, getActivity());
                            // When the lookup gives nothing, the first item with a link and format
                            // hls is used instead.
                            if (videoUrl.isEmpty()) {
                                if (values != null && values.size() > 0 && values.get(0) != null && values.get(0).link != null && values.get(0).format.equalsIgnoreCase("hls")) {
                                    videoUrl = values.get(0).link;
                                }
                                // This loop also picks the first hls item with a link, so its
                                // result replaces the one chosen just above.
                                for (int count = 0; count < values.size(); count++) {
                                    if (values.get(count) != null && values.get(count).link != null && values.get(count) != null && values.get(count).format.equalsIgnoreCase("hls")) {
                                        videoUrl = values.get(count).link;
                                        break;
                                    }
                                }
                            }
                            cardData.setDrmToken(AppUtils.drmToken);
                            cardData.setCdnType(AppUtils.cdnType);
                        }
                        // The URL goes through Uri.parse before it is stored in the field.
                        videoUri = Uri.parse(videoUrl);
                        ContentTopFragment.this.videoUrl = videoUri.toString();
                        Log.d("player", "Prepare the player with the source 232 uri" + ContentTopFragment.this.videoUrl);
                        preparePlayer();
                    } else {
                        String message = "";
                        if (videos != null && videos.message != null) {
                            message = videos.message;
                            Log.d(TAG, "videos.message 1414" + message);
                            // A message is shown only when the response carries one; an empty
                            // value list with no message shows nothing.
                            ContentLoader.showToast(message);
                        }
                    }
                } else {
                    // Reached when the body has no results at all.
                    String message = "No Video Urls";
                    ContentLoader.showToast(message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                // Failures are logged with their error code and passed to the host; no toast is
                // shown.
                Log.e(TAG, "Video data request failed, code " + errorCode, t);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        RequestManager.getInstance().execute(videoData);
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Needs an attached activity and a URL in videoUrl. It builds the ad tag, DRM, stream and
     * subtitle settings only while no player exists, picks an engine from the card type, prepares
     * it and shows the surface.
     */
    private void preparePlayer() {
        if (getActivity() == null) {
            return;
        }

        audioManager = VideoPlaybackActivity.getAudioManager(getActivity());
        // The request result is only logged; preparing goes on whether or not focus is granted.
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.e(TAG, "audi focus result :" + result);
        }
        Log.d(TAG, "adEnabled" + (cardData != null && cardData.content != null && cardData.content.adEnabled));
        // Reset each time, so a card without a VAST tag never reuses the previous card's ad URL.
        adTagUri = null;
        if (cardData != null && cardData.content != null && cardData.content.adConfig != null && cardData.content.adConfig.vast != null && cardData.content.adConfig.vast.android != null) {
            Log.d(TAG, "adEnabled.adConfig.vast.android " + cardData.content.adConfig.vast.android);
            adTagUri = cardData.content.adConfig.vast.android;
            String videoId = cardData._id;
            String url = "";
            if (!TextUtils.isEmpty(SessionManager.getInstance().getWebBaseUrl())) {
                // The page URL has the form base + type + "/detail/" + id + "/" + title, using the
                // session's web base URL when set and the activity's site URL otherwise.
                url = SessionManager.getInstance().getWebBaseUrl() + cardData.generalInfo.type + "/detail/" + cardData._id + "/" + cardData.generalInfo.title;
            } else {
                url = VideoPlaybackActivity.siteUrl + cardData.generalInfo.type + "/detail/" + cardData._id + "/" + cardData.generalInfo.title;

            }
            // The pattern is a regex character class, so it matches a literal pipe; for example
            // "A|B C" becomes "A%7CB%20C" after both replacements.
            String videoCommonUrl = url.replaceAll("[|]", "%7C");
            videoCommonUrl = videoCommonUrl.replaceAll(" ", "%20");
            String contentName = "";
            if (!TextUtils.isEmpty(cardData.getTitle())) {
                contentName = cardData.getTitle().replaceAll("[|]", "%7C");
                contentName = contentName.replaceAll(" ", "%20");
            }

            int durationSeconds = SessionManager.parseDurationSeconds(cardData.content.duration);
            // Converts seconds to whole minutes: 5400 becomes 90, while anything under 60 becomes
            // 0 and leaves duration empty.
            durationSeconds /= 60; //In minutes
            String duration = "";
            if (durationSeconds > 0) {
                duration = SessionManager.formatDuration(durationSeconds);
            }
            // The custom targeting pairs are joined with %26 and %3D, the encoded & and =, so they
            // all travel as the single cust_params value.
            String customAdData = "&vid=" + videoId + "&url="
                    + videoCommonUrl + "&cust_params=age%3D" + VideoPlaybackActivity.getAgeGroupFromBirthDate()
                    + "%26gender%3D" + VideoPlaybackActivity.getProfileGender() + "%26content_type%3D" + cardData.generalInfo.type + "%26content_id%3D" + cardData._id
                    + "%26duration%3D" + duration + "%26content_language%3D" + getContentLanguage()
                    + "%26user_type%3D" + VideoPlaybackActivity.getUserType() + "%26content_name%3D" + contentName
                    + "%26tags%3Dcontent tags" + "%26content_page%3D" + SessionManager.getInstance().getCurrentTab()
                    + "%26consent_targeting%3DYes" + "%26source%3Ddirect"
                    + "%26video_watch_count%3D" + SessionManager.getInstance().getWatchCount();

            adTagUri = adTagUri + customAdData;
            // Encodes the remaining spaces, for example the one in the fixed "content tags" value.
            adTagUri = adTagUri.replaceAll(" ", "%20");
            Log.d(TAG, "adEnabled.adTagUri " + adTagUri);
            Log.d(TAG, "adEnabled.customAdData " + customAdData);
        }
        PlayerConfig.Builder sourceBuilder = new PlayerConfig.Builder(getActivity());
        sourceBuilder.setContentId(String.valueOf(cardData._id));

        // With a player already present, the builder gets only the content id.
        if (player == null) {
            if (C.WIDEVINE_UUID != null) {
                String timestamps = Long.valueOf(System.currentTimeMillis()).toString();
                // Built only when no license URL exists yet; it carries the content id, a
                // millisecond timestamp and the session client key, and being static it is then
                // reused for later cards.
                if (licenseUrl == null) {
                    licenseUrl = ApiConstants.LICENSE_HOST + ApiConstants.LICENSE_ENDPOINT + ApiConstants.LICENSE_ROUTE + "?content_id=" + cardData._id + "&licenseType=streaming&timestamp=" + timestamps + "&clientKey=" + SessionManager.getInstance().getClientKey();
                }
                sourceBuilder.setLicenseUrl(licenseUrl);

                // The DRM token is attached when the provider is azure or the session's DRM flag
                // is "true".
                if ((drmProvider != null && !drmProvider.isEmpty() && drmProvider.equalsIgnoreCase("azure")) || (SessionManager.getInstance().getDrmEnabled() != null && SessionManager.getInstance().getDrmEnabled().equalsIgnoreCase("true"))) {
                    sourceBuilder.setDrmToken(cardData.getDrmToken());
                }
            }
            HashMap<String, String> headers = new HashMap<>();
            Uri uri = Uri.parse(videoUrl);
            setUri(uri.toString());

            if (SessionManager.getInstance() != null && SessionManager.getInstance().getPrimeUserStatus() != null && !SessionManager.getInstance().getPrimeUserStatus().equals("")) {
                Log.d(TAG, "SessionManager.getInstance().isPrimeUser()" + SessionManager.getInstance().isPrimeUser());
            }
            Log.d(TAG, "uri.toString()" + uri.toString());
            // Ads are set up only when a VAST tag was built, the card's content has ads enabled
            // and the user is not a prime user; otherwise the plain stream settings below are
            // used.
            if ((adTagUri != null) && cardData.content != null && cardData.content.adEnabled && !SessionManager.getInstance().isPrimeUser()) {
                sourceBuilder.setUrl(uri.toString())
                        .setAdTagUri(Uri.parse(adTagUri))
                        .setAdsEnabled(true)
                        .setCuePointListener(new CuePointListener() {
                            @Override
                            public void onCuePoints(List<Float> cuePoints) {

                            }
                        })
                        .setCompanionSlot(adContainer)
                        .setAdContainer(adContainer)
                        .setHeaders(headers)
                        .setMinBitrate(startPositionSec * 1000)
                        .setMaxBitrate(maxPlaybackMs * 1000)
                        .setSurfaceHolder(surfaceView.getHolder())
                        .setPlayerListener(playbackListener);
                // The watch count in the ad URL is the value before this increment; for example a
                // count of 3 is sent and 4 is stored.
                SessionManager.getInstance().setWatchCount(SessionManager.getInstance().getWatchCount() + 1);
            } else {
                sourceBuilder.setUrl(uri.toString())
                        .setHeaders(headers)
                        .setMinBitrate(startPositionSec * 1000)
                        .setMaxBitrate(maxPlaybackMs * 1000)
                        .setSurfaceHolder(surfaceView.getHolder())
                        .setPlayerListener(playbackListener);
            }
            // Any non-null subtitle string turns subtitles on and sets the session flag.
            if (cardData.getSubtitle() != null) {
                hasSubtitle = true;
                SessionManager.getInstance().setSubtitleEnabled(true);
            } else {
                hasSubtitle = false;
            }


            if (hasSubtitle) {
                final Uri subtitleUri = Uri.parse(cardData.getSubtitle());
                // An empty subtitle URL leaves the builder without subtitle settings even though
                // hasSubtitle is true.
                if ((subtitleUri != null) && (!(subtitleUri.toString().isEmpty()))) {
                    sourceBuilder.setMimeType("application/x-subrip");
                    sourceBuilder.setSubtitleUri(String.valueOf(subtitleUri));
                    sourceBuilder.setSubtitleLanguage("en");
                    sourceBuilder.setSubtitleView(subtitleView);
                }
            } else {
                hasSubtitle = false;
                SessionManager.getInstance().setSubtitleEnabled(false);
            }
            if (SessionManager.getInstance().isPlayerDebugEnabled()) {

                sourceBuilder.setDebug(true);
            }

        }


        Log.d(TAG, "mData.generalInfo.type" + cardData.generalInfo.type);
        // The type comparison is case-insensitive: live, program, News, tvepisode, musicvideo and
        // trailer get the HLS engine, and every other type gets DASH.
        if (cardData.generalInfo.type.equalsIgnoreCase("live") || cardData.generalInfo.type.equalsIgnoreCase("program") || cardData.generalInfo.type.equalsIgnoreCase("News") || cardData.generalInfo.type.equalsIgnoreCase("tvepisode") || cardData.generalInfo.type.equalsIgnoreCase("musicvideo")|| cardData.generalInfo.type.equalsIgnoreCase("trailer")) {
            playerInfo = new PlayerFactory().create(PlayerType.HLS_PLAYER);
        } else {
            playerInfo = new PlayerFactory().create(PlayerType.DASH_PLAYER);
        }
        player = new PlayerDelegate();
        player.player = playerInfo;
        // A failed prepare is logged and reported to the host, and the surface stays hidden.
        try{
            player.prepare(sourceBuilder.build(), false);
        }catch (Exception e){
            Log.e(TAG, "Player prepare failed", e);
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // Reached only after a successful prepare.
        surfaceView.setVisibility(View.VISIBLE);
        playerFrameLayout.setVisibility(View.VISIBLE);
        if (paused) {
            surfaceView.setVisibility(View.INVISIBLE);
            if (player != null) {
                player.release();
            }
            paused = false;
        }

        // Seeks only for a positive position, truncating the float to whole units.
        if (seekPosition > 0) {
            player.seekTo((long) seekPosition);
        }

    }

    /**
     * Returns the first entry of the content's language list, or "NA" when the card, content, list
     * or first entry is missing or the list is empty.
     */
    private String getContentLanguage() {
        if (cardData != null && cardData.content != null && cardData.content.language != null && !cardData.content.language.isEmpty() && cardData.content.language.get(0) != null) {
            return cardData.content.language.get(0);
        }
        return "NA";
    }

    /**
     * Turns player states into host callbacks: ready gives onReady and ended gives onEnded, and
     * errors give onError; every other event is ignored.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            switch (playbackState) {

                case Player.STATE_BUFFERING:
                    break;
                // Fires each time a ready state is reported, so the host may get onReady more than
                // once for one card.
                case Player.STATE_READY:
                    if (listener != null) {
                        listener.onReady();
                    }
                    break;
                case Player.STATE_ENDED:
                    if (listener != null) {
                        listener.onEnded();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }
    };
    /**
     * On a permanent focus loss it gives focus up; with no player, or for transient losses, it
     * does nothing, and it never pauses playback itself.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "Received audio focus call back");
            if (player == null) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (audioManager == null) {
                    // The static manager may be unset here, so it is fetched from the activity
                    // first.
                    audioManager = VideoPlaybackActivity.getAudioManager(getActivity());
                }
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    };

    /**
     * The player's listener: logs state changes and hands them and errors to playerListener, which
     * tells the host. No other event is acted on.
     */
    PlayerListener playbackListener = new PlayerListener() {
        @Override
        public void onMetadata(Object metadata) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int pstate) {

            Log.d(TAG, "onFragmentFfwRwd pstate :" + pstate);
            switch (pstate) {

                case Player.STATE_BUFFERING:
                    Log.d(TAG, "STATE_BUFFERING");
                    break;

                case Player.STATE_IDLE:
                    Log.d(TAG, "STATE_IDLE");
                    break;

                case Player.STATE_READY:
                    Log.d(TAG, "STATE_READY");
                    break;
                case Player.STATE_ENDED:
                    Log.d(TAG, "STATE_ENDED");
                    break;
            }
            // Every state, including idle, is passed on after logging; playerListener acts only on
            // ready and ended.
            playerListener.onPlayerStateChanged(playWhenReady, pstate);

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onVideoInputFormatChanged(Format format) {

        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Player errors reach the host through playerListener's onError.
            playerListener.onPlayerError(e);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }
    };

    /**
     * Implemented by the host. onError can come from a failed video-data request, a failed prepare
     * or a player error.
     */
    public interface PlaybackCallback {
        void onReady();

        void onError();

        void onEnded();
    }

    /**
     * Only logs; it does not touch the player.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * Only logs; the player keeps its state until releasePlayer or onDestroy.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

}
