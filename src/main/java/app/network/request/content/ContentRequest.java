/*
 * Builds a media request from the builder's fields and the client key held by AppConfig, sends it
 * asynchronously through Retrofit, and turns the reply into an ApiResponse for the callback given
 * at construction. When no reply comes, the callback gets onFailure with a code: -300 when the
 * host can't be resolved or connected to, and -200 for anything else. Each builder constructor
 * chains into the four-argument one, so contentId, network, category and location are assigned
 * first and the other fields are layered on after.
 */
package app.network.request.content;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.LocationInfo;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the playback data (video links, subtitles, seek thumbnails, skip points) of one content
 * item, as the builder describes the request.
 */
public class ContentRequest extends ApiRequest {

    public static final String DEFAULT_FIELDS = "videos,videoInfo,subtitles,thumbnailSeekPreview,skipConfig";

    public final ContentRequestBuilder builder;

    public ContentRequest(ContentRequestBuilder builder, ResponseCallback callback) {
        super(callback);
        this.builder = builder;
    }

    @Override
    public void execute(obtevikAPI api) {
        // Read on each execute, so a key renewed by a session refresh is used by the next request.
        String clientKey = AppConfig.getInstance().getClientKey();
        LocationInfo location = builder.location;
        // A null location sends null for both latitude and longitude rather than failing.
        obtevikAPI.getInstance().apiService.mediaRequest(clientKey, builder.contentId, builder.fields, builder.network,
                builder.category, builder.startDate, builder.endDate, builder.partnerApp, builder.versionCode,
                location != null ? location.latitude : null, location != null ? location.longitude : null, builder.url)
                .enqueue(new Callback<CardResponseData>() {
                    @Override
                    public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                        // The message slot starts null and is filled from the body only when one
                        // was parsed.
                        ApiResponse<CardResponseData> apiResponse = new ApiResponse<CardResponseData>(response.body(), null);
                        if (response.body() != null) {
                            apiResponse.message = response.body().message;
                        }
                        // success follows the HTTP status, so a non-2xx reply still reaches
                        // onResponse, with success false and a null body(), as Retrofit gives for
                        // error replies.
                        apiResponse.success = response.isSuccessful();
                        if (callback != null)
                            callback.onResponse(apiResponse);
                    }

                    @Override
                    public void onFailure(Call<CardResponseData> call, Throwable t) {
                        t.printStackTrace();
                        // For example, a failed DNS lookup or a refused socket gives -300, while a
                        // timeout or a converter error gives -200.
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (callback != null)
                                callback.onFailure(t, -300);
                            return;
                        }
                        if (callback != null)
                            callback.onFailure(t, -200);
                    }
                });
    }

    /** What to ask for: the content, the network type, the analytics category, the catch-up dates, the location. */
    public static class ContentRequestBuilder {
        public final String contentId;
        /**
         * Only the five-argument string constructor replaces this default.
         */
        public String fields = DEFAULT_FIELDS;
        public final String network;
        public String category;
        public String startDate;
        public String endDate;
        public LocationInfo location;
        /** Set when the content plays in the partner's own installed app; versionCode is that app's. */
        public Boolean partnerApp;
        public String versionCode;
        /** The advertising id, when one is known. */
        public String url;

        /**
         * partnerApp, versionCode, startDate, endDate and url stay null here, and the request
         * passes them on as null.
         */
        public ContentRequestBuilder(String contentId, String network, String category, LocationInfo location) {
            this.contentId = contentId;
            this.network = network;
            this.category = category;
            this.location = location;
        }

        /**
         * Catch-up form: adds the date range on top of the base fields.
         */
        public ContentRequestBuilder(String contentId, String network, String category, String startDate,
                                     String endDate, LocationInfo location) {
            this(contentId, network, category, location);
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public ContentRequestBuilder(String contentId, String network, String category, LocationInfo location,
                                     boolean partnerApp) {
            this(contentId, network, category, location);
            this.partnerApp = partnerApp;
        }

        /**
         * Chains through the partnerApp constructor, so the flag is set before versionCode.
         */
        public ContentRequestBuilder(String contentId, String network, String category, LocationInfo location,
                                     boolean partnerApp, String versionCode) {
            this(contentId, network, category, location, partnerApp);
            this.versionCode = versionCode;
        }

        /** The partner app is not installed: its version code and the partner flag go out as given ("0"). */
        public ContentRequestBuilder(String contentId, String fields, String network, String partnerApp,
                                     String versionCode) {
            // category and location are null here, so the request carries no coordinates.
            this(contentId, network, null, null);
            this.fields = fields;
            // Only the exact string "1" makes the flag true; "0", any other value, or null gives
            // false.
            this.partnerApp = "1".equals(partnerApp);
            this.versionCode = versionCode;
        }
    }
}
