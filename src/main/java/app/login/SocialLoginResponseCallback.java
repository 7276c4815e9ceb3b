/*
 * Handles the server reply to a social login on behalf of the mobile number login fragment. Codes
 * 200 and 201 store the login id, email, user id and session, log analytics and navigate onward.
 * Every other code first logs a sign-up failure and shows the error, then gets its own handling. A
 * 403 starts a profile request, and a 200 reply to that retries the login with the same extras.
 * The extras map given to the constructor serves as both the success event's properties and the
 * retry's input.
 */
package app.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.SocialLoginData;

import java.util.HashMap;
import java.util.Map;

import api.ApiResponse;
import api.ApiManager;
import api.ApiUrls;
import api.ResponseCallback;
import app.network.request3.ProfileRequest;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import com.brimevo.obtevik.utils.AppUtils;

public class SocialLoginResponseCallback implements ResponseCallback<SocialLoginData> {
    public final MobileNumberFragment loginFragment;
    /**
     * Raw map given at construction. It is used as the success event's properties and passed
     * unchanged to the retried login after a 403.
     */
    public final Map extras;

    public SocialLoginResponseCallback(MobileNumberFragment loginFragment, Map extras) {
        this.loginFragment = loginFragment;
        this.extras = extras;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // A failed call only hides progress; no message is shown.
        loginFragment.hideProgress();
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("Email", loginFragment.email);
        extras.put("User Id", loginFragment.userId);
    }

    @Override
    public void onResponse(ApiResponse<SocialLoginData> response) {
        // A null reply or body only hides progress, in the final else.
        if (response != null && response.body != null) {
            SocialLoginData data = response.body;
            int errorCode = data.code;
            // Every code other than 200 or 201 is logged as a sign-up failure and passed to
            // handleFailure. Email and userid are kept on the fragment first. The code's own
            // branch below then runs.
            if (errorCode != 200 && errorCode != 201) {
                loginFragment.email = data.email;
                loginFragment.userId = response.body.userid;
                HashMap<String, String> property = new HashMap<String, String>();
                property.put("reason for failure", response.body.message);
                property.put(AnalyticsTracker.signUpOptionKey, AnalyticsTracker.vodafoneLabel);
                property.put(AnalyticsTracker.errorCodeKey, String.valueOf(response.body.code));
                AnalyticsTracker.logMixpanelEvent(2, AnalyticsTracker.signUpFailedEvent, property);
                String message = response.body.message;
                MobileNumberFragment.showError(loginFragment, message);
                EventTracker.trackLoginMessage(loginFragment.msisdn, loginFragment.loginSource, response.body.message);
                MobileNumberFragment.handleFailure(loginFragment, response.body.message, String.valueOf(response.body.code));
            }
            // Success stores state and navigates. Every other code has already passed through the
            // failure block above before reaching its own branch here.
            if (errorCode == 200 || errorCode == 201) {

                obtevikAPI.init(ApiUrls.baseHost);
                AppConfig2.categoryFilters = null;

                // The login id becomes msisdn, or the reply's email when msisdn is empty. For
                // example, an empty msisdn with an email in the reply gives the email.
                if (!TextUtils.isEmpty(loginFragment.msisdn))
                    AppConfig.getInstance().setLoginId(loginFragment.msisdn);
                if (!TextUtils.isEmpty(loginFragment.msisdn))
                    AppConfig.getInstance().setLoginId(loginFragment.msisdn);
                else if (!TextUtils.isEmpty(response.body.email))
                    AppConfig.getInstance().setLoginId(response.body.email);
                if (!TextUtils.isEmpty(response.body.email))
                    AppConfig.getInstance().setEmail(response.body.email);
                AppConfig.getInstance().setLoginStatus("success");

                // A userid that is null or not an int leaves only the user id unset; the session is
                // still saved and the user identified.
                try {
                    String userIdString = response.body.userid;
                    try {
                        AppConfig.getInstance().setUserId(Integer.parseInt(response.body.userid));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    AppUtils.saveLoginSession(loginFragment.context);
                    AnalyticsTracker.updateUserProfile();
                    if (!TextUtils.isEmpty(response.body.email)) {
                        AnalyticsTracker.setEmail(response.body.email);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 201 counts as a new user and 200 as a returning one; the login event is logged
                // for both.
                if (response.body.code == 201)
                    EventLogger.logNewUser(new HashMap<String, Object>());
                else if (response.body.code == 200)
                    EventLogger.logReturningUser(new HashMap<String, Object>());
                EventLogger.logLoginEvent(new HashMap<String, Object>());

                AnalyticsTracker.logMixpanelEvent(3, AnalyticsTracker.signUpSuccessEvent, extras);
                MobileNumberFragment.onLoginSuccess(loginFragment);
                // Set before navigateAfterLogin runs, so any read of it there finds true.
                loginFragment.duringBrowse = true;
                MobileNumberFragment.navigateAfterLogin(loginFragment);
            } else if (errorCode == 401) {
                // By here the failure block has already logged, shown the error and called
                // handleFailure. This branch adds cleared fields and a long toast of the same
                // message when it is non-null, and 423 does the same.
                loginFragment.hideProgress();
                MobileNumberFragment.clearFields(loginFragment);
                String statusMesage = response.body.message;
                if (statusMesage != null) {
                    Toast.makeText(loginFragment.context, statusMesage, Toast.LENGTH_LONG).show();
                }
            } else if (errorCode == 423) {
                loginFragment.hideProgress();
                MobileNumberFragment.clearFields(loginFragment);
                String statusMesage = response.body.message;
                if (statusMesage != null) {
                    Toast.makeText(loginFragment.context, statusMesage, Toast.LENGTH_LONG).show();
                }
            } else if (errorCode == 500) {
                // 500 and 400 differ only in toast length.
                loginFragment.hideProgress();
                MobileNumberFragment.clearFields(loginFragment);
                Toast.makeText(loginFragment.context, response.body.message, Toast.LENGTH_LONG).show();
            } else if (errorCode == 400) {
                loginFragment.hideProgress();
                MobileNumberFragment.clearFields(loginFragment);
                Toast.makeText(loginFragment.context, response.body.message, Toast.LENGTH_SHORT).show();
            } else if (errorCode == 403) {
                // Progress stays shown while a profile request runs, and its reply decides whether
                // the social login is retried.
                MobileNumberFragment.clearFields(loginFragment);
                Toast.makeText(loginFragment.context, response.body.message, Toast.LENGTH_SHORT).show();
                ProfileRequest request = new ProfileRequest(new ResponseCallback<BaseResponseData>() {
                    @Override
                    public void onFailure(Throwable t, int errorCode) {
                        // A failed profile request only hides progress.
                        loginFragment.hideProgress();
                        HashMap<String, Object> extras = new HashMap<String, Object>();
                        extras = new HashMap<String, Object>();
                        extras.put("Email", loginFragment.email);
                        extras.put("User Id", loginFragment.userId);
                    }

                    @Override
                    public void onResponse(ApiResponse<BaseResponseData> response_) {
                        if (response_ != null && response_.body != null) {
                            int errorCode = response_.body.code;
                            // This errorCode belongs to the profile reply. On 200 the login is
                            // retried with the outer extras field, since the local extras below is
                            // only in scope inside the else.
                            if (errorCode == 200)
                                MobileNumberFragment.retryFacebookLogin(loginFragment, extras);
                            else {
                                // Any other profile code hides progress and ends the attempt.
                                loginFragment.hideProgress();
                                HashMap<String, Object> extras = new HashMap<String, Object>();
                                extras.put("Email", loginFragment.email);
                                extras.put("User Id", loginFragment.userId);
                            }
                        }
                    }
                });
                // The request is handed to the shared ApiManager, and the callback above runs when
                // it completes.
                ApiManager.getInstance().performRequest(request);
            } else {
                // Reached by codes with no branch of their own, after the failure block has
                // already shown the server message.
                loginFragment.hideProgress();
                Toast.makeText(loginFragment.context, "Unable to Login", Toast.LENGTH_LONG).show();
            }
        } else {
            loginFragment.hideProgress();
            HashMap<String, Object> extras = new HashMap<String, Object>();
            extras.put("Email", loginFragment.email);
            extras.put("User Id", loginFragment.userId);
        }
    }

}
