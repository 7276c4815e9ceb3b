/*
 * Sends one playback usage report: the values gathered in MouUpdateParams, the session id, a media
 * session token read from preferences, and fixed device and platform strings. execute hands them
 * to a single asynchronous service call. It forwards the wrapped reply or the failure to the
 * optional callback. The constructor's argument order differs from both the field order and the
 * service call order, so any new value must be placed consistently in all three.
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

public class MouUpdateRequest extends ApiRequest {

    public MouUpdateParams params;

    public MouUpdateRequest(MouUpdateParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        // The token is stored in preferences under mediaSessionToken and read at send time, so a
        // token saved later affects only later reports.
        String mediaSessionToken = AppConfig.preferences.getString("mediaSessionToken");
        // Positional arguments must match the service method signature. Here source is sent after
        // endPosition, although the constructor takes it right after offset, and the same applies
        // to volume and startPosition.
        obtevikAPI.getInstance().apiService.mouUpdateRequest(
                sessionKey, 
                params.userId, 
                params.timestamp, 
                params.duration, 
                params.clientVersion, 
                params.deviceId, 
                params.channelName, 
                params.offset, 
                params.volume, 
                params.startPosition, 
                params.speed, 
                params.ratio, 
                params.endPosition, 
                params.source, 
                params.level, 
                params.codecName, 
                params.drmKey, 
                params.protocol, 
                params.region, 
                "mobile",
                mediaSessionToken,
                "android")
                .enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call,
                                   Response<BaseResponseData> response) {
                // Wrapping happens for every HTTP status. A non-2xx reply reaches
                // callback.onResponse with success false and a null body, not onFailure.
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
                // Only UnknownHostException and ConnectException map to -300; any other throwable,
                // such as a timeout, maps to -200.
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

    /**
     * Carries one report's values; every field except clientVersion can be reassigned after
     * construction.
     */
    public static class MouUpdateParams {
        public String userId;
        public long timestamp;
        public long duration;
        public String deviceId;
        public final String clientVersion;
        public String channelName;
        public long offset;
        public float volume;
        public long startPosition;
        public float speed;
        public float ratio;
        public long endPosition;
        public String source;
        public int level;
        public String codecName;
        public String drmKey;
        public String protocol;
        public String region;

        public MouUpdateParams(String userId, long timestamp, long duration, String clientVersion,
                               String deviceId, String channelName, long offset, String source, float volume,
                               float speed, float ratio, long startPosition, long endPosition, int playerType,
                               int codecType, String drmType, String protocol, String region) {
            this.userId = userId;
            this.timestamp = timestamp;
            this.duration = duration;
            this.deviceId = deviceId;
            this.clientVersion = clientVersion;
            this.channelName = channelName;
            this.offset = offset;
            this.source = source;
            this.volume = volume;
            this.speed = speed;
            this.ratio = ratio;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            // playerType is stored unchanged in level, which is the field execute sends.
            this.level = playerType;
            // Negative codec types become an empty string and others their decimal text: 3 gives
            // "3", while -1 gives "".
            this.codecName = codecType>=0?codecType + "":"";
            // drmType is kept as drmKey and sent under that name.
            this.drmKey = drmType;
            this.protocol = protocol;
            this.region = region;
        }

    }
}
