/*
 * Passes the verification fragment to the change-phone dialog as that dialog's callback.
 */
package app.sso.auth2;

import app.sso.ui.changephone.ChangePhoneDialog;

public class ChangeNumberDialogCallback implements ChangePhoneDialog.Callback {
    public final MobileVerifyFragment fragment;

    public ChangeNumberDialogCallback(MobileVerifyFragment fragment) {
        this.fragment = fragment;
    }
}
