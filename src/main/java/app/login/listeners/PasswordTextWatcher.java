/*
 * Listens to edits of a password field and removes the login screen's password error on each
 * change.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

/**
 * Clears the password field's error as soon as the user types in it again.
 */
public class PasswordTextWatcher implements TextWatcher {

    public final LoginActivity activity;

    public PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, deletions included, whether or not an error was shown; both the
        // enabled flag and the message are cleared.
        activity.passwordLayout.setErrorEnabled(false);
        activity.passwordLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
