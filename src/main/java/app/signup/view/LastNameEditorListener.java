/*
 * Checks the last-name field on the keyboard's Next, Done or Previous action, sending its trimmed
 * text to the presenter's name check; any other action is not handled.
 */
package app.signup.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class LastNameEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final RegistrationFragment fragment;

    public LastNameEditorListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            // Passing false here, where FirstNameEditorListener passes true, selects the last-name
            // case of the same check; a failed check returns true and consumes the action.
            return !this.fragment.presenter.validateName(this.fragment.lastNameField.getText().toString().trim(), false);
        }
        return false;
    }
}
