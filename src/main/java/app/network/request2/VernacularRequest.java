/*
 * Downloads vernacular data from a URL taken from app settings and passes it to a
 * ResponseCallback. execute reads the token and the URL from AppConfig when it runs, then enqueues
 * one Retrofit call. Thrown errors go to onFailure with a code, and every HTTP reply goes to
 * onResponse as an ApiResponse.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.VernacularResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VernacularRequest extends ApiRequest {

    public VernacularRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();

        // The target comes from the vernacular_language_url setting rather than a fixed path.
        // Changing that setting changes where the request goes the next time execute runs.
        String url = AppConfig.getInstance().settings.getString("vernacular_language_url");

        retrofit2.Call<VernacularResponse> vernacularRequestCall = obtevikAPI.getInstance().apiService.vernacularRequest(url, ssoToken);
        vernacularRequestCall.enqueue(new Callback<VernacularResponse>() {
            @Override
            public void onFailure(Call<VernacularResponse> call, Throwable t) {
                t.printStackTrace();
                // Only unknown-host and connect errors get -300; timeouts and every other error
                // get -200.
                if(t instanceof java.net.UnknownHostException || t instanceof java.net.ConnectException) {
                    if(VernacularRequest.this.callback != null) {
                        VernacularRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(VernacularRequest.this.callback != null) {
                        VernacularRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<VernacularResponse> call, Response<VernacularResponse> response) {
                // Retrofit leaves body() null for non-2xx replies, so the message is copied only
                // when a body was parsed.
                ApiResponse<VernacularResponse> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(VernacularRequest.this.callback != null) {
                    VernacularRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

}
