/*
 * Checks whether a content item is on the user's watch list and hands the reply to a
 * ResponseCallback. The caller passes contentId and contentType through WatchListCheckParams, and
 * execute adds the AppConfig token. execute enqueues the Retrofit call. The callback maps thrown
 * errors to onFailure with a code and wraps each HTTP reply in an ApiResponse.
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

public class WatchListCheckRequest extends ApiRequest {
    public WatchListCheckParams params;

    public WatchListCheckRequest(WatchListCheckParams params, ResponseCallback<FavouriteResponse> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();

        // ssoToken is sent twice, as the first and fourth arguments, and no-cache is a fixed last
        // argument.
        Call<FavouriteResponse> watchListCheckRequestCall =
                obtevikAPI.getInstance().apiService.watchListCheckRequest(ssoToken, params.contentId, params.contentType, ssoToken, "no-cache");
        watchListCheckRequestCall.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                t.printStackTrace();
                // isNetworkError from ApiRequest decides whether the code is -300 or -200.
                if(WatchListCheckRequest.this.isNetworkError(t)) {
                    if(WatchListCheckRequest.this.callback != null) {
                        WatchListCheckRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(WatchListCheckRequest.this.callback != null) {
                        WatchListCheckRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                // A non-2xx reply lands here with a null body(), so success is false and no
                // message is copied.
                ApiResponse<FavouriteResponse> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(WatchListCheckRequest.this.callback != null) {
                    WatchListCheckRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    /**
     * contentId and contentType come from the constructor arguments named languageCode and locale,
     * in that order.
     */
    public static class WatchListCheckParams {
        public String contentId;
        public String contentType;

        public WatchListCheckParams(String languageCode, String locale) {
            this.contentId = languageCode;
            this.contentType = locale;
        }
    }
}
