/*
 * Registers a device's push token with the backend by sending the app version, device id, token,
 * platform and locale from GcmIdParams in one asynchronous call. Unlike the session-based requests
 * beside it, it sends no session id. The reply is wrapped in an ApiResponse for the optional
 * callback. Failures are split into network errors (-300) and all others (-200).
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GcmIdRequest extends ApiRequest {

    public static final String TAG = "l";

    public GcmIdParams params;

    public GcmIdRequest(GcmIdParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        // Arguments go in service order, app version first, which differs from the GcmIdParams
        // constructor order.
        obtevikAPI.getInstance().apiService.gcmIdRequest(
                params.appVersion,
                params.deviceId,
                params.gcmToken,
                params.platform,
                params.locale).enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call,
                                   Response<BaseResponseData> response) {
                ApiResponse<BaseResponseData> apiResponse = new ApiResponse<BaseResponseData>(
                        response.body(), null);
                // A null body, as on non-2xx replies, leaves message unset while success still
                // records the status.
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null) {
                    callback.onResponse(apiResponse);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // Only unknown-host and refused-connection failures count as network errors here;
                // a socket timeout, for example, is reported as -200.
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

    public static class GcmIdParams {

        public String deviceId;
        public String gcmToken;
        public String appVersion;
        public String platform;
        public String locale;

        /**
         * The constructor takes deviceId first, and each argument is stored unchanged.
         */
        public GcmIdParams(String deviceId, String gcmToken, String appVersion, String platform,
                           String locale) {
            this.gcmToken = gcmToken;
            this.appVersion = appVersion;
            this.deviceId = deviceId;
            this.platform = platform;
            this.locale = locale;
        }

    }
}
