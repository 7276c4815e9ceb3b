/*
 * SsoCallback for the email one-time-code path. onSuccess is empty. onFailure opens
 * LoginActivity's verify step with the email, an empty password string, leading flags false, true,
 * and the stored rememberMe and keepSignedIn as the last two flags. EmailOtpRetryAction differs
 * only in having those leading flags swapped.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.SsoCallback;

public class EmailOtpLoginAction implements SsoCallback {

    public final LoginPresenterImpl presenter;
    public final String email;
    public final boolean rememberMe;
    public final boolean keepSignedIn;

    public EmailOtpLoginAction(LoginPresenterImpl presenter, String email, boolean rememberMe, boolean keepSignedIn) {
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
        ((LoginActivity) presenter.view).openVerify(false, true, email, "", rememberMe, keepSignedIn);
    }
}
