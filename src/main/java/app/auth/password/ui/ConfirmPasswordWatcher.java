/*
 * Text watcher that checks on every edit whether the confirmation field equals the trimmed
 * new-password text, then shows or clears the confirmation field's error. SubmitClickListener also
 * calls onTextChanged directly and reads the layout's error-enabled flag as the match result, so
 * that flag must always mirror the outcome here.
 */
package app.auth.password.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class ConfirmPasswordWatcher implements TextWatcher {

    public final PasswordFragment fragment;

    public ConfirmPasswordWatcher(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty method body
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PasswordPresenter presenter = fragment.presenter;
        String newPassword = fragment.newPasswordEdit.getText().toString().trim();
        // The confirmation is compared untrimmed while the new password is trimmed, so a
        // confirmation of "abc " against a new password of "abc" counts as a mismatch.
        String confirmPassword = s.toString();

        String errorMessage;
        boolean matches = false;

        //    check if the confirmation matches the new Password
        if (!confirmPassword.isEmpty()) {
            if (confirmPassword.equals(newPassword)) {
                matches = true;
                errorMessage = "";
            } else {
                errorMessage = "Password Mismatch";
            }
        } else {
            errorMessage = "Confirm new Password";
        }
        PasswordFragment screen = (PasswordFragment) presenter.view;
        // An empty confirmation never matches, so its error stays enabled and blocks submission.
        screen.confirmPasswordLayout.setErrorEnabled(!matches);
        if (!matches)
            screen.confirmPasswordLayout.setError(errorMessage);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty method body
    }
}
