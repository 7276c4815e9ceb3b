/*
 * Requests a new OTP by SMS when the resend button is tapped. It builds headers from HeaderUtils,
 * lets OtpPresenter add the client identity, and adds an encrypted client token. It then calls
 * forgotPassword with the full phone number, and ResendOtpObserver handles the reply on the main
 * thread.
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

public class OtpResendClickListener implements View.OnClickListener {
    public final OtpFragment fragment;
    public OtpResendClickListener(OtpFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a network the tap does nothing, and the button is not disabled.
        if (fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.resendButton);
            OtpPresenter presenter = fragment.presenter;
            String mobileNumber = fragment.mobileNumber;
            String countryCode = fragment.countryCode;
            HashMap<String,String> headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
            HashMap<String,String> params = new HashMap<>();
            // A true result means the presenter has already logged out, so no request is made.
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
                    // If encryption throws, the exception is only printed and the request still
                    // goes out without X-Client-Token.
                    headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientSecret, ApiKeyHolder.KEY, 888888L));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The account is identified by country code joined to number, so "+1" and
                // "5550100" become "+15550100".
                params.put("identifiedBy", countryCode+mobileNumber);
                // The call runs on the io scheduler and delivers its result on the Android main
                // thread, where the observer touches views.
                presenter.service.forgotPassword(headers,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResendOtpObserver(presenter));
            }
        }
    }
}
