/*
 * Sends a like flag for one content item and passes the server's FavouriteResponse to the
 * callback. The params object stores the content id and the flag as the text "true" or "false".
 * execute sends both with the auth token and a "no-cache" value in one queued call. It then turns
 * any HTTP reply into an ApiResponse and any transport failure into onFailure with -300 or -200.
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

public class ContentLikeRequest extends ApiRequest {

    public static class ContentLikeParams {
        public String contentId;
        public String liked;

        /**
         * The content id is kept, and the flag as its string form "true" or "false". The user is
         * the one the auth token names, so uid is not sent.
         */
        public ContentLikeParams(String contentId, String uid, boolean isLiked) {
            this.contentId = contentId;
            this.liked = String.valueOf(isLiked);
        }

    }

    public ContentLikeParams params;

    public ContentLikeRequest(ContentLikeParams params, ResponseCallback<FavouriteResponse> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String authToken = AppConfig.getInstance().getAuthToken();
        // The auth token fills both the first and the fourth argument and the third is null; the
        // order must match the apiService method signature, since every argument is text and a
        // swap would still compile.
        obtevikAPI.getInstance().apiService.contentLikedRequest(authToken, params.contentId, null, authToken, params.liked, "no-cache").enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                // The message is copied only when a body was parsed; success follows the HTTP
                // status, so a 4xx or 5xx reply still reaches onResponse with success false.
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
                // isNetworkError is the ApiRequest check; when it holds the code is -300,
                // otherwise -200.
                if (isNetworkError(t)) {
                    if (callback != null) callback.onFailure(t, -300);
                } else {
                    if (callback != null) callback.onFailure(t, -200);
                }
            }
        });
    }


}
