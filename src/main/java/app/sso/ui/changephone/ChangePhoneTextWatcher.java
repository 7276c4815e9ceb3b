package app.sso.ui.changephone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the new phone number as it is typed (the dialog shows or clears the field's error).
 */
public class ChangePhoneTextWatcher implements TextWatcher {

    public final ChangePhoneDialog dialog;

    public ChangePhoneTextWatcher(ChangePhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChangePhoneDialog.validatePhone(dialog, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
