/*
 * Fetches the current user's profile and passes the UserProfileResponseData reply to the callback.
 * execute uses the client key that AppConfig holds when it runs. The callback gets either the
 * wrapped reply with its message and HTTP success flag, or the throwable with a failure code.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.UserProfileResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the signed-in user's profile with the current client key.
 */
public class UserProfileRequest extends ApiRequest {

    public UserProfileRequest(ResponseCallback<UserProfileResponseData> callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        // Every call sends the fixed value "no-cache" as the second argument, so callers get no
        // per-call choice here.
        obtevikAPI.getInstance().apiService.userProfileRequest(clientKey, "no-cache").enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Call<UserProfileResponseData> call, Response<UserProfileResponseData> response) {
                // The body is null for a non-2xx status, so the data is null too.
                ApiResponse<UserProfileResponseData> apiResponse = new ApiResponse<UserProfileResponseData>(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // Depends only on the HTTP status, not on the profile content.
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<UserProfileResponseData> call, Throwable t) {
                t.printStackTrace();
                // Connection-level errors get -300. Every other failure, including a parse error,
                // gets -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                    return;
                }
                if (callback != null)
                    callback.onFailure(t, -200);
            }
        });
    }
}
