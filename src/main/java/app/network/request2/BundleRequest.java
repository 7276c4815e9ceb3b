/*
 * Loads a single bundle by id with the current session token and passes the result to a typed
 * callback. The Retrofit call is queued, so execute returns at once. The callback runs later with
 * either an ApiResponse (body, message, HTTP success) or a failure code: -300 for an unknown host
 * or refused connection, -200 otherwise.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.Bundle;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BundleRequest extends ApiRequest {

    public BundleParams params;

    public BundleRequest(BundleParams params, ResponseCallback<Bundle> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI loader) {
        String sessionToken = AppConfig.getInstance().getSessionToken();
        Call<Bundle> call;
        // Argument order here is bundle id first and then token, unlike the token-first calls in
        // the sibling requests.
        call = obtevikAPI.getInstance().apiService.bundleRequest(params.bundleId, sessionToken);
        call.enqueue(new Callback<Bundle>() {
            @Override
            public void onResponse(Call<Bundle> call, Response<Bundle> response) {
                ApiResponse apiResponse = new ApiResponse(response.body(),null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // success reflects only the HTTP status, so a 2xx reply with a null body still
                // counts as a success.
                apiResponse.success = response.isSuccessful();
                if(callback!=null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<Bundle> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if(callback!=null)
                        callback.onFailure(t,-300);
                    return;
                }
                if(callback!=null)
                    callback.onFailure(t,-200);
            }
        });
    }

    /**
     * bundleId is read when execute runs, not when the request is constructed.
     */
    public static class BundleParams {
        public String bundleId;

        public BundleParams(String bundleId) {
            this.bundleId = bundleId;
        }
    }
}
