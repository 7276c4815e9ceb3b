/*
 * Text watcher on the fragment's activation code input that checks the text after each edit and
 * sends the result to the fragment's error display.
 */
package app.auth.login;

import android.text.Editable;
import android.text.TextWatcher;

public class EmailTextWatcher implements TextWatcher {

    public final EmailVerificationFragment fragment;

    public EmailTextWatcher(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fragment is reached through its presenter's view, so the presenter must exist before
        // text changes arrive; onCreateView creates it before adding this watcher.
        LoginPresenter presenter = this.fragment.presenter;
        // For example "1234567" (7 characters) is valid, "12345678" is not, and clearing the field
        // shows the error.
        String text = s.toString();
        // an activation code is non-empty and at most 7 characters long
        boolean valid = !text.isEmpty() && text.length() <= 7;
        ((EmailVerificationFragment) presenter.view).showEmailError(valid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
