/*
 * Sends the typed OTP for server verification when the verify button is tapped. Nothing happens
 * until the fragment's otpValid flag is true. The request then carries the presenter's client
 * headers, an encrypted client token, and the code with the user id. VerifyOtpObserver receives
 * the result on the main thread.
 */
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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OtpVerifyClickListener implements View.OnClickListener {
    public final OtpFragment fragment;
    public OtpVerifyClickListener(OtpFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.otpValid) {
            // The button is disabled before the network check, so an offline tap still locks it
            // briefly.
            InputUtils.disableTemporarily(fragment.verifyButton);
            if (fragment.isNetworkAvailable()) {
                OtpPresenter presenter = fragment.presenter;
                // userId comes from the fragment's arguments, or is the id set by the last
                // successful resend.
                String otp = HeaderUtils.getText(fragment.otpInput);
                String userId = fragment.userId;
                HashMap<String,String> headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String,String> params = new HashMap<>();
                if (!presenter.addClientHeaders(headers, params, "clientId")) {
                    try {
                        // Stored client secret first, configured one as fallback
                        String clientSecret = null;
                        if (HeaderUtils.getDao().getClientHashById(1) != null
                                && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                            clientSecret = HeaderUtils.getDao().getClientHashById(1);
                        } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            clientSecret = AppInstance.getSsoConfig().clientSecret;
                        }
                        // An encryption failure is printed and the request is still sent, just
                        // without X-Client-Token.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientSecret, ApiKeyHolder.KEY, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The server receives the code as resetCode, tagged with resetBy "mobile",
                    // together with the user it belongs to.
                    params.put("resetBy","mobile");
                    params.put("resetCode",otp);
                    params.put("userId", userId);
                    presenter.service.verifyOtp(headers,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyOtpObserver(presenter));
                }
            }
            // Runs for every valid tap, whether or not a request was sent.
            fragment.hideKeyboard();
        }
    }
}
