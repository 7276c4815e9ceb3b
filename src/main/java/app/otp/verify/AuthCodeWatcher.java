/*
 * Checks the auth code field on every text change and tells the fragment whether the trimmed code
 * has one to seven characters. That result decides whether the verify button sends a request.
 */
package app.otp.verify;

import android.text.Editable;
import android.text.TextWatcher;

public class AuthCodeWatcher implements TextWatcher {
    public final VerifyFragment fragment;

    public AuthCodeWatcher(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        VerifyPresenter presenter = fragment.presenter;
        // Trimming first means a field of only spaces counts as empty and so invalid; eight or
        // more characters are also invalid.
        String code = s.toString().trim();
        // an auth code is accepted when it has 1 to 7 characters
        boolean codeValid = !code.isEmpty() && code.length() <= 7;
        ((VerifyFragment) presenter.view).validateCode(codeValid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
