/*
 * Fetches the language list from a configured address and passes the LanguageResponse to the
 * callback. execute reads the auth token and the URL, queues one call, and maps its outcome. An
 * HTTP reply becomes an ApiResponse with success from the status, and a transport failure becomes
 * onFailure with -300 or -200.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.LanguageResponse;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageRequest extends ApiRequest {

    public LanguageRequest(api.ResponseCallback callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI api) {
        String authToken = AppConfig.getInstance().getAuthToken();
        // The address comes from the config string "app_language_url" and is passed as the first
        // argument, so it can be changed without touching this class.
        String url = AppConfig.getInstance().getString("app_language_url");
        obtevikAPI.getInstance().apiService.languageRequest(url, authToken).enqueue(new Callback<LanguageResponse>() {
            @Override
            public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                // The message is copied only when a body was parsed; error statuses still reach
                // onResponse, but with success false.
                ApiResponse apiResponse = new ApiResponse(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<LanguageResponse> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // Host-lookup and connection failures report -300; everything else reports -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null) callback.onFailure(t, -300);
                } else {
                    if (callback != null) callback.onFailure(t, -200);
                }
            }
        });
    }
}
