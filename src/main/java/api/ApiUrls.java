package api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.msisdn.AppConfig;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.PreferredLanguageItem;

import java.util.List;

/**
 * Utility class to build the appropriate URLs for API requests.
 */
public class ApiUrls {
    /**
     * Read at call time by every builder that uses it, so a change redirects all URLs built
     * afterwards. The carousel builder uses it only when remote config is null or returns an empty
     * value.
     */
    public static String baseHost = "dev-api.example/";

    public static boolean isPlayerLocked;
    public static boolean isReady;
    public static boolean isEnabled;
    public static boolean isUpdated;
    public static boolean isStaging;

    public static String protocol = "https://";
    public static String subdomain;
    public static String menuCachePath;

    public static String stagingHost;
    public static String cdnHost;

    public static String clientId = "YOUR_CLIENT_ID";
    public static String keyPrefix = "YOUR_KEY_PART";
    public static String keyMiddle = "YOUR_KEY_PART";
    public static String keySuffix = "YOUR_KEY_PART";

    public static String cachedBaseUrl;

    public static String configPath;
    public static String userPath;
    public static String tokenPath;
    public static String contentPath;
    public static String searchPath;
    public static String licensePath;

    public static String scheme = "http";
    public static String mediaHost = "media.example";

    // Paths of cached files, each set on first use.
    public static String msisdnFilePath;
    public static String msisdnPath;
    public static String sessionPath;
    public static String resourcePath;
    public static String devicePath;

    public static boolean useTestFlag;
    public static boolean useSecureFlag;

    /**
     * Returns one of four URL shapes. The host is either the remote-config value or protocol +
     * baseHost, and contentLanguage is added only when the preferred languages join to a non-empty
     * string. Arguments are appended as given, so a null mnc, mcc, serverTime or app language
     * appears as the text "null".
     */
    public static String buildCarouselUrl(String id, String fields, int count, int startIndex, String mcc, String mnc, String serverTime) {
        String clientKey = AppConfig.getInstance().getClientKey();
        List<PreferredLanguageItem> preferredLanguageItems = AppConfig.getInstance().getPreferredLanguages();
        String languages = "";
        if (preferredLanguageItems != null) {
            // Joins each term with a comma and adds no comma after the last one: terms "hin" and
            // "eng" give "hin,eng". A null or empty list leaves languages as "".
            for (int i = 0; i < preferredLanguageItems.size(); i++) {
                languages = languages + ((i == preferredLanguageItems.size() - 1) ? preferredLanguageItems.get(i).getTerm() : preferredLanguageItems.get(i).getTerm() + ",");
            }
        }
        String url = "";
        // FirebaseRemoteConfig.getString returns an empty string for a missing key, which sends
        // control to the fallback branch below. A null remote config builds the host here instead,
        // so the result takes the remote-host branch with the same protocol + baseHost text.
        if (SdkState.remoteConfig != null) {
            url = SdkState.remoteConfig.getString("meta_subdomainn");
        } else {
            url = protocol + baseHost;
        }
        String appLanguage = AppConfig.getInstance().getAppLanguage();
        // This branch is reached only when remote config exists but gave an empty value, so the
        // host is rebuilt from protocol and baseHost.
        if (url.isEmpty()) {
            // When there are no languages, the contentLanguage parameter is left out rather than
            // sent empty.
            if (languages == null || languages.isEmpty()) {
                final StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(protocol);
                uriBuilder.append(baseHost);
                // For id "c1", fields "title", count 10 and startIndex 0 this continues as
                // "/content/v2/carousel/c1?fields=title&count=10&startIndex=0&mnc=…".
                uriBuilder.append("/content/v2/carousel/");
                uriBuilder.append(id);
                uriBuilder.append("?fields=");
                uriBuilder.append(fields);
                uriBuilder.append("&count=");
                uriBuilder.append(count);
                uriBuilder.append("&startIndex=");
                uriBuilder.append(startIndex);
                uriBuilder.append("&mnc=");
                uriBuilder.append(mnc);
                uriBuilder.append("&mcc=");
                uriBuilder.append(mcc);
                uriBuilder.append("&serverPublishedTime=");
                uriBuilder.append(serverTime);
                uriBuilder.append("&appLanguage=");
                uriBuilder.append(appLanguage);
                return uriBuilder.toString();
            } else {
                final StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(protocol);
                uriBuilder.append(baseHost);
                uriBuilder.append("/content/v2/carousel/");
                uriBuilder.append(id);
                uriBuilder.append("?fields=");
                uriBuilder.append(fields);
                uriBuilder.append("&count=");
                uriBuilder.append(count);
                uriBuilder.append("&startIndex=");
                uriBuilder.append(startIndex);
                // In the language branches, contentLanguage sits between startIndex and mnc. The
                // query order is otherwise the same in all four shapes.
                uriBuilder.append("&contentLanguage=");
                uriBuilder.append(languages);
                uriBuilder.append("&mnc=");
                uriBuilder.append(mnc);
                uriBuilder.append("&mcc=");
                uriBuilder.append(mcc);
                uriBuilder.append("&serverPublishedTime=");
                uriBuilder.append(serverTime);
                uriBuilder.append("&appLanguage=");
                uriBuilder.append(appLanguage);
                return uriBuilder.toString();
            }
        } else {
            // The remote value is used as it is and no protocol is added, so the scheme comes from
            // the remote string itself, or from protocol when remote config was null.
            if (languages == null || languages.isEmpty()) {
                final StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(url);
                uriBuilder.append("/content/v2/carousel/");
                uriBuilder.append(id);
                uriBuilder.append("?fields=");
                uriBuilder.append(fields);
                uriBuilder.append("&count=");
                uriBuilder.append(count);
                uriBuilder.append("&startIndex=");
                uriBuilder.append(startIndex);
                uriBuilder.append("&mnc=");
                uriBuilder.append(mnc);
                uriBuilder.append("&mcc=");
                uriBuilder.append(mcc);
                uriBuilder.append("&serverPublishedTime=");
                uriBuilder.append(serverTime);
                uriBuilder.append("&appLanguage=");
                uriBuilder.append(appLanguage);
                return uriBuilder.toString();
            } else {
                final StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(url);
                uriBuilder.append("/content/v2/carousel/");
                uriBuilder.append(id);
                uriBuilder.append("?fields=");
                uriBuilder.append(fields);
                uriBuilder.append("&count=");
                uriBuilder.append(count);
                uriBuilder.append("&startIndex=");
                uriBuilder.append(startIndex);
                uriBuilder.append("&contentLanguage=");
                uriBuilder.append(languages);
                uriBuilder.append("&mnc=");
                uriBuilder.append(mnc);
                uriBuilder.append("&mcc=");
                uriBuilder.append(mcc);
                uriBuilder.append("&serverPublishedTime=");
                uriBuilder.append(serverTime);
                uriBuilder.append("&appLanguage=");
                uriBuilder.append(appLanguage);
                return uriBuilder.toString();
            }
        }
    }

    /**
     * Builds a query fragment from the device model and manufacturer. The replace runs on the
     * whole assembled string and escapes only spaces: model "A B" gives
     * "deviceModel=A%20B&deviceOem=…".
     */
    public static String getDeviceInfo() {
        StringBuilder path = new StringBuilder();
        path.append("deviceModel");
        path.append("=");
        path.append(Build.MODEL);
        path.append("&");
        path.append("deviceOem");
        path.append("=");
        path.append(Build.MANUFACTURER);
        return path.toString().replace(" ", "%20");
    }

    /**
     * This method builds the modular license url.
     * @return the license url
     */
    public static String buildLicenseUrl(String contentId, String licenseType) {
        // The scheme is fixed to https and does not follow the protocol field. The client key is
        // fetched from AppConfig on every call.
        StringBuilder url = new StringBuilder();
        url.append("https://");
        url.append(ApiUrls.baseHost);
        url.append("/licenseproxy/v2/modularLicense");
        url.append("?");
        url.append("content_id").append("=").append(contentId);
        url.append("&");
        url.append("licenseType").append("=").append(licenseType);
        url.append("&");
        url.append("clientKey").append("=").append(AppConfig.getInstance().getClientKey());
        url.append("&");
        // The timestamp is read at call time, so calls a millisecond or more apart give different
        // URLs.
        url.append("timestamp").append("=").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * This method build modular license url with variant type.
     * @return the license url
     */
    public static String buildLicenseUrlWithVariant(String contentId, String licenseType, String variantType) {
        // Builds the same URL as buildLicenseUrl, with variantType inserted between licenseType
        // and clientKey. A null variantType is appended as "variantType=null".
        StringBuilder url = new StringBuilder();
        url.append("https://");
        url.append(ApiUrls.baseHost);
        url.append("/licenseproxy/v2/modularLicense");
        url.append("?");
        url.append("content_id").append("=").append(contentId);
        url.append("&");
        url.append("licenseType").append("=").append(licenseType);
        url.append("&");
        url.append("variantType").append("=").append(variantType);
        url.append("&");
        url.append("clientKey").append("=").append(AppConfig.getInstance().getClientKey());
        url.append("&");
        url.append("timestamp").append("=").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * Gives channel logo url to show while media playback
     * @return - return url
     */
    public static String getDittoChannelLogoUrl() {
        // initialises the config singleton before its preferences are read
        AppConfig.getInstance();
        // A null or empty stored value falls back to the default image URL. Otherwise the
        // preference is read a second time and returned.
        if(TextUtils.isEmpty(AppConfig.prefs.getString("pref_ditto_channel_logo_image_url_on_epg")))
            return "https://images.example/xhdpi_ditto_logo_android.png";
        else {
            AppConfig.getInstance();
            return AppConfig.prefs.getString("pref_ditto_channel_logo_image_url_on_epg");
        }
    }

    /**
     * Gives Faq url
     * @return - return url
     */
    public static String getFaqUrl() {
        // Reads protocol and baseHost at call time, so the result follows any later change to
        // either field.
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(protocol);
        uriBuilder.append(ApiUrls.baseHost);
        uriBuilder.append("/debug/faq");
        return uriBuilder.toString();
    }

    /**
     * Gives help url
     * @return - return url
     */
    public static String getHelpUrl() {
        // Built the same way as the FAQ URL, with only the final path segment differing.
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(protocol);
        uriBuilder.append(ApiUrls.baseHost);
        uriBuilder.append("/debug/help");
        return uriBuilder.toString();
    }

    /**
     * Gives the Play Store uri of this app
     * @return - return uri
     */
    public static Uri getPlayStoreUri(Context context) {
        // The app id comes from the given context, so a null context throws NullPointerException
        // at getPackageName rather than returning null like the path helpers.
        StringBuilder playstoreUrlBuilder = new StringBuilder();
        playstoreUrlBuilder.append("https://play.google.com/store/apps/details?id=");
        playstoreUrlBuilder.append(context.getPackageName());
        Uri uri = Uri.parse(playstoreUrlBuilder.toString());
        return uri;
    }

    /**
     * Gives logo url for sony channel name to show while media playback
     * @return - return url
     */
    public static String getSonyChannelLogoUrl() {
        // initialises the config singleton before its preferences are read
        AppConfig.getInstance();
        // Uses the same fallback rule as the ditto logo: a null or empty preference gives the
        // default image URL.
        if (TextUtils.isEmpty(AppConfig.prefs.getString("pref_sony_channel_logo_image_url_on_epg")))
            return "https://images.example/xhdpi_sony_liv_icon.png";
        else {
            AppConfig.getInstance();
            return AppConfig.prefs.getString("pref_sony_channel_logo_image_url_on_epg");
        }
    }

    // Builds the confirm download url
    public static String buildConfirmDownloadUrl(String appName) {
        // Adds its own "/" after baseHost before the fixed path. appName is appended as given,
        // after a clientKey read from AppConfig on this call.
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(protocol);
        uriBuilder.append(ApiUrls.baseHost);
        uriBuilder.append("/");
        uriBuilder.append("ott/v1/confirmDownload");
        uriBuilder.append("?");
        uriBuilder.append("clientKey").append("=").append(AppConfig.getInstance().getClientKey());
        uriBuilder.append("&");
        uriBuilder.append("appName").append("=").append(appName);
        return uriBuilder.toString();
    }

    /**
     * Returns null for a null context instead of throwing, so callers must handle a null path.
     */
    public static String getPartnerDetailsPath(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir().getAbsolutePath());
        // The file sits directly in the internal files directory:
        // <filesDir>/partnerDetailsData.bin.
        path.append("/partnerDetailsData.bin");
        return path.toString();
    }

    /**
     * The path ends in "subscribe/" before the query, so the URL reads
     * ".../user/v2/billing/partner/subscribe/?clientKey=…". The parameter order is fixed:
     * clientKey, partnerName, partnerContentId, packType, packPrice, contentTitle, imageUrl, each
     * appended as given.
     */
    public static String buildSubscribeUrl(String partnerName, String partnerContentId, String packType, String packPrice, String contentTitle, String imageUrl) {
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(protocol);
        uriBuilder.append(
                ApiUrls.baseHost);
        uriBuilder.append("/");
        uriBuilder.append("user/v2");
        uriBuilder.append("/");
        uriBuilder.append("billing");
        uriBuilder.append("/");
        uriBuilder.append("partner");
        uriBuilder.append("/");
        uriBuilder.append("subscribe");
        uriBuilder.append("/");
        uriBuilder.append("?");
        uriBuilder.append("clientKey=");
        uriBuilder.append(AppConfig.getInstance().getClientKey());
        uriBuilder.append("&");
        uriBuilder.append("partnerName=");
        uriBuilder.append(partnerName);
        uriBuilder.append("&");
        uriBuilder.append("partnerContentId=");
        uriBuilder.append(partnerContentId);
        uriBuilder.append("&");
        uriBuilder.append("packType=");
        uriBuilder.append(packType);
        uriBuilder.append("&");
        uriBuilder.append("packPrice=");
        uriBuilder.append(packPrice);
        uriBuilder.append("&");
        uriBuilder.append("contentTitle=");
        uriBuilder.append(contentTitle);
        uriBuilder.append("&");
        uriBuilder.append("imageUrl=");
        uriBuilder.append(imageUrl);
        return uriBuilder.toString();
    }

    /**
     * Follows the same null-context rule as the partner details path, returning null rather than
     * throwing.
     */
    public static String getPreviewPropertiesPath(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir().getAbsolutePath());
        path.append("/previewProperties.bin");
        return path.toString();
    }

    /**
     * Same shape as the other path helpers: <filesDir>/promoAdData.bin, or null for a null
     * context.
     */
    public static String getPromoAdDataPath(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir().getAbsolutePath());
        path.append("/promoAdData.bin");
        return path.toString();
    }

    /**
     * Same shape as the other path helpers: <filesDir>/ratingScreen.bin, or null for a null
     * context.
     */
    public static String getRatingScreenPath(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir().getAbsolutePath());
        path.append("/ratingScreen.bin");
        return path.toString();
    }

    /**
     * Get search screen config path
     *
     * @return the search config file path
     */
    public static String getSearchConfigPath(Context context) {
        if (context == null) {
            return null;
        }
        // Produces the same <filesDir>/name.bin form as its neighbours, built with string
        // concatenation instead of a StringBuilder.
        return context.getFilesDir().getAbsolutePath() +
                "/" + "searchConfigData" + ".bin";
    }

    /**
     * Gives version data path.
     */
    public static String getVersionDataPath(Context context) {
        // There is no null check here, so a null context throws NullPointerException at
        // getFilesDir instead of returning null.
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir().getAbsolutePath());
        path.append("/").append("versionData").append(".bin");
        return path.toString();
    }

    /**
     * Gives category screen filters path.
     */
    public static String getCategoryFiltersPath(Context context) {
        // A null context gives a null path.
        if(context == null)
            return null;
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir().getAbsolutePath());
        // The result is <filesDir>/categoryScreenFiltersV22.bin.
        path.append("/").append("categoryScreenFiltersV22").append(".bin");
        return path.toString();
    }

    /**
     * Check the asset belongs to Altbalaji or not
     * @param cardData
     * @return true - If the card is from Altbalaji
     */
    public static boolean isAltBalaji(CardData cardData) {
        // Returns false when cardData, its publishingHouse or the house name is null. Otherwise
        // the result is a case-insensitive match against the literal, so every capitalisation of
        // that name returns true.
        if (cardData != null && cardData.publishingHouse != null) {
            if (cardData.publishingHouse.publishingHouseName != null
                    && "altbalaji".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Check the asset belongs to Eros Now or not
     * @param cardData
     * @return true - If the card is from Eros Now
     */
    public static boolean isErosNow(CardData cardData) {
        // Uses the same null handling and case-insensitive match as the check above, against a
        // different literal.
        if (cardData != null && cardData.publishingHouse != null) {
            if (cardData.publishingHouse.publishingHouseName != null
                    && "erosnow".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Check the downloaded asset belongs to Eros Now or not
     * @param cardDownloadData - download data contains partner content info
     * @return true - If the card is from Eros Now
     */
    public static boolean isErosNowDownload(CardDownloadData cardDownloadData) {
        // Only partnerName is null-checked, so a null cardDownloadData throws
        // NullPointerException. A null partner name returns false.
        if (cardDownloadData.partnerName != null
                && "erosnow".equalsIgnoreCase(cardDownloadData.partnerName))
            return true;
        else
            return false;
    }

    /**
     * Check the asset belongs to hooq or not
     * @param cardData
     * @return true - If the card is from hooq
     */
    public static boolean isHooq(CardData cardData) {
        // Uses the same null handling and case-insensitive publishing-house match as the checks
        // above.
        if (cardData != null && cardData.publishingHouse != null) {
            if (cardData.publishingHouse.publishingHouseName != null
                    && "hooq".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Check the asset belongs to Hungama or not
     * @param cardData
     * @return true - If the card is from hungama
     */
    public static boolean isHungama(CardData cardData) {
        // Returns false for a null card, publishing house or name. Otherwise the name is matched
        // ignoring case.
        if (cardData != null && cardData.publishingHouse != null) {
            if (cardData.publishingHouse.publishingHouseName != null
                    && "hungama".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Check the asset belongs to Hungama or not
     * @param cardDownloadData - download data contains partner content info
     * @return true - If the card is from hungama
     */
    public static boolean isHungamaDownload(CardDownloadData cardDownloadData) {
        // Returns false for a null download record or a null partner name, then matches the
        // partner name ignoring case.
        if (cardDownloadData != null && cardDownloadData.partnerName != null) {
            if (cardDownloadData.partnerName != null
                    && "hungama".equalsIgnoreCase(cardDownloadData.partnerName))
                return true;
            else
                return false;
        }
        return false;
    }

    public static boolean isMovie(CardData cardData) {
        // Matches generalInfo.type against "movie" ignoring case. A null card, generalInfo or type
        // returns false.
        if (cardData != null && cardData.generalInfo != null) {
            if (cardData.generalInfo.type != null && "movie".
                    equalsIgnoreCase(cardData.generalInfo.type))
                return true;
            else
                return false;
        }
        return false;
    }


    /**
     * Validates the carousel layout type - portraitBanner or squareBanner
     * if so return true
     * @param info
     * @return true - If the layout is a banner layout
     */
    public static boolean isBannerLayout(CarouselInfoData info) {
        if (info != null) {
            // Either banner name matches ignoring case, so "PortraitBanner" and "SQUAREBANNER"
            // both return true. Any other layout, or a null layoutType, returns false.
            if (info.layoutType != null && (info.layoutType.equalsIgnoreCase("portraitBanner") || info.layoutType.equalsIgnoreCase("squareBanner"))) {
                return true;
            }
        }
        return false;
    }


}
