/*
 * Shows or hides the country picker as the user types in the login field, and records in
 * activity.busy whether the text is numeric, which PhoneFocusListener later passes to validation.
 * Only onTextChanged acts; the other two callbacks are empty.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

public class PhoneTextWatcher implements TextWatcher {

    public final LoginActivity activity;

    public PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = String.valueOf(s).trim();
        // Numeric input is treated as a mobile number and shows the country picker
        try {
            // Long.parseLong decides what counts as numeric. "98765" shows the picker and sets
            // busy true, and a leading plus or minus sign also parses. An empty string, "a@b" or a
            // digit string too large for a long throws and hides the picker.
            Long.parseLong(str);
            activity.countryPickerLayout.setVisibility(View.VISIBLE);
            activity.busy = true;
        } catch (NumberFormatException nfe) {
            activity.countryPickerLayout.setVisibility(View.GONE);
            activity.busy = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
