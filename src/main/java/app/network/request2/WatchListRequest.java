/*
 * Sends a watch list call for one content item and reports the result to a ResponseCallback. It
 * passes the same argument layout as WatchListCheckRequest but uses the watchListRequest endpoint.
 * execute takes the token from AppConfig and enqueues the call. The callback routes thrown errors
 * to onFailure with a code and HTTP replies to onResponse as an ApiResponse.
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

public class WatchListRequest extends ApiRequest {
    public WatchListParams params;

    public WatchListRequest(WatchListParams params, ResponseCallback<FavouriteResponse> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();

        // ssoToken fills both the first and fourth arguments, and no-cache is passed as a fixed
        // final value.
        retrofit2.Call<FavouriteResponse> watchListRequestCall =
                obtevikAPI.getInstance().apiService.watchListRequest(ssoToken, params.contentId, params.contentType, ssoToken, "no-cache");
        watchListRequestCall.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                t.printStackTrace();
                // isNetworkError picks -300 or -200 for the failure callback.
                if(WatchListRequest.this.isNetworkError(t)) {
                    if(WatchListRequest.this.callback != null) {
                        WatchListRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(WatchListRequest.this.callback != null) {
                        WatchListRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(retrofit2.Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                // A non-2xx reply arrives here with a null body(), so the caller sees success
                // false and no message.
                ApiResponse<FavouriteResponse> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(WatchListRequest.this.callback != null) {
                    WatchListRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    /**
     * contentId is filled from the argument named languageCode and contentType from the one named
     * locale.
     */
    public static class WatchListParams {
        public String contentId;
        public String contentType;

        public WatchListParams(String languageCode, String locale) {
            this.contentId = languageCode;
            this.contentType = locale;
        }
    }
}
