package com.brimevo.obtevik.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.BackgroundManager;

import app.login.DateUtils;

import com.brimevo.obtevik.AndroidTVApplication;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.VideoDataRequest;
import com.obtevik.model.AlarmData;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardVideoResponseContainer;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.ShowDisplayTabs;
import com.obtevik.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shared helpers and navigation state of the screens: the flags one screen leaves for the next,
 * intent extra names, device capabilities (4K, Dolby), the choice of a card's stream link, episode
 * tabs, dates and durations, and small UI steps (background, toast, notification).
 */
public class AppUtils {
    public static final String TAG = "AppUtils";

    // ---- intent extras ----

    public static final String EXTRA_APP_ACTION = "app_action";
    /** The view-all screen's title: the row's title, which the rows and the banner put as "CAROUSEL_TITLE". */
    public static final String EXTRA_TITLE = "CAROUSEL_TITLE";
    public static final String EXTRA_CONTENT_ID = "content_id";
    public static final String EXTRA_CONTENT_TYPE = "content_type";
    public static final String EXTRA_SEARCH_QUERY = "search_query";
    /** Search's view-all card holds the query as its carousel title and the type searched as its id. */
    public static final String EXTRA_CAROUSEL_TITLE = EXTRA_SEARCH_QUERY;
    public static final String EXTRA_CAROUSEL_ID = EXTRA_CONTENT_TYPE;
    public static final String carouselNameExtra = "carousel_name";

    /** The "fields" the carousel requests ask for. */
    private static final String CAROUSEL_FIELDS =
            "generalInfo,stats,images,relatedCast,publishingHouse,contents,relatedMedia,globalServiceId,previews,packages";

    // ---- state one screen leaves for the next ----

    /** Of the last stream link chosen (getVideoUrl): its CDN ("azure" or "") and its DRM token. */
    public static String cdnType = "";
    public static String drmToken = "";

    public static String carouselName;
    public static String playbackCarouselName;
    public static CarouselInfoData viewAllData;

    public static boolean appReady;
    public static boolean isLaunched;
    public static boolean isSignedIn;
    public static boolean loginStateChanged;
    /** Streams that answer "not logged in" send the user to sign-in. */
    public static boolean loginCheckEnabled = true;
    public static boolean signInRequired;
    public static boolean pendingSignOut;
    public static boolean skipMainLaunch;
    public static boolean deeplinkPending;
    public static boolean fromDeeplink;
    public static boolean fromDetails;
    public static boolean fromHome;
    public static boolean fromCarousel;
    public static boolean isFromCarousel;
    public static boolean fromSearch;
    public static boolean fromFilter;
    public static boolean comingFromSearch;
    public static boolean isFromViewAll;
    public static boolean isFromRecommendation;
    public static boolean isViewAllShown;
    public static boolean isPlayerLaunched;
    public static boolean isAutoPlayNext;
    public static boolean restartRequested;
    public static boolean finishOnLaunch;
    public static boolean launchedForResult;
    public static boolean returnedFromProfile;
    public static boolean dataLoaded;
    public static boolean packagesLoaded;
    public static boolean fireOsOfferAccepted;
    public static boolean isVodChannel;
    public static boolean isVideoAlbum;

    private static int carouselState;
    private static boolean nextContentFlag;
    private static CardData nextCard;
    private static ContentAvailableListener contentAvailableListener;
    private static List relatedList;
    private static BroadcastReceiver adMarkersReceiver;
    private static String genreFilter;
    private static String personFilter;

    // ---- sizes ----

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    // ---- device capabilities ----

    private static boolean hasDecoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the display offers a mode of at least 3840 pixels across. */
    public static boolean is4kSupported() {
        Display display = ((android.hardware.display.DisplayManager) AndroidTVApplication.getAppContext()
                .getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return false;
        }
        for (Display.Mode mode : display.getSupportedModes()) {
            if (Math.max(mode.getPhysicalWidth(), mode.getPhysicalHeight()) >= 3840) {
                return true;
            }
        }
        return false;
    }

    /** Dolby Digital (AC-3 or E-AC-3) can be decoded. */
    public static boolean isDolbySupported() {
        return hasDecoder("audio/ac3") || hasDecoder("audio/eac3");
    }

    /** Dolby Atmos (E-AC-3 JOC) can be decoded. */
    public static boolean isDolbyAtmosSupported() {
        return hasDecoder("audio/eac3-joc");
    }

    public static boolean is4kAtmosSupported() {
        return is4kSupported() && isDolbyAtmosSupported();
    }

    /** The device is an Amazon (Fire TV) device. */
    public static boolean isFlagOneSet() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The screen is a television. */
    public static boolean isFlagTwoSet() {
        UiModeManager uiModeManager = (UiModeManager) AndroidTVApplication.getAppContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    // ---- home carousels ----

    public static void setCarouselState(int state) {
        carouselState = state;
    }

    /** Marks the home rows ready to attach, unless the activity is already finishing. */
    public static void prepareCarousels(Activity activity) {
        if (!activity.isFinishing()) {
            carouselState = 1;
        }
    }

    public static boolean isCarouselReady(int retryCount) {
        return carouselState == 1;
    }

    public static String getCarouselParams() {
        return CAROUSEL_FIELDS;
    }

    // ---- stream links ----

    private static boolean isDashStream(CardDataVideosItem item, String profile) {
        return item != null && item.link != null && "Streaming".equalsIgnoreCase(item.type)
                && "dash".equalsIgnoreCase(item.format) && profile.equalsIgnoreCase(item.profile);
    }

    /**
     * The link to play: the streaming DASH link of the best profile the device takes (dolby where
     * Dolby is supported, then High, then Low); "" when the list has none. It also sets cdnType
     * ("azure" for an Azure host, else "") and drmToken (the link's "token" parameter, else "").
     */
    public static String getVideoUrl(List<CardDataVideosItem> items, Context context) {
        cdnType = "";
        drmToken = "";
        if (items == null) {
            return "";
        }
        List<String> profiles = new ArrayList<>();
        if (SessionManager.getInstance().isDolbyEnabled()) {
            profiles.add("dolby");
        }
        profiles.add("High");
        profiles.add("Low");
        for (String profile : profiles) {
            for (CardDataVideosItem item : items) {
                if (isDashStream(item, profile)) {
                    Uri uri = Uri.parse(item.link);
                    String host = uri.getHost();
                    cdnType = host != null && host.toLowerCase(Locale.US).contains("azure") ? "azure" : "";
                    String token = uri.getQueryParameter("token");
                    drmToken = token == null ? "" : token;
                    return item.link;
                }
            }
        }
        return "";
    }

    public static String getStreamUrl(List<CardDataVideosItem> items, Context context) {
        return getVideoUrl(items, context);
    }

    /**
     * The link for a DRM or encrypted stream: its "token" parameter (the DRM token, handed to
     * the licence request instead) removed.
     */
    public static String buildSecureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("token") == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("token".equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    public static String getTokenizedUrl(String url) {
        return buildSecureUrl(url);
    }

    public static String transformUrl(String url) {
        return buildSecureUrl(url);
    }

    // ---- ids ----

    /** The global service id as the episode requests take it (trimmed; "" for null). */
    public static String getServiceId(String globalServiceId) {
        return globalServiceId == null ? "" : globalServiceId.trim();
    }

    public static String parseServiceId(String globalServiceId) {
        return getServiceId(globalServiceId);
    }

    public static String extractId(String globalServiceId) {
        return getServiceId(globalServiceId);
    }

    public static String formatGlobalId(String globalServiceId) {
        return getServiceId(globalServiceId);
    }

    /** The name of the series an episode belongs to; null when the card names none. */
    public static String getSeriesName(CardData card) {
        if (card == null) {
            return null;
        }
        return TextUtils.isEmpty(card.globalServiceName) ? null : card.globalServiceName;
    }

    // ---- episode tabs ----

    private static String tabType(CardData card) {
        if (card == null || card.generalInfo == null) {
            return null;
        }
        ShowDisplayTabs tabs = card.generalInfo.showDisplayTabs;
        return tabs == null ? null : tabs.showDisplayType;
    }

    /** Episodes are grouped by air date. */
    public static boolean isDateTabs(CardData card) {
        String type = tabType(card);
        return type != null && type.toLowerCase(Locale.US).startsWith("date");
    }

    public static boolean hasDateTabs(CardData card) {
        return isDateTabs(card);
    }

    /** Episodes are grouped in ranges of episode numbers. */
    public static boolean isRangeTabs(CardData card) {
        return "episodes".equalsIgnoreCase(tabType(card));
    }

    public static boolean hasEpisodeTabs(CardData card) {
        return isRangeTabs(card);
    }

    /**
     * The episode-number tabs from start to end, frequency episodes each (10 without one):
     * "Ep 1-10", "Ep 11-20", ..., a shorter last one for a remainder; empty when a number cannot
     * be read.
     */
    public static List<String> getRangeTabs(String start, String end, String frequency) {
        List<String> ranges = new ArrayList<>();
        try {
            int from = Integer.parseInt(start);
            int to = Integer.parseInt(end);
            int width = TextUtils.isEmpty(frequency) ? 10 : Integer.parseInt(frequency);
            if (to - from + 1 > width) {
                int groups = (to - from + 1) / width;
                int current = from;
                for (int i = 0; i < groups; i++) {
                    int next;
                    if (i == 0) {
                        ranges.add("Ep " + current + "-" + (current + width - 1));
                        next = current + width;
                    } else {
                        next = current + width;
                        ranges.add("Ep " + current + "-" + (next - 1));
                    }
                    current = next;
                }
                if ((to - from + 1) % width != 0) {
                    ranges.add("Ep " + current + "-" + to);
                }
            } else {
                ranges.add("Ep " + from + "-" + to);
            }
        } catch (NumberFormatException e) {
            ranges.clear();
        }
        return ranges;
    }

    // ---- dates and durations ----

    public static Date parseDate(String value) {
        return DateUtils.parseDate(value);
    }

    public static Date parseStartDate(String value) {
        return DateUtils.parseDate(value);
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /** Now in UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'". */
    public static String getCurrentUtcTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Today, "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The duration in seconds ("hh:mm:ss", "mm:ss" or seconds); 0 when unreadable. */
    public static int parseDuration(String duration) {
        return DateUtils.parseDuration(duration);
    }

    /** A content duration as a clock, "1:02:05" or "45:10". */
    public static String formatDuration(String duration) {
        return formatTime(parseDuration(duration) * 1000L);
    }

    /** A time in milliseconds as a clock, "1:02:05" or "01:05". */
    public static String formatTime(long millis) {
        return DateUtils.formatDuration(millis);
    }

    public static String formatDuration(long millis) {
        return DateUtils.formatDuration(millis);
    }

    public static String formatTime(Date date) {
        return DateUtils.formatTime(date);
    }

    // ---- next content ----

    /** Told when the next item to play has been handed over. */
    public interface ContentAvailableListener {
        void onContentAvailable(CardData card);
    }

    /** Told while the next item's stream is being fetched and when it can be played. */
    public interface PlaybackActionListener {
        void onLoadingStarted();

        void onItemClick(CardData card, String streamUrl);
    }

    public static boolean getFlag() {
        return nextContentFlag;
    }

    /** Set while a next item is being handed over, so only one starts. */
    public static void setFlag(boolean value) {
        nextContentFlag = value;
    }

    public static ContentAvailableListener getContentAvailableListener() {
        return contentAvailableListener;
    }

    public static void setContentAvailableListener(ContentAvailableListener listener) {
        contentAvailableListener = listener;
    }

    /** Hands the next item over: the listener registered is told of it at once. */
    public static void setNextCard(CardData card) {
        nextCard = card;
        if (card != null && contentAvailableListener != null) {
            contentAvailableListener.onContentAvailable(card);
        }
    }

    /**
     * Fetches the links of the next item and hands it to the listener: with its stream link set
     * (the DASH link getVideoUrl picks, else its first HLS link) when it has one, without when not.
     */
    public static void startNextContent(String contentId, Context context, final CardData card, String subtitle, Activity activity,
                                        Fragment controls, boolean isLive, boolean isVod, String source,
                                        final PlaybackActionListener listener) {
        listener.onLoadingStarted();
        RequestManager.getInstance().add(new VideoDataRequest(new VideoDataRequest.VideoDataRequestParams(contentId),
                new ApiCallback<CardVideoResponseContainer>() {
                    @Override
                    public void onResponse(ApiResponse<CardVideoResponseContainer> response) {
                        String url = "";
                        CardVideoResponseContainer body = response.getBody();
                        if (body != null && body.results != null && !body.results.isEmpty() && body.results.get(0).videos != null) {
                            List<CardDataVideosItem> values = body.results.get(0).videos.values;
                            url = getVideoUrl(values, context);
                            for (int i = 0; url.isEmpty() && values != null && i < values.size(); i++) {
                                if (values.get(i).link != null && "hls".equalsIgnoreCase(values.get(i).format)) {
                                    url = values.get(i).link;
                                }
                            }
                        }
                        if (!url.isEmpty()) {
                            card.setVideoUrl(url);
                        }
                        listener.onItemClick(card, url);
                    }

                    @Override
                    public void onFailure(Throwable t, int statusCode) {
                        listener.onItemClick(card, null);
                    }
                }));
    }

    /** Tells the server a content started playing; path is "contentId/elapsedSeconds/action/streamName". */
    public static void postPlayEvent(String path) {
        String[] parts = path.split("/");
        ApiManager.getInstance().apiService.postPlayerEvents(SessionManager.getInstance().getClientKey(), parts[0], parts[1], parts[2], parts[3])
                .enqueue(new Callback<BaseResponseData>() {
                    @Override
                    public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    public static void setRelatedList(List list) {
        relatedList = list;
    }

    // ---- filters ----

    public static void setGenre(String genre) {
        genreFilter = genre;
    }

    public static void setPerson(String person) {
        personFilter = person;
    }

    /** The user's preferred content languages; "" when none are stored. */
    public static String getLanguage() {
        String languages = SessionManager.getInstance().getPreferredLanguages();
        return languages == null ? "" : languages;
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    /** The profile's languages joined with ","; "" without any. */
    public static String joinLanguages(List<String> languages) {
        return languages == null ? "" : TextUtils.join(",", languages);
    }

    // ---- UI ----

    public static void setAdMarkersReceiver(BroadcastReceiver receiver) {
        adMarkersReceiver = receiver;
    }

    public static BroadcastReceiver getAdMarkersReceiver() {
        return adMarkersReceiver;
    }

    /** Shows the default background behind the activity's browse screens. */
    public static void updateBackground(Activity activity, Drawable background, BackgroundManager backgroundManager) {
        if (activity == null || backgroundManager == null) {
            return;
        }
        if (!backgroundManager.isAttached()) {
            backgroundManager.attach(activity.getWindow());
        }
        backgroundManager.setDrawable(background);
    }

    public static void setBackground(Activity activity, Drawable background, BackgroundManager backgroundManager) {
        updateBackground(activity, background, backgroundManager);
    }

    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AndroidTVApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** Posts a notification that opens the intent when tapped. */
    public static void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "general";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (title + message).hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // ---- phone program ----

    public static int getPartnerContentType(CardData card) {
        return DateUtils.getPartnerContentType(card);
    }

    public static int getCardIntValue(CardData card) {
        return DateUtils.getPartnerContentType(card);
    }

    /** After a login: the user counts as logged in. */
    public static void saveLoginSession(Context context) {
        DateUtils.refreshUserSession(context);
    }

    public static void initAppState(Context context) {
        DateUtils.refreshUserSession(context);
    }

    /** The program guide's day labels, which the reminder prompts name. */
    public static ArrayList<String> getReminderDays() {
        return DateUtils.getDates();
    }

    public static AlarmData getAlarmData(CardData card) {
        return DateUtils.getAlarmForCard(card);
    }
}
