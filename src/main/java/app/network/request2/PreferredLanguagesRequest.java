/*
 * Fetches the preferred languages for a given user id and passes the PreferredLanguageData to the
 * callback. Unlike the other requests here, execute reads no auth token from AppConfig; the user
 * id in the params is the only argument. The call is queued asynchronously, and its outcome is
 * mapped as elsewhere: an HTTP reply becomes an ApiResponse, and a transport failure becomes
 * onFailure with -300 or -200.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.PreferredLanguageData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredLanguagesRequest extends ApiRequest {

    /**
     * The user id is sent exactly as given; a null or empty value is not checked here.
     */
    public static class PreferredLanguagesParams {
        public String userId;

        public PreferredLanguagesParams(String userId) {
            this.userId = userId;
        }
    }

    public PreferredLanguagesParams params;

    public PreferredLanguagesRequest(PreferredLanguagesParams params, ResponseCallback<PreferredLanguageData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        // The only argument is params.userId, so the user is chosen by that value rather than by a
        // token.
        obtevikAPI.getInstance().apiService.preferredLanguagesRequest(params.userId)
                .enqueue(new Callback<PreferredLanguageData>() {
                    @Override
                    public void onResponse(Call<PreferredLanguageData> call, Response<PreferredLanguageData> response) {
                        // The message is copied only when a body was parsed; a non-2xx status
                        // still reaches onResponse, with success false.
                        ApiResponse apiResponse = new ApiResponse(response.body(), null);
                        if (response.body() != null) {
                            apiResponse.message = response.body().message;
                        }
                        apiResponse.success = response.isSuccessful();
                        if (callback != null)
                            callback.onResponse(apiResponse);
                    }

                    @Override
                    public void onFailure(Call<PreferredLanguageData> call, Throwable t) {
                        t.getMessage();
                        t.printStackTrace();
                        // UnknownHostException or ConnectException maps to -300; any other
                        // throwable maps to -200.
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            if (callback != null)
                                callback.onFailure(t, -300);
                        } else {
                            if (callback != null)
                                callback.onFailure(t, -200);
                        }
                    }
                });
    }
}
