/*
 * Sends one analytics event (type, name, id, value) to the backend and reports the outcome through
 * a callback. Build it with AnalyticsParams, then call execute, which queues the call
 * asynchronously. A reply is wrapped with its body message and HTTP success flag. Transport errors
 * become code -300 for an unknown host or refused connection and -200 for anything else.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsRequest extends ApiRequest {
    public AnalyticsParams params;

    public AnalyticsRequest(AnalyticsParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI loader) {
        String sessionToken = AppConfig.getInstance().getSessionToken();
        Call<BaseResponseData> call;
        // The four event fields are passed through unchanged, nulls included, followed by the
        // literal "no-cache" as the final argument.
        call = obtevikAPI.getInstance().apiService.analyticsEventsRequest(sessionToken, params.eventType,
                params.eventName, params.eventId, params.eventValue, "no-cache");
        call.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                // The body can be null for non-2xx replies, so the message is copied only when a
                // body is present.
                ApiResponse apiResponse = new ApiResponse(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(callback!=null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {

                t.getMessage();
                t.printStackTrace();
                // The early return keeps a connection failure from also being reported as -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                    return;
                }
                if(callback!=null)
                    callback.onFailure(t,-200);
            }
        });
    }

    /**
     * A plain holder with public, mutable fields that are read only when execute runs, so changing
     * them before that point changes what is sent.
     */
    public static class AnalyticsParams {

         public String eventType;
         public String eventName;
         public String eventId;
         public String eventValue;


        public AnalyticsParams(String eventType, String eventName, String eventId,String eventValue) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.eventId = eventId;
            this.eventValue = eventValue;

        }
    }

}
