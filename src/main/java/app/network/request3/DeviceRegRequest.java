/*
 * Registers the device with the server and passes the reply to the callback as an ApiResponse.
 * execute sends the client secret, a device id from DateUtils, the fixed platform "Android", and
 * the OS release, manufacturer and model from Build. The optional MSISDN goes with them. Retrofit
 * then calls back on either the reply path, which may update AppConfig, or the failure path, which
 * maps the error to a code.
 */
package app.network.request3;

import android.content.Context;
import android.os.Build;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.DeviceRegData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers this device with the app's client secret (and an MSISDN when one is given). A reply that
 * carries a client key and its expiry stores both in AppConfig, as KeyGenerationRequest does.
 */
public class DeviceRegRequest extends ApiRequest {

    /**
     * Used only when execute runs, to read the device id.
     */
    public final Context context;
    public final Params params;

    public DeviceRegRequest(Context context, Params params, ResponseCallback<DeviceRegData> callback) {
        super(callback);
        this.context = context;
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        obtevikAPI.getInstance().apiService.deviceRegistration(params.clientSecret, DateUtils.getDeviceId(context),
                "Android", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, params.msisdn)
                .enqueue(new Callback<DeviceRegData>() {
                    @Override
                    public void onResponse(Call<DeviceRegData> call, Response<DeviceRegData> response) {
                        ApiResponse<DeviceRegData> apiResponse = new ApiResponse<DeviceRegData>(response.body(), null);
                        // success is set from the HTTP status before the body is looked at, so a
                        // 2xx reply with no body still counts as a success.
                        apiResponse.success = response.isSuccessful();
                        if (response.body() != null) {
                            apiResponse.message = response.body().message;
                            // Both fields must be present. A reply with only one of them leaves
                            // the stored key and expiry unchanged. They are saved before the
                            // callback runs, so the callback, and any request executed after it,
                            // reads the new key from AppConfig.
                            if (response.body().clientKey != null && response.body().expiresAt != null) {
                                AppConfig.getInstance().setClientKey(response.body().clientKey);
                                AppConfig.getInstance().setExpiresAt(response.body().expiresAt);
                            }
                        }
                        if (callback != null) {
                            callback.onResponse(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceRegData> call, Throwable t) {
                        t.printStackTrace();
                        // A host that cannot be resolved, or a refused connection, is reported as
                        // -300. Any other failure is reported as -200.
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

    public static class Params {
        public final String clientSecret;
        public final String msisdn;

        public Params(String clientSecret) {
            // Registers without an MSISDN by passing null for it.
            this(clientSecret, null);
        }

        public Params(String clientSecret, String msisdn) {
            this.clientSecret = clientSecret;
            this.msisdn = msisdn;
        }
    }
}
