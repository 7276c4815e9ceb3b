/*
 * Handles the server reply to a phone-number login on behalf of the mobile number login fragment.
 * A non-SUCCESS status logs a sign-up failure, shows the error and hands off to the fragment's
 * failure handling. With SUCCESS, code 216 may stop at an operator message, 217 marks a pending
 * OTP, and 200 or 201 store the login id, email, user id and session in the app config, log
 * analytics and navigate on. Any other SUCCESS code only shows the server message as a toast. The
 * fragment's msisdn, loginSource and context are read throughout.
 */
package app.login;

import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.MsisdnData;

import java.util.HashMap;

import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.NetworkUtils;
import app.msisdn.DialogUtils;
import app.util.StringUtils;
import com.brimevo.obtevik.utils.AppUtils;

public class LoginResponseCallback implements ResponseCallback<BaseResponseData> {

    /**
     * The fragment whose fields are read and whose static helpers show errors and navigate.
     */
    public final MobileNumberFragment loginFragment;

    public LoginResponseCallback(MobileNumberFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // Progress is hidden on every failure, before the code is checked.
        loginFragment.hideProgress();
        // -300 marks an unreachable server, and its network error text is both tracked and shown;
        // every other code shows the error with no message.
        if (errorCode == -300) {/* Unable to Connect to Server */
            EventTracker.trackLoginMessage(loginFragment.msisdn, loginFragment.loginSource, loginFragment.context.getString(R.string.network_error));
            MobileNumberFragment.showError(loginFragment, loginFragment.context.getString(R.string.network_error));
        } else {
            MobileNumberFragment.showError(loginFragment, null);
        }
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> response) {
        // A detached fragment has no usable views, so the reply is dropped without hiding
        // progress.
        if (!loginFragment.isAdded()) {
            return;
        }
        loginFragment.hideProgress();
        if (response == null || response.body == null) {
            MobileNumberFragment.showError(loginFragment, null);
            return;
        }
        String status = response.body.status;
        final int code = response.body.code;
        String errorMsg = response.body.message;
        // Shared by the failure and success events below, so the user id, when present, goes with
        // either one.
        HashMap<String, String> property = new HashMap<String, String>();
        if(!TextUtils.isEmpty(response.body.userid)){
            property.put(AnalyticsTracker.userIdKey,response.body.userid);
        }
        // equalsIgnoreCase accepts any casing, and a null status counts as failure, so status is
        // non-null in every later branch.
        if (!"SUCCESS".equalsIgnoreCase(response.body.status)) {
            property.put("reason for failure",response.body.message);
            property.put(AnalyticsTracker.signUpOptionKey, AnalyticsTracker.vodafoneLabel);
            property.put(AnalyticsTracker.errorCodeKey,String.valueOf(response.body.code));
            AnalyticsTracker.logMixpanelEvent(2,AnalyticsTracker.signUpFailedEvent,property);
            MobileNumberFragment.showError(loginFragment,response.body.message);
            EventTracker.trackLoginMessage(loginFragment.msisdn, loginFragment.loginSource, response.body.message);
            MobileNumberFragment.handleFailure(loginFragment, response.body.status, String.valueOf(response.body.code));
            Analytics.getInstance().sendPendingEvents();
            return;
        }
        // 216 returns only when the operator-only flag is set; otherwise it falls through to the
        // last else. With the flag off, pending events are sent and a non-empty message is then
        // toasted.
        if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.code == 216) {
            EventTracker.trackLoginMessage(loginFragment.msisdn, loginFragment.loginSource, response.body.message);
            if (loginFragment.context.getResources().getBoolean(R.bool.is_use_only_vodafone_mnetwork)) {
                MobileNumberFragment.showVodafoneMessage(loginFragment);
                return;
            }
            Analytics.getInstance().sendPendingEvents();
        }
        if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.code == 217) {
            // Only flags on the fragment that an OTP is awaited; nothing navigates here.
            loginFragment.pendingOtp = true;
            HashMap<String, String> extras = new HashMap<>();
            extras.put(AnalyticsTracker.deviceIdKey, AppConfig.getInstance().getDeviceId());
            AnalyticsTracker.logMixpanelEvent(1, AnalyticsTracker.otpLoginInitiatedEvent, extras);
            Analytics.getInstance().sendPendingEvents();
        } else if (response.body.status.equalsIgnoreCase("SUCCESS") && (code == 200 || code == 201)) {
            if (!TextUtils.isEmpty(response.body.serviceName))
                AppConfig.getInstance().setServiceName(response.body.serviceName);

            Analytics.getInstance().sendPendingEvents();
            obtevikAPI.init(ApiUrls.baseHost);
            AppConfig2.categoryFilters = null;
            // The login id is overwritten in order: msisdn first, then the reply's mobile, or its
            // email if mobile is empty. For example, a set msisdn with an empty mobile and an
            // email leaves the email as the final login id.
            if (!TextUtils.isEmpty(loginFragment.msisdn))
                AppConfig.getInstance().setLoginId(loginFragment.msisdn);
            if (!TextUtils.isEmpty(loginFragment.msisdn))
                AppConfig.getInstance().setLoginId(loginFragment.msisdn);
            EventTracker.trackUserContact(response.body.email, response.body.mobile, "No");
            if (!TextUtils.isEmpty(response.body.mobile))
                AppConfig.getInstance().setLoginId(response.body.mobile);
            else if (!TextUtils.isEmpty(response.body.email))
                AppConfig.getInstance().setLoginId(response.body.email);
            if (!TextUtils.isEmpty(response.body.email))
                AppConfig.getInstance().setEmail(response.body.email);
            AppConfig.getInstance().setLoginStatus("success");

            // With a mobile number, an MsisdnData record is written to a file path that is built
            // once and kept in ApiUrls.subdomain, so later logins reuse the first path.
            if (response.body.mobile != null && !response.body.mobile.isEmpty()) {
                AppConfig.getInstance().setLoginId(response.body.mobile);
                if (response.body.email != null) {
                    AppConfig.getInstance().setEmail(response.body.email);
                }

                MsisdnData msisdnData = new MsisdnData();
                msisdnData.operator = "vodafone";
                msisdnData.msisdn = response.body.mobile;
                if (null == ApiUrls.subdomain) {
                    StringBuilder subdomain = new StringBuilder();
                    ApiUrls.subdomain = StringUtils.buildPath(loginFragment.context, subdomain, "/msisdn.bin");
                }

                AppConfig.getInstance().setLoginId(response.body.mobile);
                if (response.body.email != null) {
                    AppConfig.getInstance().setEmail(response.body.email);
                }

                NetworkUtils.saveData(msisdnData, ApiUrls.subdomain);
            }

            // userid must parse as an int. A null or non-numeric value leaves only the user id
            // unset; the session is still saved and the user identified.
            try {
                String userIdString = response.body.userid;
                try {
                    AppConfig.getInstance().setUserId(Integer.parseInt(response.body.userid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                AppUtils.saveLoginSession(loginFragment.context);

                if (!TextUtils.isEmpty(response.body.serviceName))
                    AppConfig.getInstance().setServiceName(response.body.serviceName);
                AnalyticsTracker.updateUserProfile();
                if (!TextUtils.isEmpty(response.body.email)) {
                    AnalyticsTracker.setEmail(response.body.email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 201 counts as a new user and 200 as a returning one; the login event is logged for
            // both.
            if (response.body.code == 201)
                EventLogger.logNewUser(new HashMap<String, Object>());
            else if (response.body.code == 200)
                EventLogger.logReturningUser(new HashMap<String, Object>());
            EventLogger.logLoginEvent(new HashMap<String, Object>());
            AnalyticsTracker.setOncePeopleProperty(AnalyticsTracker.accountTypeKey, AnalyticsTracker.vodafoneLabel);
            AnalyticsTracker.setOncePeopleProperty("joining date", AppUtils.getCurrentDate());
            // property already holds the user id from above; the joining date is added before the
            // success event.
            property.put(AnalyticsTracker.joinedOnKey, AppUtils.getCurrentDate());
            AnalyticsTracker.logMixpanelEvent(3,AnalyticsTracker.signUpSuccessEvent,property);
            // Success and navigation run only after all the config, session and analytics state
            // above is stored.
            MobileNumberFragment.onLoginSuccess(loginFragment);
            MobileNumberFragment.navigateAfterLogin(loginFragment);
        } else {
            // An empty message leaves this path silent.
            if (!TextUtils.isEmpty(response.body.message)) {
                EventTracker.trackLoginMessage(loginFragment.msisdn, loginFragment.loginSource, response.body.message);
                DialogUtils.showToast(response.body.message);
            }
        }
    }
}
