/*
 * SsoCallback holding an email and password. onSuccess is empty, and onFailure passes both values
 * to LoginActivity.openVerify with leading flags true, false and trailing flags false, false.
 * presenter.view must be a LoginActivity, or the cast throws.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.SsoCallback;

public class EmailLoginAction implements SsoCallback {

    public final LoginPresenterImpl presenter;
    public final String email;
    public final String password;

    public EmailLoginAction(LoginPresenterImpl presenter, String email, String password) {
        this.presenter = presenter;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        ((LoginActivity) presenter.view).openVerify(true, false, email, password, false, false);
    }
}
