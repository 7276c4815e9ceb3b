/*
 * Sends the details of a completed in-app purchase to the googleIAPReceiptvalidation call and
 * reports the GoogleReceiptResponseModel through the callback. GoogleReceiptParams carries ten
 * text values that execute forwards after the auth token. The call is queued asynchronously, with
 * the same mapping as the other requests here: any HTTP reply becomes an ApiResponse, and
 * transport failures become -300 or -200.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.GoogleReceiptResponseModel;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleReceiptValidationRequest extends ApiRequest {

    /**
     * Every constructor argument is stored unchanged, with no null checks or formatting, so price
     * travels as whatever text the caller built.
     */
    public static class GoogleReceiptParams {
        public String token, packageName, productId, purchaseToken, orderId, signature, price;

        public String currency;
        public String country;
        public String deviceId;

        /**
         * All parameters are Strings, so passing them in the wrong order still compiles and
         * silently sends mismatched fields.
         */
        public GoogleReceiptParams(String token, String packageName, String productId, String purchaseToken, String orderId, String signature, String price, String currency, String country, String deviceId) {
            this.token = token;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseToken = purchaseToken;
            this.orderId = orderId;
            this.signature = signature;
            this.price = price;
            this.currency = currency;
            this.country = country;
            this.deviceId = deviceId;
        }
    }

    public GoogleReceiptParams params;

    public GoogleReceiptValidationRequest(GoogleReceiptParams params, api.ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String authToken = AppConfig.getInstance().getAuthToken();
        // The eleven arguments are the auth token followed by the ten params fields in declaration
        // order; this order must match the apiService signature.
        obtevikAPI.getInstance().apiService.googleIAPReceiptvalidation(authToken, params.token,
                params.packageName, params.productId,
                params.purchaseToken, params.orderId,
                params.signature, params.price,
                params.currency, params.country, params.deviceId).enqueue(new Callback<GoogleReceiptResponseModel>() {
            @Override
            public void onResponse(Call<GoogleReceiptResponseModel> call, Response<GoogleReceiptResponseModel> response) {
                // The message is copied only when a body exists; success is the HTTP status check,
                // so a rejected purchase with an error code arrives here with success false.
                ApiResponse apiResponse = new ApiResponse(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<GoogleReceiptResponseModel> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // UnknownHostException or ConnectException reports -300; any other throwable
                // reports -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null) callback.onFailure(t, -300);
                } else {
                    if (callback != null) callback.onFailure(t, -200);
                }
            }
        });
    }
}
