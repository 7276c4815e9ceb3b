/*
 * Checks the code field on every edit and reports the result to the fragment.
 */
package app.sso.auth2;

import android.text.Editable;
import android.text.TextWatcher;

public class OtpTextWatcher implements TextWatcher {
    public final MobileVerifyFragment f;

    public OtpTextWatcher(MobileVerifyFragment f) {
        this.f = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fragment is reached through the presenter's view, so the presenter must exist before
        // typing begins; for example "123456" is valid, while an empty field or eight characters
        // are not.
        AuthPresenter presenter = f.presenter;
        String text = s.toString();
        // An OTP is accepted when it is non-empty and at most 7 characters long
        boolean valid = !text.isEmpty() && text.length() <= 7;
        ((MobileVerifyFragment) presenter.view).setOtpValid(valid);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
