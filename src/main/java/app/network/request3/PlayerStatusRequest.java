/*
 * Reports a player event for one content item. The session id, content id, player id, event type
 * and the media session token from preferences are sent in one asynchronous call with a no-cache
 * value. The wrapped reply goes to the optional callback through onResponse whatever the HTTP
 * status. Transport failures go through onFailure as -300 or -200.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatusRequest extends ApiRequest {

    public static final String TAG = "i";
    public PlayerStatusParams params;

    public PlayerStatusRequest(PlayerStatusParams params, ResponseCallback<BaseResponseData> callback) {
        super(callback);
        this.params = params;
    }


    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        // The token is read on each execute, so whatever is in preferences at send time is used.
        String mediaSessionToken = AppConfig.preferences.getString("mediaSessionToken");
        // Service order is content id, player id, event type, the reverse of the
        // PlayerStatusParams constructor order.
        obtevikAPI.getInstance().apiService.eventsPlayerStatusUpdateRequest(sessionKey,
                params.contentId, params.playerId, params.eventType, mediaSessionToken,
                "no-cache").enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call,
                                   Response<BaseResponseData> response) {
                ApiResponse<BaseResponseData> apiResponse = new ApiResponse<BaseResponseData>(
                        response.body(), null);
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
                // Only unknown-host and connect failures return -300 early; other throwables reach
                // the -200 call.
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

    public static class PlayerStatusParams {
        public String contentId;
        public String playerId;
        public int eventType;

        /**
         * eventType comes first here; each value is stored as given.
         */
        public PlayerStatusParams(int eventType, String playerId, String contentId) {
            this.eventType = eventType;
            this.playerId = playerId;
            this.contentId = contentId;
        }

    }
}
