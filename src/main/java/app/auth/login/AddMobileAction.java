/*
 * Dialog callback for the no-mobile server error: its onFailure calls onVerifyRequested on the
 * fragment's callbacks with the fragment's userId, an empty string and false.
 */
package app.auth.login;

import sso.model.SsoCallback;

public class AddMobileAction implements SsoCallback {
    public final LoginPresenter presenter;
    public final String mobile;

    @Override
    public void onFailure() {
        ((EmailVerificationFragment)presenter.view).callbacks.onVerifyRequested(((EmailVerificationFragment)(this.presenter.view)).userId,"",false);
    }

    public AddMobileAction(LoginPresenter loginPresenter, String userId){
        this.presenter=loginPresenter;
        mobile =userId;
    }

    @Override
    public void onSuccess() {

    }
}
