/*
 * Starts a mobile-number login and picks one of three service calls from MsisdnLoginParams. A null
 * number uses the older call with an empty number and the profile string resource. A number with
 * an OTP uses the V3 OTP call, and a number without one uses the plain V3 call. The V3 calls pass
 * the mode string resource, so SdkState must already hold a context to resolve it. Whichever call
 * is chosen, the reply is wrapped for the optional callback and failures map to -300 or -200.
 */
package app.network.request3;

import android.text.TextUtils;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import api.SdkState;
import app.msisdn.AppConfig;
import app.player.resources.StringResources;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsisdnLoginRequest extends ApiRequest {

    public static final String TAG = "p";
    public MsisdnLoginParams params;

    public MsisdnLoginRequest(MsisdnLoginParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        Call<BaseResponseData> msisdnLoginCall;
        // Only null selects the older call; an empty string goes down the V3 path.
        if (params.msisdn == null)
            msisdnLoginCall = obtevikAPI.getInstance().apiService.msisdnLogInRequest(sessionKey, "",
                    SdkState.getContext().getString(StringResources.profile));
        else {
            // Prefixes "91" for the request only, e.g. "9876543210" becomes "919876543210".
            // params keep the number as given, and an empty msisdn becomes "91".
            String msisdnReference = "91" + params.msisdn;
            // TextUtils.isEmpty treats null and "" alike, so either one sends the V3 call without
            // an OTP.
            if (!TextUtils.isEmpty(params.otp)) {
                msisdnLoginCall = obtevikAPI.getInstance().apiService
                        .msisdnLogInRequestV3WithOtp(sessionKey, msisdnReference,
                                SdkState.getContext().getString(StringResources.mode), params.otp);
            } else {
                msisdnLoginCall = obtevikAPI.getInstance().apiService
                        .msisdnLogInRequestV3(sessionKey, msisdnReference,
                                SdkState.getContext().getString(StringResources.mode));
            }
        }
        // msisdnLoginCall is assigned on every branch above, so a call is always enqueued.
        msisdnLoginCall.enqueue(new Callback<BaseResponseData>() {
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
                // Unknown-host and refused-connection failures count as network failures (-300);
                // everything else is -200.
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
     * Either field may be null: a null msisdn chooses the older call, and a null or empty otp
     * chooses the V3 call without OTP.
     */
    public static class MsisdnLoginParams {
        public String msisdn, otp;

        public MsisdnLoginParams(String msisdn, String otp) {
            this.msisdn = msisdn;
            this.otp = otp;
        }
    }
}
