/*
 * Holds app configuration in static fields and maps, so every caller in the process shares one
 * copy whichever AppConfig2 instance it uses. The load methods fill each model lazily. While the
 * cached field is null, they build a file path through ApiUrls, store that path back into an
 * ApiUrls static, and read a serialized object from it; later calls return the cached field until
 * a setter replaces it. Category filters are taken first from the JSON held by AppConfig, with the
 * file as a fallback. storeBitrates flattens a bitrate cap model into string-keyed integers, and
 * fetchVernacular fills VernacularLabels from a network response.
 */
package app.msisdn;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import api.ApiUrls;
import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.VernacularRequest;

import com.google.gson.Gson;
import com.obtevik.model.BitrateCapForPlayer;
import com.obtevik.model.CategoryScreenFilters;
import com.obtevik.model.PartnerDetailsResponse;
import com.obtevik.model.PlayerControlsBitrates;
import com.obtevik.model.PreviewProperties;
import com.obtevik.model.PromoAdData;
import com.obtevik.model.RatingScreen;
import com.obtevik.model.SearchConfigResponse;
import com.obtevik.model.VernacularResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfig2 {
    public static final String TAG = "k";
    public Context appContext;
    public static HashMap<String, String> stringCache = new HashMap<>();
    /**
     * Filled by parseQuery; entries persist across calls, and a repeated key keeps the value
     * parsed last.
     */
    public static HashMap<String, String> queryParams = new HashMap<>();
    public static HashMap<String, String> flagCache = new HashMap<>();
    public static HashMap<String, String> mapCache = new HashMap<>();
    public static HashMap<String, String> listCache = new HashMap<>();
    public static HashMap<String, Integer> intCache = new HashMap<>();
    public static HashMap<String,String> valueCache = new HashMap<>();
    /**
     * Keys are live_ or vod_, then sd_ or hd_, then the tier (auto, hd, medium, low), an optional
     * _tv_show, then _max or _min, e.g. vod_hd_low_tv_show_min. Entries are never removed, so each
     * storeBitrates call only overwrites the keys it writes.
     */
    public static ArrayMap<String, Integer> bitrateValues=new ArrayMap<>();
    public String platform, deviceId, appVersion, country, locale;

    /**
     * Each model below is cached by its load method or setter and shared process-wide; null means
     * not loaded yet or the last load produced nothing, so the next load call tries again.
     */
    public static CategoryScreenFilters categoryFilters;
    public static RatingScreen ratingScreen;
    public static PartnerDetailsResponse partnerDetails;
    public static PromoAdData promoAd;
    public static PlayerControlsBitrates playerBitrates;
    public static PreviewProperties previewProperties;
    public static SearchConfigResponse searchConfig;


    public static SearchConfigResponse getSearchConfig() {
        return searchConfig;
    }

    /**
     * Like the other setters, returns the value it stores so a caller can assign and use it in one
     * expression.
     */
    public static SearchConfigResponse setSearchConfig(SearchConfigResponse searchConfig) {
        AppConfig2.searchConfig = searchConfig;
        return searchConfig;
    }

    public static Context getAppContext(AppConfig2 config) {
        return config.appContext;
    }

    /**
     * An empty or null query returns at once; otherwise each &-separated pair is added to
     * queryParams, and any exception is printed and swallowed, keeping pairs already stored.
     */
    public static void parseQuery(AppConfig2 config, String query) {
        if (TextUtils.isEmpty(query))
            return;
        try {
            // For "a=1&b c=2" this yields the pairs "a=1" and "b c=2", stored below as a→1 and
            // bc→2.
            String[] split = query.split("&");
            for (String item : split) {
                String[] keyValue = item.split("=");
                // A pair with no = or an empty value, such as "x=", splits to one element because
                // split drops trailing empty strings, so it is skipped.
                if (keyValue.length < 2)
                    continue;
                String key = keyValue[0];
                String value = keyValue[1];
                if(keyValue[0] != null){
                    // Spaces are stripped from the key only. A value containing = keeps just the
                    // text before its first =, e.g. "t=a=b" stores t→a. A pair like "=v" stores
                    // the empty key.
                    queryParams.put(keyValue[0].replaceAll(" ", ""), keyValue[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PartnerDetailsResponse getPartnerDetails() {
        return partnerDetails;
    }

    public static PartnerDetailsResponse setPartnerDetails(PartnerDetailsResponse partnerDetails) {
        AppConfig2.partnerDetails = partnerDetails;
        return partnerDetails;
    }

    public static RatingScreen getRatingScreen() {
        return ratingScreen;
    }

    public static RatingScreen setRatingScreen(RatingScreen ratingScreen) {
        AppConfig2.ratingScreen = ratingScreen;
        return ratingScreen;
    }

    public static String getTag() {
        return TAG;
    }

    public static PromoAdData getPromoAd() {
        return promoAd;
    }

    public static PromoAdData setPromoAd(PromoAdData promoAd) {
        AppConfig2.promoAd = promoAd;
        return promoAd;
    }

    public static PreviewProperties getPreviewProperties() {
        return previewProperties;
    }

    public static PreviewProperties setPreviewProperties(PreviewProperties previewProperties) {
        AppConfig2.previewProperties = previewProperties;
        return previewProperties;
    }

    public static PlayerControlsBitrates getPlayerBitrates() {
        return playerBitrates;
    }

    public static PlayerControlsBitrates setPlayerBitrates(PlayerControlsBitrates playerBitrates) {
        AppConfig2.playerBitrates = playerBitrates;
        return playerBitrates;
    }

    /**
     * The first call resolves the file path into ApiUrls.userPath, then tries the category JSON
     * from AppConfig. It picks the object under the category key, or under the default key when
     * the category key is empty, and maps its categoryScreenFilters array onto
     * CategoryScreenFilters.
     */
    public static CategoryScreenFilters loadCategoryFilters(Context context) {
        if (categoryFilters == null) {
            ApiUrls.userPath = ApiUrls.getCategoryFiltersPath(context);
            try {
                String json = AppConfig.getInstance().getCategoryJson();
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String category;
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getCategoryKey()))
                            category = AppConfig.getInstance().getCategoryKey();
                        else
                            category = AppConfig.getInstance().getDefaultKey();
                        // A missing key or array throws JSONException, caught below, which falls
                        // through to reading the file.
                        jsonObject = jsonObject.getJSONObject(category);
                        JSONArray screens = jsonObject.getJSONArray("categoryScreenFilters");
                        Gson gson = new Gson();
                        // The array is wrapped back into an object with the same field name so
                        // Gson can map it onto the CategoryScreenFilters class, whose field holds
                        // the list.
                        categoryFilters = gson.fromJson("{\"categoryScreenFilters\":" + screens.toString() + "}",
                                CategoryScreenFilters.class);
                        return categoryFilters;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the JSON is null or failed to parse. A null read leaves the field
                // null, so the next call repeats the whole attempt.
                categoryFilters = (CategoryScreenFilters) NetworkUtils.readObject(ApiUrls.userPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return categoryFilters;
    }

    /**
     * Reads the file only while the field is null. A null read is retried on the next call, and
     * because nothing is caught here, a ClassCastException from the cast reaches the caller.
     */
    public static PartnerDetailsResponse loadPartnerDetails(Context context) {
        if (partnerDetails == null) {
            ApiUrls.sessionPath = ApiUrls.getPartnerDetailsPath(context);
            partnerDetails = (PartnerDetailsResponse) NetworkUtils.readObject(ApiUrls.sessionPath);
        }
        return partnerDetails;
    }

    /**
     * Same pattern as loadPartnerDetails, with the path kept in ApiUrls.resourcePath and no
     * exception handling.
     */
    public static PreviewProperties loadPreviewProperties(Context context) {
        if (previewProperties == null) {
            ApiUrls.resourcePath = ApiUrls.getPreviewPropertiesPath(context);
            previewProperties = (PreviewProperties) NetworkUtils.readObject(ApiUrls.resourcePath);
        }
        return previewProperties;
    }

    public static PromoAdData loadPromoAd(Context context) {
        if (promoAd == null) {
            ApiUrls.configPath = ApiUrls.getPromoAdDataPath(context);
            promoAd = (PromoAdData) NetworkUtils.readObject(ApiUrls.configPath);
        }
        return promoAd;
    }

    /**
     * Unlike the loaders above, any exception from the read or cast is caught, leaving
     * ratingScreen null for a retry on the next call.
     */
    public static RatingScreen loadRatingScreen(Context context) {
        if (ratingScreen == null) {
            ApiUrls.devicePath = ApiUrls.getRatingScreenPath(context);
            try {
                ratingScreen = (RatingScreen) NetworkUtils.readObject(ApiUrls.devicePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ratingScreen;
    }

    /**
     * Only a ClassCastException is caught here, so a stored object of another type leaves
     * searchConfig null; other exceptions reach the caller.
     */
    public static SearchConfigResponse loadSearchConfig(Context context) {
        if (searchConfig == null) {
            ApiUrls.cachedBaseUrl = ApiUrls.getSearchConfigPath(context);
            try {
                searchConfig = (SearchConfigResponse) NetworkUtils.readObject(ApiUrls.cachedBaseUrl);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return searchConfig;
    }

    /**
     * Copies each non-null min and max pair from the SD and HD caps into bitrateValues. With
     * isTvShow true, the vod_..._tv_show keys are written in addition to the ordinary ones;
     * isLiveCategory then picks live_ or vod_ for that second set. For example, isTvShow true and
     * isLiveCategory true writes vod_sd_auto_tv_show_max and live_sd_auto_max from the same value.
     * A null event writes nothing, and a null tier skips only its two keys.
     */
    public void storeBitrates(BitrateCapForPlayer event,boolean isLiveCategory,boolean isTvShow){
        if (event != null) {
            if (isTvShow) {
                if (event.sd_bitrate != null) {
                    if (event.sd_bitrate.auto != null) {
                        bitrateValues.put("vod_sd_auto_tv_show_max", event.sd_bitrate.auto.max);
                        bitrateValues.put("vod_sd_auto_tv_show_min", event.sd_bitrate.auto.min);
                    }
                    if (event.sd_bitrate.hd != null) {
                        bitrateValues.put("vod_sd_hd_tv_show_max", event.sd_bitrate.hd.max);
                        bitrateValues.put("vod_sd_hd_tv_show_min", event.sd_bitrate.hd.min);
                    }
                    if (event.sd_bitrate.medium != null) {
                        bitrateValues.put("vod_sd_medium_tv_show_max", event.sd_bitrate.medium.max);
                        bitrateValues.put("vod_sd_medium_tv_show_min", event.sd_bitrate.medium.min);
                    }
                    if (event.sd_bitrate.low != null) {
                        bitrateValues.put("vod_sd_low_tv_show_max", event.sd_bitrate.low.max);
                        bitrateValues.put("vod_sd_low_tv_show_min", event.sd_bitrate.low.min);
                    }
                }
                if (event.hd_bitrate != null) {
                    if (event.hd_bitrate.auto != null) {
                        bitrateValues.put("vod_hd_auto_tv_show_max", event.hd_bitrate.auto.max);
                        bitrateValues.put("vod_hd_auto_tv_show_min", event.hd_bitrate.auto.min);
                    }
                    if (event.hd_bitrate.hd != null) {
                        bitrateValues.put("vod_hd_hd_tv_show_max", event.hd_bitrate.hd.max);
                        bitrateValues.put("vod_hd_hd_tv_show_min", event.hd_bitrate.hd.min);
                    }
                    if (event.hd_bitrate.medium != null) {
                        bitrateValues.put("vod_hd_medium_tv_show_max", event.hd_bitrate.medium.max);
                        bitrateValues.put("vod_hd_medium_tv_show_min", event.hd_bitrate.medium.min);
                    }
                    if (event.hd_bitrate.low != null) {
                        bitrateValues.put("vod_hd_low_tv_show_max", event.hd_bitrate.low.max);
                        bitrateValues.put("vod_hd_low_tv_show_min", event.hd_bitrate.low.min);
                    }
                }
            }
            // The TV show keys above always use the vod_ prefix; only this second set follows
            // isLiveCategory.
            if(!isLiveCategory) {
                if (event.sd_bitrate != null) {
                    if (event.sd_bitrate.auto != null) {
                        bitrateValues.put("vod_sd_auto_max", event.sd_bitrate.auto.max);
                        bitrateValues.put("vod_sd_auto_min", event.sd_bitrate.auto.min);
                    }
                    if (event.sd_bitrate.hd != null) {
                        bitrateValues.put("vod_sd_hd_max", event.sd_bitrate.hd.max);
                        bitrateValues.put("vod_sd_hd_min", event.sd_bitrate.hd.min);
                    }
                    if (event.sd_bitrate.medium != null) {
                        bitrateValues.put("vod_sd_medium_max", event.sd_bitrate.medium.max);
                        bitrateValues.put("vod_sd_medium_min", event.sd_bitrate.medium.min);
                    }
                    if (event.sd_bitrate.low != null) {
                        bitrateValues.put("vod_sd_low_max", event.sd_bitrate.low.max);
                        bitrateValues.put("vod_sd_low_min", event.sd_bitrate.low.min);
                    }
                }
                if (event.hd_bitrate != null) {
                    if (event.hd_bitrate.auto != null) {
                        bitrateValues.put("vod_hd_auto_max", event.hd_bitrate.auto.max);
                        bitrateValues.put("vod_hd_auto_min", event.hd_bitrate.auto.min);
                    }
                    if (event.hd_bitrate.hd != null) {
                        bitrateValues.put("vod_hd_hd_max", event.hd_bitrate.hd.max);
                        bitrateValues.put("vod_hd_hd_min", event.hd_bitrate.hd.min);
                    }
                    if (event.hd_bitrate.medium != null) {
                        bitrateValues.put("vod_hd_medium_max", event.hd_bitrate.medium.max);
                        bitrateValues.put("vod_hd_medium_min", event.hd_bitrate.medium.min);
                    }
                    if (event.hd_bitrate.low != null) {
                        bitrateValues.put("vod_hd_low_max", event.hd_bitrate.low.max);
                        bitrateValues.put("vod_hd_low_min", event.hd_bitrate.low.min);
                    }
                }
            }else{
                if (event.sd_bitrate != null) {
                    if (event.sd_bitrate.auto != null) {
                        bitrateValues.put("live_sd_auto_max", event.sd_bitrate.auto.max);
                        bitrateValues.put("live_sd_auto_min", event.sd_bitrate.auto.min);
                    }
                    if (event.sd_bitrate.hd != null) {
                        bitrateValues.put("live_sd_hd_max", event.sd_bitrate.hd.max);
                        bitrateValues.put("live_sd_hd_min", event.sd_bitrate.hd.min);
                    }
                    if (event.sd_bitrate.medium != null) {
                        bitrateValues.put("live_sd_medium_max", event.sd_bitrate.medium.max);
                        bitrateValues.put("live_sd_medium_min", event.sd_bitrate.medium.min);
                    }
                    if (event.sd_bitrate.low != null) {
                        bitrateValues.put("live_sd_low_max", event.sd_bitrate.low.max);
                        bitrateValues.put("live_sd_low_min", event.sd_bitrate.low.min);
                    }
                }
                if (event.hd_bitrate != null) {
                    if (event.hd_bitrate.auto != null) {
                        bitrateValues.put("live_hd_auto_max", event.hd_bitrate.auto.max);
                        bitrateValues.put("live_hd_auto_min", event.hd_bitrate.auto.min);
                    }
                    if (event.hd_bitrate.hd != null) {
                        bitrateValues.put("live_hd_hd_max", event.hd_bitrate.hd.max);
                        bitrateValues.put("live_hd_hd_min", event.hd_bitrate.hd.min);
                    }
                    if (event.hd_bitrate.medium != null) {
                        bitrateValues.put("live_hd_medium_max", event.hd_bitrate.medium.max);
                        bitrateValues.put("live_hd_medium_min", event.hd_bitrate.medium.min);
                    }
                    if (event.hd_bitrate.low != null) {
                        bitrateValues.put("live_hd_low_max", event.hd_bitrate.low.max);
                        bitrateValues.put("live_hd_low_min", event.hd_bitrate.low.min);
                    }
                }
            }
            for (int i = 0; i < bitrateValues.size(); i++) {
                String key = bitrateValues.keyAt(i);
                int value = bitrateValues.valueAt(i);
            }
        }
    }

    /**
     * Sends a VernacularRequest through ApiManager. On a SUCCESS status, compared ignoring case,
     * the callback writes five labels into VernacularLabels under fixed keys. Each label is the
     * entry's getHindi() text, or an empty string when that entry is absent.
     */
    public void fetchVernacular() {
        VernacularRequest vernacularRequest = new VernacularRequest(new ResponseCallback<VernacularResponse>() {
            @Override
            public void onResponse(ApiResponse<VernacularResponse> apiResponse) {
                // A null response or body, another status, or null language_strings writes
                // nothing, so labels from an earlier call stay as they were.
                if (apiResponse == null || apiResponse.body == null) {
                    return;
                }
                if (!apiResponse.body.status.equalsIgnoreCase("SUCCESS")) {
                    return;
                }
                if (apiResponse.body.language_strings == null) {
                    return;
                }
                if (apiResponse.body.language_strings == null) {
                    return;
                }
                // Each present entry overwrites its key and each absent one blanks it, so after a
                // successful response all five keys exist.
                if (apiResponse.body.language_strings.More != null) {
                    VernacularLabels.getInstance().strings.put("more", apiResponse.body.language_strings.More.getHindi());
                } else {
                    VernacularLabels.getInstance().strings.put("more", "");
                }
                if (apiResponse.body.language_strings.Season != null) {
                    VernacularLabels.getInstance().strings.put("season", apiResponse.body.language_strings.Season.getHindi());
                } else {
                    VernacularLabels.getInstance().strings.put("season", "");
                }
                if (apiResponse.body.language_strings.upcomingPrograms != null) {
                    VernacularLabels.getInstance().strings.put("upcomingPrograms", apiResponse.body.language_strings.upcomingPrograms.getHindi());
                } else {
                    VernacularLabels.getInstance().strings.put("upcomingPrograms", "");
                }
                if (apiResponse.body.language_strings.peopleAlsoWatched != null) {
                    // The stored key differs from the response field name; readers must look up
                    // peopleAlsoWatch, and below, currentlyPlayingOtherChannel.
                    VernacularLabels.getInstance().strings.put("peopleAlsoWatch", apiResponse.body.language_strings.peopleAlsoWatched.getHindi());
                } else {
                    VernacularLabels.getInstance().strings.put("peopleAlsoWatch", "");
                }
                if (apiResponse.body.language_strings.currentlyPlayingOnOtherChannels != null) {
                    VernacularLabels.getInstance().strings.put("currentlyPlayingOtherChannel", apiResponse.body.language_strings.currentlyPlayingOnOtherChannels.getHindi());
                } else {
                    VernacularLabels.getInstance().strings.put("currentlyPlayingOtherChannel", "");
                }
            }

            // A failed request changes no labels.
            @Override
            public void onFailure(Throwable t, int errorCode) {

            }
        });
        ApiManager.getInstance().performRequest(vernacularRequest);
    }
}
