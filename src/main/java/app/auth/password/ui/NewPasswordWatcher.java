package app.auth.password.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the new password as it is typed (the presenter shows or clears the field's error).
 */
public class NewPasswordWatcher implements TextWatcher {

    public final PasswordFragment fragment;

    public NewPasswordWatcher(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.presenter.validateNewPassword(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
