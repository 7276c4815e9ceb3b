/*
 * Keeps the TV app's session and configuration values in the private SharedPreferences file
 * "tv_session", through a singleton built lazily from the application context. Each setter writes
 * with apply(), so the in-memory map changes at once and the disk write completes in the
 * background; each getter returns a typed default while its key is absent. Many keys have several
 * setters and getters, so a value written under one name is read under another. Lists and other
 * objects are stored as Gson JSON strings. The playing, selected and stored cards are plain
 * fields, lost on reset or when the process ends.
 */
package com.obtevik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.model.CustomLanguages;
import com.google.gson.Gson;
import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TV program's session: properties, user, playback and login state, kept in one preference
 * file so a new instance (or a new launch) reads what an earlier one set. Several getters read
 * the same stored value under the names the screens use for it. Cards are runtime state and live
 * in memory only.
 */
public class SessionManager {
    /**
     * Name of the file behind every key; values stored under another name would not be seen here.
     */
    private static final String PREF_NAME = "tv_session";
    /**
     * Filled by getInstance and cleared by reset; it also holds the in-memory cards, so reset
     * forgets them.
     */
    private static SessionManager instance;
    /**
     * Opened from the application context, so the instance does not keep the constructing activity
     * alive.
     */
    private final SharedPreferences prefs;
    /**
     * One Gson instance serves every JSON field: lists and objects are stored as strings and
     * parsed back on read.
     */
    private final Gson gson = new Gson();

    /**
     * getCurrentCardData and getPlayingCard both return this field, and setCardData is its only
     * writer.
     */
    private CardData playingCard;
    /**
     * Kept apart from playingCard, so selecting a card leaves the playing one as it was.
     */
    private CardData selectedCard;
    /**
     * Starts empty, and storeCards always puts a fresh list here, so it is never null.
     */
    private List<CardData> cards = new ArrayList<>();

    /**
     * Public, so code may build its own instance. getSharedPreferences hands back one object per
     * file name within a process, so such an instance sees the same stored values as the singleton
     * but has its own cards.
     */
    public SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads making the first call at once cannot build two instances;
     * AndroidTVApplication.getAppContext() must already return a context by then.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(AndroidTVApplication.getAppContext());
        }
        return instance;
    }

    /** Drops the shared instance so the next getInstance() reads the stored values anew. */
    public static synchronized void reset() {
        // Stored preferences stay as they are; only the cached object and its in-memory cards go.
        instance = null;
    }

    // ---- durations ("hh:mm:ss", "mm:ss" or plain seconds) ----

    public static int parseDurationSeconds(String duration) {
        // Null and empty strings give 0 before any parsing.
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        // Each colon-separated part multiplies the total so far by 60 and adds itself: "1:02:03"
        // gives ((0*60+1)*60+2)*60+3 = 3723, "5:30" gives 330 and "90" gives 90.
        int seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                // Parts are trimmed, so " 1 : 05 " parses as 65. parseInt accepts a negative part,
                // which lowers the total, and a total past Integer.MAX_VALUE wraps without an
                // error.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            // Any part that is not an integer makes the whole result 0. "1::2" and ":5" hold an
            // empty part and fail, and so does "1.5", while "1:" gives 1 because split drops a
            // trailing empty part.
            return 0;
        }
        return seconds;
    }

    public static String formatDuration(Integer value) {
        // Null becomes the empty string; any other value becomes its decimal text, so 90 gives
        // "90" with no minutes or colons.
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isContinueWatchingEnabled() {
        // Static, and read through the singleton. With nothing stored it reports true, so the
        // feature counts as on until false is written.
        return getInstance().prefs.getBoolean("continue_watching_enabled", true);
    }

    // ---- values with more than one form ----

    private static final String KEY_ADS_ENABLED = "ads_enabled";
    /**
     * Readers in this process see the new value at once; apply() finishes the disk write later.
     */
    public void setAdsEnabled(boolean value) { prefs.edit().putBoolean(KEY_ADS_ENABLED, value).apply(); }
    /**
     * Only "true" in any letter case stores true; null, "1", "yes" and "" all store false.
     */
    public void setAdsEnabled(String value) { setAdsEnabled("true".equalsIgnoreCase(value)); }

    private static final String KEY_USER_ID = "user_id";
    /**
     * Gives 0 when no id is stored, which looks the same here as a stored 0; getIdentity tells the
     * two apart.
     */
    public int getUserId() { return prefs.getInt(KEY_USER_ID, 0); }
    /**
     * The same stored value under the identity name.
     */
    public int getIdentityId() { return getUserId(); }
    public void setUserId(int value) { prefs.edit().putInt(KEY_USER_ID, value).apply(); }

    /** The analytics identity is the stored user id, or null before one is stored. */
    public String getIdentity() {
        // Decides on contains rather than on the value: an absent key gives null, a stored 0 gives
        // "0", and 42 gives "42".
        return prefs.contains(KEY_USER_ID) ? String.valueOf(getUserId()) : null;
    }

    /** The saved quality level (setQualityLevel/setVideoQualityIndex), or null when none is saved. */
    public Integer getSavedBitrate() {
        // contains separates a level never saved (null) from a saved level 0. The key constant is
        // declared further down, and setQualityLevel and setVideoQualityIndex both write it.
        return prefs.contains(KEY_QUALITY_LEVEL) ? Integer.valueOf(prefs.getInt(KEY_QUALITY_LEVEL, 0)) : null;
    }

    /** Each capability counts as configured once a probe result is stored for it. */
    public boolean isDolbySupportConfigured() { return prefs.contains(KEY_DOLBY_SUPPORTED); }
    /**
     * Presence only: a stored false counts too, so setDolbyAtmosSupported(false) still makes this
     * true.
     */
    public boolean isDolbyAtmosSupportConfigured() { return prefs.contains(KEY_DOLBY_ATMOS_SUPPORTED); }

    private static final String KEY_OPT_OUT = "opt_out";
    /** Stores the opt-out choice and returns it. */
    public boolean setOptOut(boolean optOut) {
        // The choice is returned as well as stored, so a caller can use the write as an
        // expression.
        prefs.edit().putBoolean(KEY_OPT_OUT, optOut).apply();
        return optOut;
    }
    /**
     * Same store and return as setOptOut.
     */
    public boolean applyOptOut(boolean optOut) { return setOptOut(optOut); }
    /**
     * A null Boolean is stored and returned as false, so it is never unboxed.
     */
    public boolean updateOptOut(Boolean optOut) { return setOptOut(optOut != null && optOut); }

    /**
     * Writes under a key the caller chooses. SharedPreferences throws ClassCastException if that
     * key is later read with a getter of another type, such as getBoolean on this string.
     */
    public void savePreference(String key, String value) { prefs.edit().putString(key, value).apply(); }
    /**
     * Boolean counterpart; Java picks between the two overloads by the argument's static type.
     */
    public void savePreference(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /** Starts a new analytics session: the profile is pushed again on the next profile fetch. */
    public void initCleverTapSession() { setCleverTapProfileSet(false); }

    // ---- objects stored as JSON ----

    public void setCommonParams(List<?> commonParams) { putJson("common_params", commonParams); }
    /**
     * Any object is accepted and serialized by Gson from its fields, so those fields decide the
     * stored JSON.
     */
    public void setUhdResolutions(Object uhdResolutions) { putJson("uhd_resolutions", uhdResolutions); }
    /**
     * Takes a list of any element type, but getLanguagesList parses the JSON as CustomLanguages,
     * so the elements need fields matching that class.
     */
    public void setLanguagesList(List<?> languages) { putJson("languages_list", languages); }
    /**
     * Null when nothing is stored; otherwise a new mutable list on every call, and changes to it
     * are not written back.
     */
    public List<CustomLanguages> getLanguagesList() {
        String json = prefs.getString("languages_list", null);
        // Parses into an array type, because a List<CustomLanguages> class token cannot be written
        // in Java, then wraps the array in a list.
        return json == null ? null : new ArrayList<>(Arrays.asList(gson.fromJson(json, CustomLanguages[].class)));
    }

    /**
     * Stored as a JSON array of strings, for example ["a","b"], and parsed back by getStringList.
     */
    public void setSelectedLanguages(List<String> languages) { putJson("selected_languages", languages); }
    public List<String> getSelectedLanguages() { return getStringList("selected_languages"); }

    /**
     * Same JSON string-array form as the selected languages, under its own key.
     */
    public void setVideoQualityList(List<String> qualities) { putJson("video_quality_list", qualities); }
    public List<String> getVideoQualityList() { return getStringList("video_quality_list"); }

    /**
     * A null value reaches putString as null, which SharedPreferences treats as removing the key,
     * so the matching getter then returns null.
     */
    private void putJson(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    /**
     * Reader for JSON string arrays. An absent key gives null rather than an empty list, so
     * callers must check for it.
     */
    private List<String> getStringList(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        // Copies into an ArrayList, so the caller can add or remove items without touching what is
        // stored.
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, String[].class)));
    }

    // ---- cards (memory only) ----

    public void setCardData(CardData cardData) { playingCard = cardData; }
    /**
     * Returns the same field as getPlayingCard.
     */
    public CardData getCurrentCardData() { return playingCard; }
    public CardData getPlayingCard() { return playingCard; }
    public void setSelectedCard(CardData cardData) { selectedCard = cardData; }
    public CardData getSelectedCard() { return selectedCard; }

    /** Keeps the latest carousel results for later lookups. */
    public void storeCards(List<CardData> results) {
        // Copies the given list, so later changes to the caller's list do not reach the stored
        // one; null stores an empty list.
        cards = results == null ? new ArrayList<CardData>() : new ArrayList<>(results);
    }

    // ---- plain values ----

    private static final String KEY_ABOUT_APP_URL = "about_app_url";
    /**
     * Each plain value below pairs a key constant with its getters and setters; a getter's default
     * holds only while the key is absent.
     */
    public String getAboutAppUrl() { return prefs.getString(KEY_ABOUT_APP_URL, null); }
    public void setAboutAppUrl(String value) { prefs.edit().putString(KEY_ABOUT_APP_URL, value).apply(); }

    private static final String KEY_ACQUISITION_PARTNER = "acquisition_partner";
    public String getAcquisitionPartner() { return prefs.getString(KEY_ACQUISITION_PARTNER, null); }
    public void setAcquisitionPartner(String value) { prefs.edit().putString(KEY_ACQUISITION_PARTNER, value).apply(); }

    private static final String KEY_ACTIVATION_BASE_URL = "activation_base_url";
    public String getActivationBaseUrl() { return prefs.getString(KEY_ACTIVATION_BASE_URL, null); }

    private static final String KEY_AGE = "age";
    public String getAge() { return prefs.getString(KEY_AGE, null); }
    public void setAge(String value) { prefs.edit().putString(KEY_AGE, value).apply(); }

    private static final String KEY_AGE_RANGE = "age_range";
    public void setAgeRange(String value) { prefs.edit().putString(KEY_AGE_RANGE, value).apply(); }

    private static final String KEY_ALT_TOKEN = "alt_token";
    public String getAltToken() { return prefs.getString(KEY_ALT_TOKEN, null); }
    /**
     * setClientKeyAlt writes the key that getAltToken reads.
     */
    public void setClientKeyAlt(String value) { prefs.edit().putString(KEY_ALT_TOKEN, value).apply(); }

    private static final String KEY_ACCEPT_TOKEN = "accept_token";
    public void setAcceptToken(String value) { prefs.edit().putString(KEY_ACCEPT_TOKEN, value).apply(); }

    private static final String KEY_ACTIVE_PACKAGE_NAME = "active_package_name";
    public void setActivePackageName(String value) { prefs.edit().putString(KEY_ACTIVE_PACKAGE_NAME, value).apply(); }

    private static final String KEY_AMAZON_USER_ID = "amazon_user_id";
    public void setAmazonUserId(String value) { prefs.edit().putString(KEY_AMAZON_USER_ID, value).apply(); }

    private static final String KEY_APP_ACTION = "app_action";
    public String getAppAction() { return prefs.getString(KEY_APP_ACTION, null); }

    private static final String KEY_AUTH_TOKEN = "auth_token";
    public String getAuthToken() { return prefs.getString(KEY_AUTH_TOKEN, null); }
    public void setAuthToken(String value) { prefs.edit().putString(KEY_AUTH_TOKEN, value).apply(); }
    /**
     * Writes the same key as setAuthToken; whichever runs last decides what getAuthToken returns.
     */
    public void setToken(String value) { prefs.edit().putString(KEY_AUTH_TOKEN, value).apply(); }

    private static final String KEY_BG_IMAGE_URL = "bg_image_url";
    public String getBackgroundImageUrl() { return prefs.getString(KEY_BG_IMAGE_URL, null); }
    public void setSignInSignUpBgImage(String value) { prefs.edit().putString(KEY_BG_IMAGE_URL, value).apply(); }
    /**
     * Both sign-in image setters write the one key getBackgroundImageUrl reads, so the last call
     * wins.
     */
    public void setSignInBgImage(String value) { prefs.edit().putString(KEY_BG_IMAGE_URL, value).apply(); }

    private static final String KEY_BIRTH_DATE = "birth_date";
    public String getBirthDate() { return prefs.getString(KEY_BIRTH_DATE, null); }
    /**
     * setDateOfBirth writes the value getBirthDate reads.
     */
    public void setDateOfBirth(String value) { prefs.edit().putString(KEY_BIRTH_DATE, value).apply(); }

    private static final String KEY_CLEVERTAP_ENABLED = "clevertap_enabled";
    /**
     * Three getters share this key with the string default "false", so callers compare text, not
     * booleans.
     */
    public String getCleverTapEnabled() { return prefs.getString(KEY_CLEVERTAP_ENABLED, "false"); }
    public String getAnalyticsEnabled() { return prefs.getString(KEY_CLEVERTAP_ENABLED, "false"); }
    public String getAnalyticsProfileFlag() { return prefs.getString(KEY_CLEVERTAP_ENABLED, "false"); }
    /**
     * Stores any string as given, so "TRUE" or "1" stay as they are and are not turned into
     * "true".
     */
    public void setCleverTapEnabled(String value) { prefs.edit().putString(KEY_CLEVERTAP_ENABLED, value).apply(); }

    private static final String KEY_CLIENT_KEY = "client_key";
    public String getClientKey() { return prefs.getString(KEY_CLIENT_KEY, null); }
    public void setClientKey(String value) { prefs.edit().putString(KEY_CLIENT_KEY, value).apply(); }

    private static final String KEY_CLIENT_KEY_EXPIRY = "client_key_expiry";
    public String getClientKeyExpiry() { return prefs.getString(KEY_CLIENT_KEY_EXPIRY, null); }
    public void setClientKeyExpiry(String value) { prefs.edit().putString(KEY_CLIENT_KEY_EXPIRY, value).apply(); }

    private static final String KEY_CONTACT_US_URL = "contact_us_url";
    public String getContactUsUrl() { return prefs.getString(KEY_CONTACT_US_URL, null); }
    public void setContactUsUrl(String value) { prefs.edit().putString(KEY_CONTACT_US_URL, value).apply(); }

    private static final String KEY_CONTENT_POSITION = "content_position";
    /**
     * 0 until a value is stored.
     */
    public int getContentPosition() { return prefs.getInt(KEY_CONTENT_POSITION, 0); }

    private static final String KEY_SOURCE = "source";
    public String getSource() { return prefs.getString(KEY_SOURCE, null); }
    public String getSourceName() { return prefs.getString(KEY_SOURCE, null); }
    public String getSessionSource() { return prefs.getString(KEY_SOURCE, null); }
    public String getContentSource() { return prefs.getString(KEY_SOURCE, null); }
    /**
     * The one setter behind getSource, getSourceName, getSessionSource and getContentSource.
     */
    public void setPlaybackSource(String value) { prefs.edit().putString(KEY_SOURCE, value).apply(); }

    private static final String KEY_SOURCE_DETAILS = "source_details";
    public String getSourceDetails() { return prefs.getString(KEY_SOURCE_DETAILS, null); }
    public String getSourceDetailsPref() { return prefs.getString(KEY_SOURCE_DETAILS, null); }
    public String getSessionSourceDetails() { return prefs.getString(KEY_SOURCE_DETAILS, null); }
    /**
     * One setter for the three source-details getters above.
     */
    public void setSourceDetails(String value) { prefs.edit().putString(KEY_SOURCE_DETAILS, value).apply(); }

    private static final String KEY_CURRENT_TAB = "current_tab";
    public String getLastTab() { return prefs.getString(KEY_CURRENT_TAB, null); }
    public String getCurrentTab() { return prefs.getString(KEY_CURRENT_TAB, null); }
    public String getSessionTab() { return prefs.getString(KEY_CURRENT_TAB, null); }
    /**
     * setLastTab feeds getLastTab, getCurrentTab and getSessionTab.
     */
    public void setLastTab(String value) { prefs.edit().putString(KEY_CURRENT_TAB, value).apply(); }

    /** Seconds the content's rating shows as playback starts (the properties' content rating duration). */
    public int getControlsHideDelay() { return prefs.getInt(KEY_CONTENT_RATING_DURATION, 0); }

    private static final String KEY_DESCRIPTION_PREFIX = "description_prefix";
    public String getDescriptionPrefix() { return prefs.getString(KEY_DESCRIPTION_PREFIX, null); }

    private static final String KEY_DEVICE_ID = "device_id";
    public String getDeviceId() { return prefs.getString(KEY_DEVICE_ID, null); }
    public void setDeviceId(String value) { prefs.edit().putString(KEY_DEVICE_ID, value).apply(); }

    private static final String KEY_DEVICE_TYPE = "device_type";
    public String getDeviceType() { return prefs.getString(KEY_DEVICE_TYPE, null); }
    public void setDeviceType(String value) { prefs.edit().putString(KEY_DEVICE_TYPE, value).apply(); }

    private static final String KEY_DISPLAY_MESSAGE = "display_message";
    public String getDisplayMessage() { return prefs.getString(KEY_DISPLAY_MESSAGE, null); }
    public void setDisplayMessage(String value) { prefs.edit().putString(KEY_DISPLAY_MESSAGE, value).apply(); }

    private static final String KEY_DOLBY_LOGO_DETAIL_SCREEN = "dolby_logo_detail_screen";
    /**
     * getDolbyImageUrl and setDolbyLogoDetailScreen share the key dolby_logo_detail_screen.
     */
    public String getDolbyImageUrl() { return prefs.getString(KEY_DOLBY_LOGO_DETAIL_SCREEN, null); }
    public void setDolbyLogoDetailScreen(String value) { prefs.edit().putString(KEY_DOLBY_LOGO_DETAIL_SCREEN, value).apply(); }

    private static final String KEY_DOLBY_LOGO_THUMBNAIL = "dolby_logo_thumbnail";
    /**
     * getDolbyLogoUrl reads the thumbnail key, which is separate from the detail-screen key above.
     */
    public String getDolbyLogoUrl() { return prefs.getString(KEY_DOLBY_LOGO_THUMBNAIL, null); }
    public void setDolbyLogoThumbnail(String value) { prefs.edit().putString(KEY_DOLBY_LOGO_THUMBNAIL, value).apply(); }

    private static final String KEY_DOLBY_TV_URL = "dolby_tv_url";
    public void setDolbyTvUrl(String value) { prefs.edit().putString(KEY_DOLBY_TV_URL, value).apply(); }

    private static final String KEY_DRM_ENABLED = "drm_enabled";
    public String getDrmEnabled() { return prefs.getString(KEY_DRM_ENABLED, null); }

    private static final String KEY_ENCRYPTION_FLAG = "encryption_flag";
    public String getEncryptionFlag() { return prefs.getString(KEY_ENCRYPTION_FLAG, null); }

    private static final String KEY_ERROR_MESSAGE = "error_message";
    public String getErrorMessage() { return prefs.getString(KEY_ERROR_MESSAGE, null); }

    private static final String KEY_EXPIRY_DAY = "expiry_day";
    public String getExpiryDay() { return prefs.getString(KEY_EXPIRY_DAY, null); }

    private static final String KEY_FAQ_URL = "faq_url";
    public String getFaqUrl() { return prefs.getString(KEY_FAQ_URL, null); }
    public void setFaqUrl(String value) { prefs.edit().putString(KEY_FAQ_URL, value).apply(); }

    private static final String KEY_IAP_TITLE = "iap_title";
    public String getInAppTitle() { return prefs.getString(KEY_IAP_TITLE, null); }
    public void setIapTitle(String value) { prefs.edit().putString(KEY_IAP_TITLE, value).apply(); }
    /**
     * setIapTitle and setAmazonIapTitle overwrite each other; getInAppTitle returns whichever ran
     * last.
     */
    public void setAmazonIapTitle(String value) { prefs.edit().putString(KEY_IAP_TITLE, value).apply(); }

    private static final String KEY_IAP_SUBTITLE = "iap_subtitle";
    public String getInAppSubtitle() { return prefs.getString(KEY_IAP_SUBTITLE, null); }
    public void setIapSubtitle(String value) { prefs.edit().putString(KEY_IAP_SUBTITLE, value).apply(); }
    /**
     * The same pairing for the subtitle, read by getInAppSubtitle.
     */
    public void setAmazonIapSubtitle(String value) { prefs.edit().putString(KEY_IAP_SUBTITLE, value).apply(); }

    private static final String KEY_IAP_PAYMENT_TEXT = "iap_payment_text";
    public void setPaymentText(String value) { prefs.edit().putString(KEY_IAP_PAYMENT_TEXT, value).apply(); }
    /**
     * setPaymentText and setAmazonIapPaymentText write one key.
     */
    public void setAmazonIapPaymentText(String value) { prefs.edit().putString(KEY_IAP_PAYMENT_TEXT, value).apply(); }

    private static final String KEY_IAP_SUBSCRIPTION_TEXT = "iap_subscription_text";
    public void setSubscriptionText(String value) { prefs.edit().putString(KEY_IAP_SUBSCRIPTION_TEXT, value).apply(); }
    /**
     * setSubscriptionText and setAmazonIapSubscriptionText write one key.
     */
    public void setAmazonIapSubscriptionText(String value) { prefs.edit().putString(KEY_IAP_SUBSCRIPTION_TEXT, value).apply(); }

    private static final String KEY_AMAZON_IAP_CONFIG = "amazon_iap_config";
    public void setAmazonIapConfig(String value) { prefs.edit().putString(KEY_AMAZON_IAP_CONFIG, value).apply(); }

    private static final String KEY_LOGIN_DISABLED_MESSAGE = "login_disabled_message";
    public String getLoginDisabledMessage() { return prefs.getString(KEY_LOGIN_DISABLED_MESSAGE, null); }

    private static final String KEY_APP_ICON_URL = "app_icon_url";
    /**
     * getLogoUrl reads the key that setAppIconUrl writes.
     */
    public String getLogoUrl() { return prefs.getString(KEY_APP_ICON_URL, null); }
    public void setAppIconUrl(String value) { prefs.edit().putString(KEY_APP_ICON_URL, value).apply(); }

    private static final String KEY_MEDIA_ACCESS_FLAG = "media_access_flag";
    public String getMediaAccessFlag() { return prefs.getString(KEY_MEDIA_ACCESS_FLAG, null); }

    private static final String KEY_NETWORK_ERROR_DATA = "network_error_data";
    public String getNetworkErrorData() { return prefs.getString(KEY_NETWORK_ERROR_DATA, null); }

    private static final String KEY_NETWORK_LOSS_DATA = "network_loss_data";
    public String getNetworkLossData() { return prefs.getString(KEY_NETWORK_LOSS_DATA, null); }

    private static final String KEY_PROFILE_COUNT = "profile_count";
    public int getProfileCount() { return prefs.getInt(KEY_PROFILE_COUNT, 0); }
    public int getNumOfProfiles() { return prefs.getInt(KEY_PROFILE_COUNT, 0); }
    public void setProfileCount(int value) { prefs.edit().putInt(KEY_PROFILE_COUNT, value).apply(); }
    /**
     * Two getter names and two setter names for one int, which is 0 by default.
     */
    public void setNumOfProfiles(int value) { prefs.edit().putInt(KEY_PROFILE_COUNT, value).apply(); }

    private static final String KEY_SUBSCRIPTION_COUNT = "subscription_count";
    public void setSubscriptionCount(int value) { prefs.edit().putInt(KEY_SUBSCRIPTION_COUNT, value).apply(); }

    private static final String KEY_OFFER_MESSAGE = "offer_message";
    public String getOfferMessage() { return prefs.getString(KEY_OFFER_MESSAGE, null); }

    private static final String KEY_PLAN_TYPE = "plan_type";
    public String getPlanType() { return prefs.getString(KEY_PLAN_TYPE, null); }
    /**
     * getPackType returns the same stored plan type as getPlanType.
     */
    public String getPackType() { return prefs.getString(KEY_PLAN_TYPE, null); }
    public void setPlanType(String value) { prefs.edit().putString(KEY_PLAN_TYPE, value).apply(); }

    private static final String KEY_PACKAGES_MESSAGE = "packages_message";
    /**
     * Returns a message string stored under packages_message, not a list of packages.
     */
    public String getPackages() { return prefs.getString(KEY_PACKAGES_MESSAGE, null); }

    private static final String KEY_PARTNER_CLIENT_KEY = "partner_client_key";
    public String getPartnerClientKey() { return prefs.getString(KEY_PARTNER_CLIENT_KEY, null); }
    public void setPartnerClientKey(String value) { prefs.edit().putString(KEY_PARTNER_CLIENT_KEY, value).apply(); }

    private static final String KEY_PENDING_SEEK = "pending_seek";
    /**
     * A long with a default of 0; it sits in the preference file, so it is still there after a
     * restart until it is overwritten.
     */
    public long getPendingSeek() { return prefs.getLong(KEY_PENDING_SEEK, 0L); }
    public void setPendingSeek(long value) { prefs.edit().putLong(KEY_PENDING_SEEK, value).apply(); }

    private static final String KEY_PLAN_NAME = "plan_name";
    public String getPlanName() { return prefs.getString(KEY_PLAN_NAME, null); }
    public void setSubscriptionName(String value) { prefs.edit().putString(KEY_PLAN_NAME, value).apply(); }
    /**
     * setDisplayName also writes plan_name, so it replaces the value setSubscriptionName stored;
     * getPlanName reads whichever came last.
     */
    public void setDisplayName(String value) { prefs.edit().putString(KEY_PLAN_NAME, value).apply(); }

    private static final String KEY_PLAYLIST_FOCUS_POSITION = "playlist_focus_position";
    /**
     * An int, 0 until stored.
     */
    public int getPlaylistFocusPosition() { return prefs.getInt(KEY_PLAYLIST_FOCUS_POSITION, 0); }

    private static final String KEY_PRE_EXPIRY_MESSAGE = "pre_expiry_message";
    public String getPreExpiryMessage() { return prefs.getString(KEY_PRE_EXPIRY_MESSAGE, null); }
    public void setPreExpiryMessage(String value) { prefs.edit().putString(KEY_PRE_EXPIRY_MESSAGE, value).apply(); }
    /**
     * Both pre-expiry setters write the key getPreExpiryMessage reads.
     */
    public void setFireTvPreExpMessage(String value) { prefs.edit().putString(KEY_PRE_EXPIRY_MESSAGE, value).apply(); }

    private static final String KEY_POST_EXPIRY_MESSAGE = "post_expiry_message";
    public void setPostExpiryMessage(String value) { prefs.edit().putString(KEY_POST_EXPIRY_MESSAGE, value).apply(); }
    /**
     * Both post-expiry setters write one key.
     */
    public void setFireTvPostExpMessage(String value) { prefs.edit().putString(KEY_POST_EXPIRY_MESSAGE, value).apply(); }

    private static final String KEY_PREFERRED_LANGUAGES = "preferred_languages";
    public String getPreferredLanguages() { return prefs.getString(KEY_PREFERRED_LANGUAGES, null); }
    public void setPreferredLanguages(String value) { prefs.edit().putString(KEY_PREFERRED_LANGUAGES, value).apply(); }
    public void setLanguages(String value) { prefs.edit().putString(KEY_PREFERRED_LANGUAGES, value).apply(); }
    public void setUserLanguages(String value) { prefs.edit().putString(KEY_PREFERRED_LANGUAGES, value).apply(); }
    /**
     * Four setter names write this plain string, which is separate from the JSON list stored under
     * selected_languages.
     */
    public void setSelectedLanguagesString(String value) { prefs.edit().putString(KEY_PREFERRED_LANGUAGES, value).apply(); }

    private static final String KEY_PRIVACY_POLICY_URL = "privacy_policy_url";
    public String getPrivacyPolicyUrl() { return prefs.getString(KEY_PRIVACY_POLICY_URL, null); }
    public void setPrivacyPolicyUrl(String value) { prefs.edit().putString(KEY_PRIVACY_POLICY_URL, value).apply(); }

    private static final String KEY_GENDER = "gender";
    public String getProfileGenderCode() { return prefs.getString(KEY_GENDER, null); }
    public String getUserGender() { return prefs.getString(KEY_GENDER, null); }
    public void setGender(String value) { prefs.edit().putString(KEY_GENDER, value).apply(); }
    /**
     * Two getters and two setters share the gender key.
     */
    public void setUserGender(String value) { prefs.edit().putString(KEY_GENDER, value).apply(); }

    private static final String KEY_PROFILE_MESSAGE = "profile_message";
    public String getProfileMessage() { return prefs.getString(KEY_PROFILE_MESSAGE, null); }

    private static final String KEY_VIDEO_QUALITY = "video_quality";
    public String getQualityPref() { return prefs.getString(KEY_VIDEO_QUALITY, null); }
    /**
     * getQualityPref and getVideoQuality read this string; the int quality level is kept under a
     * different key.
     */
    public String getVideoQuality() { return prefs.getString(KEY_VIDEO_QUALITY, null); }
    public void setVideoQuality(String value) { prefs.edit().putString(KEY_VIDEO_QUALITY, value).apply(); }

    private static final String KEY_SESSION_TOKEN = "session_token";
    public String getSessionToken() { return prefs.getString(KEY_SESSION_TOKEN, null); }
    public void setSessionToken(String value) { prefs.edit().putString(KEY_SESSION_TOKEN, value).apply(); }

    private static final String KEY_MEDIA_SESSION_TOKEN = "media_session_token";
    public void setMediaSessionToken(String value) { prefs.edit().putString(KEY_MEDIA_SESSION_TOKEN, value).apply(); }

    private static final String KEY_SESSION_VERSION = "session_version";
    /**
     * An int, 0 until stored.
     */
    public int getSessionVersion() { return prefs.getInt(KEY_SESSION_VERSION, 0); }

    private static final String KEY_SIGN_IN_MESSAGE = "sign_in_message";
    public String getSignInMessage() { return prefs.getString(KEY_SIGN_IN_MESSAGE, null); }
    public void setSignInMessage(String value) { prefs.edit().putString(KEY_SIGN_IN_MESSAGE, value).apply(); }
    public void setLoginMessage(String value) { prefs.edit().putString(KEY_SIGN_IN_MESSAGE, value).apply(); }
    /**
     * Three setter names write the sign-in message that getSignInMessage reads.
     */
    public void setSmartTvLoginMessage(String value) { prefs.edit().putString(KEY_SIGN_IN_MESSAGE, value).apply(); }

    private static final String KEY_SIGN_IN_NOTE = "sign_in_note";
    public String getSignInNote() { return prefs.getString(KEY_SIGN_IN_NOTE, null); }

    private static final String KEY_SIGN_IN_NOTE_TEXT = "sign_in_note_text";
    public String getSignInNoteText() { return prefs.getString(KEY_SIGN_IN_NOTE_TEXT, null); }

    private static final String KEY_SIGN_UP_MESSAGE = "sign_up_message";
    public String getSignUpMessage() { return prefs.getString(KEY_SIGN_UP_MESSAGE, null); }
    public void setSignUpSuccessPromoMessage(String value) { prefs.edit().putString(KEY_SIGN_UP_MESSAGE, value).apply(); }
    /**
     * Both promo setters write the key getSignUpMessage reads; the success message below has a
     * separate key.
     */
    public void setFtvSignUpSuccessPromo(String value) { prefs.edit().putString(KEY_SIGN_UP_MESSAGE, value).apply(); }

    private static final String KEY_SIGN_UP_SUCCESS_MESSAGE = "sign_up_success_message";
    public void setFtvSignUpSuccessMessage(String value) { prefs.edit().putString(KEY_SIGN_UP_SUCCESS_MESSAGE, value).apply(); }

    private static final String KEY_SIGN_UP_TITLE = "sign_up_title";
    public String getSignUpTitle() { return prefs.getString(KEY_SIGN_UP_TITLE, null); }

    private static final String KEY_SUBSCRIBER_ID = "subscriber_id";
    public String getSubscriberId() { return prefs.getString(KEY_SUBSCRIBER_ID, null); }

    private static final String KEY_SUBSCRIPTION_ID = "subscription_id";
    public String getSubscriptionId() { return prefs.getString(KEY_SUBSCRIPTION_ID, null); }

    /** The user type that the packages answer gives (setUserType). */
    public String getSubscriptionType() { return prefs.getString(KEY_USER_TYPE, null); }

    private static final String KEY_SUBSCRIPTION_STATUS = "subscription_status";
    /**
     * getUserSubscription reads the value that setSubscriptionStatus writes.
     */
    public String getUserSubscription() { return prefs.getString(KEY_SUBSCRIPTION_STATUS, null); }
    public void setSubscriptionStatus(String value) { prefs.edit().putString(KEY_SUBSCRIPTION_STATUS, value).apply(); }

    private static final String KEY_VALIDITY_END_DATE = "validity_end_date";
    public void setValidityEndDate(String value) { prefs.edit().putString(KEY_VALIDITY_END_DATE, value).apply(); }

    private static final String KEY_TNC_URL = "tnc_url";
    public String getTncUrl() { return prefs.getString(KEY_TNC_URL, null); }
    public void setTncUrl(String value) { prefs.edit().putString(KEY_TNC_URL, value).apply(); }

    private static final String KEY_SHARE_URL = "share_url";
    public void setShareUrl(String value) { prefs.edit().putString(KEY_SHARE_URL, value).apply(); }

    private static final String KEY_SIGN_IN_URL = "sign_in_url";
    public void setSignInUrl(String value) { prefs.edit().putString(KEY_SIGN_IN_URL, value).apply(); }

    private static final String KEY_SUBSCRIPTION_URL = "subscription_url";
    public void setSubscriptionUrl(String value) { prefs.edit().putString(KEY_SUBSCRIPTION_URL, value).apply(); }

    private static final String KEY_MI_SUBSCRIPTION_URL = "mi_subscription_url";
    public void setMiSubscriptionUrl(String value) { prefs.edit().putString(KEY_MI_SUBSCRIPTION_URL, value).apply(); }

    private static final String KEY_USER_NAME = "user_name";
    public String getUserName() { return prefs.getString(KEY_USER_NAME, null); }
    public void setUserName(String value) { prefs.edit().putString(KEY_USER_NAME, value).apply(); }

    private static final String KEY_USER_TOKEN = "user_token";
    public String getUserToken() { return prefs.getString(KEY_USER_TOKEN, null); }
    public void setUserToken(String value) { prefs.edit().putString(KEY_USER_TOKEN, value).apply(); }
    /**
     * setLoginToken writes the same key as setUserToken.
     */
    public void setLoginToken(String value) { prefs.edit().putString(KEY_USER_TOKEN, value).apply(); }

    private static final String KEY_WATCH_COUNT = "watch_count";
    /**
     * An int, 0 until stored.
     */
    public int getWatchCount() { return prefs.getInt(KEY_WATCH_COUNT, 0); }
    public void setWatchCount(int value) { prefs.edit().putInt(KEY_WATCH_COUNT, value).apply(); }

    private static final String KEY_CONTENT_COMPLETE_PERCENTAGE = "content_complete_percentage";
    /**
     * Read and written as a float with a default of 0f; reading this key with another typed getter
     * would throw ClassCastException.
     */
    public float getWatchThreshold() { return prefs.getFloat(KEY_CONTENT_COMPLETE_PERCENTAGE, 0f); }
    public void setContentCompletePercentage(float value) { prefs.edit().putFloat(KEY_CONTENT_COMPLETE_PERCENTAGE, value).apply(); }

    private static final String KEY_UHD_SUPPORTED = "uhd_supported";
    public boolean is4kSupported() { return prefs.getBoolean(KEY_UHD_SUPPORTED, false); }
    public boolean isUhdSupported() { return prefs.getBoolean(KEY_UHD_SUPPORTED, false); }
    /**
     * is4kSupported and isUhdSupported read the same flag, false by default.
     */
    public void set4kSupported(boolean value) { prefs.edit().putBoolean(KEY_UHD_SUPPORTED, value).apply(); }

    private static final String KEY_ATMOS_4K_SUPPORTED = "atmos_4k_supported";
    /**
     * Reads atmos_4k_supported, written by set4kAtmosSupported, not dolby_atmos_supported.
     */
    public boolean isAtmosSupported() { return prefs.getBoolean(KEY_ATMOS_4K_SUPPORTED, false); }
    public void set4kAtmosSupported(boolean value) { prefs.edit().putBoolean(KEY_ATMOS_4K_SUPPORTED, value).apply(); }

    private static final String KEY_DESCRIPTION_4K_IMAGE_ENABLED = "description_4k_image_enabled";
    /**
     * Reads description_4k_image_enabled, which is separate from the uhd_supported flag.
     */
    public boolean isUhdEnabled() { return prefs.getBoolean(KEY_DESCRIPTION_4K_IMAGE_ENABLED, false); }
    public void setDescription4kImageEnabled(boolean value) { prefs.edit().putBoolean(KEY_DESCRIPTION_4K_IMAGE_ENABLED, value).apply(); }

    private static final String KEY_DOLBY_SUPPORTED = "dolby_supported";
    /**
     * The value of dolby_supported, false by default; isDolbySupportConfigured checks whether the
     * same key is present, and setDolby writes a different key.
     */
    public boolean isDolbyEnabled() { return prefs.getBoolean(KEY_DOLBY_SUPPORTED, false); }
    public void setDolbySupported(boolean value) { prefs.edit().putBoolean(KEY_DOLBY_SUPPORTED, value).apply(); }

    private static final String KEY_DOLBY_ATMOS_SUPPORTED = "dolby_atmos_supported";
    public void setDolbyAtmosSupported(boolean value) { prefs.edit().putBoolean(KEY_DOLBY_ATMOS_SUPPORTED, value).apply(); }

    private static final String KEY_DOLBY_ACTIVE = "dolby_active";
    public void setDolby(boolean value) { prefs.edit().putBoolean(KEY_DOLBY_ACTIVE, value).apply(); }

    private static final String KEY_CACHE_ENABLED = "cache_enabled";
    public boolean isCacheEnabled() { return prefs.getBoolean(KEY_CACHE_ENABLED, false); }

    private static final String KEY_CLEVERTAP_PROFILE_SET = "clevertap_profile_set";
    public boolean isCleverTapProfileSet() { return prefs.getBoolean(KEY_CLEVERTAP_PROFILE_SET, false); }
    /**
     * false until stored; initCleverTapSession writes false here.
     */
    public void setCleverTapProfileSet(boolean value) { prefs.edit().putBoolean(KEY_CLEVERTAP_PROFILE_SET, value).apply(); }

    private static final String KEY_LOGGED_IN = "logged_in";
    public boolean isLoggedIn() { return prefs.getBoolean(KEY_LOGGED_IN, false); }
    public boolean isUserLoggedIn() { return prefs.getBoolean(KEY_LOGGED_IN, false); }
    /**
     * isLoggedIn and isUserLoggedIn read the same flag.
     */
    public void setLoggedIn(boolean value) { prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply(); }

    private static final String KEY_HAS_SUBSCRIPTION = "has_subscription";
    public boolean isPrimeUser() { return prefs.getBoolean(KEY_HAS_SUBSCRIPTION, false); }
    public void setHasSubscription(boolean value) { prefs.edit().putBoolean(KEY_HAS_SUBSCRIPTION, value).apply(); }
    /**
     * setHasSubscription and setSubscribed both write the flag that isPrimeUser reads.
     */
    public void setSubscribed(boolean value) { prefs.edit().putBoolean(KEY_HAS_SUBSCRIPTION, value).apply(); }

    private static final String KEY_AD_FREE_USER = "ad_free_user";
    public void setAdFreeUser(boolean value) { prefs.edit().putBoolean(KEY_AD_FREE_USER, value).apply(); }

    private static final String KEY_NO_ACTIVE_PACK = "no_active_pack";
    public void setNoActivePack(boolean value) { prefs.edit().putBoolean(KEY_NO_ACTIVE_PACK, value).apply(); }

    private static final String KEY_PROPERTIES_FETCHED = "properties_fetched";
    public boolean isPropertiesFetched() { return prefs.getBoolean(KEY_PROPERTIES_FETCHED, false); }
    public void setPropertiesFetched(boolean value) { prefs.edit().putBoolean(KEY_PROPERTIES_FETCHED, value).apply(); }

    private static final String KEY_SESSION_ACTIVE = "session_active";
    public boolean isSessionActive() { return prefs.getBoolean(KEY_SESSION_ACTIVE, false); }
    public void setSessionActive(boolean value) { prefs.edit().putBoolean(KEY_SESSION_ACTIVE, value).apply(); }

    private static final String KEY_SUBTITLE_ENABLED = "subtitle_enabled";
    public boolean isSubtitleEnabled() { return prefs.getBoolean(KEY_SUBTITLE_ENABLED, false); }
    public void setSubtitleEnabled(boolean value) { prefs.edit().putBoolean(KEY_SUBTITLE_ENABLED, value).apply(); }

    private static final String KEY_SUBTITLE_PREFERRED = "subtitle_preferred";
    /**
     * Defaults to true, unlike subtitle_enabled, which defaults to false.
     */
    public boolean isSubtitlePreferred() { return prefs.getBoolean(KEY_SUBTITLE_PREFERRED, true); }

    private static final String KEY_CLEAR_FLAG = "clear_flag";
    public void setClearFlag(boolean value) { prefs.edit().putBoolean(KEY_CLEAR_FLAG, value).apply(); }

    private static final String KEY_DEVICE_CODE_ENABLED = "device_code_enabled";
    public void setDeviceCodeEnabled(boolean value) { prefs.edit().putBoolean(KEY_DEVICE_CODE_ENABLED, value).apply(); }

    private static final String KEY_DEVICE_REGISTERED = "device_registered";
    public void setDeviceRegistered(boolean value) { prefs.edit().putBoolean(KEY_DEVICE_REGISTERED, value).apply(); }

    private static final String KEY_DFP_ENABLED = "dfp_enabled";
    public void setDfpEnabled(boolean value) { prefs.edit().putBoolean(KEY_DFP_ENABLED, value).apply(); }

    private static final String KEY_FIRST_LAUNCH = "first_launch";
    public void setFirstLaunch(boolean value) { prefs.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply(); }

    private static final String KEY_FLAG_ONE = "flag_one";
    public void setFlagOne(boolean value) { prefs.edit().putBoolean(KEY_FLAG_ONE, value).apply(); }

    private static final String KEY_FLAG_TWO = "flag_two";
    public void setFlagTwo(boolean value) { prefs.edit().putBoolean(KEY_FLAG_TWO, value).apply(); }

    private static final String KEY_FLAG_THREE = "flag_three";
    public void setFlagThree(boolean value) { prefs.edit().putBoolean(KEY_FLAG_THREE, value).apply(); }

    private static final String KEY_GDPR_ENABLED = "gdpr_enabled";
    public void setGdprEnabled(boolean value) { prefs.edit().putBoolean(KEY_GDPR_ENABLED, value).apply(); }

    private static final String KEY_LIVE_FLAG = "live_flag";
    public void setLiveFlag(boolean value) { prefs.edit().putBoolean(KEY_LIVE_FLAG, value).apply(); }

    private static final String KEY_LOGIN_REQUIRED = "login_required";
    public void setLoginRequired(boolean value) { prefs.edit().putBoolean(KEY_LOGIN_REQUIRED, value).apply(); }

    private static final String KEY_PAST_EPG_ENABLED = "past_epg_enabled";
    public void setPastEpgEnabled(boolean value) { prefs.edit().putBoolean(KEY_PAST_EPG_ENABLED, value).apply(); }

    private static final String KEY_PLAYED_FROM_DETAILS = "played_from_details";
    public void setPlayedFromDetails(boolean value) { prefs.edit().putBoolean(KEY_PLAYED_FROM_DETAILS, value).apply(); }

    private static final String KEY_RELEASED = "released";
    public void setReleased(boolean value) { prefs.edit().putBoolean(KEY_RELEASED, value).apply(); }

    private static final String KEY_REMEMBER_ME = "remember_me";
    public void setRememberMe(boolean value) { prefs.edit().putBoolean(KEY_REMEMBER_ME, value).apply(); }

    private static final String KEY_RESUMED = "resumed";
    public void setResumed(boolean value) { prefs.edit().putBoolean(KEY_RESUMED, value).apply(); }

    private static final String KEY_SEEK_ENABLED = "seek_enabled";
    public void setSeekEnabled(boolean value) { prefs.edit().putBoolean(KEY_SEEK_ENABLED, value).apply(); }

    private static final String KEY_UNIVERSAL_SEARCH = "universal_search";
    public void setUniversalSearch(boolean value) { prefs.edit().putBoolean(KEY_UNIVERSAL_SEARCH, value).apply(); }

    private static final String KEY_APP_NAME = "app_name";
    public void setAppName(String value) { prefs.edit().putString(KEY_APP_NAME, value).apply(); }

    private static final String KEY_ARTIST_CONFIG = "artist_config";
    public void setArtistConfig(String value) { prefs.edit().putString(KEY_ARTIST_CONFIG, value).apply(); }

    private static final String KEY_ARTIST_LANGUAGE = "artist_language";
    public void setArtistLanguage(String value) { prefs.edit().putString(KEY_ARTIST_LANGUAGE, value).apply(); }

    private static final String KEY_AUTH_CODE_TERMINATE_COUNT = "auth_code_terminate_count";
    /**
     * A count stored as text, so a reader must parse it.
     */
    public void setAuthCodeTerminateCount(String value) { prefs.edit().putString(KEY_AUTH_CODE_TERMINATE_COUNT, value).apply(); }

    private static final String KEY_PLAY_AZURE_ANDROID_TV = "play_azure_android_tv";
    public void setAzureAndroidTv(String value) { prefs.edit().putString(KEY_PLAY_AZURE_ANDROID_TV, value).apply(); }
    /**
     * Two setter names for one key.
     */
    public void setPlayAzureAndroidTV(String value) { prefs.edit().putString(KEY_PLAY_AZURE_ANDROID_TV, value).apply(); }

    private static final String KEY_PLAY_AZURE = "play_azure";
    public void setPlayAzure(String value) { prefs.edit().putString(KEY_PLAY_AZURE, value).apply(); }

    private static final String KEY_BACK_KEY_TIME_SPAN = "back_key_time_span";
    public void setBackKeyTimeSpan(String value) { prefs.edit().putString(KEY_BACK_KEY_TIME_SPAN, value).apply(); }

    private static final String KEY_CONTENT_RATING_DURATION = "content_rating_duration";
    /**
     * An int, which getControlsHideDelay reads back.
     */
    public void setContentRatingDuration(int value) { prefs.edit().putInt(KEY_CONTENT_RATING_DURATION, value).apply(); }

    private static final String KEY_CONTENT_RATING_TEXT = "content_rating_text";
    public void setContentRatingText(String value) { prefs.edit().putString(KEY_CONTENT_RATING_TEXT, value).apply(); }

    private static final String KEY_DEVICE_CODE_MESSAGE = "device_code_message";
    public void setDeviceCodeMessage(String value) { prefs.edit().putString(KEY_DEVICE_CODE_MESSAGE, value).apply(); }
    /**
     * Both device-code setters write one key.
     */
    public void setSmartTvDeviceCodeMsg(String value) { prefs.edit().putString(KEY_DEVICE_CODE_MESSAGE, value).apply(); }

    private static final String KEY_DFP_AD_PARTNER_CONFIG = "dfp_ad_partner_config";
    public void setDfpAdPartnerConfig(String value) { prefs.edit().putString(KEY_DFP_AD_PARTNER_CONFIG, value).apply(); }

    private static final String KEY_DFP_AD_TAG = "dfp_ad_tag";
    public void setDfpAdTag(String value) { prefs.edit().putString(KEY_DFP_AD_TAG, value).apply(); }

    private static final String KEY_DSN = "dsn";
    public void setDsn(String value) { prefs.edit().putString(KEY_DSN, value).apply(); }

    private static final String KEY_EMAIL = "email";
    public void setEmail(String value) { prefs.edit().putString(KEY_EMAIL, value).apply(); }

    private static final String KEY_EPG_ORIGINAL_URL = "epg_original_url";
    public void setEpgOriginalUrl(String value) { prefs.edit().putString(KEY_EPG_ORIGINAL_URL, value).apply(); }

    private static final String KEY_EPG_REPLACE_URL = "epg_replace_url";
    public void setEpgReplaceUrl(String value) { prefs.edit().putString(KEY_EPG_REPLACE_URL, value).apply(); }

    private static final String KEY_TRIAL_OFFER_DAYS = "trial_offer_days";
    public void setTrialOfferDays(String value) { prefs.edit().putString(KEY_TRIAL_OFFER_DAYS, value).apply(); }
    /**
     * Both trial setters store the day count as text under one key.
     */
    public void setFireTvTrialOfferDays(String value) { prefs.edit().putString(KEY_TRIAL_OFFER_DAYS, value).apply(); }

    private static final String KEY_PROMOTION_START_DAYS = "promotion_start_days";
    public void setPromotionStartDays(String value) { prefs.edit().putString(KEY_PROMOTION_START_DAYS, value).apply(); }
    /**
     * Two setters for the promotion start days, stored as text.
     */
    public void setFtvPromotionStartDays(String value) { prefs.edit().putString(KEY_PROMOTION_START_DAYS, value).apply(); }

    private static final String KEY_PROMOTION_END_DAYS = "promotion_end_days";
    public void setPromotionEndDays(String value) { prefs.edit().putString(KEY_PROMOTION_END_DAYS, value).apply(); }
    /**
     * Two setters for the promotion end days, stored as text.
     */
    public void setFtvPromotionEndDays(String value) { prefs.edit().putString(KEY_PROMOTION_END_DAYS, value).apply(); }

    private static final String KEY_FIRST_NAME = "first_name";
    public void setFirstName(String value) { prefs.edit().putString(KEY_FIRST_NAME, value).apply(); }

    private static final String KEY_FULL_NAME = "full_name";
    public void setFullName(String value) { prefs.edit().putString(KEY_FULL_NAME, value).apply(); }
    /**
     * null until setFullName stores a value.
     */
    public String getFullName() { return prefs.getString(KEY_FULL_NAME, null); }

    private static final String KEY_GLOBAL_SERVICE_ID = "global_service_id";
    public void setGlobalServiceId(String value) { prefs.edit().putString(KEY_GLOBAL_SERVICE_ID, value).apply(); }

    private static final String KEY_HEADER_INDEX = "header_index";
    public void setHeaderIndex(int value) { prefs.edit().putInt(KEY_HEADER_INDEX, value).apply(); }

    private static final String KEY_LAST_QUERY = "last_query";
    public void setLastQuery(String value) { prefs.edit().putString(KEY_LAST_QUERY, value).apply(); }
    /**
     * The last query and the search keyword share one key, so each overwrites the other.
     */
    public void setSearchKeyword(String value) { prefs.edit().putString(KEY_LAST_QUERY, value).apply(); }

    private static final String KEY_LOGIN_TYPE = "login_type";
    /**
     * Stored as an int.
     */
    public void setLoginType(int value) { prefs.edit().putInt(KEY_LOGIN_TYPE, value).apply(); }

    private static final String KEY_MID_ROLL_AD_TRIGGER = "mid_roll_ad_trigger";
    public void setMidRollAdTrigger(String value) { prefs.edit().putString(KEY_MID_ROLL_AD_TRIGGER, value).apply(); }
    public void setOoyalaMidRollAdTrigger(String value) { prefs.edit().putString(KEY_MID_ROLL_AD_TRIGGER, value).apply(); }
    /**
     * Three setter names write one mid-roll trigger string.
     */
    public void setOoyalaMidRollTrigger(String value) { prefs.edit().putString(KEY_MID_ROLL_AD_TRIGGER, value).apply(); }

    private static final String KEY_MOBILE_NUMBER = "mobile_number";
    public void setMobileNumber(String value) { prefs.edit().putString(KEY_MOBILE_NUMBER, value).apply(); }

    private static final String KEY_MOVIE_GROUP_NAME = "movie_group_name";
    public void setMovieGroupName(String value) { prefs.edit().putString(KEY_MOVIE_GROUP_NAME, value).apply(); }

    private static final String KEY_MUSIC_VIDEO_GROUP_NAME = "music_video_group_name";
    public void setMusicVideoGroupName(String value) { prefs.edit().putString(KEY_MUSIC_VIDEO_GROUP_NAME, value).apply(); }

    private static final String KEY_NEWS_GROUP_NAME = "news_group_name";
    public void setNewsGroupName(String value) { prefs.edit().putString(KEY_NEWS_GROUP_NAME, value).apply(); }

    private static final String KEY_PROGRAMS_GROUP_NAME = "programs_group_name";
    public void setProgramsGroupName(String value) { prefs.edit().putString(KEY_PROGRAMS_GROUP_NAME, value).apply(); }

    private static final String KEY_PACKAGE_ID = "package_id";
    public void setPackageId(String value) { prefs.edit().putString(KEY_PACKAGE_ID, value).apply(); }

    private static final String KEY_PARTNER_NAME = "partner_name";
    public void setPartnerName(String value) { prefs.edit().putString(KEY_PARTNER_NAME, value).apply(); }

    private static final String KEY_PARTNER_TOKEN = "partner_token";
    public void setPartnerToken(String value) { prefs.edit().putString(KEY_PARTNER_TOKEN, value).apply(); }

    private static final String KEY_PLAYER_SKIP_DURATION = "player_skip_duration";
    public void setPlayerSkipDuration(int value) { prefs.edit().putInt(KEY_PLAYER_SKIP_DURATION, value).apply(); }

    private static final String KEY_PLAYLIST_ID = "playlist_id";
    public void setPlaylistId(String value) { prefs.edit().putString(KEY_PLAYLIST_ID, value).apply(); }

    private static final String KEY_QR_CODE_MESSAGE = "qr_code_message";
    public void setQrCodeMessage(String value) { prefs.edit().putString(KEY_QR_CODE_MESSAGE, value).apply(); }
    /**
     * Both QR-code message setters write one key.
     */
    public void setSmartTvQrCodeMsg(String value) { prefs.edit().putString(KEY_QR_CODE_MESSAGE, value).apply(); }

    private static final String KEY_QR_CODE_ALERT_MESSAGE = "qr_code_alert_message";
    public void setQrCodeAlertMessage(String value) { prefs.edit().putString(KEY_QR_CODE_ALERT_MESSAGE, value).apply(); }
    /**
     * Both QR-code alert setters write one key.
     */
    public void setSmartTvQrCodeAlertMsg(String value) { prefs.edit().putString(KEY_QR_CODE_ALERT_MESSAGE, value).apply(); }

    private static final String KEY_QUALITY_LEVEL = "quality_level";
    public void setQualityLevel(int value) { prefs.edit().putInt(KEY_QUALITY_LEVEL, value).apply(); }
    /**
     * Both setters write the int that getSavedBitrate returns.
     */
    public void setVideoQualityIndex(int value) { prefs.edit().putInt(KEY_QUALITY_LEVEL, value).apply(); }

    private static final String KEY_SD_AZURE_TRACKS = "sd_azure_tracks";
    public void setSdAzureTracks(int value) { prefs.edit().putInt(KEY_SD_AZURE_TRACKS, value).apply(); }

    private static final String KEY_SD_LIVE_TRACKS = "sd_live_tracks";
    public void setSdLiveTracks(int value) { prefs.edit().putInt(KEY_SD_LIVE_TRACKS, value).apply(); }

    private static final String KEY_SEARCH_CONFIG = "search_config";
    public void setSearchConfig(String value) { prefs.edit().putString(KEY_SEARCH_CONFIG, value).apply(); }

    private static final String KEY_SELECTED_GENRE = "selected_genre";
    public void setSelectedGenre(String value) { prefs.edit().putString(KEY_SELECTED_GENRE, value).apply(); }

    private static final String KEY_SESSION_ID = "session_id";
    public void setSessionId(String value) { prefs.edit().putString(KEY_SESSION_ID, value).apply(); }

    private static final String KEY_SMART_TV_SUBSCRIPTION_MESSAGE = "smart_tv_subscription_message";
    public void setSmartTvSubscriptionMessage(String value) { prefs.edit().putString(KEY_SMART_TV_SUBSCRIPTION_MESSAGE, value).apply(); }
    /**
     * Both subscription message setters write one key.
     */
    public void setSubscriptionMessage(String value) { prefs.edit().putString(KEY_SMART_TV_SUBSCRIPTION_MESSAGE, value).apply(); }

    private static final String KEY_WELCOME_MESSAGE = "welcome_message";
    public void setWelcomeMessage(String value) { prefs.edit().putString(KEY_WELCOME_MESSAGE, value).apply(); }
    /**
     * Both welcome message setters write one key.
     */
    public void setSmartTvWelcomeMessage(String value) { prefs.edit().putString(KEY_WELCOME_MESSAGE, value).apply(); }

    private static final String KEY_STATUS_INTERVAL = "status_interval";
    public void setStatusInterval(int value) { prefs.edit().putInt(KEY_STATUS_INTERVAL, value).apply(); }
    /**
     * An int, 0 until stored.
     */
    public int getStatusInterval() { return prefs.getInt(KEY_STATUS_INTERVAL, 0); }

    private static final String KEY_SUBTITLE_LOGO_BANNER_BLACK = "subtitle_logo_banner_black";
    public void setSubtitleLogoBannerBlack(String value) { prefs.edit().putString(KEY_SUBTITLE_LOGO_BANNER_BLACK, value).apply(); }
    /**
     * Two setter names for the black banner logo.
     */
    public void setSubtitleLogoBlack(String value) { prefs.edit().putString(KEY_SUBTITLE_LOGO_BANNER_BLACK, value).apply(); }

    private static final String KEY_SUBTITLE_LOGO_BANNER_WHITE = "subtitle_logo_banner_white";
    public void setSubtitleLogoBannerWhite(String value) { prefs.edit().putString(KEY_SUBTITLE_LOGO_BANNER_WHITE, value).apply(); }
    /**
     * Two setter names for the white banner logo.
     */
    public void setSubtitleLogoWhite(String value) { prefs.edit().putString(KEY_SUBTITLE_LOGO_BANNER_WHITE, value).apply(); }

    private static final String KEY_THIRD_PARTY_MESSAGE = "third_party_message";
    public void setThirdPartyMessage(String value) { prefs.edit().putString(KEY_THIRD_PARTY_MESSAGE, value).apply(); }

    private static final String KEY_UDID = "udid";
    public void setUdid(String value) { prefs.edit().putString(KEY_UDID, value).apply(); }

    private static final String KEY_USER_TAG = "user_tag";
    public void setUserTag(String value) { prefs.edit().putString(KEY_USER_TAG, value).apply(); }

    private static final String KEY_USER_TYPE = "user_type";
    /**
     * getSubscriptionType reads this value back.
     */
    public void setUserType(String value) { prefs.edit().putString(KEY_USER_TYPE, value).apply(); }

    private static final String KEY_WEB_BASE_URL = "web_base_url";
    /**
     * null until a value is stored.
     */
    public String getWebBaseUrl() { return prefs.getString(KEY_WEB_BASE_URL, null); }

    private static final String KEY_PRIME_USER_STATUS = "prime_user_status";
    public String getPrimeUserStatus() { return prefs.getString(KEY_PRIME_USER_STATUS, null); }

    private static final String KEY_PLAYER_DEBUG_ENABLED = "player_debug_enabled";
    /**
     * false until a value is stored.
     */
    public boolean isPlayerDebugEnabled() { return prefs.getBoolean(KEY_PLAYER_DEBUG_ENABLED, false); }
}
