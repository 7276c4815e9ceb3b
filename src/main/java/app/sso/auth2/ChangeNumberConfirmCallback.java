/*
 * Handles the result of confirming a number change: success does nothing, and failure asks the
 * host to resend a code for the fragment's user to the stored mobile number.
 */
package app.sso.auth2;

import sso.model.SsoCallback;

public class ChangeNumberConfirmCallback implements SsoCallback {
    public final AuthPresenter presenter;
    public final String countryCode;
    public final String mobileNumber;

    public ChangeNumberConfirmCallback(AuthPresenter presenter, String countryCode, String mobileNumber) {
        this.presenter = presenter;
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        // The presenter's view is cast to the verification fragment, so this callback needs a
        // presenter built on one.
        MobileVerifyFragment fragment = (MobileVerifyFragment) presenter.view;
        fragment.host.onResendRequested(fragment.userId, mobileNumber,
                false);
    }
}
