/*
 * Validates the mobile number when the keyboard sends Next, Done or Previous, passing the trimmed
 * number and the picker's selected country code to the presenter; other actions are not handled.
 */
package app.signup.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class MobileEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final RegistrationFragment fragment;

    public MobileEditorListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            // The country code comes from the picker as text with a leading plus, so the presenter
            // gets the number and its prefix separately; true, which consumes the action, is
            // returned only when validation fails.
            return !this.fragment.presenter.validateMobile(this.fragment.mobileField.getText().toString().trim(),
                    this.fragment.countryCodePicker.getSelectedCountryCodeWithPlus());
        }
        return false;
    }
}
