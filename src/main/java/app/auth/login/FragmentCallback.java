/*
 * Implements ChangeEmailDialog.Callback while keeping the EmailVerificationFragment passed to its
 * constructor.
 */
package app.auth.login;

import app.sso.ui.changeemail.ChangeEmailDialog;

public class FragmentCallback implements ChangeEmailDialog.Callback {
    public final EmailVerificationFragment fragment;
    public FragmentCallback(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
