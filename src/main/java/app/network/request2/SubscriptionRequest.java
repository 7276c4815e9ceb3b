/*
 * Sends a subscription request for one package and reports the outcome to a ResponseCallback. The
 * caller supplies identifiers in SubscriptionParams and the token comes from AppConfig. execute
 * enqueues the Retrofit call. Thrown errors go to onFailure with a code chosen by exception type,
 * and HTTP replies go to onResponse inside an ApiResponse.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionRequest extends ApiRequest {
    public SubscriptionParams params;

    public SubscriptionRequest(SubscriptionParams params, ResponseCallback<BaseResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();

        // msisdn, accountId and deviceId are each passed twice in the same order, followed by
        // packageId and a fixed string.
        retrofit2.Call<BaseResponseData> subscriptionRequestCall = obtevikAPI.getInstance().apiService.subscriptionRequest(ssoToken, params.msisdn,
                params.accountId, params.deviceId,
                params.msisdn, params.accountId, params.deviceId,
                params.packageId, "vodafone");
        subscriptionRequestCall.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                t.printStackTrace();
                // Only UnknownHostException and ConnectException count for -300 here. A
                // SocketTimeoutException is neither, so it gets -200.
                if(t instanceof java.net.UnknownHostException || t instanceof java.net.ConnectException) {
                    if(SubscriptionRequest.this.callback != null) {
                        SubscriptionRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(SubscriptionRequest.this.callback != null) {
                        SubscriptionRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                // A rejected request, that is a non-2xx reply, still arrives here with success
                // false and a null body.
                ApiResponse<BaseResponseData> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(SubscriptionRequest.this.callback != null) {
                    SubscriptionRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    public static class SubscriptionParams {
        public String msisdn;
        public String accountId;
        public String deviceId;
        public String packageId;

        /**
         * Constructor arguments are stored under different names: the deviceId argument goes into
         * accountId and imei goes into deviceId. So execute sends the imei value wherever it
         * passes deviceId.
         */
        public SubscriptionParams(String msisdn, String deviceId, String imei, String packageId, String partnerName) {
            this.msisdn = msisdn;
            this.accountId = deviceId;
            this.deviceId = imei;
            this.packageId = packageId;
        }
    }
}
