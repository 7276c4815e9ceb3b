/*
 * Fetches the packs the signed-in user is subscribed to and hands the result to a
 * ResponseCallback. The request takes no parameters beyond the callback and relies only on the
 * token held by AppConfig. execute enqueues the Retrofit call. The callback reports thrown errors
 * with a code and wraps each HTTP reply in an ApiResponse.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.MySubscribedPacksResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribedPacksRequest extends ApiRequest {

    /**
     * There is no params object; what is fetched depends solely on the session token read in
     * execute.
     */
    public SubscribedPacksRequest(ResponseCallback<MySubscribedPacksResponseData> callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();

        Call<MySubscribedPacksResponseData> subscribedPacksRequestCall =
                obtevikAPI.getInstance().apiService.mySubscribedPacksRequest(ssoToken, "no-cache");
        subscribedPacksRequestCall.enqueue(new Callback<MySubscribedPacksResponseData>() {
            @Override
            public void onFailure(Call<MySubscribedPacksResponseData> call, Throwable t) {
                t.printStackTrace();
                // isNetworkError picks -300 or -200; either way, the request ends with that one
                // onFailure call.
                if(SubscribedPacksRequest.this.isNetworkError(t)) {
                    if(SubscribedPacksRequest.this.callback != null) {
                        SubscribedPacksRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(SubscribedPacksRequest.this.callback != null) {
                        SubscribedPacksRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<MySubscribedPacksResponseData> call, Response<MySubscribedPacksResponseData> response) {
                // For HTTP error replies, body() is null, so the caller receives success false
                // with no body and no message.
                ApiResponse<MySubscribedPacksResponseData> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(SubscribedPacksRequest.this.callback != null) {
                    SubscribedPacksRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }
}
