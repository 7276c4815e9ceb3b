/*
 * Reacts to the server's reply to a sign-in request and decides the next step for the fragment.
 * The response branch reads status and code from the body: a non-SUCCESS status ends in an error
 * display, code 217 marks automatic OTP detection, and codes 200 or 201 save the account into
 * AppConfig, send sign-up analytics, call proceed and fire an appLaunch request. The fragment's
 * email and mobile fields feed the failure log entries. The autoOtpDetected flag that a 217 reply
 * sets on the fragment is read when a 200 or 201 reply is handled.
 */
package app.login;

import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.MsisdnData;

import java.util.HashMap;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.network.request3.ApiRequest;
import app.util.StringUtils;
import com.brimevo.obtevik.utils.AppUtils;

/**
 * Handles the login or sign-up reply for EmailSignInFragment. It shows errors, sends analytics, and on
 * success stores the account in AppConfig and moves on.
 */
public class EmailLoginResponseCallback implements ResponseCallback<BaseResponseData> {
    /**
     * Fragment whose progress, error display, context and email/mobile fields this callback reads
     * and updates.
     */
    public final EmailSignInFragment fragment;

    public EmailLoginResponseCallback(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        this.fragment.hideProgress();
        String error = "Failed: " + t;
        // Error code -300 is shown as the network error string and logged as a failure; any other
        // code calls showError with null, leaving the message to the fragment.
        if (errorCode == -300) {
            // The source page name is always null here, so this event is never sent
            if (!TextUtils.isEmpty(null)) {
                EventTracker.logEvent(null, "FAILED", this.fragment.context.getString(R.string.network_error));
            }
            EventTracker.logFailure(this.fragment.email, this.fragment.mobile, this.fragment.context.getString(R.string.network_error));
            EmailSignInFragment.showError(this.fragment, this.fragment.context.getString(R.string.network_error));
            return;
        }
        EmailSignInFragment.showError(this.fragment, null);
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> response) {
        String resoponse = "response-" + response;
        // A reply that arrives after the fragment is detached is dropped before any view is
        // touched, and progress is not hidden in that case.
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.hideProgress();
        // A missing response or body is logged as an invalid API response and shown with a null
        // message.
        if (response == null || response.body == null) {
            EventTracker.logFailure(this.fragment.email, this.fragment.mobile, "Invalid API Response");
            EmailSignInFragment.showError(this.fragment, null);
            return;
        }
        String status = response.body.status;
        int code = response.body.code;
        String msg = response.body.message;
        // Shared analytics payload: it always holds the account type, holds the user id when
        // present, and gets failure or success details from the branch taken.
        HashMap<String, String> map = new HashMap<>();
        map.put(AnalyticsTracker.accountTypeKey, AnalyticsTracker.vodafoneLabel);
        if (!TextUtils.isEmpty(response.body.userid)) {
            map.put(AnalyticsTracker.userIdKey, response.body.userid);
        }
        // Any status other than SUCCESS, compared case-insensitively, ends here, and so does a
        // null status. It logs a sign-up failure and an OTP login failure carrying the status and
        // code.
        if (!"SUCCESS".equalsIgnoreCase(response.body.status)) {
            map.put("reason for failure", response.body.message);
            map.put(AnalyticsTracker.signUpOptionKey, AnalyticsTracker.vodafoneLabel);
            map.put(AnalyticsTracker.errorCodeKey, String.valueOf(response.body.code));
            AnalyticsTracker.logMixpanelEvent(2, AnalyticsTracker.signUpFailedEvent, map);
            Analytics.getInstance().flush();
            EmailSignInFragment.showError(this.fragment, response.body.message);
            EventTracker.logFailure(this.fragment.email, this.fragment.mobile, response.body.message);
            HashMap<String, String> otpMap = new HashMap<>();
            otpMap.put(AnalyticsTracker.mobileNumberKey, AppConfig.getInstance().getMobile());
            otpMap.put("otp", null);
            otpMap.put("reason for failure", response.body.status);
            otpMap.put(AnalyticsTracker.errorCodeKey, String.valueOf(response.body.code));
            AnalyticsTracker.sendOtpLoginFailed(otpMap);
            if (!TextUtils.isEmpty(null)) {
                EventTracker.logEvent(null, "FAILED", response.body.message);
            }
            return;
        }
        // Code 216 logs a failure. When is_use_only_vodafone_mnetwork is true, the fragment's
        // network handler takes over and nothing else runs; otherwise analytics are flushed and
        // the code falls through the checks below to the message toast at the end.
        if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.code == 216) {
            EventTracker.logFailure(this.fragment.email, this.fragment.mobile, response.body.message);
            if (this.fragment.context.getResources().getBoolean(R.bool.is_use_only_vodafone_mnetwork)) {
                EmailSignInFragment.handleVodafoneNetwork(this.fragment);
                return;
            }
            Analytics.getInstance().flush();
        }
        // Code 217 only sets autoOtpDetected and returns; the 200/201 branch below reads that flag
        // to send an OTP success event.
        if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.code == 217) {
            this.fragment.autoOtpDetected = true;
            Analytics.getInstance().flush();
            return;
        }
        // Status is non-null here, because the earlier check returned for anything not equal to
        // SUCCESS. Codes 200 and 201 both mean a logged-in account and differ only in which
        // sign-up event is logged.
        if (response.body.status.equalsIgnoreCase("SUCCESS") && (response.body.code == 200 || response.body.code == 201)) {
            if (!TextUtils.isEmpty(response.body.serviceName)) {
                AppConfig.getInstance().setServiceName(response.body.serviceName);
            }
            obtevikAPI.init(ApiUrls.baseHost);
            AppConfig2.categoryFilters = null;
            if (!TextUtils.isEmpty(null)) {
                EventTracker.logEvent(null, "SUCCESS", null);
            }
            EventTracker.logLoginSuccess(response.body.email, response.body.mobile, "No");
            // The mobile number is preferred as the stored identifier. An empty mobile with a
            // non-empty email stores the email through setMobile.
            if (!TextUtils.isEmpty(response.body.mobile)) {
                AppConfig.getInstance().setMobile(response.body.mobile);
            } else if (!TextUtils.isEmpty(response.body.email)) {
                AppConfig.getInstance().setMobile(response.body.email);
            }
            if (!TextUtils.isEmpty(response.body.email)) {
                AppConfig.getInstance().setEmailAddress(response.body.email);
            }
            AppConfig.getInstance().setLoginStatus("success");
            // With a mobile number, the number is also written with operator vodafone to
            // msisdn.bin in the app files directory. That path is built once and kept in
            // ApiUrls.msisdnPath for later calls.
            if (response.body.mobile != null && !response.body.mobile.isEmpty()) {
                AppConfig.getInstance().setMobile(response.body.mobile);
                if (response.body.email != null) {
                    AppConfig.getInstance().setEmailAddress(response.body.email);
                }
                MsisdnData msisdnData = new MsisdnData();
                msisdnData.operator = "vodafone";
                msisdnData.msisdn = response.body.mobile;
                if (ApiUrls.msisdnPath == null) {
                    ApiUrls.msisdnPath = StringUtils.appendFilesDir(this.fragment.context, new StringBuilder(), "/msisdn.bin");
                }
                if (response.body.email != null) {
                    AppConfig.getInstance().setEmailAddress(response.body.email);
                }
                NetworkUtils.storeMsisdn(msisdnData, ApiUrls.msisdnPath);
            }
            // Integer.parseInt throws on a null or non-numeric userid. Only the user id is then
            // left unset; initAppState, identifyUser and setEmail still run.
            try {
                String userId = response.body.userid;
                try {
                    AppConfig.getInstance().setUserId(Integer.parseInt(response.body.userid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                AppUtils.initAppState(this.fragment.context);
                if (!TextUtils.isEmpty(response.body.serviceName)) {
                    AppConfig.getInstance().setServiceName(response.body.serviceName);
                }
                AnalyticsTracker.updateUserProfile();
                if (!TextUtils.isEmpty(response.body.email)) {
                    AnalyticsTracker.setEmail(response.body.email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Code 201 logs a new sign-up and 200 an existing one; this branch is reached only
            // with one of the two.
            if (response.body.code == 201) {
                EventLogger.logSignUpNew(new HashMap<>());
            } else if (response.body.code == 200) {
                EventLogger.logSignUpExisting(new HashMap<>());
            }
            Analytics.getInstance().flush();
            EventLogger.logLoginEvent(new HashMap<>());
            AnalyticsTracker.setOncePeopleProperty(AnalyticsTracker.accountTypeKey, AnalyticsTracker.vodafoneLabel);
            AnalyticsTracker.setOncePeopleProperty("joining date", AppUtils.getCurrentDate());
            map.put(AnalyticsTracker.joinedOnKey, AppUtils.getCurrentDate());
            AnalyticsTracker.logMixpanelEvent(3, AnalyticsTracker.signUpSuccessEvent, map);
            if (this.fragment.autoOtpDetected) {
                HashMap<String, String> otpMap = new HashMap<>();
                otpMap.put(AnalyticsTracker.mobileNumberKey, AppConfig.getInstance().getMobile());
                otpMap.put("otp", null);
                // The OTP success event goes out only when an earlier 217 reply set
                // autoOtpDetected. A stored user id of 0 is reported as NA; any other id is
                // converted through StringUtils.concatIntStr.
                int userIdValue = AppConfig.getInstance().getUserId();
                otpMap.put(AnalyticsTracker.userIdKey, userIdValue == 0 ? "NA" : StringUtils.concatIntStr(userIdValue, ""));
                otpMap.put("otp detection", "auto");
                AnalyticsTracker.sendOtpLoginSuccess(otpMap);
            }
            // proceed runs before the appLaunch request is issued, and that request's reply goes
            // to an OfferResponseCallback for the same fragment.
            this.fragment.proceed();
            ApiManager.getInstance().performRequest(new ApiRequest(new ApiRequest.Params(5, "appLaunch", null), new OfferResponseCallback(this.fragment)));
            return;
        }
        // Reached for SUCCESS replies whose code is not 200, 201 or 217, and for a 216 that was
        // not handed off above. A non-empty message is logged as a failure and toasted; otherwise
        // nothing is shown.
        if (!TextUtils.isEmpty(response.body.message)) {
            if (!TextUtils.isEmpty(null)) {
                EventTracker.logEvent(null, "FAILED", response.body.message);
            }
            EventTracker.logFailure(this.fragment.email, this.fragment.mobile, response.body.message);
            DialogUtils.showToast(response.body.message);
        }
    }
}
