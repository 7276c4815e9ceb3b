/*
 * Handles the server's answer to a login request made from a CardDetailFragment. A 200 or 201
 * counts as success: the API base URL is reset, cached category filters are cleared, and the login
 * status, email and user id are stored in AppConfig. Analytics then run, and when the host has a
 * player fragment and showMedia set, a media-visibility event and a user profile request follow.
 * Codes 401, 423, 500 and 400 show the server message. A 403 triggers a profile request and, if
 * that returns 200, a fresh login with the same credentials; any other code shows a generic
 * failure toast.
 */
package app.carddetail.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.obtevik.obtevik.events.ScopedBus;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.obtevik.events.MediaPageVisibilityEvent;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.network.request.LoginRequest;
import app.network.request3.UserProfileRequest;
import app.network.request3.ProfileRequest;
import app.analytics.AnalyticsHelper;
import app.analytics.AnalyticsTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;

public class LoginResponseHandler implements ResponseCallback<BaseResponseData> {

    /**
     * Supplies the context for every toast, plus the playerFragment and showMedia flags that gate
     * the post-login profile fetch.
     */
    public final CardDetailFragment host;
    /**
     * The credentials and device id are kept only to rebuild LoginRequest.Params for the retry
     * after a 403.
     */
    public final String loginId;
    public final String password;
    public final String deviceId;

    public LoginResponseHandler(CardDetailFragment host, String loginId, String password, String deviceId) {
        this.host = host;
        this.loginId = loginId;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> apiResponse) {
        // A missing response or body is treated as a failed login, and no stored state is touched.
        if (apiResponse == null || apiResponse.body == null) {
            Toast.makeText(host.context, "Unable to Login", Toast.LENGTH_LONG).show();
            return;
        }
        if (apiResponse.body.code == 200 || apiResponse.body.code == 201) {

            // The base URL is reset before any follow-up request is issued, including the profile
            // request further down.
            obtevikAPI.setBaseUrl(ApiUrls.baseHost);

            AppConfig2.categoryFilters = null;
            Toast.makeText(host.context, "Login Successful", Toast.LENGTH_LONG).show();
            if (!TextUtils.isEmpty(apiResponse.body.email)) {
                AppConfig.getInstance().setUserEmail(apiResponse.body.email);
            }
            AppConfig.getInstance().setLoginStatus("success");
            AppConfig.getInstance().setLoggedIn(true);
            // Integer.parseInt throws on a null or non-numeric userid. Only the user id is then
            // left unset; the analytics calls after it still run.
            try {
                String userId = apiResponse.body.userid;

                try {
                    AppConfig.getInstance().setUserId(Integer.parseInt(apiResponse.body.userid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                DateUtils.onLoginSuccess(host.context);
                AnalyticsTracker.updateUserProfile();
                if (!TextUtils.isEmpty(apiResponse.body.email)) {
                    AnalyticsTracker.setEmail(apiResponse.body.email);
                }
                String userName = "NA";
                AnalyticsHelper.getInstance().trackLogin(userName, apiResponse.body.email, apiResponse.body.message, apiResponse.body.status);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both conditions must hold; the profile result is handled by a
            // ProfileResponseCallback bound to the same host.
            if (this.host.playerFragment != null) {
                if (this.host.showMedia) {
                    ScopedBus.getInstance().post(new MediaPageVisibilityEvent(true));
                    UserProfileRequest mProfileRequest = new UserProfileRequest(new ProfileResponseCallback(host));
                    ApiManager.getInstance().performRequest(mProfileRequest);
                }
            }
        } else
            if (apiResponse.body.code == 401) {
                // For 401 and 423 nothing is shown when the server sends no message.
                if (apiResponse.body.message != null) {
                    Toast.makeText(host.context, apiResponse.body.message, Toast.LENGTH_LONG).show();
                }
            } else if (apiResponse.body.code == 423) {
                if (apiResponse.body.message != null) {
                    Toast.makeText(host.context, apiResponse.body.message, Toast.LENGTH_LONG).show();
                }
            } else if (apiResponse.body.code == 500 && apiResponse.body.code == 500) {
                Toast.makeText(host.context, apiResponse.body.message, Toast.LENGTH_LONG).show();

            } else if (apiResponse.body.code == 400) {
                Toast.makeText(host.context, apiResponse.body.message, Toast.LENGTH_SHORT).show();
            } else if (apiResponse.body.code == 403) {
                // For 403 the profile is requested first, and the login is repeated only if that
                // call returns 200; any other result shows nothing. The retry uses a new handler,
                // so a further 403 starts the same sequence again.
                ProfileRequest request = new ProfileRequest(new ResponseCallback<BaseResponseData>() {
                    @Override
                    public void onResponse(ApiResponse<BaseResponseData> response) {
                        if (response != null && response.body != null && response.body.code == 200) {
                            LoginRequest.Params params = new LoginRequest.Params(
                                    password, loginId, deviceId);
                            LoginRequest loginRequest = new LoginRequest(
                                    new LoginResponseHandler(host,loginId,password,deviceId),
                                    params);
                            ApiManager.getInstance().performRequest(loginRequest);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorCode) {

                    }
                });
                ApiManager.getInstance().performRequest(request);
            } else {
                // Reached for every code not matched above, for example 404.
                Toast.makeText(host.context, "Unable to Login", Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Transport-level failures show no message to the user.
     */
    @Override
    public void onFailure(Throwable t, int errorCode) {

    }
}
