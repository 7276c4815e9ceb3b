/*
 * Sends a content id and content type, with the auth token, to the favouriteCheckRequest call and
 * passes the resulting FavouriteResponse to the callback. The constructor only stores the params;
 * nothing is sent until execute runs and queues the call. Any HTTP reply becomes an ApiResponse
 * whose success is the status check. A transport failure goes to onFailure with -300 when
 * isNetworkError holds and -200 otherwise.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.FavouriteResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteCheckRequest extends ApiRequest {

    public FavouriteCheckParams params;

    /**
     * Both values are sent as given; neither is checked for null before the call.
     */
    public static class FavouriteCheckParams {
        public String contentId;
        public String contentType;

        public FavouriteCheckParams(String contentId, String contentType) {
            this.contentId = contentId;
            this.contentType = contentType;
        }
    }

    public FavouriteCheckRequest(FavouriteCheckParams params, ResponseCallback<FavouriteResponse> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String authToken = AppConfig.getInstance().getAuthToken();
        // The auth token fills both the first and the fourth argument, followed by the id, the
        // type and a "no-cache" value, in the order the apiService signature expects.
        obtevikAPI.getInstance().apiService.favouriteCheckRequest(authToken, params.contentId, params.contentType, authToken, "no-cache")
                .enqueue(new Callback<FavouriteResponse>() {
                    @Override
                    public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                        // The message is copied only when a body was parsed; a non-2xx reply still
                        // reaches onResponse, but with success false.
                        ApiResponse apiResponse = new ApiResponse(response.body(), null);
                        if (response.body() != null) {
                            apiResponse.message = response.body().message;
                        }
                        apiResponse.success = response.isSuccessful();
                        if (callback != null)
                            callback.onResponse(apiResponse);
                    }

                    @Override
                    public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                        t.getMessage();
                        t.printStackTrace();
                        // isNetworkError comes from ApiRequest and selects -300; all other
                        // failures report -200.
                        if (isNetworkError(t)) {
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
