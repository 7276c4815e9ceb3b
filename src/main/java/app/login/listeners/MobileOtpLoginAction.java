/*
 * SsoCallback for the mobile one-time-code path. onSuccess is empty. onFailure opens verify with
 * the mobile number, an empty code string, leading flags false, true, a fixed true and rememberMe
 * last, which is EmailPasswordAction's flag pattern without a password.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.SsoCallback;

public class MobileOtpLoginAction implements SsoCallback {

    public final LoginPresenterImpl presenter;
    public final String mobile;
    public final boolean rememberMe;

    public MobileOtpLoginAction(LoginPresenterImpl presenter, String mobile, boolean rememberMe) {
        this.presenter = presenter;
        this.mobile = mobile;
        this.rememberMe = rememberMe;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        ((LoginActivity) presenter.view).openVerify(false, true, mobile, "", true, rememberMe);
    }
}
