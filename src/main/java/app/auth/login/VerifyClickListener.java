package app.auth.login;

import android.view.View;

import app.util.HeaderUtils;
import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.SsoModelDao;
import app.util.StringUtils;

import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * sends the entered activation code for verification, only while the field holds a valid code
 */
public class VerifyClickListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;

    public VerifyClickListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            // runs before the validity check, so an invalid tap also disables the button
            InputUtils.disableTemporarily(fragment.verifyButton);
            if (this.fragment.emailValid) {
                LoginPresenter presenter = this.fragment.presenter;
                String code = HeaderUtils.readText(fragment.emailInput);
                String userId = fragment.userId;
                HashMap headers = HeaderUtils.createHeaders((BaseFragment) presenter.view);
                HashMap<String, String> map = new HashMap<>();
                // when addClientHeaders returns false, the request carries an X-Client-Token
                // header instead
                if (!presenter.addClientHeaders(headers, map, "clientId")) {
                    try {
                        // prefer the stored client hash, else fall back to the cached token
                        String cachedToken = null;
                        // a missing stored hash and an empty one both fall back to the cached
                        // token; if that is unset too, cachedToken stays null
                        if (((SsoModelDao) AppInstance.getComponent().ssoHolder.getSsoDataSource()).getClientHashById(1) != null) {
                            if (((SsoModelDao) AppInstance.getComponent().ssoHolder.getSsoDataSource()).getClientHashById(1).isEmpty()) {
                                if (AppInstance.getInstance().cachedToken != null && !AppInstance.getInstance().cachedToken.isEmpty()) {
                                    cachedToken = AppInstance.getInstance().cachedToken;
                                }
                            } else {
                                cachedToken = ((SsoModelDao) AppInstance.getComponent().ssoHolder.getSsoDataSource()).getClientHashById(1);
                            }
                        } else {
                            if (AppInstance.getInstance().cachedToken != null && !AppInstance.getInstance().cachedToken.isEmpty()) {
                                cachedToken = AppInstance.getInstance().cachedToken;
                            }
                        }
                        String token = new InputUtils.TokenEncryptor().encrypt(cachedToken, ApiKeyHolder.hashKey, 888888L);
                        headers.put("X-Client-Token", token);

                    } catch (GeneralSecurityException ex) {
                        ex.printStackTrace();
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                map.put("userId", userId);
                // the email field is filled with the certificate fingerprint, not the user's
                // address
                map.put("email", SsoLoginManager.getInstance().certificateFingerprint);
                map.put("secretCode", code);
                // LoginObserver gets the same userId that is sent in the body
                presenter.authRepository.apiService.verifyEmail(StringUtils.buildUrl(new StringBuilder(),
                                UrlConfig.baseUrl, "/api/v1/user/email/verify"), headers, map).c(q.e.t.a.a.a()).g(q.e.b0.a.b)
                        .e(new LoginObserver(presenter, userId));

            }
            // the keyboard hides on every online tap, valid code or not
            this.fragment.hideKeyboard();
        }
    }
}
