package app.partner.signup;

import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;
import app.ui.carousel3.PlayerFragment;

import com.obtevik.model.BaseResponseData;

import lib.analytics.identity.DistinctIdStore;

/**
 * Callback for the partner signup request. owner.listener must be a
 * PlayerFragment.PartnerSignupListener, or each path below throws ClassCastException.
 */
public class SignupResponseCallback implements ResponseCallback<BaseResponseData> {
    public final PartnerContentLauncher owner;

    public SignupResponseCallback(PartnerContentLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> response) {
        // Any non-null body is handled as a success. The status is stored in DistinctIdStore and
        // in preferences before the fragment is told.
        if (response != null && response.body != null) {
            int code = response.body.code;
            String displayText = response.body.message;
            PlayerFragment.PartnerSignupListener signupListener =
                    (PlayerFragment.PartnerSignupListener) owner.listener;
            AppConfig.getInstance();
            DistinctIdStore.save("SUCCESS");
            AppConfig.prefs.putString("pref_partner_signup_status", "SUCCESS");
            signupListener.fragment.onPartnerSignupSuccess();
        } else {
            ((PlayerFragment.PartnerSignupListener) owner.listener).onSignupFailed();
        }
    }

    /**
     * Every transport failure ends in onSignupFailed. retryCount is not consulted.
     */
    @Override
    public void onFailure(Throwable e, int retryCount) {
        ((PlayerFragment.PartnerSignupListener) owner.listener).onSignupFailed();
    }
}
