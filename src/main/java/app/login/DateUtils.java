package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;

import com.google.gson.reflect.TypeToken;
import com.obtevik.model.AlarmData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The phone screens' shared helpers: server dates and durations, the program guide's day list and
 * reminders, the user state the screens and ad tags ask about, and small view and share helpers.
 * Server times are ISO-8601 ("2019-05-10T18:30:00Z"); one without a zone is read as UTC.
 */
public class DateUtils {
    public static final String TAG = "DateUtils";
    /** Tag the ad views log their failures under. */
    public static final String dateTag = "DateUtils";

    /** Placeholder carousels shown while nested carousels load; filled once by its first user. */
    public static final List<CarouselInfoData> placeholderList = new ArrayList<>();

    /** Number of days the program guide offers, from today on. */
    public static final int GUIDE_DAYS = 7;

    private static final String KEY_REMINDERS = "reminders";
    private static final String KEY_SELECTED_DATE_INDEX = "selected_date_index";
    private static final String KEY_LAST_LOGIN = "last_login";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final long DEBOUNCE_MS = 1000;

    public static class Formats {
        /** Date of birth as the profile shows and sends it. */
        public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    // ---- server dates ----

    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** The server time as a Date; null for null or an unreadable value. */
    public static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        for (String pattern : SERVER_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                if (date != null) {
                    return date;
                }
            } catch (ParseException | IllegalArgumentException e) {
                // next pattern
            }
        }
        return null;
    }

    /** The local clock time of a date, e.g. "09:30 PM". */
    public static String formatTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
    }

    /** A release date as "May 10, 2019"; "" without one; the text itself when unreadable. */
    public static String formatReleaseDate(String releaseDate) {
        if (TextUtils.isEmpty(releaseDate)) {
            return "";
        }
        Date date = parseDate(releaseDate);
        if (date == null) {
            return releaseDate;
        }
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String formatDate(String releaseDate) {
        return formatReleaseDate(releaseDate);
    }

    /**
     * A local guide time ("yyyy-MM-dd'T'HH:mm:ss") as the server's UTC time
     * ("yyyy-MM-dd'T'HH:mm:ss'Z'"); the text itself when unreadable.
     */
    public static String formatForRequest(String localDateTime) {
        if (localDateTime == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(localDateTime);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(date);
        } catch (ParseException e) {
            return localDateTime;
        }
    }

    public static String formatDateForEpg(String localDateTime) {
        return formatForRequest(localDateTime);
    }

    /** True when the stored subscription expiry has passed; false without one. */
    public static boolean isExpired() {
        Date expiry = parseDate(AppConfig.getInstance().getString(KEY_EXPIRES_AT));
        return expiry != null && expiry.before(new Date());
    }

    // ---- durations ("hh:mm:ss", "mm:ss" or plain seconds) ----

    /** The duration in seconds; 0 when absent or unreadable. */
    public static int parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    public static int parseDurationSeconds(String duration) {
        return parseDuration(duration);
    }

    /** "2h 05m" from one hour on, else "45 min"; "" without a duration. */
    public static String formatDuration(String duration) {
        int seconds = parseDuration(duration);
        if (seconds <= 0) {
            return "";
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%dh %02dm", hours, minutes);
        }
        return Math.max(minutes, 1) + " min";
    }

    /** Whole minutes, e.g. "125 min"; "" without a duration. */
    public static String formatShortDuration(String duration) {
        int minutes = parseDuration(duration) / 60;
        return minutes > 0 ? minutes + " min" : "";
    }

    /** A player position in milliseconds as "1:02:05" or "01:05". */
    public static String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatMinutes(int minutes) {
        return String.valueOf(minutes);
    }

    // ---- program guide days ----

    /** Midnight (local) of today plus the given number of days. */
    private static Calendar dayStart(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    private static String ordinalSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * The guide's day labels from today on: "Today - 05th Jun", then "Tue, 06th Jun" and so on.
     * The day suffix stands at characters 10-11 of the first label and 7-8 of the others, where
     * the lists draw it raised.
     */
    public static ArrayList<String> getDates() {
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < GUIDE_DAYS; i++) {
            Calendar day = dayStart(i);
            int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
            String dayText = String.format(Locale.US, "%02d", dayOfMonth) + ordinalSuffix(dayOfMonth) + " "
                    + new SimpleDateFormat("MMM", Locale.ENGLISH).format(day.getTime());
            if (i == 0) {
                dates.add("Today - " + dayText);
            } else {
                dates.add(new SimpleDateFormat("EEE", Locale.ENGLISH).format(day.getTime()) + ", " + dayText);
            }
        }
        return dates;
    }

    /** Midnight of the guide day at the position; null outside the guide's days. */
    public static Date getDateForPosition(int position) {
        if (position < 0 || position >= GUIDE_DAYS) {
            return null;
        }
        return dayStart(position).getTime();
    }

    public static void saveSelectedIndex(int index) {
        AppConfig.getInstance().putInt(KEY_SELECTED_DATE_INDEX, index);
    }

    // ---- reminders, one per program start time ----

    private static HashMap<String, AlarmData> reminders() {
        String json = AppConfig.getInstance().getString(KEY_REMINDERS);
        HashMap<String, AlarmData> map = null;
        if (json != null) {
            map = new com.google.gson.Gson().fromJson(json, new TypeToken<HashMap<String, AlarmData>>() { }.getType());
        }
        return map == null ? new HashMap<String, AlarmData>() : map;
    }

    /** The reminder set for the card's start time; null when none is set. */
    public static AlarmData getAlarmForCard(CardData card) {
        if (card == null || card.startDate == null) {
            return null;
        }
        return reminders().get(card.startDate);
    }

    /**
     * Records a reminder for the card's program at its start time, replacing one set for another
     * program at that time; with remove it drops the reminder of that time instead.
     */
    public static void updateReminderState(CardData card, boolean remove) {
        if (card == null || card.startDate == null) {
            return;
        }
        HashMap<String, AlarmData> map = reminders();
        if (remove) {
            map.remove(card.startDate);
        } else {
            AlarmData alarm = new AlarmData();
            alarm.title = card.generalInfo != null ? card.generalInfo.title : null;
            map.put(card.startDate, alarm);
        }
        AppConfig.getInstance().putObject(KEY_REMINDERS, map, new TypeToken<HashMap<String, AlarmData>>() { }.getType());
    }

    // ---- card lists ----

    public static List<CardData> newCardList() {
        return new ArrayList<>();
    }

    public static List<CardData> emptyList() {
        return newCardList();
    }

    public static List<CardData> createEmptyList() {
        return newCardList();
    }

    public static List<CardData> emptyCardList() {
        return newCardList();
    }

    public static List<CardData> createCardList() {
        return newCardList();
    }

    public static List<CardData> getDisplayConfig() {
        return newCardList();
    }

    /** Loading placeholders shown until the real cards arrive. */
    public static List<CardData> getDummyCards() {
        return new ArrayList<>(CardData.DUMMY_LIST);
    }

    // ---- cards ----

    /** 1 for a card that comes from a partner (it carries a partner id), 0 for the app's own. */
    public static int getPartnerContentType(CardData card) {
        return card != null && card.generalInfo != null && !TextUtils.isEmpty(card.generalInfo.partnerId) ? 1 : 0;
    }

    /**
     * True when the user may play the card: it is free (not sellable, or carries ad-supported
     * rights) or the user has bought it.
     */
    public static boolean isPlayable(CardData card) {
        if (card == null || card.generalInfo == null) {
            return false;
        }
        if (!card.generalInfo.isSellable) {
            return true;
        }
        if (card.generalInfo.contentRights != null && card.generalInfo.contentRights.contains("avod")) {
            return true;
        }
        return card.currentUserData != null && card.currentUserData.purchase != null
                && !card.currentUserData.purchase.isEmpty();
    }

    public static boolean hasAccess(CardData card) {
        return isPlayable(card);
    }

    /** Parental control on adult content (level 2) asks before the adult cards only. */
    public static boolean isAutoPlayAllowed(CardData card) {
        return isAdultContent(card);
    }

    /** Adult cards have the "adult" category or carry the "adult" right. */
    public static boolean isAdultContent(CardData card) {
        if (card == null) {
            return false;
        }
        if (card.content != null && "adult".equalsIgnoreCase(card.content.categoryType)) {
            return true;
        }
        return card.generalInfo != null && card.generalInfo.contentRights != null
                && card.generalInfo.contentRights.contains("adult");
    }

    public static String getEpisodeNumber(CardData card) {
        return card == null ? "NA" : card.getSerialNo();
    }

    /** The genres joined with "/", or "NA" without any. */
    public static String getGenre(CardData card) {
        String genre = card == null ? null : card.getGenre();
        return TextUtils.isEmpty(genre) ? "NA" : genre;
    }

    /** The ad tag's page for a content type: the type in lower case, or "NA" without one. */
    public static String getContentPage(String type) {
        return TextUtils.isEmpty(type) ? "NA" : type.toLowerCase(Locale.US);
    }

    /** "free" for a card that is not sold, else "paid". */
    public static String getPaywallStatus(CardData card) {
        return card != null && card.generalInfo != null && card.generalInfo.isSellable ? "paid" : "free";
    }

    /** The card's cover poster (the high-resolution one on tablets). */
    public static String getImageUrl(CardData card, boolean isTablet) {
        return card == null ? null : card.getImageLink("coverposter", isTablet);
    }

    /**
     * The carousel's xxhdpi icon as a bitmap, drawn at half opacity when not selected. The bundled
     * menu icon stands in when the image cannot be had here (none, or not on the main thread).
     */
    public static Bitmap getCarouselIconBitmap(Context context, String imageLink, CarouselInfoData carousel, boolean selected) {
        String link = imageLink;
        if (link == null && carousel != null && carousel.images != null) {
            for (CardDataImagesItem item : carousel.images) {
                if ("icon".equalsIgnoreCase(item.type) && "xxhdpi".equalsIgnoreCase(item.profile)) {
                    link = item.link;
                    break;
                }
            }
        }
        Bitmap icon = null;
        if (!TextUtils.isEmpty(link)) {
            try {
                icon = Picasso.get().load(link).get();
            } catch (Exception e) {
                Log.w(TAG, "icon " + link + ": " + e.getMessage());
            }
        }
        if (icon == null && carousel != null && carousel.menuIcon != 0) {
            icon = BitmapFactory.decodeResource(context.getResources(), carousel.menuIcon);
        }
        if (icon == null || selected) {
            return icon;
        }
        Bitmap dimmed = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(128);
        new Canvas(dimmed).drawBitmap(icon, 0, 0, paint);
        return dimmed;
    }

    // ---- user state ----

    public static boolean isLoggedIn() {
        return AppConfig.getInstance().isLoggedIn();
    }

    /** A logged-in user goes past the login form straight on from the splash. */
    public static boolean shouldSkipStartup() {
        return isLoggedIn();
    }

    /** Subscribed packs are asked for only for a logged-in user. */
    public static boolean shouldFetchPacks() {
        return isLoggedIn();
    }

    public static boolean isRegisteredUser() {
        return AppConfig.getInstance().isRegistered();
    }

    public static boolean isUserActive() {
        return AppConfig.getInstance().isSubscribed();
    }

    public static boolean isMsisdnLogin() {
        return isLoggedIn() && !TextUtils.isEmpty(AppConfig.getInstance().getMsisdn());
    }

    /** Subscribers play without ads. */
    public static boolean shouldShowAd() {
        return AppConfig.getInstance().isSubscribed();
    }

    /** Access badges ("premium") are hidden from subscribers. */
    public static boolean shouldHideBadge() {
        return AppConfig.getInstance().isSubscribed();
    }

    public static boolean shouldHideAccessLabel() {
        return shouldHideBadge();
    }

    public static boolean isAccessLabelHidden() {
        return shouldHideBadge();
    }

    public static boolean hideAccessLabels() {
        return shouldHideBadge();
    }

    public static boolean isBadgeDisabled() {
        return shouldHideBadge();
    }

    /** List footers leave room for the mini player while it is on. */
    public static boolean shouldExtendHeight() {
        return ApplicationController.isMiniPlayerEnabled;
    }

    /** The age range from the profile, or "NA". */
    public static String getUserAge() {
        String age = AppConfig.getInstance().getString("userAgeRange");
        return TextUtils.isEmpty(age) ? "NA" : age;
    }

    /** The gender range from the profile, or "NA". */
    public static String getUserGender() {
        String gender = AppConfig.getInstance().getString("userGenderRange");
        return TextUtils.isEmpty(gender) ? "NA" : gender;
    }

    public static String getUserType() {
        return String.valueOf(AppConfig.getInstance().getInt("user_type", 0));
    }

    /** A login completed: the user counts as logged in from now, and the time is kept. */
    public static void refreshUserSession(Context context) {
        AppConfig.getInstance().setLoggedIn(true);
        updateLastLogin(context);
    }

    public static void onLoginSuccess(Context context) {
        refreshUserSession(context);
    }

    public static void updateLastLogin(Context context) {
        AppConfig.getInstance().setLong(KEY_LAST_LOGIN, System.currentTimeMillis());
    }

    /** After a logout: logged out, and no last login kept. */
    public static void clearUserSession(Context context) {
        AppConfig.getInstance().setLoggedIn(false);
        AppConfig.getInstance().setLong(KEY_LAST_LOGIN, 0L);
    }

    // ---- content actions (the playback log) ----

    /**
     * Logs an action on a content item with its value: a removal from a list ("delete", 0) or a
     * playback position in seconds.
     */
    public static void logEvent(int value, String action, String contentId) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("content id", contentId);
        properties.put("value", value);
        EventTracker.trackEvent(EventTracker.logPriority, action, properties);
    }

    public static void logAction(int value, String action, String contentId) {
        logEvent(value, action, contentId);
    }

    public static void logContentAction(int value, String action, String contentId) {
        logEvent(value, action, contentId);
    }

    public static void trackItemAction(int value, String action, String contentId) {
        logEvent(value, action, contentId);
    }

    public static void logPlaybackPosition(int elapsedSeconds, String action, String contentId) {
        logEvent(elapsedSeconds, action, contentId);
    }

    // ---- device and app ----

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(ApplicationController.appContext);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /** True for an activity that is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean canStartActivity(Context context) {
        return isActivityAlive(context);
    }

    /** The login screen can show its first fragment while its activity is alive. */
    public static boolean isReady(Context context) {
        return isActivityAlive(context);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Keeps the screen on while the list screens show. */
    public static void applyScreenSettings(Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ---- views ----

    public static void disableView(View view) {
        if (view != null) {
            view.setEnabled(false);
        }
    }

    /** Disables the view for a second so a second tap is not taken. */
    public static void debounceClick(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DEBOUNCE_MS);
    }

    // ---- sharing ----

    /** The app's own icon as a link, shared when a card has no image. */
    public static String getShareLink(Activity activity) {
        return "android.resource://" + activity.getPackageName() + "/" + activity.getApplicationInfo().icon;
    }

    public static String getDefaultImageLink(Activity activity) {
        return getShareLink(activity);
    }

    /**
     * Opens the share chooser with the text; kind 1 also hands on the image link as the shared
     * stream.
     */
    public static void shareContent(Context context, int kind, String imageUrl, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (kind == 1 && !TextUtils.isEmpty(imageUrl)) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
