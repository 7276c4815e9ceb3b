/*
 * Fetches one page of an artist's content by passing the client key and all nine RequestParams
 * fields to the artist-content endpoint through Retrofit's asynchronous enqueue. The result
 * reaches the ApiRequest callback as an ApiResponse holding the CardResponseData body, its message
 * and the HTTP success flag, or as a Throwable with a numeric code when the call fails before any
 * response.
 */
package api.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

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
 * One page of an artist's content (cards whose cast names the artist), optionally of one type,
 * publishing house, language or tags, in the given order.
 */
public class ProfileRequest extends ApiRequest {

    public final RequestParams params;

    public ProfileRequest(RequestParams params, ResponseCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        // Fields go out in the endpoint's order, artist first, which differs from the
        // RequestParams constructor order, so a new parameter has to be placed correctly in both.
        obtevikAPI.getInstance().apiService.artistContentRequest(clientKey, params.artist, params.type, params.startIndex,
                params.count, params.publishingHouseId, params.orderBy, params.orderMode, params.language, params.tags)
                .enqueue(new Callback<CardResponseData>() {
                    @Override
                    public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                        // A null body, as with a non-2xx reply, leaves message unset while success
                        // still reflects the HTTP status.
                        ApiResponse<CardResponseData> apiResponse = new ApiResponse<CardResponseData>(response.body(), null);
                        if (response.body() != null) {
                            apiResponse.message = response.body().message;
                        }
                        apiResponse.success = response.isSuccessful();
                        if (callback != null)
                            callback.onResponse(apiResponse);
                    }

                    @Override
                    public void onFailure(Call<CardResponseData> call, Throwable t) {
                        t.printStackTrace();
                        // Only unknown-host and connection errors get -300; any other Throwable,
                        // including a timeout, gets -200.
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

    /**
     * startIndex and count are sent unchanged with no range check, so the caller alone decides
     * which page is requested; the string fields are forwarded as given.
     */
    public static class RequestParams {
        public final String type;
        public final int startIndex;
        public final int count;
        public final String artist;
        public final String publishingHouseId;
        public final String orderBy;
        public final String orderMode;
        public final String language;
        public final String tags;

        public RequestParams(String type, int startIndex, int count, String artist, String publishingHouseId,
                             String orderBy, String orderMode, String language, String tags) {
            this.type = type;
            this.startIndex = startIndex;
            this.count = count;
            this.artist = artist;
            this.publishingHouseId = publishingHouseId;
            this.orderBy = orderBy;
            this.orderMode = orderMode;
            this.language = language;
            this.tags = tags;
        }
    }
}
