/*
 * Asks the backend which login methods are available for a given platform and hands the result to
 * a typed callback. Unlike the sibling requests, the service call carries no session token: it
 * sends only the platform and the literal "no-cache" argument. Transport errors that
 * isNetworkError accepts are reported as -300, and all others as -200.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.AvailableLoginsPropertiesData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginsRequest extends ApiRequest {

    public LoginsParams params;

    public LoginsRequest(LoginsParams params, ResponseCallback<AvailableLoginsPropertiesData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI loader) {
        AppConfig.getInstance().getSessionToken();
        Call<AvailableLoginsPropertiesData> call;
        call = obtevikAPI.getInstance().apiService.loginsAvailable(params.platform,
                "no-cache");
        call.enqueue(new Callback<AvailableLoginsPropertiesData>() {
            @Override
            public void onResponse(Call<AvailableLoginsPropertiesData> call, Response<AvailableLoginsPropertiesData> response) {
                // Non-2xx replies also arrive here with a null body, and the callback tells them
                // apart by the success flag.
                ApiResponse apiResponse = new ApiResponse(response.body(),null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(callback!=null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<AvailableLoginsPropertiesData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // Classification is delegated to isNetworkError instead of the inline
                // exception-type checks used by the sibling requests.
                if (isNetworkError(t)) {
                    if(callback!=null)
                        callback.onFailure(t,-300);
                    return;
                }
                if(callback!=null)
                    callback.onFailure(t,-200);
            }
        });
    }

    public static class LoginsParams {

        /**
         * final, so the platform stays fixed for the life of the request.
         */
        public final String platform;

        public LoginsParams(String platform) {
            this.platform = platform;
        }
    }

}
