/*
 * Loads the list of countries and returns it through the callback. This is the only call in this
 * group that sends no parameters beyond the client key. The reply and failure handling matches the
 * other requests here: the body, its message and the HTTP success flag go to onResponse, and
 * transport errors go to onFailure with a code.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CountriesResponse;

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
 * The list of countries a profile can name (CountriesResponse.countries).
 */
public class ProfileRequest extends ApiRequest {

    /**
     * The raw callback type leaves the data type unchecked. It receives an
     * ApiResponse<CountriesResponse>.
     */
    public ProfileRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        // Sent with just the client key that AppConfig holds at the time of the call.
        obtevikAPI.getInstance().apiService.countriesRequest(clientKey).enqueue(new Callback<CountriesResponse>() {
            @Override
            public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {
                ApiResponse<CountriesResponse> apiResponse = new ApiResponse<CountriesResponse>(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // An unsuccessful status still reaches onResponse, with success false.
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<CountriesResponse> call, Throwable t) {
                t.printStackTrace();
                // -300 for an unresolvable host or a refused connection, and -200 otherwise.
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
