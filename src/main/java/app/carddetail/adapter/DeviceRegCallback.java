/*
 * Handles the device-registration reply for the login fragment. Failures and malformed replies
 * appear as auth errors, and error code -300 shows the network-error text. On a SUCCESS status,
 * the data is stored on the fragment and success analytics are sent. Auto-login then copies the
 * returned msisdn into AppConfig and registers for push; otherwise the flow continues through
 * proceedWithMsisdn. Auto-login finally sets or clears the registration status and asks for
 * privacy consent.
 */
package app.carddetail.adapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.DeviceRegData;
import com.obtevik.obtevik.ApplicationController;

import java.util.HashMap;

import javax.net.ssl.SSLPeerUnverifiedException;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;

public class DeviceRegCallback implements ResponseCallback<DeviceRegData> {
    public final LoginFragment fragment;

    public DeviceRegCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        if (errorCode == -300) {
            fragment.showAuthError(fragment.context.getString(R.string.network_error));
        } else {
            if (t instanceof SSLPeerUnverifiedException) {
                // A TLS peer that could not be verified gets the device-auth failure text with two
                // dots appended. Every other failure passes null to showAuthError.
                String temp = fragment.context.getResources().getString(R.string.dev_auth_failed_message);
                temp = temp + "..";
                fragment.showAuthError(temp);
            } else {
                fragment.showAuthError(null);
            }
        }
    }

    @Override
    public void onResponse(ApiResponse<DeviceRegData> response) {
        if (response == null || response.body == null) {
            fragment.showAuthError(null);
            return;
        }
        DeviceRegData deviceRegData = response.body;
        // Status and message are required. deviceId may be null and is stored as it is in the
        // analytics map, which accepts null values.
        if (deviceRegData == null || deviceRegData.status == null || deviceRegData.message == null) {
            fragment.showAuthError(null);
            return;
        }
        HashMap<String, String> event = new HashMap<>();
        event.put(AnalyticsTracker.deviceIdKey, deviceRegData.deviceId);
        event.put(AnalyticsTracker.deviceDescriptionKey, fragment.context.getString(R.string.osname));
        // The status check ignores case, so "success" also counts. Any other status shows the
        // server code and message and is logged as a registration failure.
        if (!deviceRegData.status.equalsIgnoreCase("SUCCESS")) {
            fragment.showAuthError("Code: " + response.body.code + " Msg: " + response.body.message);
            event.put("reason for failure", deviceRegData.message);
            event.put(AnalyticsTracker.errorCodeKey, String.valueOf(deviceRegData.code));
            // The same event map goes to Mixpanel and, copied into an Object-valued map, to
            // EventTracker.
            AnalyticsTracker.logMixpanelEvent(3, AnalyticsTracker.deviceRegistrationFailedEvent, event);
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.putAll(event);
            EventTracker.trackEvent(3, AnalyticsTracker.deviceRegistrationFailedEvent, eventParams);
        } else {
            if (deviceRegData.status.equalsIgnoreCase("SUCCESS")) {
                fragment.deviceRegData = deviceRegData;
                EventLogger.logEvent("device registered", new HashMap<>(), 3);

                AnalyticsTracker.logMixpanelEvent(3, AnalyticsTracker.deviceRegistrationSuccessEvent, event);
                HashMap<String, Object> eventParams = new HashMap<>();
                eventParams.putAll(event);
                EventTracker.trackEvent(3, AnalyticsTracker.deviceRegistrationSuccessEvent, eventParams);
                // Analytics are sent before this check. A fragment that is no longer attached gets
                // no further config or UI changes.
                if(!fragment.isAdded()) {
                    return;
                }
                if (ApplicationController.autoLoginEnabled) {
                    if (fragment.deviceRegData != null && fragment.deviceRegData.appLoginConfig != null && fragment.deviceRegData.appLoginConfig.msisdn != null && fragment.deviceRegData.appLoginConfig.msisdn != null) {
                        AppConfig.getInstance().setMsisdn(fragment.deviceRegData.appLoginConfig.msisdn);
                        AppConfig.getInstance().setMobileNumber(fragment.deviceRegData.appLoginConfig.msisdn);
                    }
                    fragment.registerForPush();
                } else {
                    // Without auto-login the flow hands over here and skips the
                    // registration-status and consent steps below.
                    LoginFragment.proceedWithMsisdn(fragment);
                    return;
                }
                // Code 205 stores "success" as the registration status. Any other code clears the
                // stored status only when DateUtils reports expiry. Both paths then request
                // privacy consent.
                if (deviceRegData.status.equalsIgnoreCase("SUCCESS") && deviceRegData.code == 205) {
                    AppConfig.getInstance().setRegistrationStatus("success");
                    fragment.requestPrivacyConsent();
                } else {
                    if (DateUtils.isExpired()) {
                        AppConfig.getInstance().setRegistrationStatus("");
                    }
                    fragment.requestPrivacyConsent();
                }
            }
        }
    }
}
