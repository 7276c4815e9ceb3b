/*
 * Sends the typed activation code when verify is tapped. It builds request headers from the
 * fragment and lets the presenter add client headers; when the presenter does not add them, it
 * computes an X-Client-Token from a stored or configured secret. The body carries the user id, an
 * email field and the code. The request runs on the io scheduler, and its outcome reaches a
 * LoginObserver on the main thread. The keyboard is hidden whenever the network is available,
 * whether or not a request was sent.
 */
package app.auth.login;

import sso.ui.crypto.TokenEncryptor;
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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerifyClickListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;

    public VerifyClickListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.verifyButton);
            // Nothing is sent while the last edit failed validation or before any edit, though the
            // button is still briefly disabled.
            if (this.fragment.emailValid) {
                LoginPresenter presenter = this.fragment.presenter;
                String code = HeaderUtils.getText(fragment.emailInput);
                String userId = fragment.userId;
                // The presenter's view is this same fragment, cast to BaseFragment to build the
                // base headers.
                HashMap headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String, String> map = new HashMap<>();
                // A client token is built here only when addClientHeaders returns false.
                if (!presenter.addClientHeaders(headers, map, "clientId")) {
                    try {
                        // prefer the stored client hash, else fall back to the cached token
                        String cachedToken = null;
                        // The stored hash with id 1 is used when it is non-empty. When it is null
                        // or empty, the configured clientSecret is used if it is non-empty;
                        // otherwise cachedToken stays null and is still passed to the encryptor.
                        if (HeaderUtils.getDao().getClientHashById(1) != null) {
                            if (HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                                if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                                    cachedToken = AppInstance.getSsoConfig().clientSecret;
                                }
                            } else {
                                cachedToken = HeaderUtils.getDao().getClientHashById(1);
                            }
                        } else {
                            if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                                cachedToken = AppInstance.getSsoConfig().clientSecret;
                            }
                        }
                        // The header is added only when encrypt returns. On either exception
                        // below, the stack trace is printed and the request still goes out without
                        // X-Client-Token.
                        String token = new TokenEncryptor().encrypt(cachedToken, ApiKeyHolder.KEY, 888888L);
                        headers.put("X-Client-Token", token);

                    } catch (GeneralSecurityException ex) {
                        ex.printStackTrace();
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                map.put("userId", userId);
                map.put("email", SsoLoginManager.getInstance().certificateFingerprint);
                map.put("secretCode", code);
                // subscribeOn(io) keeps the network call off the main thread, and
                // observeOn(mainThread) delivers the response to LoginObserver on the UI thread.
                presenter.authRepository.apiService.verifyEmail(StringUtils.buildUrl(new StringBuilder(),
                                UrlConfig.baseUrl, "/api/v1/user/email/verify"), headers, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new LoginObserver(presenter, userId));

            }
            this.fragment.hideKeyboard();
        }
    }
}
