/*
 * Dialog callback for the unverified-mobile error. Its onFailure calls the fragment's
 * onVerifyRequested with the fragment's userId, the email field and false; LoginPresenter fills
 * that field with the masked mobile number.
 */
package app.auth.login;

import sso.model.SsoCallback;

public class VerifyMobileAction implements SsoCallback {
    public final LoginPresenter presenter;
    public final String mobile;
    public final String email;

    @Override
    public void onFailure() {
        ((EmailVerificationFragment)(this.presenter.view)).callbacks.onVerifyRequested(((EmailVerificationFragment)(this.presenter.view)).userId,email,false);
    }

    public VerifyMobileAction(LoginPresenter loginPresenter, String mobile, String email) {
        this.presenter = loginPresenter;
        this.mobile  =mobile;
        this.email = email;
    }

    @Override
    public void onSuccess() {

    }
}
