/*
 * Reports one player event, such as an action with its bitrate and time difference, to the
 * playerLogRequestWithJson call. PlayerLogParams is the JSON body: each field carries the key
 * given by @SerializedName, and platform defaults to "Android". execute fills a missing partnerId,
 * wraps the params in a one-element list and queues the call with the auth token and "no-cache".
 * The outcome reaches the callback as an ApiResponse or as onFailure with -300 or -200.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import app.msisdn.AppConfig;
import com.google.gson.annotations.SerializedName;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerLogRequest extends ApiRequest {

    public static class PlayerLogParams {
        @SerializedName("_id")
        public String contentId;
        @SerializedName("title")
        public String title;
        @SerializedName("partnerId")
        public String partnerId;
        @SerializedName("partnerName")
        public String partnerName;
        @SerializedName("mediaUrl")
        public String mediaUrl;
        @SerializedName("platform")
        public String platform = "Android";
        @SerializedName("action")
        public String action;
        @SerializedName("bitrate")
        public String bitrate;
        @SerializedName("secDiff")
        public String secDiff;
        @SerializedName("contentType")
        public String contentType;
        @SerializedName("resolution")
        public String resolution;

        /**
         * bitrate and secDiff are stored as text via String.valueOf, so 1500f becomes "1500.0" and
         * 12L becomes "12".
         */
        public PlayerLogParams(String contentId, String title, String partnerId, String partnerName, String mediaUrl, String action, float bitrate, long secDiff, String contentType, String resolution) {
            this.contentId = contentId;
            this.title = title;
            this.partnerId = partnerId;
            this.partnerName = partnerName;
            this.mediaUrl = mediaUrl;
            this.action = action;
            this.bitrate = String.valueOf(bitrate);
            this.secDiff = String.valueOf(secDiff);
            this.contentType = contentType;
            this.resolution = resolution;
        }
    }

    public PlayerLogParams params;

    public PlayerLogRequest(PlayerLogParams params, api.ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        // Despite the variable name, this is the auth token, sent as the first argument.
        String uid = AppConfig.getInstance().getAuthToken();
        // This writes into the caller's params object, so a null partnerId is sent as an empty
        // string and stays empty if the same params are reused.
        if (params.partnerId == null)
            params.partnerId = "";
        // The body is a JSON array even for a single event, so the one entry is wrapped in a list.
        ArrayList<PlayerLogParams> playerLogParamsList = new ArrayList<>();
        playerLogParamsList.add(params);

        obtevikAPI.getInstance().apiService.playerLogRequestWithJson(uid, playerLogParamsList, "no-cache").enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                // The message is copied only when a body exists; success follows the HTTP status.
                ApiResponse apiResponse = new ApiResponse(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // UnknownHostException or ConnectException reports -300; all other failures report
                // -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null) callback.onFailure(t, -300);
                } else {
                    if (callback != null) callback.onFailure(t, -200);
                }
            }
        });
    }
}
