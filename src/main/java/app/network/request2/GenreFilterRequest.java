/*
 * Loads the filter values for a filter type, with a process-wide shortcut for "live" and "movie".
 * execute first checks the matching static cache and, on a hit, replays it through deliverResponse
 * without any network call. Otherwise it queues filterValuesRequest, and deliverResponse both
 * notifies the callback and, for successful replies of those two types, stores the reply. Matching
 * is case-insensitive, so "LIVE" and "Live" both use the "live" cache.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.GenreFilterData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenreFilterRequest extends ApiRequest {

    public static class GenreFilterParams {
        public String filterType;

        public GenreFilterParams(String filterType) {
            this.filterType = filterType;
        }
    }

    public GenreFilterParams params;
    /**
     * Process-wide caches holding the last reply for "live" and for "movie". Other filter types
     * always go to the network. Only a successful reply is stored, and nothing in
     * this class clears them.
     */
    public static Response<GenreFilterData> liveCache;
    public static Response<GenreFilterData> movieCache;

    public GenreFilterRequest(GenreFilterParams params, ResponseCallback<GenreFilterData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        // A cache hit returns at once and the callback runs synchronously on the caller's thread,
        // not in a Retrofit callback.
        if ("live".equalsIgnoreCase(params.filterType)) {
            if (liveCache != null) {
                deliverResponse(liveCache);
                return;
            }
        } else if ("movie".equalsIgnoreCase(params.filterType)) {
            if (movieCache != null) {
                deliverResponse(movieCache);
                return;
            }
        }

        // Reached for any other filter type, or for "live" or "movie" while their cache is still
        // empty.
        String authToken = AppConfig.getInstance().getAuthToken();
        obtevikAPI.getInstance().apiService.filterValuesRequest(authToken, params.filterType).enqueue(new Callback<GenreFilterData>() {
            @Override
            public void onResponse(Call<GenreFilterData> call, Response<GenreFilterData> response) {
                deliverResponse(response);
            }

            @Override
            public void onFailure(Call<GenreFilterData> call, Throwable t) {
                // A failure stores nothing, so the next request for the same type goes to the
                // network again.
                t.getMessage();
                t.printStackTrace();
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null) callback.onFailure(t, -300);
                } else {
                    if (callback != null) callback.onFailure(t, -200);
                }
            }
        });
    }

    /**
     * Shared by the network path and the cache replay, so a cached reply is reported exactly as a
     * fresh one was, including its message and success flag.
     */
    public void deliverResponse(Response<GenreFilterData> response) {
        final ApiResponse apiResponse = new ApiResponse(response.body(), null);
        if (response.body() != null) {
            apiResponse.message = response.body().message;
        }
        apiResponse.success = response.isSuccessful();

        // The callback runs before the cache is written; a replayed hit also writes the same
        // object back, which leaves the cache unchanged.
        if (callback != null)
            callback.onResponse(apiResponse);

        // A failed HTTP reply still reaches the callback but is not cached, so a later request
        // retries.
        if (!response.isSuccessful()) return;

        if ("live".equalsIgnoreCase(params.filterType)) {
            liveCache = response;
        } else if ("movie".equalsIgnoreCase(params.filterType)) {
            movieCache = response;
        }
    }
}
