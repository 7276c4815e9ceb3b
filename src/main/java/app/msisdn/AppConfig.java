/*
 * Keeps the app's settings, user profile, tokens, feature switches and cached content lists in one
 * private SharedPreferences file, reached through a single shared instance under several static
 * aliases. Every getter and setter goes through sp(), which looks the file up from
 * ApplicationController.appContext on each call, so that context must be set before the first read
 * or write. No preference value is cached in fields. Writes use apply(), so a later read in the
 * same process sees the new value at once while the disk write finishes in the background. Lists
 * and maps are stored as Gson JSON strings through putObject and read back with fromJson. Many
 * keys are shared by several differently named accessors, so writing through one name changes what
 * the others return.
 */
package app.msisdn;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtevik.model.CardData;
import com.obtevik.model.PreferredLanguageItem;
import com.obtevik.obtevik.ApplicationController;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone program's settings and user state, in one preference file so what is set survives a
 * new instance and a new launch. The screens reach the one instance as getInstance(), getConfig(),
 * prefs, preferences, settings, instance or INSTANCE; besides the named values it stores any key as a
 * string, flag, number or JSON object. Several getters read the one stored value under the names
 * the screens use for it.
 */
public class AppConfig {
    /**
     * Name of the one preference file. Changing it would make every value saved under the old name
     * unreachable, because the app would then read a fresh, empty file.
     */
    private static final String PREF_NAME = "app_config";

    /**
     * The single instance, created during class initialization. It must stay declared before the
     * aliases below, because Java forbids their initializers from referring to it by simple name
     * before its declaration. Creating it touches no preferences, so class loading needs no
     * context.
     */
    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Each alias holds the same reference as INSTANCE, so state reached through any of these
     * names, configValue included, is shared.
     */
    public static final AppConfig instance = INSTANCE;
    public static final AppConfig prefs = INSTANCE;
    public static final AppConfig preferences = INSTANCE;
    public static final AppConfig settings = INSTANCE;

    /**
     * Held only in memory on the shared instance. It is never written to the preference file, so
     * it starts at 0 on each process start and is seen by every caller through any alias.
     */
    public int configValue;

    /**
     * putObject and fromJson both go through this one Gson instance, so a value written with a
     * given type reads back with that type.
     */
    private final Gson gson = new Gson();

    /**
     * Returns the same object as the static fields; getConfig below does too.
     */
    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig getConfig() {
        return INSTANCE;
    }

    /** Opens the preference file, so the first reads after start need no disk access. */
    public static void load() {
        // ApplicationController.appContext must already be set here. Otherwise the
        // getSharedPreferences call inside sp() is made on null and throws a NullPointerException.
        INSTANCE.sp();
    }

    /**
     * Looks the file up on every call instead of holding it in a field. Android returns the same
     * SharedPreferences object for the same name within a process, so repeated calls are a lookup,
     * and every accessor sees the same in-memory values. MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences sp() {
        return ApplicationController.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Masks screenLayout down to its size bits and compares them with the large size class. Large
     * and xlarge screens therefore count as tablets, while small and normal ones do not; for
     * example, size bits equal to SCREENLAYOUT_SIZE_XLARGE pass, because that constant is above
     * SCREENLAYOUT_SIZE_LARGE. Only the given context's resources are read, not the preference
     * file.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // ---- any key ----

    public String getString(String key) { return sp().getString(key, null); }
    /**
     * getPref is getString under another name. Both return null for an absent key. Like every
     * typed getter here, they throw ClassCastException when the key was stored with another type,
     * for example a key written with putInt and then read with getString.
     */
    public String getPref(String key) { return getString(key); }
    /**
     * Each put or set commits with apply(). The in-memory value changes before the method returns
     * and the disk write follows in the background, so a read right after sees the new value.
     * Passing null removes the key.
     */
    public void putString(String key, String value) { sp().edit().putString(key, value).apply(); }
    public void setString(String key, String value) { putString(key, value); }
    /**
     * The caller's default is returned only when the key is absent, not when it holds false.
     */
    public boolean getBoolean(String key, boolean defaultValue) { return sp().getBoolean(key, defaultValue); }
    public void putBoolean(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public void setBoolean(String key, boolean value) { putBoolean(key, value); }
    public int getInt(String key, int defaultValue) { return sp().getInt(key, defaultValue); }
    /**
     * Int and long are separate stored types. A value written with putInt must be read with
     * getInt, not getLong, and the reverse also holds.
     */
    public void putInt(String key, int value) { sp().edit().putInt(key, value).apply(); }
    /**
     * Returns 0 for an absent key. It pairs with setLong, which writes with apply() like the other
     * setters.
     */
    public long getLong(String key) { return sp().getLong(key, 0L); }
    public void setLong(String key, long value) { sp().edit().putLong(key, value).apply(); }

    /** Stores value as JSON of the given type. */
    public void putObject(String key, Object value, Type type) {
        // A null value becomes a null string, which removes the key, so a later fromJson returns
        // null rather than decoding a JSON "null". The type argument lets Gson write generic lists
        // and maps with their element types.
        putString(key, value == null ? null : gson.toJson(value, type));
    }

    // ---- values kept as JSON ----

    private static final String KEY_PREFERRED_LANGUAGES = "preferred_languages_selected";
    public List<PreferredLanguageItem> getPreferredLanguages() {
        // Returns null when nothing is stored under KEY_PREFERRED_LANGUAGES. The list type comes
        // from a PreferredLanguageListToken constructed with this instance.
        return fromJson(KEY_PREFERRED_LANGUAGES, new PreferredLanguageListToken(this).getType());
    }

    public List<CardData> getCarouselList(String sectionId) {
        // Each section has its own key, formed by appending sectionId: section "home" reads
        // "carousel_home", and a null sectionId reads "carousel_null". The anonymous TypeToken
        // subclass keeps the List<CardData> element type that erasure would otherwise lose, so
        // Gson builds CardData objects. Returns null if the section was never saved.
        return fromJson("carousel_" + sectionId, new TypeToken<List<CardData>>() { }.getType());
    }

    public void saveCarouselList(List<CardData> cards, String sectionId) {
        // Overwrites the whole list stored for the section. Saving a null list removes the key.
        putObject("carousel_" + sectionId, cards, new TypeToken<List<CardData>>() { }.getType());
    }

    /**
     * Marks the card of that id as in (or out of) the watchlist in the card list saved for
     * sectionId, so the list shown from the store next time has it right.
     */
    public void updateFavouriteStatus(String cardId, boolean favourite, String sectionId) {
        // Works on objects freshly decoded from the stored JSON, so only the saved copy is
        // updated. A list a caller already holds in memory keeps its old flags.
        List<CardData> cards = getCarouselList(sectionId);
        // When nothing is saved for the section there is nothing to mark, and nothing is written.
        if (cards == null) {
            return;
        }
        // Every card whose id matches is updated, so a duplicated id in the list gets the flag on
        // each copy.
        for (CardData card : cards) {
            // Testing _id for null first avoids a NullPointerException on cards without an id. A
            // null cardId matches nothing, because equals(null) is false.
            if (card._id != null && card._id.equals(cardId)) {
                card.isFavourite = favourite;
                // The nested user-data flag is kept in step with isFavourite only when that object
                // exists. Cards without it carry only the top-level flag.
                if (card.currentUserData != null) {
                    card.currentUserData.favorite = favourite;
                }
            }
        }
        // The list is written back even when no card matched, which re-encodes the same content.
        saveCarouselList(cards, sectionId);
    }

    public List<CardData> getPortraitBanners(String pageTitle) {
        // Same scheme as the carousel lists, keyed by page title with the portrait_banners_
        // prefix: title "Movies" reads "portrait_banners_Movies". Returns null when the page was
        // never saved.
        return fromJson("portrait_banners_" + pageTitle, new TypeToken<List<CardData>>() { }.getType());
    }

    public void savePortraitBanners(List<CardData> cards, String pageTitle) {
        putObject("portrait_banners_" + pageTitle, cards, new TypeToken<List<CardData>>() { }.getType());
    }

    /**
     * resetCounters removes this key together with KEY_PLAY_COUNT.
     */
    private static final String KEY_PLAY_COUNTS = "play_counts";
    /** Plays per content id; an empty map when none are saved. */
    public ConcurrentHashMap<String, Integer> getPlayCounts() {
        // The token names ConcurrentHashMap, so Gson builds that class directly and the result is
        // returned without conversion.
        ConcurrentHashMap<String, Integer> counts =
                fromJson(KEY_PLAY_COUNTS, new TypeToken<ConcurrentHashMap<String, Integer>>() { }.getType());
        // The empty map returned when nothing is stored is not saved. Counts added to it persist
        // only after the caller passes it to savePlayCounts.
        return counts == null ? new ConcurrentHashMap<String, Integer>() : counts;
    }

    public void savePlayCounts(ConcurrentHashMap<String, Integer> counts) {
        // Replaces the stored map with the whole map given. Starting from getPlayCounts and adding
        // to it keeps earlier counts, while saving a map that holds only new plays drops them.
        putObject(KEY_PLAY_COUNTS, counts, new TypeToken<ConcurrentHashMap<String, Integer>>() { }.getType());
    }

    /**
     * Generic helper behind every JSON getter: an absent key gives null, and otherwise Gson
     * decodes the text with the given type. T is not checked against that type, so a mismatch
     * shows up as a ClassCastException where the result is used. Text that is not valid JSON makes
     * Gson throw JsonSyntaxException.
     */
    private <T> T fromJson(String key, Type type) {
        String json = getString(key);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    // ---- user id (numeric; an id that is no number is stored as 0) ----

    private static final String KEY_USER_ID = "user_id";
    /**
     * Returns 0 when unset. That is also the value stored for a non-numeric id, so 0 cannot tell
     * "no user id" apart from "id was not a number".
     */
    public int getUserId() { return sp().getInt(KEY_USER_ID, 0); }
    public void setUserId(int value) { sp().edit().putInt(KEY_USER_ID, value).apply(); }
    /**
     * Parses the text as a decimal int. "42" stores 42, while "abc", " 42" with a leading space,
     * null, and "3000000000", which overflows int, all throw NumberFormatException inside parseInt
     * and store 0.
     */
    public void setUserId(String value) {
        int id = 0;
        try {
            id = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // not numeric
        }
        // Always writes, so a bad id replaces any earlier valid one with 0.
        setUserId(id);
    }

    // ---- partner switches read statically ----

    private static final String KEY_HUNGAMA_ENABLED = "hungama_enabled";
    private static final String KEY_HUNGAMA_DOWNLOAD_ENABLED = "hungama_download_enabled";
    /**
     * Static, so code without the instance can read these two partner switches. Both default to
     * false, and in this class only the any-key putBoolean or setBoolean can set them.
     */
    public static boolean isHungamaEnabled() { return INSTANCE.getBoolean(KEY_HUNGAMA_ENABLED, false); }
    public static boolean isHungamaDownloadEnabled() { return INSTANCE.getBoolean(KEY_HUNGAMA_DOWNLOAD_ENABLED, false); }
    /**
     * Reads the same download flag as the method above, under another word order.
     */
    public static boolean isDownloadEnabledHungama() { return isHungamaDownloadEnabled(); }

    // ---- counters and refreshes ----

    /** Clears the playback counters: the play count and the per-content play counts. */
    public void resetCounters() {
        // Both removals go through one editor, so they are applied together. Afterwards
        // getPlayCount gives 0 and getPlayCounts gives an empty map. Other counters, such as
        // KEY_WATCH_COUNT and KEY_TOTAL_MOU_SECONDS, are kept.
        sp().edit().remove(KEY_PLAY_COUNT).remove(KEY_PLAY_COUNTS).apply();
    }

    /** Values are read from the preference file on every call, so a refresh has nothing to reload. */
    public void refresh() { }
    /**
     * Does nothing, like refresh and refreshUserState.
     */
    public void refreshSettings() { }
    public void refreshUserState() { }

    // ---- named values ----

    private static final String KEY_ACCESS_TOKEN = "access_token";
    /**
     * KEY_ACCESS_TOKEN backs the access token, client key, auth token, session id and session
     * token alike. setClientKey, setAuthToken, setSessionId and setSessionToken therefore all
     * overwrite one value, and every matching getter returns the last one written.
     */
    public String getAccessToken() { return sp().getString(KEY_ACCESS_TOKEN, null); }
    public String getClientKey() { return sp().getString(KEY_ACCESS_TOKEN, null); }
    public void setClientKey(String value) { sp().edit().putString(KEY_ACCESS_TOKEN, value).apply(); }

    private static final String KEY_AGE_OPTIONS = "age_options";
    /**
     * Defaults to an empty string rather than null, unlike most string getters here.
     */
    public String getAgeOptions() { return sp().getString(KEY_AGE_OPTIONS, ""); }

    /**
     * The key contains a space and must match the writer's key character for character. If either
     * side changes, the saved language becomes invisible to the three getters below.
     */
    private static final String KEY_APP_LANGUAGE = "app language_string"; // LanguageClickListener saves the choice under this key
    public String getAppLanguage() { return sp().getString(KEY_APP_LANGUAGE, null); }
    public String getLanguage() { return sp().getString(KEY_APP_LANGUAGE, null); }
    public String getSelectedLanguage() { return sp().getString(KEY_APP_LANGUAGE, null); }

    private static final String KEY_APP_LAUNCH_COUNT = "pref_app_launch_count_up_untill_20";
    /**
     * Only read here. It changes through a write under the same key, such as the any-key putInt,
     * so its range depends on that writer.
     */
    public int getAppLaunchCount() { return sp().getInt(KEY_APP_LAUNCH_COUNT, 0); }

    private static final String KEY_AUTH_TOKEN = KEY_ACCESS_TOKEN; // the client key under another name
    public String getAuthToken() { return sp().getString(KEY_AUTH_TOKEN, null); }
    public String getToken() { return sp().getString(KEY_AUTH_TOKEN, null); }
    public void setAuthToken(String value) { sp().edit().putString(KEY_AUTH_TOKEN, value).apply(); }

    /** The player's mode for asking before a play: the parental control level (1 all content, 2 adult). */
    public int getAutoPlayMode() { return getParentalControlLevel(); }

    private static final String KEY_BANNER_INTERVAL = "banner_interval";
    /**
     * Stored as text, so callers must parse any number themselves and handle null when unset.
     * getAutoScrollSeconds reads the same key.
     */
    public String getBannerInterval() { return sp().getString(KEY_BANNER_INTERVAL, null); }
    public String getAutoScrollSeconds() { return sp().getString(KEY_BANNER_INTERVAL, null); }

    private static final String KEY_CAROUSEL_INTERVAL = "carousel_interval";
    public String getCarouselInterval() { return sp().getString(KEY_CAROUSEL_INTERVAL, null); }

    private static final String KEY_CATCHUP_WINDOW = "catchup_window";
    /**
     * Falls back to 7 when no window was stored. A value stored here must be written with putInt
     * to be read back.
     */
    public int getCatchupWindow() { return sp().getInt(KEY_CATCHUP_WINDOW, 7); }

    private static final String KEY_CATEGORY_JSON = "category_json";
    public String getCategoryJson() { return sp().getString(KEY_CATEGORY_JSON, null); }

    private static final String KEY_CATEGORY_KEY = "category_key";
    public String getCategoryKey() { return sp().getString(KEY_CATEGORY_KEY, null); }

    private static final String KEY_DEFAULT_KEY = "default_key";
    public String getDefaultKey() { return sp().getString(KEY_DEFAULT_KEY, null); }

    private static final String KEY_CONTACT_US_URL = "contact_us_url";
    public String getContactUsUrl() { return sp().getString(KEY_CONTACT_US_URL, null); }
    public void setContactUsUrl(String value) { sp().edit().putString(KEY_CONTACT_US_URL, value).apply(); }

    private static final String KEY_DEFAULT_ERROR_MESSAGE = "default_error_message";
    public String getDefaultErrorMessage() { return sp().getString(KEY_DEFAULT_ERROR_MESSAGE, null); }
    public String getGenericErrorMessage() { return sp().getString(KEY_DEFAULT_ERROR_MESSAGE, null); }
    /**
     * These three names read one message. They return null when it is unset, so callers need their
     * own fallback text.
     */
    public String getFailureMessage() { return sp().getString(KEY_DEFAULT_ERROR_MESSAGE, null); }

    private static final String KEY_DEVICE_ID = "device_id";
    public String getDeviceId() { return sp().getString(KEY_DEVICE_ID, null); }

    private static final String KEY_DOWNLOAD_STATUS = "download_status";
    /**
     * Returns an empty string, not null, when unset.
     */
    public String getDownloadStatus() { return sp().getString(KEY_DOWNLOAD_STATUS, ""); }

    private static final String KEY_EMAIL = "email";
    public String getEmail() { return sp().getString(KEY_EMAIL, null); }
    public void setEmail(String value) { sp().edit().putString(KEY_EMAIL, value).apply(); }
    /**
     * setEmail, setEmailAddress and setUserEmail write one key, so the last call wins.
     */
    public void setEmailAddress(String value) { sp().edit().putString(KEY_EMAIL, value).apply(); }
    public void setUserEmail(String value) { sp().edit().putString(KEY_EMAIL, value).apply(); }

    private static final String KEY_FULL_NAME = "full_name";
    public String getFullName() { return sp().getString(KEY_FULL_NAME, null); }
    public String getProfileName() { return sp().getString(KEY_FULL_NAME, null); }
    /**
     * Full name, profile name and user name are one stored value. Any of the three setters below
     * changes what all three getters return.
     */
    public String getUserName() { return sp().getString(KEY_FULL_NAME, null); }
    public void setFullName(String value) { sp().edit().putString(KEY_FULL_NAME, value).apply(); }
    public void setDisplayName(String value) { sp().edit().putString(KEY_FULL_NAME, value).apply(); }
    public void setUserName(String value) { sp().edit().putString(KEY_FULL_NAME, value).apply(); }

    private static final String KEY_VERY_HIGH_PROFILE = "very_high_profile";
    /**
     * The four profile getters each read their own text key and return null when it is unset. No
     * setter for them exists in this class apart from the any-key putString.
     */
    public String getVeryHighProfile() { return sp().getString(KEY_VERY_HIGH_PROFILE, null); }

    private static final String KEY_HIGH_PROFILE = "high_profile";
    public String getHighProfile() { return sp().getString(KEY_HIGH_PROFILE, null); }

    private static final String KEY_MEDIUM_PROFILE = "medium_profile";
    public String getMediumProfile() { return sp().getString(KEY_MEDIUM_PROFILE, null); }

    private static final String KEY_LOW_PROFILE = "low_profile";
    public String getLowProfile() { return sp().getString(KEY_LOW_PROFILE, null); }

    private static final String KEY_HOST_URL = "host_url";
    public String getHostUrl() { return sp().getString(KEY_HOST_URL, null); }

    private static final String KEY_INLINE_SEARCH_PARAM = "inline_search_param";
    public String getInlineSearchParam() { return sp().getString(KEY_INLINE_SEARCH_PARAM, null); }

    private static final String KEY_LANGUAGE_CODE = "language_code";
    public String getLanguageCode() { return sp().getString(KEY_LANGUAGE_CODE, null); }

    private static final String KEY_MSISDN = "msisdn";
    /**
     * Three getters and four setters share KEY_MSISDN, so the mobile number has one stored value
     * whichever name is used.
     */
    public String getMsisdn() { return sp().getString(KEY_MSISDN, null); }
    public String getMobile() { return sp().getString(KEY_MSISDN, null); }
    public String getMobileNumber() { return sp().getString(KEY_MSISDN, null); }
    public void setMsisdn(String value) { sp().edit().putString(KEY_MSISDN, value).apply(); }
    public void setMobile(String value) { sp().edit().putString(KEY_MSISDN, value).apply(); }
    public void setMobileNumber(String value) { sp().edit().putString(KEY_MSISDN, value).apply(); }
    public void setUserMobile(String value) { sp().edit().putString(KEY_MSISDN, value).apply(); }

    private static final String KEY_PARENTAL_CONTROL_LEVEL = "parental_control_level";
    /**
     * Returns 0 when no level was stored, which lies outside the 1 and 2 named for
     * getAutoPlayMode, so callers must handle 0. getAutoPlayMode returns this same value.
     */
    public int getParentalControlLevel() { return sp().getInt(KEY_PARENTAL_CONTROL_LEVEL, 0); }
    public void setParentalControlLevel(int value) { sp().edit().putInt(KEY_PARENTAL_CONTROL_LEVEL, value).apply(); }

    /** The partner user id is the user's profile id (setProfileId). */
    public String getPartnerUserId() { return sp().getString(KEY_PROFILE_ID, null); }

    private static final String KEY_PLAY_COUNT = "play_count";
    /**
     * Defaults to 0, and resetCounters clears it along with the per-content map.
     */
    public int getPlayCount() { return sp().getInt(KEY_PLAY_COUNT, 0); }

    private static final String KEY_PLAYBACK_EVENT_SEC = "playback_event_sec";
    public String getPlaybackEventSec() { return sp().getString(KEY_PLAYBACK_EVENT_SEC, null); }

    private static final String KEY_PRIVACY_POLICY_URL = "privacy_policy_url";
    public String getPrivacyPolicyUrl() { return sp().getString(KEY_PRIVACY_POLICY_URL, null); }

    /**
     * getSecretKey looks up the fallback resource string on every call, even when a value is
     * stored, because Java evaluates the default argument before getString runs. That lookup also
     * needs appContext to be set.
     */
    private static final String KEY_SECRET_KEY = "secret_key";
    /** The app's client secret (the one the device registers with) unless another was stored. */
    public String getSecretKey() { return sp().getString(KEY_SECRET_KEY, ApplicationController.appContext.getString(com.mmtv.manoramamax.android.R.string.clientSecret)); }

    private static final String KEY_SERVICE_NAME = "service_name";
    public String getServiceName() { return sp().getString(KEY_SERVICE_NAME, null); }
    /**
     * Writes with apply(), like every setter here. getServiceName returns null until it is called.
     */
    public void setServiceName(String value) { sp().edit().putString(KEY_SERVICE_NAME, value).apply(); }

    private static final String KEY_SESSION_ID = KEY_ACCESS_TOKEN; // the client key under another name
    public String getSessionId() { return sp().getString(KEY_SESSION_ID, null); }
    public void setSessionId(String value) { sp().edit().putString(KEY_SESSION_ID, value).apply(); }

    private static final String KEY_SESSION_TOKEN = KEY_ACCESS_TOKEN; // the client key under another name
    public String getSessionToken() { return sp().getString(KEY_SESSION_TOKEN, null); }
    public String getSsoToken() { return sp().getString(KEY_SESSION_TOKEN, null); }
    public void setSessionToken(String value) { sp().edit().putString(KEY_SESSION_TOKEN, value).apply(); }

    private static final String KEY_SHARE_MESSAGE = "share_message";
    public String getShareMessage() { return sp().getString(KEY_SHARE_MESSAGE, null); }
    public String getShareTemplate() { return sp().getString(KEY_SHARE_MESSAGE, null); }

    private static final String KEY_SHARE_URL = "share_url";
    public String getShareUrl() { return sp().getString(KEY_SHARE_URL, null); }

    private static final String KEY_SUBSCRIPTION_STATUS = "subscription_status";
    /**
     * Reads the text status written by setRegistrationStatus and returns an empty string when
     * unset. setSubscriptionStatus(int) writes a different key, subscription_status_code, so the
     * number it stores never shows here.
     */
    public String getSubscriptionStatus() { return sp().getString(KEY_SUBSCRIPTION_STATUS, ""); }
    public void setRegistrationStatus(String value) { sp().edit().putString(KEY_SUBSCRIPTION_STATUS, value).apply(); }

    private static final String KEY_SUBTITLE_LANGUAGE = "subtitle_language";
    public String getSubtitleLanguage() { return sp().getString(KEY_SUBTITLE_LANGUAGE, null); }

    private static final String KEY_TNC_URL = "tnc_url";
    public String getTncUrl() { return sp().getString(KEY_TNC_URL, null); }
    public String getTermsUrl() { return sp().getString(KEY_TNC_URL, null); }

    private static final String KEY_TOTAL_MOU_SECONDS = "total_mou_seconds";
    /**
     * Stored as a long. A value written here with putInt would make getLong throw
     * ClassCastException.
     */
    public long getTotalMouSeconds() { return sp().getLong(KEY_TOTAL_MOU_SECONDS, 0L); }

    private static final String KEY_VMAX_AD_IMAGE_MAP = "vmax_ad_image_map";
    /**
     * Defaults to an empty string, while the video map below defaults to null, so the two getters
     * report "unset" differently.
     */
    public String getVMaxAdImageMap() { return sp().getString(KEY_VMAX_AD_IMAGE_MAP, ""); }

    private static final String KEY_VMAX_AD_VIDEO_MAP = "vmax_ad_video_map";
    public String getVMaxAdVideoMap() { return sp().getString(KEY_VMAX_AD_VIDEO_MAP, null); }

    private static final String KEY_VIDEO_QUALITY = "video_quality";
    /**
     * setPlaybackQuality and setQualityLabel both write this key, so the getter returns whichever
     * ran last.
     */
    public String getVideoQuality() { return sp().getString(KEY_VIDEO_QUALITY, null); }
    public void setPlaybackQuality(String value) { sp().edit().putString(KEY_VIDEO_QUALITY, value).apply(); }
    public void setQualityLabel(String value) { sp().edit().putString(KEY_VIDEO_QUALITY, value).apply(); }

    private static final String KEY_WATCH_COUNT = "watch_count";
    public int getWatchCount() { return sp().getInt(KEY_WATCH_COUNT, 0); }

    private static final String KEY_WEB_BASE_URL = "web_base_url";
    public String getWebBaseUrl() { return sp().getString(KEY_WEB_BASE_URL, null); }

    private static final String KEY_ADULT_CONFIRMED = "adult_confirmed";
    /**
     * Three setters share this flag, and isAgeVerified reads it too.
     */
    public boolean isAdultConfirmed() { return sp().getBoolean(KEY_ADULT_CONFIRMED, false); }
    public void setAdultConfirmed(boolean value) { sp().edit().putBoolean(KEY_ADULT_CONFIRMED, value).apply(); }
    public void setPromptConfirmed(boolean value) { sp().edit().putBoolean(KEY_ADULT_CONFIRMED, value).apply(); }
    public void setUserConfirmed(boolean value) { sp().edit().putBoolean(KEY_ADULT_CONFIRMED, value).apply(); }

    private static final String KEY_ADULT_VERIFIED = "adult_verified";
    /**
     * isAdultVerified reads adult_verified, which only setAdultVerified writes, while
     * isAgeVerified reads adult_confirmed, so the two checks can return different answers.
     */
    public boolean isAdultVerified() { return sp().getBoolean(KEY_ADULT_VERIFIED, false); }
    /** The user confirmed being an adult (the player's adult warning stores it with setUserConfirmed). */
    public boolean isAgeVerified() { return sp().getBoolean(KEY_ADULT_CONFIRMED, false); }
    /**
     * Does not change isAgeVerified, which reads the confirmed flag instead.
     */
    public void setAdultVerified(boolean value) { sp().edit().putBoolean(KEY_ADULT_VERIFIED, value).apply(); }

    private static final String KEY_ADULT_CONTENT_ENABLED = "adult_content_enabled";
    public boolean isAdultContentEnabled() { return sp().getBoolean(KEY_ADULT_CONTENT_ENABLED, false); }

    private static final String KEY_ALT_BALAJI_ENABLED = "alt_balaji_enabled";
    public boolean isAltBalajiEnabled() { return sp().getBoolean(KEY_ALT_BALAJI_ENABLED, false); }

    private static final String KEY_ALT_BALAJI_DOWNLOAD_ENABLED = "alt_balaji_download_enabled";
    public boolean isAltBalajiDownloadEnabled() { return sp().getBoolean(KEY_ALT_BALAJI_DOWNLOAD_ENABLED, false); }
    /**
     * Reads the same flag as isAltBalajiDownloadEnabled; the partner download pairs below follow
     * the same pattern.
     */
    public boolean isDownloadEnabledAltBalaji() { return sp().getBoolean(KEY_ALT_BALAJI_DOWNLOAD_ENABLED, false); }

    private static final String KEY_EROS_NOW_ENABLED = "eros_now_enabled";
    public boolean isErosNowEnabled() { return sp().getBoolean(KEY_EROS_NOW_ENABLED, false); }

    private static final String KEY_EROS_NOW_DOWNLOAD_ENABLED = "eros_now_download_enabled";
    public boolean isErosNowDownloadEnabled() { return sp().getBoolean(KEY_EROS_NOW_DOWNLOAD_ENABLED, false); }
    public boolean isDownloadEnabledErosNow() { return sp().getBoolean(KEY_EROS_NOW_DOWNLOAD_ENABLED, false); }

    private static final String KEY_HOOQ_ENABLED = "hooq_enabled";
    public boolean isHooqEnabled() { return sp().getBoolean(KEY_HOOQ_ENABLED, false); }

    private static final String KEY_HOOQ_DOWNLOAD_ENABLED = "hooq_download_enabled";
    public boolean isHooqDownloadEnabled() { return sp().getBoolean(KEY_HOOQ_DOWNLOAD_ENABLED, false); }
    public boolean isDownloadEnabledHooq() { return sp().getBoolean(KEY_HOOQ_DOWNLOAD_ENABLED, false); }

    private static final String KEY_AUTO_PLAY_ENABLED = "pref_autoplay";
    /**
     * Defaults to true, so autoplay stays on until false is stored. isAutoPlayNextEnabled reads
     * this same key with the same default.
     */
    public boolean isAutoPlayEnabled() { return sp().getBoolean(KEY_AUTO_PLAY_ENABLED, true); }

    private static final String KEY_BANNER_CACHE_ENABLED = "banner_cache_enabled";
    public boolean isBannerCacheEnabled() { return sp().getBoolean(KEY_BANNER_CACHE_ENABLED, false); }

    private static final String KEY_PORTRAIT_BANNER_CACHE_ENABLED = "portrait_banner_cache_enabled";
    public boolean isPortraitBannerCacheEnabled() { return sp().getBoolean(KEY_PORTRAIT_BANNER_CACHE_ENABLED, false); }
    /**
     * isCacheEnabled reads the portrait banner flag, not KEY_BANNER_CACHE_ENABLED.
     */
    public boolean isCacheEnabled() { return sp().getBoolean(KEY_PORTRAIT_BANNER_CACHE_ENABLED, false); }

    private static final String KEY_CATCHUP_ENABLED = "catchup_enabled";
    public boolean isCatchupEnabled() { return sp().getBoolean(KEY_CATCHUP_ENABLED, false); }

    private static final String KEY_DOWNLOAD_ON_WIFI = "pref_download_only_on_wifi";
    public boolean isDownloadOnWifiEnabled() { return sp().getBoolean(KEY_DOWNLOAD_ON_WIFI, false); }

    private static final String KEY_DOWNLOADS_TITLE_ENABLED = "downloads_title_enabled";
    public boolean isDownloadsTitleEnabled() { return sp().getBoolean(KEY_DOWNLOADS_TITLE_ENABLED, false); }

    private static final String KEY_EXISTING_USER = "existing_user";
    /**
     * Independent of KEY_GUEST_USER. With neither flag stored, a user counts as neither existing
     * nor guest.
     */
    public boolean isExistingUser() { return sp().getBoolean(KEY_EXISTING_USER, false); }

    private static final String KEY_GUEST_USER = "guest_user";
    public boolean isGuestUser() { return sp().getBoolean(KEY_GUEST_USER, false); }

    private static final String KEY_LANGUAGE_SELECTION_ENABLED = "language_selection_enabled";
    public boolean isLanguageSelectionEnabled() { return sp().getBoolean(KEY_LANGUAGE_SELECTION_ENABLED, false); }

    private static final String KEY_LOGGED_IN = "logged_in";
    /**
     * Separate from the KEY_LOGGED_OUT string and from KEY_LOGIN_STATUS, which isRegistered reads.
     * Setting one of them leaves the others unchanged.
     */
    public boolean isLoggedIn() { return sp().getBoolean(KEY_LOGGED_IN, false); }
    public void setLoggedIn(boolean value) { sp().edit().putBoolean(KEY_LOGGED_IN, value).apply(); }

    private static final String KEY_OTHER_LANGUAGE_ENABLED = "other_language_enabled";
    public boolean isOtherLanguageEnabled() { return sp().getBoolean(KEY_OTHER_LANGUAGE_ENABLED, false); }
    /**
     * Its name differs from the getter's, but both use KEY_OTHER_LANGUAGE_ENABLED.
     */
    public void setNonDefaultLanguage(boolean value) { sp().edit().putBoolean(KEY_OTHER_LANGUAGE_ENABLED, value).apply(); }

    private static final String KEY_PACK_SUBSCRIBED = "pack_subscribed";
    public boolean isPackSubscribed() { return sp().getBoolean(KEY_PACK_SUBSCRIBED, false); }
    /**
     * isPackSubscribed and isSubscribed read one flag that setSubscribed writes. It is independent
     * of both subscription status keys.
     */
    public boolean isSubscribed() { return sp().getBoolean(KEY_PACK_SUBSCRIBED, false); }
    public void setSubscribed(boolean value) { sp().edit().putBoolean(KEY_PACK_SUBSCRIBED, value).apply(); }

    private static final String KEY_PARENTAL_CONTROL_ENABLED = "parental_control_enabled";
    public boolean isParentalControlEnabled() { return sp().getBoolean(KEY_PARENTAL_CONTROL_ENABLED, false); }

    private static final String KEY_PENDING_SUBSCRIPTION = "pending_subscription";
    public boolean isPendingSubscription() { return sp().getBoolean(KEY_PENDING_SUBSCRIPTION, false); }

    private static final String KEY_PROFILE_COMPLETE = "profile_complete";
    public boolean isProfileComplete() { return sp().getBoolean(KEY_PROFILE_COMPLETE, false); }

    private static final String KEY_SEASON_ENABLED = "season_enabled";
    public boolean isSeasonEnabled() { return sp().getBoolean(KEY_SEASON_ENABLED, false); }

    private static final String KEY_SEEK_ALLOWED = "seek_allowed";
    /**
     * Seeking is allowed by default; only a stored false turns it off.
     */
    public boolean isSeekAllowed() { return sp().getBoolean(KEY_SEEK_ALLOWED, true); }

    private static final String KEY_TRANSLATION_ENABLED = "translation_enabled";
    public boolean isTranslationEnabled() { return sp().getBoolean(KEY_TRANSLATION_ENABLED, false); }

    private static final String KEY_VMAX_ENABLED = "vmax_enabled";
    public boolean isVmaxEnabled() { return sp().getBoolean(KEY_VMAX_ENABLED, false); }
    /**
     * isVmaxEnabled and isVmaxAdEnabled read one key with the same default.
     */
    public boolean isVmaxAdEnabled() { return sp().getBoolean(KEY_VMAX_ENABLED, false); }

    // ---- player preferences (the player screen names this store PrefUtils) ----

    public void setRegisterFirstContent(boolean value) { putBoolean("pref_register_first_content", value); }
    /**
     * Both first-content flags go through putBoolean with literal keys. They can be read back only
     * with getBoolean under the same strings.
     */
    public void setSubscribeFirstContent(boolean value) { putBoolean("pref_subscribe_first_content", value); }
    /**
     * Same key and default as isAutoPlayEnabled, so the two always agree.
     */
    public boolean isAutoPlayNextEnabled() { return sp().getBoolean(KEY_AUTO_PLAY_ENABLED, true); }
    /** Seconds between player status updates; 4 until the player config sets it. */
    public int getStatusUpdateInterval() { return sp().getInt("updateStatusIntervalInSec", 4); }
    /**
     * Both player switches default to true when unset, and their keys are written as literals here
     * rather than as constants.
     */
    public boolean isExoPlayerDefault() { return sp().getBoolean("pref_exoplayer_default", true); }
    public boolean isExoPlayerEnabled() { return sp().getBoolean("pref_exoplayer_enabled", true); }

    private static final String KEY_SKIP_OFFER = "skip_offer";
    /**
     * shouldSkipOffer reads the flag that setOfferAvailed writes. setOfferShown uses a separate
     * key.
     */
    public boolean shouldSkipOffer() { return sp().getBoolean(KEY_SKIP_OFFER, false); }
    public void setOfferAvailed(boolean value) { sp().edit().putBoolean(KEY_SKIP_OFFER, value).apply(); }

    private static final String KEY_CONSENT = "consent";
    /**
     * No getter in this class reads the consent flag; it can be read with getBoolean("consent",
     * ...).
     */
    public void setConsent(boolean value) { sp().edit().putBoolean(KEY_CONSENT, value).apply(); }

    private static final String KEY_MANDATORY_PROFILE = "pref_is_to_show_form"; // the profile's showForm, which the player checks
    public void setMandatoryProfile(boolean value) { sp().edit().putBoolean(KEY_MANDATORY_PROFILE, value).apply(); }

    private static final String KEY_OFFER_SHOWN = "offer_shown";
    public void setOfferShown(boolean value) { sp().edit().putBoolean(KEY_OFFER_SHOWN, value).apply(); }

    private static final String KEY_ONBOARDING_DONE = "onboarding_done";
    public void setOnboardingDone(boolean value) { sp().edit().putBoolean(KEY_ONBOARDING_DONE, value).apply(); }

    private static final String KEY_PREVIEW_ENABLED = "preview_enabled";
    public void setPreviewEnabled(boolean value) { sp().edit().putBoolean(KEY_PREVIEW_ENABLED, value).apply(); }

    private static final String KEY_PREVIEW_SEEKBAR_ENABLED = "preview_seekbar_enabled";
    public void setPreviewSeekBarEnabled(boolean value) { sp().edit().putBoolean(KEY_PREVIEW_SEEKBAR_ENABLED, value).apply(); }

    private static final String KEY_SHOW_PROFILE_FORM = "pref_is_to_show_form"; // the profile's showForm, which the player checks
    /**
     * Uses the same key string as KEY_MANDATORY_PROFILE, so setMandatoryProfile and
     * setShowProfileForm write one flag and the last call wins.
     */
    public void setShowProfileForm(boolean value) { sp().edit().putBoolean(KEY_SHOW_PROFILE_FORM, value).apply(); }

    private static final String KEY_SUBSCRIPTION_CHECKED = "subscription_checked";
    public void setSubscriptionChecked(boolean value) { sp().edit().putBoolean(KEY_SUBSCRIPTION_CHECKED, value).apply(); }

    private static final String KEY_RATING_COUNT = "rating_count";
    /**
     * The rating counters are only written in this class; reading them needs getInt with the same
     * keys.
     */
    public void setRatingCount(int value) { sp().edit().putInt(KEY_RATING_COUNT, value).apply(); }

    private static final String KEY_RATING_PROMPT_COUNT = "rating_prompt_count";
    public void setRatingPromptCount(int value) { sp().edit().putInt(KEY_RATING_PROMPT_COUNT, value).apply(); }

    private static final String KEY_SUBSCRIPTION_STATUS_CODE = "subscription_status_code";
    /**
     * Writes subscription_status_code, not the subscription_status text that getSubscriptionStatus
     * returns.
     */
    public void setSubscriptionStatus(int value) { sp().edit().putInt(KEY_SUBSCRIPTION_STATUS_CODE, value).apply(); }

    private static final String KEY_USER_TYPE = "user_type";
    public void setUserType(int value) { sp().edit().putInt(KEY_USER_TYPE, value).apply(); }

    private static final String KEY_CITY = "city";
    public void setCity(String value) { sp().edit().putString(KEY_CITY, value).apply(); }
    /**
     * setCity and setUserCity write one key.
     */
    public void setUserCity(String value) { sp().edit().putString(KEY_CITY, value).apply(); }

    private static final String KEY_COUNTRY = "country";
    public void setCountry(String value) { sp().edit().putString(KEY_COUNTRY, value).apply(); }

    private static final String KEY_DOB = "dob";
    public void setDob(String value) { sp().edit().putString(KEY_DOB, value).apply(); }
    public void setUserDob(String value) { sp().edit().putString(KEY_DOB, value).apply(); }

    private static final String KEY_EXPIRES_AT = "expires_at";
    public void setExpiresAt(String value) { sp().edit().putString(KEY_EXPIRES_AT, value).apply(); }

    private static final String KEY_GENDER = "gender";
    public void setGender(String value) { sp().edit().putString(KEY_GENDER, value).apply(); }
    public void setUserGender(String value) { sp().edit().putString(KEY_GENDER, value).apply(); }

    private static final String KEY_LOCATION = "location";
    public void setLocation(String value) { sp().edit().putString(KEY_LOCATION, value).apply(); }
    public void setUserLocation(String value) { sp().edit().putString(KEY_LOCATION, value).apply(); }

    private static final String KEY_LOGGED_OUT = "logged_out";
    /**
     * Stored as a string, unlike the boolean logged-in flag, and no getter here reads it.
     */
    public void setLoggedOut(String value) { sp().edit().putString(KEY_LOGGED_OUT, value).apply(); }

    private static final String KEY_LOGIN_ID = "login_id";
    public void setLoginId(String value) { sp().edit().putString(KEY_LOGIN_ID, value).apply(); }

    private static final String KEY_LOGIN_STATUS = "login_status";
    /**
     * isRegistered compares the stored text ignoring case. "SUCCESS" or "Success" counts, while
     * "failed" does not, and neither does an unset key, which is read as "".
     */
    public void setLoginStatus(String value) { sp().edit().putString(KEY_LOGIN_STATUS, value).apply(); }
    /** A user who signed in or signed up: the sign-in replies (200, or 201 for a new user) set the login status "success". */
    public boolean isRegistered() { return "success".equalsIgnoreCase(sp().getString(KEY_LOGIN_STATUS, "")); }

    private static final String KEY_PIN_CODE = "pin_code";
    public void setPinCode(String value) { sp().edit().putString(KEY_PIN_CODE, value).apply(); }

    private static final String KEY_PROFILE_ID = "profile_id";
    /**
     * getPartnerUserId reads this key too, so setting the profile id also changes the partner user
     * id.
     */
    public void setProfileId(String value) { sp().edit().putString(KEY_PROFILE_ID, value).apply(); }

    private static final String KEY_STATE = "state";
    public void setState(String value) { sp().edit().putString(KEY_STATE, value).apply(); }
    /**
     * setState and setUserState write one key.
     */
    public void setUserState(String value) { sp().edit().putString(KEY_STATE, value).apply(); }

    private static final String KEY_USER_FIELD = "user_field";
    public void setUserField(String value) { sp().edit().putString(KEY_USER_FIELD, value).apply(); }

    private static final String KEY_USER_PROFILE_IMAGE = "user_profile_image";
    /**
     * Like most profile setters below the player preferences, this value is only written here,
     * through apply(). Reading it needs the any-key getString with the same key.
     */
    public void setUserProfileImage(String value) { sp().edit().putString(KEY_USER_PROFILE_IMAGE, value).apply(); }
}
