/*
 * Runs when the confirm field fires next, done or previous. It compares the trimmed confirmation
 * with the trimmed password and reports the result through setConfirmPasswordError on the
 * presenter's view. SubmitClickListener also calls it directly.
 */
package app.signup.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Objects;

public class ConfirmPasswordListener implements TextView.OnEditorActionListener {
    public final RegistrationFragment fragment;

    public ConfirmPasswordListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only next, done and previous actions trigger the check
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_PREVIOUS) {
            return false;
        }
        RegistrationFragment registrationFragment = this.fragment;
        RegistrationPresenter registrationPresenter = registrationFragment.presenter;
        String password = registrationFragment.passwordField.getText().toString().trim();
        String confirmPassword = this.fragment.confirmPasswordField.getText().toString().trim();
        Objects.requireNonNull(registrationPresenter);
        // An empty confirmation gets the prompt message. Otherwise a match passes true with an
        // empty message, and a mismatch, e.g. "abc" against "abd", passes false.
        if (!confirmPassword.isEmpty()) {
            if (confirmPassword.equals(password)) {
                ((RegistrationFragment) registrationPresenter.view).setConfirmPasswordError(true, "");
                // Every path returns false, so the event is not consumed and the keyboard still
                // runs its own action, such as moving focus.
                return false;
            }
            ((RegistrationFragment) registrationPresenter.view).setConfirmPasswordError(false, "Password Mismatch");
            return false;
        }
        ((RegistrationFragment) registrationPresenter.view).setConfirmPasswordError(false, "Confirm  Password");
        return false;
    }
}
