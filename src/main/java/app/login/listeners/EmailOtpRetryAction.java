/*
 * SsoCallback matching EmailOtpLoginAction except that onFailure passes the leading flags as true,
 * false. It sends the email, an empty password string, and rememberMe and keepSignedIn as the
 * trailing flags to LoginActivity.openVerify. onSuccess does nothing.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.SsoCallback;

public class EmailOtpRetryAction implements SsoCallback {

    public final LoginPresenterImpl presenter;
    public final String email;
    public final boolean rememberMe;
    public final boolean keepSignedIn;

    public EmailOtpRetryAction(LoginPresenterImpl presenter, String email, boolean rememberMe, boolean keepSignedIn) {
        this.presenter = presenter;
        this.email = email;
        this.rememberMe = rememberMe;
        this.keepSignedIn = keepSignedIn;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        ((LoginActivity) presenter.view).openVerify(true, false, email, "", rememberMe, keepSignedIn);
    }
}
