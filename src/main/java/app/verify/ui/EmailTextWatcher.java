/*
 * Checks the email field on every text change, shows or clears the error on its layout, and
 * records the result in the fragment's emailValid flag. VerifyClickListener reads that flag before
 * it sends anything.
 */
package app.verify.ui;

import android.text.Editable;
import android.text.TextWatcher;

import sso.ui.InputUtils;

public class EmailTextWatcher implements TextWatcher {

    public final EmailVerificationFragment fragment;
    public EmailTextWatcher(EmailVerificationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EmailVerificationPresenter presenter = fragment.presenter;
        String email = charSequence.toString().trim();
        boolean valid = !email.isEmpty() && InputUtils.getInstance().isValidEmail(email);
        // The presenter was built with this same fragment in onCreateView, before the watcher was
        // attached, so this cast succeeds.
        EmailVerificationFragment view = (EmailVerificationFragment) presenter.view;
        if (valid) {
            view.emailLayout.setErrorEnabled(false);
            view.emailLayout.setError("");
            view.emailValid = true;
        } else {
            view.emailLayout.setError("Please enter a valid email");
            view.emailLayout.setErrorEnabled(true);
            view.emailValid = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
