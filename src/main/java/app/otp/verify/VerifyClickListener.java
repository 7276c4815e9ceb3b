/*
 * Sends the auth code for checking when the verify button is tapped, but only if the fragment has
 * marked the code valid and the network is up. It builds headers with the client checks and an
 * encrypted client token, then sends resetBy, resetCode and userId; PasswordChangeObserver
 * receives the result.
 */
package app.otp.verify;

import android.view.View;

import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.sso.auth.db.SsoDataSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.crypto.TokenEncryptor;
import app.util.HeaderUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public class VerifyClickListener implements View.OnClickListener {

    public final VerifyFragment fragment;

    public VerifyClickListener(VerifyFragment verifyFragment) {
        this.fragment = verifyFragment;
    }

    @Override
    public void onClick(View v) {
        // codeValid starts false and only validateCode changes it, so a tap before any typing does
        // nothing, not even hide the keyboard.
        if (fragment.codeValid) {
            InputUtils.disableTemporarily(fragment.verifyButton);
            if (fragment.isNetworkAvailable()) {
                VerifyPresenter presenter = fragment.presenter;
                String code = HeaderUtils.getText(fragment.emailInput);
                // userId comes from the arguments or, after a resend, from SendCodeObserver; the
                // request is still sent when it is empty.
                String userId = fragment.userId;
                HashMap<String, String> headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String, String> query = new HashMap<>();
                // A true result means the presenter has already logged out and finished, so no
                // request is made.
                if (!presenter.addClientHeaders(headers, query, "clientId")) {
                    try {
                        // the stored client token is preferred, the configured one is the fallback
                        String clientToken = null;
                        if (HeaderUtils.getDao().getClientHashById(1) != null
                                && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                            clientToken = HeaderUtils.getDao().getClientHashById(1);
                        } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            clientToken = AppInstance.getSsoConfig().clientSecret;
                        }
                        // Encryption errors are only printed; the request then goes out without
                        // the X-Client-Token header.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientToken, ApiKeyHolder.KEY, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    query.put("resetBy", "email");
                    query.put("resetCode", code);
                    query.put("userId", userId);
                    presenter.repository.verifyOtp(headers, query)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PasswordChangeObserver(presenter));
                }
            }
            // The keyboard is hidden on every tap with a valid code, whether or not a request was
            // sent.
            fragment.hideKeyboard();
        }
    }
}
