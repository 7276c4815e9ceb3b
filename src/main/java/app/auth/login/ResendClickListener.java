/*
 * Click handler for resend. When the network is up, it briefly disables the button and asks the
 * presenter to send the code again to the current address, passing true, false.
 */
package app.auth.login;

import android.view.View;

import sso.ui.InputUtils;

public class ResendClickListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;

    public ResendClickListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.resendButton);
            fragment.presenter.updateEmail(fragment.userId, fragment.email,
                    true, false);
        }
    }
}
