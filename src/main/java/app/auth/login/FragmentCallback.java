package app.auth.login;

import app.sso.ui.changeemail.ChangeEmailDialog;

/**
 * Declares no members of its own. It only holds the fragment it was built with.
 */
public class FragmentCallback implements ChangeEmailDialog.Callback2 {
    public final EmailVerificationFragment activity;
    public FragmentCallback(EmailVerificationFragment activity) {
        this.activity = activity;
    }
}
