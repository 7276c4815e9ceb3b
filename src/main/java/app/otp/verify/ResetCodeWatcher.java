/*
 * Validates the reset code typed on the OTP screen on each change and passes the result to the
 * OtpFragment through its presenter's view. It applies the same one-to-seven-character rule after
 * trimming as AuthCodeWatcher.
 */
package app.otp.verify;

import android.text.Editable;
import android.text.TextWatcher;

public class ResetCodeWatcher implements TextWatcher {
    public final OtpFragment fragment;

    public ResetCodeWatcher(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String code = s.toString().trim();
        // a reset code is accepted when it has 1 to 7 characters
        boolean codeValid = !code.isEmpty() && code.length() <= 7;
        ((OtpFragment) fragment.presenter.view).setOtpValid(codeValid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
