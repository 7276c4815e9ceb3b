/*
 * SsoCallback holding an email, a password and rememberMe. onSuccess is empty. onFailure calls
 * LoginActivity.openVerify with leading flags false, true, then a fixed true, with rememberMe in
 * the last position, where EmailOtpLoginAction puts keepSignedIn.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.SsoCallback;

public class EmailPasswordAction implements SsoCallback {

    public final LoginPresenterImpl presenter;
    public final String email;
    public final String password;
    public final boolean rememberMe;

    public EmailPasswordAction(LoginPresenterImpl presenter, String email, String password, boolean rememberMe) {
        this.presenter = presenter;
        this.email = email;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        ((LoginActivity) presenter.view).openVerify(false, true, email, password, true, rememberMe);
    }
}
