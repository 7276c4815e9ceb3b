/*
 * Sends the entered code for verification. On a tap while online, it briefly disables the button.
 * If the code passed validation, it builds headers and a body, adds an encrypted client token
 * header, and posts to the mobile verify endpoint on an IO thread; VerifyResultObserver receives
 * the result on the main thread. The keyboard is hidden after every tap made while online, whether
 * or not a request went out.
 */
package app.sso.auth2;

import android.view.View;

import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.UrlConfig;
import sso.ui.crypto.TokenEncryptor;
import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.SsoModelDao;
import app.util.HeaderUtils;
import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerifyClickListener implements View.OnClickListener {
    public final MobileVerifyFragment fragment;

    public VerifyClickListener(MobileVerifyFragment Mobile) {
        fragment = Mobile;
    }

    @Override
    public void onClick(View view) {
        if(fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.verifyButton);
            // An empty or over-long code skips the request, but the keyboard is still hidden.
            if (fragment.otpValid) {
                AuthPresenter presenter = fragment.presenter;
                String otp = HeaderUtils.getText(fragment.otpInput);
                String userId = fragment.userId;
                HashMap headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String, String> body = new HashMap<>();
                // The request is built and sent only when addClientIdParam returns false.
                if (!presenter.addClientIdParam(headers, body, "clientId")) {
                    try {
                        String clientToken = null;
                        // Prefer the stored token, fall back to the session token
                        if (HeaderUtils.getDao().getClientHashById(1) != null
                                && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                            clientToken = HeaderUtils.getDao().getClientHashById(1);
                        } else if (AppInstance.getSsoConfig().clientSecret != null
                                && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            clientToken = AppInstance.getSsoConfig().clientSecret;
                        }
                        // Encrypts with ApiKeyHolder.KEY and a fixed numeric argument; on a
                        // security or encoding exception the stack trace is printed and the
                        // request is sent without this header.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientToken, ApiKeyHolder.KEY, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    body.put("userId", userId);
                    // The session's clientId and redirectUri fill the number and country-code
                    // fields.
                    body.put("mobileNumber", SsoLoginManager.getInstance().clientId);
                    body.put("mobileCountryCode", SsoLoginManager.getInstance().redirectUri);
                    body.put("otp", otp);
                    // subscribeOn puts the network call on the IO scheduler and observeOn delivers
                    // results on the main thread, whatever order the two are written in.
                    presenter.apiClient.apiService.verifyMobile(
                            StringUtils.concat(new StringBuilder(), UrlConfig.baseUrl, "/api/v1/user/mobile/verify"),
                            headers, body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new VerifyResultObserver(presenter, userId));
                }
            }
            fragment.hideKeyboard();
        }
    }
}
