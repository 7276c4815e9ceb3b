package app.sso.ui.changeemail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the new email address as it is typed (the dialog shows or clears the field's error).
 */
public class ChangeEmailTextWatcher implements TextWatcher {

    public final ChangeEmailDialog dialog;

    public ChangeEmailTextWatcher(ChangeEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChangeEmailDialog.validateEmail(dialog, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
