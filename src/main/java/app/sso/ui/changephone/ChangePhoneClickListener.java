/*
 * Submit handler for the change-phone dialog. When the number passes validation, it reads the
 * picker's country code with a leading plus and casts the dialog's listener to
 * ChangeNumberDialogCallback to reach the fragment. It then asks the fragment's presenter to
 * update the mobile with that number and code and flags false, true, and dismisses the dialog.
 */
package app.sso.ui.changephone;

import android.view.View;

import app.sso.auth2.ChangeNumberDialogCallback;

public class ChangePhoneClickListener implements View.OnClickListener {
    public final ChangePhoneDialog dialog;

    public ChangePhoneClickListener(ChangePhoneDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (ChangePhoneDialog.validatePhone(dialog, dialog.phoneInput.getText().toString())) {
            ChangePhoneDialog.Callback listener = dialog.listener;
            final String newPhone = dialog.phoneInput.getText().toString();
            String countryCode = dialog.countryPicker.getSelectedCountryCodeWithPlus();
            ChangeNumberDialogCallback callback = (ChangeNumberDialogCallback) listener;
            callback.fragment.presenter.updateMobile(callback.fragment.userId, newPhone,
                    countryCode, false, true);
            dialog.dismiss();

        }
    }
}
