/*
 * Sends a token-based social login to the server and passes the outcome to the callback given at
 * construction. The session id comes from the app config, and authToken and tokenExpiry come from
 * the params map, so both keys are expected there. The call runs asynchronously through the shared
 * API instance, and failures are turned into numeric codes before they reach the callback.
 */
package app.login;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.SocialLoginData;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookLoginRequest extends ApiRequest {
    public Map<String,String> params;
    public FacebookLoginRequest(ResponseCallback callback, Map<String,String> params) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        final String sessionId = AppConfig.getInstance().getAccessToken();
        String authToken = params.get("authToken");
        String tokenExpiry = params.get("tokenExpiry");
        obtevikAPI.getInstance().apiService.fbRequest(sessionId,authToken,tokenExpiry).enqueue(new Callback<SocialLoginData>() {
            @Override
            public void onFailure(Call<SocialLoginData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // Host lookup and connection errors are reported as -300 and anything else as
                // -200; the return keeps the callback from being told twice.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                    return;
                }

                if (callback != null)
                    callback.onFailure(t, -200);
            }

            @Override
            public void onResponse(Call<SocialLoginData> call, Response<SocialLoginData> response) {
                // The body is wrapped whatever the HTTP status. success follows isSuccessful
                // (2xx), and for other statuses Retrofit gives a null body.
                ApiResponse<SocialLoginData> apiRes = new ApiResponse<>(response.body(), null);
                apiRes.success = response.isSuccessful();

                if (callback != null)
                    callback.onResponse(apiRes);
            }
        });
    }
}
