/*
 * Checks the mobile number field on every keystroke and stores the result on the fragment. The
 * send button's click listener later reads that result before it contacts the server.
 */
package sso.mobile.verification;

import android.text.Editable;
import android.text.TextWatcher;

import sso.ui.InputUtils;

public class MobileNumberWatcher implements TextWatcher {

    public final MobileVerificationFragment fragment;

    public MobileNumberWatcher(MobileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        MobilePresenter presenter = fragment.presenter;
        // Trimmed so that surrounding spaces neither count as input nor make an otherwise valid
        // number fail.
        String newval = s.toString().trim();
        String countryCode = fragment.countryCodePicker.getSelectedCountryCodeWithPlus();
        // Empty input is rejected before the validator is called, so clearing the field shows the
        // error.
        boolean valid = !newval.isEmpty() && InputUtils.getInstance().isValidMobile(newval);
        MobileVerificationFragment view = (MobileVerificationFragment) presenter.view;
        if (valid) {
            view.mobileInputLayout.setErrorEnabled(false);
            view.mobileInputLayout.setError("");
            view.isMobileValid = true;
        } else {
            // This flag is the only thing the send listener checks, so it must be cleared whenever
            // the input turns invalid.
            view.isMobileValid = false;
            view.mobileInputLayout.setError("Enter valid mobile number");
            view.mobileInputLayout.setErrorEnabled(true);
        }

    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
