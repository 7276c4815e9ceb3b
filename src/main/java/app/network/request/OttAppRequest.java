/*
 * Fetches OTT app data for one app name through the shared Retrofit service and reports the result
 * asynchronously. execute reads the current session token, queues the call, and then gives the
 * callback either an ApiResponse for any HTTP reply or an error code for a transport failure; with
 * a null callback the result goes nowhere.
 */
package app.network.request;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.OTTAppData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OttAppRequest  extends ApiRequest {

    public OttAppParams params;

    public OttAppRequest(OttAppParams params, ResponseCallback<OTTAppData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI loader) {
        // The token is read when execute runs, not when the request is built, so a request created
        // earlier uses whatever token is current at send time.
        String sessionToken = AppConfig.getInstance().getSessionToken();
        String appName = params.appName;
        Call<OTTAppData> call;
        call = obtevikAPI.getInstance().apiService.ottAppRequest(sessionToken,appName,4);
        call.enqueue(new Callback<OTTAppData>() {
            @Override
            public void onResponse(Call<OTTAppData> call, Response<OTTAppData> response) {
                // Retrofit calls onResponse for non-2xx replies too, where the body is null, so
                // message stays unset and success is false.
                ApiResponse apiResponse = new ApiResponse(response.body(),null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(callback!=null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<OTTAppData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // Host lookup and connect failures map to -300 so callers can tell "no connection"
                // apart from every other failure, which gets -200.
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

    public static class OttAppParams {
        public String appName;

        public OttAppParams(String appName) {
            this.appName = appName;
        }
    }
}
