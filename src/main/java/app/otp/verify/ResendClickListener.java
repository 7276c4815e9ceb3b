/*
 * Asks for a fresh verification email when the resend button is tapped. It builds headers and
 * query parameters, adds the client checks from VerifyPresenter, attaches an encrypted client
 * token, and sends a forgot-password request for the stored email. SendCodeObserver handles the
 * reply on the main thread.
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

public class ResendClickListener implements View.OnClickListener {

    public final VerifyFragment fragment;

    public ResendClickListener(VerifyFragment verifyFragment) {
        this.fragment = verifyFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.resendButton);
            VerifyPresenter presenter = fragment.presenter;
            String email = fragment.email;
            HashMap<String, String> headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
            HashMap<String, String> query = new HashMap<>();
            // addClientHeaders returns true only after it has already logged the user out, so in
            // that case nothing is sent.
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
                    // If encryption throws, the exception is only printed and the request still
                    // goes out without the X-Client-Token header.
                    headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientToken, ApiKeyHolder.KEY, 888888L));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // identifiedBy carries the email set in VerifyFragment.onCreate from the
                // fragment's arguments.
                query.put("identifiedBy", email);
                // The network call runs on the io scheduler, and the observer is called back on
                // the main thread because it touches views.
                presenter.repository.forgotPassword(headers, query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SendCodeObserver(presenter));
            }
        }
    }
}
