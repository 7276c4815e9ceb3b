/*
 * Sends a content id and content type, with the auth token, to the favouriteRequest call and
 * returns the FavouriteResponse through the callback. It mirrors the favourite-check request,
 * sending the same arguments but calling favouriteRequest instead. execute queues one asynchronous
 * call. Each HTTP reply becomes an ApiResponse, and each transport failure becomes onFailure with
 * -300 or -200.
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

public class FavouriteRequest extends ApiRequest {

    /**
     * The id and type are stored unchanged and sent as-is by execute.
     */
    public static class FavouriteParams {
        public String contentId;
        public String contentType;

        public FavouriteParams(String contentId, String contentType) {
            this.contentId = contentId;
            this.contentType = contentType;
        }
    }

    public FavouriteParams params;

    public FavouriteRequest(FavouriteParams params, ResponseCallback<FavouriteResponse> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String authToken = AppConfig.getInstance().getAuthToken();
        // The argument order is token, content id, content type, token again, then "no-cache",
        // matching the apiService method signature.
        obtevikAPI.getInstance().apiService.favouriteRequest(authToken, params.contentId, params.contentType, authToken, "no-cache").enqueue
                (new Callback<FavouriteResponse>() {
                    @Override
                    public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                        // A body is read only when present; success reflects the HTTP status, so
                        // error codes still arrive at onResponse rather than onFailure.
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
                        // The isNetworkError check in ApiRequest picks -300; any other throwable
                        // gives -200.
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
