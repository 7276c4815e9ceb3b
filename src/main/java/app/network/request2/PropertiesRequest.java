/*
 * Requests properties data for a content item and hands the outcome to a ResponseCallback. Unlike
 * the other requests here, it uses the token the caller puts in PropertiesParams rather than the
 * one in AppConfig. execute enqueues the Retrofit call without waiting. The callback sends thrown
 * errors to onFailure with a code, and wraps every HTTP reply, successful or not, in an
 * ApiResponse for onResponse.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request3.GcmIdRequest;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.PropertiesData;

import java.net.SocketTimeoutException;

public class PropertiesRequest extends ApiRequest{
    public static final String TAG = GcmIdRequest.class.getSimpleName();
    public PropertiesParams params;

    public PropertiesRequest(PropertiesParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        // The argument order differs from the field order in PropertiesParams: locale is sent
        // second, right after token.
        retrofit2.Call<PropertiesData> call = obtevikAPI.getInstance().apiService.
                propertiesRequest(params.token, params.locale, params.contentId,
                        params.language, params.format, params.platform);
        call.enqueue(new retrofit2.Callback<PropertiesData>() {
            @Override
            public void onFailure(retrofit2.Call<PropertiesData> call, Throwable t) {
                // The exception types are tested directly instead of through isNetworkError, so a
                // SocketTimeoutException also gets -300 here.
                t.printStackTrace();
                // connection problems report -300, everything else -200
                if(t instanceof java.net.UnknownHostException || t instanceof java.net.ConnectException || t instanceof SocketTimeoutException) {
                    if(PropertiesRequest.this.callback != null) {
                        PropertiesRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(PropertiesRequest.this.callback != null) {
                        PropertiesRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(retrofit2.Call<PropertiesData> call, retrofit2.Response<PropertiesData> response) {
                // An HTTP error reply still lands here with a null body(), so the message is not
                // copied and success is false.
                ApiResponse<PropertiesData> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(PropertiesRequest.this.callback != null) {
                    PropertiesRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    /**
     * The only constructor takes all six values and stores them unchanged. Nothing here checks
     * them for null before execute sends them.
     */
    public static class PropertiesParams {
        public String token;
        public String contentId;
        public String language;
        public String format;
        public String platform;
        public String locale;

        public PropertiesParams(String token, String contentId, String language, String format, String platform, String locale) {
            this.token = token;
            this.contentId = contentId;
            this.language = language;
            this.format = format;
            this.platform = platform;
            this.locale = locale;
        }
    }
}
