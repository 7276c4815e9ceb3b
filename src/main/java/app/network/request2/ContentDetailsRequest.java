/*
 * Fetches the details of one content item and hands the reply to the callback given at
 * construction. execute reads the auth token and a "lat,lon" location string, then chooses either
 * the caller's field list or a fixed default. It queues one asynchronous contentDetails call,
 * adding the source argument only when params.source is set. The callback gets an ApiResponse for
 * any HTTP reply, with success taken from the status code, or onFailure with -300 for host-lookup
 * or connection errors and -200 for anything else.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import api.SdkState;
import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentDetailsRequest extends ApiRequest {

    public ContentDetailsParams params;

    /**
     * Only contentId, source and fields are kept from the constructor arguments; overlayUrl, uid
     * and count are accepted but not stored.
     */
    public static class ContentDetailsParams {
        public String contentId;
        public String fields;
        public String source;

        public ContentDetailsParams(String contentId, String overlayUrl, String uid, int count, String source) {
            this.contentId = contentId;
            this.source = source;
        }

        public ContentDetailsParams(String contentId, String overlayUrl, String uid, int count, String source, String fields) {
            this.contentId = contentId;
            this.source = source;
            this.fields = fields;
        }

        /**
         * With this overload source and fields stay null, so execute sends the default field list
         * and uses the call variant without a source argument.
         */
        public ContentDetailsParams(String contentId, String overlayUrl, String uid, int count) {
            this.contentId = contentId;
        }
    }

    public ContentDetailsRequest(ContentDetailsParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String token = AppConfig.getInstance().getAuthToken();
        String latLon = NetworkUtils.getLatLon(SdkState.getContext());
        String lat = "";
        String lon = "";
        // A null or empty location leaves lat and lon as empty strings; otherwise the text is
        // split on commas, so "12.9,77.6" gives lat "12.9" and lon "77.6".
        if (latLon != null && latLon.length() > 0) {
            String[] values = latLon.split(",");
            lat = values[0];
            lon = values[1];
        }
        // Default field selection; a non-null params.fields replaces it entirely rather than being
        // merged with it.
        String fields = "user/currentdata,images,generalInfo," +
                "stats,contents,comments,reviews/user,_id,relatedMedia,packages,relatedCast,dynamicMeta,_lastModifiedAt,_expiresAt,matchInfo,globalServiceId,publishingHouse";
        if (params != null && params.fields != null) {
            fields = params.fields;
        }
        Call<CardResponseData> contentDetailsResponseCall;
        // Both variants pass the same constants "mdpi", "coverposter" and 10; they differ only in
        // whether params.source is appended as the last argument.
        if (params.source != null)
            contentDetailsResponseCall = obtevikAPI.getInstance().apiService.contentDetails(params.contentId, token, fields, "mdpi", "coverposter", 10, lat, lon, params.source);
        else contentDetailsResponseCall = obtevikAPI.getInstance().apiService.contentDetails(params.contentId, token, fields, "mdpi", "coverposter", 10, lat, lon);
        contentDetailsResponseCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                // Retrofit leaves body() null for non-2xx replies, so the message is copied only
                // when a body was parsed, while success mirrors the HTTP status and the callback
                // still runs on error codes.
                ApiResponse apiResponse = new ApiResponse(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // UnknownHostException or ConnectException maps to -300; every other throwable,
                // such as a timeout or a parse error, maps to -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                } else {
                    if (callback != null)
                        callback.onFailure(t, -200);
                }
            }
        });
    }
}
