/*
 * Signs a user in with either a user id and password or a mobile number and OTP, sending the
 * credentials AES-encrypted rather than as plain fields. execute builds an ampersand-joined
 * credential string and encrypts it with a key derived from the stored secret key. It sends the
 * result to one of two encrypted endpoints, chosen by whether userId is empty. A reply carrying an
 * encrypted response field is decrypted with the same key and parsed into DeviceRegData before the
 * callback sees it. Failures map to -300 for unknown-host or connect errors and -200 otherwise.
 */
package app.network.request3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.DeviceRegData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.media.util.MediaUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInRequest extends ApiRequest {

    public static final String TAG = "o";
    public SignInParams params;

    public SignInRequest(SignInParams params, ResponseCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        // Each present field adds "&name=value", so the string starts with an ampersand: userId
        // "u1" with password "pw" gives "&userid=u1&password=pw".
        StringBuilder userDataBuilder = new StringBuilder();
        // A non-empty userId selects the id/password form and ignores the mobile and OTP fields.
        // Otherwise the OTP comes before the mobile number, e.g. "&otp=1234&mobile=5550100", and
        // an absent field is simply left out.
        if (!TextUtils.isEmpty(params.userId)) {
            if (!TextUtils.isEmpty(params.userId)) {
                userDataBuilder.append("&userid=");
                userDataBuilder.append(params.userId);
            }
            if (!TextUtils.isEmpty(params.password)) {
                userDataBuilder.append("&password=");
                userDataBuilder.append(params.password);
            }
        } else {
            if (!TextUtils.isEmpty(params.otp)) {
                userDataBuilder.append("&otp=");
                userDataBuilder.append(params.otp);
            }
            if (!TextUtils.isEmpty(params.mobile)) {
                userDataBuilder.append("&mobile=");
                userDataBuilder.append(params.mobile);
            }
        }
        String userData = null;
        // Any exception here is caught and printed and leaves userData null, including a secret
        // key shorter than 8 characters, where substring(length - 8) throws. For a 20-character
        // secret, substring(12) takes characters 12 to 19.
        try {
            String clientSecret = AppConfig.getInstance().getSecretKey();
            // key: fixed prefix + last 8 characters of the secret key + fixed suffix
            userData = MediaUtils.encryptAes(userDataBuilder.toString(), (
                    obtevikAPI.DEV_KEY + clientSecret.substring(
                            clientSecret.length()
                                    - 8)) + obtevikAPI.UD_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        Call<BaseResponseData> signInRequest = null;
        // Uses the same emptiness test as the builder, so the endpoint always matches the
        // credential form that was encrypted.
        if (!TextUtils.isEmpty(params.userId))
            signInRequest = obtevikAPI.getInstance().apiService.msisdnLoginEncryptedShreyas(sessionKey, userData);
        else
            signInRequest = obtevikAPI.getInstance().apiService.mobileSignInEncrypted(sessionKey, userData);
        signInRequest.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call,
                                   Response<BaseResponseData> response) {
                ApiResponse<BaseResponseData> apiResponse = new ApiResponse<BaseResponseData>(
                        response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                // an encrypted payload replaces the plain response
                if (response.body() != null && response.body().response != null) {
                    // If decryption or JSON parsing throws, the error is printed and apiResponse
                    // keeps the undecrypted body along with its message and success.
                    try {
                        String clientSecret = AppConfig.getInstance().getSecretKey();
                        final String decryptedMessage = MediaUtils.decryptAes(response.body().response, (
                                obtevikAPI.DEV_KEY + clientSecret.substring(
                                        clientSecret.length()
                                                - 8)) + obtevikAPI.UD_KEY);
                        Gson gson = new Gson();
                        // The decrypted JSON is parsed as DeviceRegData. The new ApiResponse
                        // carries over the message and success set above.
                        BaseResponseData response1 = gson.fromJson(decryptedMessage, DeviceRegData.class);
                        apiResponse = new ApiResponse<BaseResponseData>(response1, null);
                        apiResponse.message = response.body().message;
                        apiResponse.success = response.isSuccessful();
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResponse(apiResponse);
                }
            }

            // Reached only when no HTTP reply arrived; the HTTP error statuses go through
            // onResponse instead.
            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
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

    public static class SignInParams {
        public String userId, password, mobile, otp;

        /**
         * Id/password form; mobile and otp stay null.
         */
        public SignInParams(String userId, String password) {
            this.password = password;
            this.userId = userId;
        }

        /**
         * Mobile form. reference is stored as userId, so a non-empty reference makes execute take
         * the id/password branch and endpoint instead of the OTP one, and then mobile and otp are
         * not sent.
         */
        public SignInParams(String mobile, String otp, String reference) {
            this.mobile = mobile;
            this.userId = reference;
            this.otp = otp;
        }
    }
}
