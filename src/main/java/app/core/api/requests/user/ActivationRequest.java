/*
 * Sends the activation code with the app's client key as one asynchronous Retrofit call and turns
 * its outcome into calls on the ResponseCallback given to the constructor. Any reply from the
 * server, even an unsuccessful HTTP status, reaches onResponse with the body, its message and a
 * success flag. A call that got no usable reply reaches onFailure with an error code.
 */
package app.core.api.requests.user;

import android.content.Context;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activates a TV for the signed-in user with the code the TV shows (typed in or read from its QR code).
 */
public class ActivationRequest extends ApiRequest {
    public final Context context;
    public final String code;

    public ActivationRequest(Context context, String code, ResponseCallback<BaseResponseData> callback) {
        super(callback);
        this.context = context;
        this.code = code;
    }

    @Override
    public void execute(obtevikAPI api) {
        // The client key is read on each execute, so a key changed in AppConfig after construction
        // is the one that gets sent.
        String clientKey = AppConfig.getInstance().getClientKey();
        obtevikAPI.getInstance().apiService.activateDeviceRequest(clientKey, code)
                .enqueue(new Callback<BaseResponseData>() {
                    @Override
                    public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                        // Retrofit gives a null body for an unsuccessful status, so message is
                        // copied only when a body exists; success then tells the caller whether
                        // the status was 2xx.
                        ApiResponse<BaseResponseData> apiResponse = new ApiResponse<>(response.body(), null);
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
                        if (callback != null) {
                            // -300 is passed when isNetworkError counts t as a network failure,
                            // and -200 for any other failure.
                            callback.onFailure(t, isNetworkError(t) ? -300 : -200);
                        }
                    }
                });
    }
}
