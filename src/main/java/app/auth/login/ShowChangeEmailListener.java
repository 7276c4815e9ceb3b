/*
 * Click handler that briefly disables the change button and opens the change-email dialog over the
 * host activity. The dialog receives a FragmentCallback that wraps this fragment, and
 * ChangeEmailClickListener later unwraps it to reach the presenter and user id.
 */
package app.auth.login;

import android.view.View;

import app.sso.ui.changeemail.ChangeEmailDialog;

import sso.ui.InputUtils;

public class ShowChangeEmailListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;

    public ShowChangeEmailListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputUtils.disableTemporarily(this.fragment.changeEmailButton);
        EmailVerificationFragment fragment = this.fragment;
        ChangeEmailDialog dialog = new ChangeEmailDialog(new FragmentCallback(fragment));
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "dialog");
    }
}
