/*
 * Requests a client key using the stored session id and secret key. On a complete reply it saves
 * the returned client key and its expiry into AppConfig before notifying the optional callback.
 * Because the save happens first, the callback can already read the new key from AppConfig.
 * Failures are reported as -300 for unknown-host or connect errors and -200 otherwise.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.DeviceRegData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyGenerationRequest extends ApiRequest {

    public KeyGenerationRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        String secretKey = AppConfig.getInstance().getSecretKey();

        obtevikAPI.getInstance().apiService.generateKeyRequest(sessionKey, secretKey)
                .enqueue(new Callback<DeviceRegData>() {

                    @Override
                    public void onResponse(Call<DeviceRegData> call, Response<DeviceRegData> response) {
                        ApiResponse<DeviceRegData> apiResponse = new ApiResponse<DeviceRegData>(
                                response.body(), null);
                        // success is set from the status before the body check, so it is recorded
                        // even when the key fields are missing.
                        apiResponse.success = response.isSuccessful();
                        // clientKey and expiresAt must both be non-null. If either is missing,
                        // nothing is stored and message stays unset, though the body is still
                        // passed to the callback.
                        if (response.body() != null && response.body().clientKey != null
                                && response.body().expiresAt != null) {
                            apiResponse.message = response.body().message;
                            String clientSecret = response.body().clientKey;
                            AppConfig.getInstance().setClientKey(response.body().clientKey);
                            AppConfig.getInstance().setExpiresAt(response.body().expiresAt);
                        }
                        if (callback != null) {
                            callback.onResponse(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceRegData> call, Throwable t) {
                        t.getMessage();
                        t.printStackTrace();
                        // UnknownHostException and ConnectException return early with -300; any
                        // other throwable reaches the -200 call.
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
