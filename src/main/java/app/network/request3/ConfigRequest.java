/*
 * Fetches the properties answer for the current client key, leaving all five other arguments of
 * propertiesRequest null. It reports like the other requests: an ApiResponse on any reply, and
 * onFailure with -300 or -200 when no reply comes.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.PropertiesData;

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
 * The app's configuration for this client key (the properties answer).
 */
public class ConfigRequest extends ApiRequest {

    /**
     * Raw ResponseCallback, so the callback receives the ApiResponse<PropertiesData> without a
     * generic type check.
     */
    public ConfigRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        obtevikAPI.getInstance().apiService.propertiesRequest(clientKey, null, null, null, null, null).enqueue(new Callback<PropertiesData>() {
            @Override
            public void onResponse(Call<PropertiesData> call, Response<PropertiesData> response) {
                ApiResponse<PropertiesData> apiResponse = new ApiResponse<PropertiesData>(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // success is false for any non-2xx status, even when a body with a message was
                // parsed.
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<PropertiesData> call, Throwable t) {
                t.printStackTrace();
                // An unresolvable or refused host gives -300; anything else, such as a timeout,
                // gives -200.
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
