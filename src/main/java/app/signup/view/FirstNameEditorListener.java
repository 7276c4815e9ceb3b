/*
 * Checks the first-name field when the keyboard sends Next, Done or Previous, handing its trimmed
 * text to the presenter's name check with the flag true; any other action falls through unhandled.
 */
package app.signup.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class FirstNameEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final RegistrationFragment fragment;

    public FirstNameEditorListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            // An invalid name makes this return true, which consumes the action so focus does not
            // move on; a valid name returns false.
            return !this.fragment.presenter.validateName(this.fragment.firstNameField.getText().toString().trim(), true);
        }
        return false;
    }
}
