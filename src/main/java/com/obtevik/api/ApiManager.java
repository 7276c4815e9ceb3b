/*
 * Builds one Retrofit client for the TV API, caches it, and declares the endpoints the client can
 * call. getInstance compares the cached client's URL with ApiConstants.BASE_URL and builds a new
 * client when they differ. A change of address therefore takes effect lazily, at the first
 * getInstance after it. reset also clears the cache, so a fresh client is built even when the URL
 * is unchanged. The three static methods synchronize on the class, so no two of them run at once.
 * Paths in ApiService are relative and are joined to the base URL.
 */
package com.obtevik.api;

import com.obtevik.api.request.device.ValidateDeviceCodeRequest;
import com.obtevik.model.AccountInfo;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.BaseResponseProfileData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CardVideoResponseContainer;
import com.obtevik.model.DeviceRegData;
import com.obtevik.model.InAppResponseData;
import com.obtevik.model.LanguageResData;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.model.OfferResponseData;
import com.obtevik.model.SignInTVResponseData;
import com.obtevik.model.SimilarMoviesData;
import com.obtevik.model.SupportedLogins;
import com.obtevik.model.TVPropertiesResponseData;
import com.obtevik.model.UserProfileResponseData;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Holds the Retrofit service of the TV API, built on {@link ApiConstants#BASE_URL}. The service is
 * reached as {@link #service} or {@link #apiService} (the same object). A new one is built when the
 * base URL has changed since the last, or after {@link #reset}.
 */
public class ApiManager {

    /**
     * This is null until the first getInstance call, and null again after reset.
     */
    private static ApiManager instance;

    /**
     * The service is created once per instance. A caller that keeps a reference to it goes on
     * using the old base URL after a switch, because only getInstance rebuilds.
     */
    public final ApiService service;
    /**
     * This is a second name for the same proxy object, so either field reaches the same endpoints.
     */
    public final ApiService apiService;
    /**
     * This is the URL the instance was built on. getInstance compares it with the current BASE_URL
     * to notice a switch.
     */
    private final String baseUrl;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private ApiManager(String baseUrl) {
        this.baseUrl = baseUrl;
        // Each instance gets its own OkHttp client with 30-second connect and read timeouts. A
        // reply that stalls longer ends in the onFailure branch of ApiRequest.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        // Gson turns reply bodies into the model types named in each Call, and writes @Body
        // objects such as ValidateDeviceCodeRequest.Body as JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit turns the annotated interface into a proxy whose methods build Call objects.
        // Nothing goes over the network until a call is enqueued.
        service = retrofit.create(ApiService.class);
        apiService = service;
    }

    public static synchronized ApiManager getInstance() {
        // Example: the client was built on the default URL, and BASE_URL is then set to a test
        // server. The equals check fails, so the next line replaces the instance. Setting the same
        // URL again keeps the existing instance.
        if (instance == null || !instance.baseUrl.equals(ApiConstants.BASE_URL)) {
            // The old instance is simply dropped. Calls already enqueued on it still run to
            // completion on its client.
            instance = new ApiManager(ApiConstants.BASE_URL);
        }
        // Any later getInstance returns this same object until BASE_URL changes or reset runs.
        return instance;
    }

    /** Points the client at baseUrl from the next request on. */
    public static synchronized void setBaseUrl(String baseUrl) {
        // Only the field is written here. The cached instance stays until getInstance notices the
        // mismatch.
        ApiConstants.BASE_URL = baseUrl;
    }

    /** Drops the current client (its connections with it); the next request builds a new one on baseUrl. */
    public static synchronized void reset(String baseUrl) {
        // Unlike setBaseUrl, the next line clears the cache, so the next getInstance builds a new
        // client even if baseUrl equals the previous URL.
        ApiConstants.BASE_URL = baseUrl;
        instance = null;
    }

    /** The TV API. Paths are relative to the base URL; the client key identifies the device. */
    public interface ApiService {

        // Device and session

        @FormUrlEncoded
        @POST("tv/user/v1/key/refresh")
        Call<DeviceRegData> refreshClientKey(@Field("clientKey") String clientKey);

        /**
         * Sends the client secret and device details instead of a client key. The reply type is
         * the same DeviceRegData that refreshClientKey returns.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/device/register")
        Call<DeviceRegData> registerDevice(@Field("clientSecret") String clientSecret, @Field("serialNo") String serialNo,
                                           @Field("os") String os, @Field("osVersion") String osVersion,
                                           @Field("make") String make, @Field("model") String model);

        /**
         * This GET puts the key in the query string, whereas the form POSTs carry it in the
         * request body.
         */
        @GET("tv/user/v1/webview")
        Call<BaseResponseData> fetchWebViewUrl(@Query("clientKey") String clientKey);

        /**
         * This is a plain GET keyed only by the client key.
         */
        @GET("tv/user/v1/properties")
        Call<TVPropertiesResponseData> fetchTvProperties(@Query("clientKey") String clientKey);

        /**
         * The key goes in a form body, and the reply is parsed as SignInTVResponseData.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/device/code")
        Call<SignInTVResponseData> requestDeviceCode(@Field("clientKey") String clientKey);

        @POST("tv/user/v1/device/code/validate")
        Call<BaseResponseData> validateDeviceCode(@Query("clientKey") String clientKey, @Body ValidateDeviceCodeRequest.Body body);

        /**
         * The client key is the only form field sent.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/device/unregister")
        Call<BaseResponseData> unregisterDevice(@Field("clientKey") String clientKey);

        /**
         * Sends both the client key and the client secret as query parameters.
         */
        @GET("tv/user/v1/logins")
        Call<SupportedLogins> fetchSupportedLogins(@Query("clientKey") String clientKey, @Query("clientSecret") String clientSecret);

        // User

        @FormUrlEncoded
        @POST("tv/user/v1/login")
        Call<BaseResponseData> login(@Field("clientKey") String clientKey, @Field("userid") String userId, @Field("password") String password);

        /**
         * The wire names differ from the parameter names: confirmPassword is sent as password2.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/signup/email")
        Call<BaseResponseData> emailSignUp(@Field("clientKey") String clientKey, @Field("email") String email, @Field("mobile") String mobile,
                                           @Field("password") String password, @Field("password2") String confirmPassword);

        /**
         * This takes the same password pair as emailSignUp, but with no email field.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/signup/mobile")
        Call<BaseResponseData> mobileSignUp(@Field("clientKey") String clientKey, @Field("mobile") String mobile,
                                            @Field("password") String password, @Field("password2") String confirmPassword);

        /**
         * The client key is the only form field sent.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/signout")
        Call<BaseResponseData> signOut(@Field("clientKey") String clientKey);

        /**
         * Same path as userProfileRequest below, but without the language parameter.
         */
        @GET("tv/user/v1/profile")
        Call<UserProfileResponseData> getUserProfile(@Query("clientKey") String clientKey);

        /**
         * This is the getUserProfile request with an added language query parameter.
         */
        @GET("tv/user/v1/profile")
        Call<UserProfileResponseData> userProfileRequest(@Query("clientKey") String clientKey, @Query("language") String language);

        @GET("tv/user/v1/profiles")
        Call<BaseResponseProfileData> getUserSubProfile(@Query("clientKey") String clientKey);

        /**
         * type selects which account details the server returns. It is passed through as given.
         */
        @GET("tv/user/v1/account")
        Call<AccountInfo> getUserAccountInfo(@Query("clientKey") String clientKey, @Query("type") String type);

        @GET("tv/user/v1/packages")
        Call<MySubscribedPacksResponseData> requestPackages(@Query("clientKey") String clientKey);

        /**
         * All five values travel as form fields. elapsedTime is a String, so the caller chooses
         * its units and format.
         */
        @FormUrlEncoded
        @POST("tv/user/v1/player/events")
        Call<BaseResponseData> postPlayerEvents(@Field("clientKey") String clientKey, @Field("contentId") String contentId,
                                                @Field("elapsedTime") String elapsedTime, @Field("action") String action,
                                                @Field("streamName") String streamName);

        // Content; startIndex is a 1-based page number of count items

        @GET("tv/content/v1/languages")
        Call<LanguageResData> languagesRequestSunOtt(@Query("clientKey") String clientKey);

        /**
         * imageProfile is sent under the query name level. cacheControl goes out as a
         * Cache-Control request header.
         */
        @GET("tv/content/v1/contentDetail")
        Call<CardResponseData> fetchCardData(@Query("clientKey") String clientKey, @Query("id") String contentId,
                                             @Query("fields") String fields, @Query("level") String imageProfile,
                                             @Query("imageType") String imageType, @Query("count") int count,
                                             @Header("Cache-Control") String cacheControl);

        @GET("tv/content/v1/videos")
        Call<CardVideoResponseContainer> fetchVideoData(@Query("clientKey") String clientKey, @Query("id") String contentId);

        /**
         * These are overloads of one path. This one sends no paging, and the next adds startIndex
         * and count.
         */
        @GET("tv/content/v1/episodes")
        Call<CardResponseData> fetchTvShowsEpisodes(@Query("clientKey") String clientKey, @Query("id") String showId);

        /**
         * Example: startIndex 2 with count 20 asks for the second page of 20 items, that is items
         * 21 to 40.
         */
        @GET("tv/content/v1/episodes")
        Call<CardResponseData> fetchTvShowsEpisodes(@Query("clientKey") String clientKey, @Query("id") String showId,
                                                    @Query("startIndex") int startIndex, @Query("count") int count);

        /**
         * Picks episodes by a date range. The format of the two date strings is left to the
         * caller.
         */
        @GET("tv/content/v1/episodes")
        Call<CardResponseData> fetchEpisodesByDate(@Query("clientKey") String clientKey, @Query("id") String showId,
                                                   @Query("startDate") String startDate, @Query("endDate") String endDate);

        @GET("tv/content/v1/related")
        Call<CardResponseData> requestRelatedVODListWithOrderMode(@Query("clientKey") String clientKey, @Query("id") String contentId,
                                                                 @Query("fields") String fields, @Query("startIndex") int startIndex,
                                                                 @Query("count") int count, @Query("orderMode") String orderMode);

        /**
         * This is one of two content calls that send no client key. The other is
         * fetchSmartTvContinueWatching, which sends a userId instead.
         */
        @GET("tv/content/v1/similar")
        Call<SimilarMoviesData> fetchSimilarMovies(@Query("id") String contentId);

        /**
         * language is the only filter this call sends besides the key.
         */
        @GET("tv/content/v1/live")
        Call<CardResponseData> fetchLiveTvChannels(@Query("clientKey") String clientKey, @Query("language") String language);

        /**
         * Shares its path with fetchViewAllSmartTv, which sends the same query without fields.
         */
        @GET("tv/content/v1/carousel")
        Call<CardResponseData> fetchCarouselData(@Query("clientKey") String clientKey, @Query("name") String carouselName,
                                                 @Query("startIndex") int startIndex, @Query("count") int count,
                                                 @Query("fields") String fields);

        @GET("tv/content/v1/carousel")
        Call<CardResponseData> fetchViewAllSmartTv(@Query("clientKey") String clientKey, @Query("name") String carouselName,
                                                   @Query("startIndex") int startIndex, @Query("count") int count);

        /**
         * The parameter languages is sent under the query name language.
         */
        @GET("tv/content/v1/continueWatching")
        Call<CardResponseData> fetchSmartTvContinueWatching(@Query("userId") String userId, @Query("fields") String fields,
                                                            @Query("count") int count, @Query("startIndex") int startIndex,
                                                            @Query("type") String type, @Query("language") String languages,
                                                            @Query("genre") String genre);

        /**
         * This is the widest listing call, and every filter travels as a query parameter.
         * fetchContentList below uses the same path with fewer filters and no count.
         */
        @GET("tv/content/v1/contentList")
        Call<CardResponseData> retrieveContentList(@Query("clientKey") String clientKey, @Query("type") String type,
                                                   @Query("genre") String genre, @Query("tags") String tags,
                                                   @Query("fields") String fields, @Query("startIndex") int startIndex,
                                                   @Query("count") int count, @Query("publishingHouseId") String publisher,
                                                   @Query("person") String person, @Query("orderBy") String orderBy,
                                                   @Query("orderMode") String orderMode, @Query("language") String language,
                                                   @Query("categoryId") String categoryId);

        @GET("tv/content/v1/contentList")
        Call<CardResponseData> fetchContentList(@Query("clientKey") String clientKey, @Query("type") String type,
                                                @Query("genre") String genre, @Query("language") String language,
                                                @Query("tags") String tags, @Query("startIndex") int startIndex);

        /**
         * searchContent and inlineSearch take identical parameters. Only their paths differ.
         */
        @GET("tv/content/v1/search")
        Call<CardResponseData> searchContent(@Query("clientKey") String clientKey, @Query("query") String query,
                                             @Query("type") String type, @Query("filter") String filter,
                                             @Query("count") int count, @Query("startIndex") int startIndex);

        @GET("tv/content/v1/search/inline")
        Call<CardResponseData> inlineSearch(@Query("clientKey") String clientKey, @Query("query") String query,
                                            @Query("type") String type, @Query("filter") String filter,
                                            @Query("count") int count, @Query("startIndex") int startIndex);

        /**
         * imageProfile is again sent as level, as in fetchCardData. deviceId is sent alongside the
         * client key.
         */
        @GET("tv/content/v1/search/trending")
        Call<CardResponseData> inlineSearchRequestTrending(@Query("clientKey") String clientKey, @Query("fields") String fields,
                                                           @Query("count") int count, @Query("startIndex") int startIndex,
                                                           @Query("level") String imageProfile, @Query("deviceId") String deviceId);

        // Billing

        @GET("tv/billing/v1/offers")
        Call<OfferResponseData> fetchOffers(@Query("clientKey") String clientKey);

        /**
         * The order of the eight String parameters must match the arguments in
         * ReceiptRequest.call. Because all of them are Strings, a swapped pair would still
         * compile.
         */
        @FormUrlEncoded
        @POST("tv/billing/v1/receipt")
        Call<InAppResponseData> validateReceipt(@Field("clientKey") String clientKey, @Field("status") String status,
                                                @Field("userId") String userId, @Field("receiptId") String receiptId,
                                                @Field("sku") String sku, @Field("purchaseDate") String purchaseDate,
                                                @Field("price") String price, @Field("marketplace") String marketplace);
    }
}
