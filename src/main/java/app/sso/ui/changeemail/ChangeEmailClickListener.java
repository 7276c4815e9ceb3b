/*
 * Submit handler for the change-email dialog. When the typed address passes validation, it unwraps
 * the dialog's FragmentCallback to reach the verification fragment and asks its presenter to send
 * a code to the new address with flags true, true. It then dismisses the dialog. An invalid
 * address leaves the dialog open with the error shown.
 */
package app.sso.ui.changeemail;

import android.view.View;

import app.auth.login.EmailVerificationFragment;
import app.auth.login.FragmentCallback;

public class ChangeEmailClickListener implements View.OnClickListener {

    public final ChangeEmailDialog dialog;

    public ChangeEmailClickListener(ChangeEmailDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (ChangeEmailDialog.validateEmail(dialog, dialog.emailInput.getText().toString())) {
            ChangeEmailDialog.Callback listener = dialog.listener;
            final String newEmail = dialog.emailInput.getText().toString();
            EmailVerificationFragment fragment = ((FragmentCallback) listener).fragment;
            fragment.presenter.updateEmail(fragment.userId, newEmail,
                    true, true);
            dialog.dismiss();
        }
    }
}
