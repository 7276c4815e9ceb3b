/*
 * Builds the phone program's Retrofit client and declares its content and user endpoints.
 * getInstance creates the single instance lazily from ApiUrls.baseHost, and any later init or
 * setBaseUrl replaces it. init first normalises the address so that Retrofit accepts it. Replies
 * are parsed by Gson, and their callbacks are posted to the Android main thread. Endpoints differ
 * in where they put the client key: some use a query parameter, some a header, some both, and a
 * few send none.
 */
package com.obtevik.api;

import android.os.Handler;
import android.os.Looper;

import api.ApiUrls;

import app.network.request2.PlayerLogRequest;
import app.network.request3.RatingRequest;

import com.obtevik.model.AvailableLoginsPropertiesData;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.Bundle;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoResponseData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.model.DeviceRegData;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.model.GenreFilterData;
import com.obtevik.model.GoogleReceiptResponseModel;
import com.obtevik.model.LanguageResponse;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.model.OfferResponseData;
import com.obtevik.model.OTTAppData;
import com.obtevik.model.PreferredLanguageData;
import com.obtevik.model.PropertiesData;
import com.obtevik.model.SocialLoginData;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.model.VernacularResponse;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The phone program's API client: one Retrofit service ({@link #apiService}) over the API base URL,
 * which is ApiUrls.protocol + ApiUrls.baseHost unless {@link #init(String)} is given another one.
 */
public class obtevikAPI {

    /** Parts of the AES key that wraps the sign-in payload: DEV_KEY + last 8 chars of the client secret + UD_KEY. */
    public static final String DEV_KEY = "obtv";
    public static final String UD_KEY = "udky";
    /**
     * This starts as the two fixed parts with nothing between them. Being public, static and
     * non-final, it can be reassigned from anywhere, and readers see whatever was stored last.
     */
    public static String aesKey = DEV_KEY + UD_KEY;

    /**
     * This is null until getInstance or init runs. Each init replaces it, even when the URL is the
     * same.
     */
    private static obtevikAPI instance;

    /**
     * This is the normalised URL, which always ends in '/' because only init constructs instances.
     */
    public final String baseUrl;
    public final ApiService apiService;

    private obtevikAPI(String baseUrl) {
        this.baseUrl = baseUrl;
        // Enqueued calls deliver onResponse and onFailure through this handler, so callbacks run
        // on the main thread in the order they were posted.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The OkHttpClient is created with no settings, so OkHttp's default timeouts apply, unlike
        // the 30-second ones ApiManager sets.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        // The proxy is built once per instance. A caller that kept an older apiService goes on
        // using the old base URL after init.
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized obtevikAPI getInstance() {
        // Only the first call initialises. A later change to ApiUrls.baseHost is not picked up
        // unless init runs again.
        if (instance == null) {
            init(ApiUrls.baseHost);
        }
        return instance;
    }

    /**
     * Points the client at a base URL. A host without a scheme ("api.example/", "127.0.0.1:8080") gets
     * ApiUrls.protocol in front; a missing trailing '/' is added.
     */
    public static synchronized void init(String base) {
        String url = base.contains("://") ? base : ApiUrls.protocol + base;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // The instance is replaced outright, so the next getInstance returns the new client.
        instance = new obtevikAPI(url);
    }

    /**
     * This method is not synchronized itself, but init is, so concurrent calls build one instance
     * at a time and the last one wins.
     */
    public static void setBaseUrl(String base) {
        init(base);
    }

    /** The endpoints of the content and user APIs. */
    public interface ApiService {

        // ---- content ----

        @GET
        Call<CardResponseData> carouselRequest(@Url String url, @Query("clientKey") String clientKey);

        /**
         * These are two overloads of carouselinfo: this one filters by name, and the next lists
         * without it. startIndex is an int, so it is always sent, even when it is 0.
         */
        @GET("content/v2/carouselinfo/")
        Call<CarouselInfoResponseData> carouselInfoRequest(@Query("clientKey") String clientKey,
                @Query("startIndex") int startIndex, @Query("name") String name, @Header("Cache-Control") String cacheControl,
                @Query("contentLanguage") String contentLanguage, @Query("appLanguage") String appLanguage);

        @GET("content/v2/carouselinfo/")
        Call<CarouselInfoResponseData> carouselInfoRequest(@Query("clientKey") String clientKey,
                @Query("startIndex") int startIndex, @Header("Cache-Control") String cacheControl,
                @Query("contentLanguage") String contentLanguage, @Query("appLanguage") String appLanguage);

        /**
         * {contentId} is filled from the path argument and URL-encoded. A null contentId makes
         * Retrofit throw while building the call, whereas null query values are simply left out.
         */
        @GET("content/v2/contentDetail/{contentId}/")
        Call<CardResponseData> contentDetails(@Path("contentId") String contentId, @Query("clientKey") String clientKey,
                @Query("fields") String fields, @Query("level") String level, @Query("imageProfile") String imageProfile,
                @Query("count") int count, @Query("lat") String lat, @Query("lon") String lon);

        /**
         * This matches the previous overload, plus a source query parameter.
         */
        @GET("content/v2/contentDetail/{contentId}/")
        Call<CardResponseData> contentDetails(@Path("contentId") String contentId, @Query("clientKey") String clientKey,
                @Query("fields") String fields, @Query("level") String level, @Query("imageProfile") String imageProfile,
                @Query("count") int count, @Query("lat") String lat, @Query("lon") String lon, @Query("source") String source);

        /**
         * partnerApp is a boxed Boolean, so null omits the parameter, while true or false is sent
         * as text.
         */
        @GET("content/v2/media/")
        Call<CardResponseData> mediaRequest(@Query("clientKey") String clientKey, @Query("contentId") String contentId,
                @Query("fields") String fields, @Query("network") String network, @Query("category") String category,
                @Query("startDate") String startDate, @Query("endDate") String endDate,
                @Query("partnerApp") Boolean partnerApp, @Query("versionCode") String versionCode,
                @Query("lat") String lat, @Query("lon") String lon, @Query("advertisingId") String advertisingId);

        /**
         * count and relatedCount are primitives, so they are always sent. Null String filters are
         * left out of the URL.
         */
        @GET("content/v2/contentList/")
        Call<CardResponseData> contentList(@Query("clientKey") String clientKey, @Query("contentId") String contentId,
                @Query("type") String type, @Query("fields") String fields, @Query("count") int count,
                @Query("relatedCount") int relatedCount, @Query("sessionFilter") String sessionFilter,
                @Query("deviceType") String deviceType, @Query("orderBy") String orderBy, @Query("genre") String genre,
                @Query("filter") String filter);

        @GET("content/v2/search/")
        Call<CardResponseData> inlineSearchRequest(@Query("clientKey") String clientKey, @Query("query") String query,
                @Query("type") String type, @Query("filter") String filter, @Query("fields") String fields,
                @Query("startIndex") int startIndex, @Query("orderBy") String orderBy, @Query("count") int count,
                @Query("searchFields") String searchFields);

        /**
         * Here the client key travels as a clientKey header, not a query parameter. The overload
         * below adds orderBy and orderMode.
         */
        @GET("content/v2/vods/{contentId}/")
        Call<CardResponseData> requestRelatedVODList(@Header("clientKey") String clientKey, @Path("contentId") String contentId,
                @Query("fields") String fields, @Query("count") int count, @Query("startIndex") int startIndex,
                @Query("type") String type, @Query("publishingHouse") String publishingHouse);

        @GET("content/v2/vods/{contentId}/")
        Call<CardResponseData> requestRelatedVODListWithOrderMode(@Header("clientKey") String clientKey,
                @Path("contentId") String contentId, @Query("fields") String fields, @Query("count") int count,
                @Query("startIndex") int startIndex, @Query("type") String type,
                @Query("publishingHouse") String publishingHouse, @Query("orderBy") String orderBy,
                @Query("orderMode") String orderMode);

        /**
         * This call also sends the key as a header, with contentId in the path.
         */
        @GET("content/v2/similar/{contentId}/")
        Call<CardResponseData> similarContentRequest(@Header("clientKey") String clientKey, @Path("contentId") String contentId,
                @Query("level") String level, @Query("count") int count, @Query("fields") String fields);

        /**
         * Paging here is startIndex and count, with publishingHouseId and the order parameters
         * passed through as given.
         */
        @GET("content/v2/artist/")
        Call<CardResponseData> artistContentRequest(@Query("clientKey") String clientKey, @Query("artist") String artist,
                @Query("type") String type, @Query("startIndex") int startIndex, @Query("count") int count,
                @Query("publishingHouseId") String publishingHouseId, @Query("orderBy") String orderBy,
                @Query("orderMode") String orderMode, @Query("language") String language, @Query("tags") String tags);

        /**
         * The reply is the model class com.obtevik.model.Bundle, not android.os.Bundle.
         */
        @GET("content/v2/bundle/{bundleId}/")
        Call<Bundle> bundleRequest(@Path("bundleId") String bundleId, @Query("clientKey") String clientKey);

        @GET("content/v2/filters/")
        Call<GenreFilterData> filterValuesRequest(@Query("clientKey") String clientKey, @Query("type") String type);

        @GET
        Call<LanguageResponse> languageRequest(@Url String url, @Query("clientKey") String clientKey);

        /**
         * This works like languageRequest: the caller's URL is used, and only the key is added.
         */
        @GET
        Call<VernacularResponse> vernacularRequest(@Url String url, @Query("clientKey") String clientKey);

        /**
         * version is an int and is always sent.
         */
        @GET("ott/v1/app/")
        Call<OTTAppData> ottAppRequest(@Query("clientKey") String clientKey, @Query("appName") String appName,
                @Query("version") int version);

        // ---- user: favourites, likes, watchlist ----

        @FormUrlEncoded
        @POST("user/v2/events/favourite/")
        Call<FavouriteResponse> favouriteRequest(@Header("clientKey") String clientKey, @Field("contentId") String contentId,
                @Field("contentType") String contentType, @Query("clientKey") String queryClientKey,
                @Header("Cache-Control") String cacheControl);

        /**
         * The key is sent twice, as the clientKey header and as the clientKey query parameter,
         * from two separate arguments the caller fills.
         */
        @GET("user/v2/events/favourite/")
        Call<FavouriteResponse> favouriteCheckRequest(@Header("clientKey") String clientKey,
                @Query("contentId") String contentId, @Query("contentType") String contentType,
                @Query("clientKey") String queryClientKey, @Header("Cache-Control") String cacheControl);

        /**
         * The queryClientKey argument sits between the form fields, so the argument order does not
         * follow where each value goes.
         */
        @FormUrlEncoded
        @POST("user/v2/events/like/")
        Call<FavouriteResponse> contentLikedRequest(@Header("clientKey") String clientKey, @Field("contentId") String contentId,
                @Field("contentType") String contentType, @Query("clientKey") String queryClientKey,
                @Field("liked") String liked, @Header("Cache-Control") String cacheControl);

        /**
         * The watchlist pair mirrors the favourite pair: a form POST changes the state, and a GET
         * with contentId in the query reads it.
         */
        @FormUrlEncoded
        @POST("user/v2/events/watchlist/")
        Call<FavouriteResponse> watchListRequest(@Header("clientKey") String clientKey, @Field("contentId") String contentId,
                @Field("contentType") String contentType, @Query("clientKey") String queryClientKey,
                @Header("Cache-Control") String cacheControl);

        @GET("user/v2/events/watchlist/")
        Call<FavouriteResponse> watchListCheckRequest(@Header("clientKey") String clientKey,
                @Query("contentId") String contentId, @Query("contentType") String contentType,
                @Query("clientKey") String queryClientKey, @Header("Cache-Control") String cacheControl);

        /**
         * These list calls are keyed by userId, with the client key and level as further query
         * parameters. startIndex and count are always sent.
         */
        @GET("user/v2/favourites/")
        Call<CardResponseData> fetchFavouritesList(@Query("userId") String userId, @Query("fields") String fields,
                @Query("startIndex") int startIndex, @Query("count") int count, @Header("Cache-Control") String cacheControl,
                @Query("clientKey") String clientKey, @Query("level") String level);

        /**
         * Same parameters as fetchFavouritesList, on the watchlist path.
         */
        @GET("user/v2/watchlist/")
        Call<CardResponseData> fetchWatchListList(@Query("userId") String userId, @Query("fields") String fields,
                @Query("startIndex") int startIndex, @Query("count") int count, @Header("Cache-Control") String cacheControl,
                @Query("clientKey") String clientKey, @Query("level") String level);

        // ---- user: events ----

        @FormUrlEncoded
        @POST("user/v2/events/analytics/")
        Call<BaseResponseData> analyticsEventsRequest(@Query("clientKey") String clientKey,
                @Field("eventType") String eventType, @Field("eventName") String eventName, @Field("eventId") String eventId,
                @Field("eventValue") String eventValue, @Header("Cache-Control") String cacheControl);

        /**
         * This is not form-encoded. Gson writes the list as one JSON array body, so many log
         * entries go out in a single request.
         */
        @POST("user/v2/events/playerLog/")
        Call<BaseResponseData> playerLogRequestWithJson(@Query("clientKey") String clientKey,
                @Body List<PlayerLogRequest.PlayerLogParams> logs, @Header("Cache-Control") String cacheControl);

        /**
         * contentId goes in the path and the key in a header. eventType is an int form field.
         */
        @FormUrlEncoded
        @POST("user/v2/events/player/{contentId}/status/")
        Call<BaseResponseData> eventsPlayerStatusUpdateRequest(@Header("clientKey") String clientKey,
                @Path("contentId") String contentId, @Field("playerId") String playerId, @Field("eventType") int eventType,
                @Field("mediaSessionToken") String mediaSessionToken, @Header("Cache-Control") String cacheControl);

        /**
         * There are twenty-one form fields, plus the key in the query. Long and float values are
         * sent as their text, so a volume of 0.5f goes out as "0.5".
         */
        @FormUrlEncoded
        @POST("user/v2/events/mou/")
        Call<BaseResponseData> mouUpdateRequest(@Query("clientKey") String clientKey, @Field("userId") String userId,
                @Field("timestamp") long timestamp, @Field("duration") long duration,
                @Field("clientVersion") String clientVersion, @Field("deviceId") String deviceId,
                @Field("channelName") String channelName, @Field("offset") long offset, @Field("volume") float volume,
                @Field("startPosition") long startPosition, @Field("speed") float speed, @Field("ratio") float ratio,
                @Field("endPosition") long endPosition, @Field("source") String source, @Field("level") int level,
                @Field("codecName") String codecName, @Field("drmKey") String drmKey, @Field("protocol") String protocol,
                @Field("region") String region, @Field("deviceType") String deviceType,
                @Field("mediaSessionToken") String mediaSessionToken, @Field("platform") String platform);

        // ---- user: device, login, profile ----

        @FormUrlEncoded
        @POST("user/v2/device/register/")
        Call<DeviceRegData> deviceRegistration(@Field("clientSecret") String clientSecret, @Field("serialNo") String serialNo,
                @Field("os") String os, @Field("osVersion") String osVersion, @Field("make") String make,
                @Field("model") String model, @Field("msisdn") String msisdn);

        /**
         * Sends no client key. The push token is sent with the app version, device id, platform
         * and locale.
         */
        @FormUrlEncoded
        @POST("user/v2/device/gcm/")
        Call<BaseResponseData> gcmIdRequest(@Field("appVersion") String appVersion, @Field("deviceId") String deviceId,
                @Field("gcmToken") String gcmToken, @Field("platform") String platform, @Field("locale") String locale);

        /**
         * The key and the secret travel together in the form body, and the reply is a
         * DeviceRegData like registration's.
         */
        @FormUrlEncoded
        @POST("user/v2/device/keyGeneration/")
        Call<DeviceRegData> generateKeyRequest(@Field("clientKey") String clientKey, @Field("clientSecret") String clientSecret);

        /**
         * The key goes in the query, while the credentials and device id go in the form body.
         */
        @FormUrlEncoded
        @POST("user/v2/login/")
        Call<BaseResponseData> loginRequest(@Query("clientKey") String clientKey, @Field("userid") String userid,
                @Field("password") String password, @Field("deviceId") String deviceId);

        /**
         * The msisdn sign-in variants differ only in path version and fields: this one sends
         * profile, and the v3 pair sends mode.
         */
        @FormUrlEncoded
        @POST("user/v2/login/msisdn/")
        Call<BaseResponseData> msisdnLogInRequest(@Query("clientKey") String clientKey, @Field("msisdn") String msisdn,
                @Field("profile") String profile);

        @FormUrlEncoded
        @POST("user/v3/login/msisdn/")
        Call<BaseResponseData> msisdnLogInRequestV3(@Query("clientKey") String clientKey, @Field("msisdn") String msisdn,
                @Field("mode") String mode);

        /**
         * Same v3 path as above, with an added otp field.
         */
        @FormUrlEncoded
        @POST("user/v3/login/msisdn/")
        Call<BaseResponseData> msisdnLogInRequestV3WithOtp(@Query("clientKey") String clientKey,
                @Field("msisdn") String msisdn, @Field("mode") String mode, @Field("otp") String otp);

        /**
         * userData is a single form field whose value is sent exactly as the caller passes it.
         */
        @FormUrlEncoded
        @POST("user/v2/login/encrypted/")
        Call<BaseResponseData> msisdnLoginEncryptedShreyas(@Query("clientKey") String clientKey,
                @Field("userData") String userData);

        /**
         * This sends the same single userData field as the previous call, on the mobile path.
         */
        @FormUrlEncoded
        @POST("user/v2/login/mobile/encrypted/")
        Call<BaseResponseData> mobileSignInEncrypted(@Query("clientKey") String clientKey, @Field("userData") String userData);

        @FormUrlEncoded
        @POST("user/v2/social/login/facebook/")
        Call<SocialLoginData> fbRequest(@Query("clientKey") String clientKey, @Field("authToken") String authToken,
                @Field("tokenExpiry") String tokenExpiry);

        /**
         * Sends no client key, only platform and a Cache-Control header chosen by the caller.
         */
        @GET("user/v2/logins/")
        Call<AvailableLoginsPropertiesData> loginsAvailable(@Query("platform") String platform,
                @Header("Cache-Control") String cacheControl);

        /**
         * There are twelve profile fields. A null one is left out of the form, so an update can
         * send only the values the caller has.
         */
        @FormUrlEncoded
        @POST("user/v2/profile/")
        Call<UserProfileResponseData> userProfileUpdateRequest(@Query("clientKey") String clientKey,
                @Field("email") String email, @Field("first") String firstName, @Field("last") String lastName,
                @Field("mobile") String mobile, @Field("dob") String dateOfBirth, @Field("language") String language,
                @Field("gender") String gender, @Field("country") String country, @Field("state") String state,
                @Field("city") String city, @Field("pincode") String pincode, @Field("address") String address);

        /**
         * This uses the same path as the update, read with GET. The caller's cacheControl value
         * goes out as the Cache-Control header.
         */
        @GET("user/v2/profile/")
        Call<UserProfileResponseData> userProfileRequest(@Query("clientKey") String clientKey,
                @Header("Cache-Control") String cacheControl);

        /**
         * Both passwords are form fields, and the key travels in the query.
         */
        @FormUrlEncoded
        @POST("user/v2/password/change/")
        Call<BaseResponseData> changePasswordRequest(@Query("clientKey") String clientKey,
                @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

        @FormUrlEncoded
        @POST("user/v2/partner/signup/")
        Call<BaseResponseData> partnerSignupRequest(@Query("clientKey") String clientKey,
                @Field("partnerName") String partnerName);

        /**
         * The body is written as JSON by Gson, with the key as a header and contentId in the path.
         */
        @POST("user/v2/content/{contentId}/comment/")
        Call<BaseResponseData> commentRequest(@Header("clientKey") String clientKey, @Path("contentId") String contentId,
                @Body RatingRequest.CommentBody body);

        /**
         * Six query parameters are sent; any that are null are left out.
         */
        @GET("user/v2/properties/")
        Call<PropertiesData> propertiesRequest(@Query("clientKey") String clientKey, @Query("locale") String locale,
                @Query("contentId") String contentId, @Query("language") String language, @Query("format") String format,
                @Query("platform") String platform);

        @GET("user/v2/consent/")
        Call<PropertiesData> consentRequest(@Query("clientKey") String clientKey, @Query("type") String type);

        @FormUrlEncoded
        @POST("user/v2/device/activate/")
        Call<BaseResponseData> activateDeviceRequest(@Query("clientKey") String clientKey, @Field("code") String code);

        /**
         * countriesRequest, statesRequest and citiesRequest all parse their replies as
         * CountriesResponse.
         */
        @GET("user/v2/locations/countries/")
        Call<CountriesResponse> countriesRequest(@Query("clientKey") String clientKey);

        @GET("user/v2/locations/states/")
        Call<CountriesResponse> statesRequest(@Query("clientKey") String clientKey, @Query("country") String countryCode);

        @GET("user/v2/locations/cities/")
        Call<CountriesResponse> citiesRequest(@Query("clientKey") String clientKey, @Query("state") String stateCode);

        /**
         * This is keyed only by userId, with no client key.
         */
        @GET("user/v2/preferredLanguages/")
        Call<PreferredLanguageData> preferredLanguagesRequest(@Query("userId") String userId);

        // ---- user: packs and billing ----

        @GET("user/v2/offers/")
        Call<OfferResponseData> offersRequest(@Query("clientKey") String clientKey, @Query("mode") Integer mode,
                @Query("source") String source, @Query("contentId") String contentId);

        /**
         * The Cache-Control header value is chosen by the caller.
         */
        @GET("user/v2/packages/subscribed/")
        Call<MySubscribedPacksResponseData> mySubscribedPacksRequest(@Query("clientKey") String clientKey,
                @Header("Cache-Control") String cacheControl);

        /**
         * msisdn, accountId and deviceId each go out twice, as a header and as a form field, from
         * six separate arguments.
         */
        @FormUrlEncoded
        @POST("user/v2/billing/subscribe/")
        Call<BaseResponseData> subscriptionRequest(@Query("clientKey") String clientKey, @Header("msisdn") String msisdnHeader,
                @Header("accountId") String accountIdHeader, @Header("deviceId") String deviceIdHeader,
                @Field("msisdn") String msisdn, @Field("accountId") String accountId, @Field("deviceId") String deviceId,
                @Field("packageId") String packageId, @Field("operator") String operator);

        /**
         * There are ten form fields plus the key in the query. price, currency and country are
         * Strings, sent exactly as the caller formats them.
         */
        @FormUrlEncoded
        @POST("user/v2/billing/google/validate/")
        Call<GoogleReceiptResponseModel> googleIAPReceiptvalidation(@Query("clientKey") String clientKey,
                @Field("token") String token, @Field("packageName") String packageName, @Field("productId") String productId,
                @Field("purchaseToken") String purchaseToken, @Field("orderId") String orderId,
                @Field("signature") String signature, @Field("price") String price, @Field("currency") String currency,
                @Field("country") String country, @Field("deviceId") String deviceId);
    }
}
