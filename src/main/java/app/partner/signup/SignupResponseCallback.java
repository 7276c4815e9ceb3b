package app.partner.signup;

import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;

import com.obtevik.model.BaseResponseData;

import app.analytics.DistinctIdStore;

/**
 * Callback for the partner signup request: tells owner.listener (the player screen's) how it
 * ended.
 */
public class SignupResponseCallback implements ResponseCallback<BaseResponseData> {
    public final PartnerContentLauncher owner;

    public SignupResponseCallback(PartnerContentLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> response) {
        // A body with code 200 is handled as a success. The status is stored in DistinctIdStore and
        // in preferences before the fragment is told. Any other code is a failure.
        if (response != null && response.body != null && response.body.code == 200) {
            int code = response.body.code;
            String displayText = response.body.message;
            AppConfig.getInstance();
            DistinctIdStore.save("SUCCESS");
            AppConfig.prefs.putString("pref_partner_signup_status", "SUCCESS");
            owner.listener.onPartnerSignupSuccess();
        } else {
            owner.listener.onFailure();
        }
    }

    /**
     * Every transport failure ends in the listener's onFailure. retryCount is not consulted.
     */
    @Override
    public void onFailure(Throwable e, int retryCount) {
        owner.listener.onFailure();
    }
}
