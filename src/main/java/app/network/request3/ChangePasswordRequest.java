/*
 * Sends the current and new password with the client key, asynchronously through Retrofit. The
 * callback gets an ApiResponse whose success follows the HTTP status and whose message comes from
 * the body when one was parsed. When no reply comes, it gets onFailure with -300 if the server
 * can't be reached and -200 otherwise.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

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
 * Changes the signed-in user's password: the current one must match.
 */
public class ChangePasswordRequest extends ApiRequest {

    public final Params params;

    public ChangePasswordRequest(Params params, ResponseCallback<BaseResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        // params is dereferenced here, so the request needs non-null Params; a null one throws
        // before anything is sent.
        obtevikAPI.getInstance().apiService.changePasswordRequest(clientKey, params.currentPassword, params.newPassword).enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                ApiResponse<BaseResponseData> apiResponse = new ApiResponse<BaseResponseData>(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // A rejected change that returns a non-2xx status still lands here, with success
                // false.
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                t.printStackTrace();
                // -300 covers DNS and connect failures; every other throwable gets -200.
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

    /**
     * Holds both passwords exactly as given; no check on them is made here.
     */
    public static class Params {
        public final String currentPassword;
        public final String newPassword;

        public Params(String currentPassword, String newPassword) {
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
        }
    }
}
