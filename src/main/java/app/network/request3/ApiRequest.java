/*
 * Picks one of two offersRequest argument shapes depending on whether params was given, and sends
 * it asynchronously with the client key from AppConfig. It reports to the callback in the same way
 * as the other requests: any reply becomes an ApiResponse carrying the body, the body's message
 * and the HTTP success. When no reply comes, onFailure gets -300 for an unreachable host and -200
 * for any other error.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.OfferResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the packs offered to the user: for a screen (params.source, e.g. "appLaunch" or
 * "contentDetail") and, when given, one content item; without params every offered pack.
 */
public class ApiRequest extends api.ApiRequest {

    public final Params params;

    /**
     * With no params, the mode, source and content filters all go out as null.
     */
    public ApiRequest(ResponseCallback<OfferResponseData> callback) {
        this(null, callback);
    }

    public ApiRequest(Params params, ResponseCallback<OfferResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        Call<OfferResponseData> call = params == null
                ? obtevikAPI.getInstance().apiService.offersRequest(clientKey, null, null, null)
                : obtevikAPI.getInstance().apiService.offersRequest(clientKey, params.mode, params.source, params.contentId);
        call.enqueue(new Callback<OfferResponseData>() {
            @Override
            public void onResponse(Call<OfferResponseData> call, Response<OfferResponseData> response) {
                // The message is copied only when a body was parsed; otherwise it stays null.
                ApiResponse<OfferResponseData> apiResponse = new ApiResponse<OfferResponseData>(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // A non-2xx reply arrives here too, with success false.
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<OfferResponseData> call, Throwable t) {
                t.printStackTrace();
                // Unresolvable or refused hosts map to -300; timeouts and other throwables map to
                // -200.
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
        /**
         * Boxed from the int constructor argument, so it is never null once built.
         */
        public final Integer mode;
        public final String source;
        public final String contentId;

        public Params(int mode, String source, String contentId) {
            this.mode = mode;
            this.source = source;
            this.contentId = contentId;
        }
    }
}
