/*
 * Handles the result of cancelling a number change: success does nothing, and failure asks the
 * host activity to resend a code for the fragment's user with an empty number.
 */
package app.sso.auth2;

import sso.model.SsoCallback;

public class ChangeNumberCancelCallback implements SsoCallback {
    public final AuthPresenter presenter;

    public final String mobileNumber;

    public ChangeNumberCancelCallback(AuthPresenter presenter, String mobileNumber) {
        this.presenter = presenter;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        MobileVerifyFragment fragment = (MobileVerifyFragment) presenter.view;
        fragment.host.onResendRequested(fragment.userId, "",
                false);
    }
}
