package app.otp.verify;

import android.view.View;

import app.login.dialogs.BaseFragment;
import app.sso.auth.db.SsoModelDao;
import app.util.HeaderUtils;
import app.core.AppInstance;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.crypto.TokenEncryptor;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Click handler for the verify button. It sends the entered OTP with the user id only when the
 * code is marked valid and a network is available.
 */
public class VerifyClickListener2 implements View.OnClickListener {
    public final OtpFragment fragment;
    public VerifyClickListener2(OtpFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.otpValid) {
            InputUtils.hideKeyboard(fragment.verifyButton);
            if (fragment.isNetworkAvailable()) {
                OtpPresenter presenter = fragment.presenter;
                String otp = HeaderUtils.getText(fragment.otpInput);
                String userId = fragment.userId;
                HashMap<String,String> headers = HeaderUtils.createHeaders((BaseFragment) presenter.view);
                HashMap<String,String> params = new HashMap<>();
                // A true result means the presenter has already logged out, so the request is
                // built only on false.
                if (!presenter.addClientHeaders(headers, params, "clientId")) {
                    try {
                        // Stored client secret first, configured one as fallback
                        String clientSecret = null;
                        // The stored secret wins. An empty stored value falls through to the
                        // configured one, and if both are missing or empty the secret stays null.
                        if (((SsoModelDao) AppInstance.getInstance().database.ssoDao()).getClientSecretById(1) != null
                                && !((SsoModelDao) AppInstance.getInstance().database.ssoDao()).getClientSecretById(1).isEmpty()) {
                            clientSecret = ((SsoModelDao) AppInstance.getInstance().database.ssoDao()).getClientSecretById(1);
                        } else if (AppInstance.getConfig().clientSecret != null && !AppInstance.getConfig().clientSecret.isEmpty()) {
                            clientSecret = AppInstance.getConfig().clientSecret;
                        }
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientSecret, ApiKeyHolder.apiKey, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("resetBy","mobile");
                    params.put("resetCode",otp);
                    params.put("userId", userId);
                    presenter.service.verifyOtp(headers,params).g(q.e.b0.a.b).c(q.e.t.a.a.a()).e(new VerifyOtpObserver(presenter));
                }
            }
            // Runs whenever the OTP is valid, even with no network.
            fragment.hideKeyboard();
        }
    }
}
