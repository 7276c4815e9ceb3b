/*
 * SsoCallback holding a mobile number and code. onSuccess is empty. onFailure passes them to
 * LoginActivity.openVerify in the same argument positions EmailLoginAction uses for email and
 * password, with leading flags false, true and trailing flags false, false.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.SsoCallback;

public class MobileLoginAction implements SsoCallback {

    public final LoginPresenterImpl presenter;
    public final String mobile;
    public final String otp;

    public MobileLoginAction(LoginPresenterImpl presenter, String mobile, String otp) {
        this.presenter = presenter;
        this.mobile = mobile;
        this.otp = otp;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        ((LoginActivity) presenter.view).openVerify(false, true, mobile, otp, false, false);
    }
}
