/*
 * Validates the login identifier when its field loses focus and clears its error when focus
 * returns. On blur it sends the presenter the trimmed field text, the activity's busy flag and the
 * picker's country code with a leading plus. PhoneTextWatcher sets busy to true for numeric input.
 */
package app.login.listeners;

import android.view.View;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

public class PhoneFocusListener implements View.OnFocusChangeListener {

    public final LoginActivity activity;

    public PhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            LoginPresenterImpl presenter = activity.presenter;
            presenter.validateEmailOrMobile(
                    activity.emailEdit.getText().toString().trim(),
                    activity.busy,
                    activity.countryPicker.getSelectedCountryCodeWithPlus()
            );
        } else {
            // Disabling the error as well as clearing its text removes both the previous message
            // and the space the layout keeps for it while the user edits.
            activity.emailLayout.setErrorEnabled(false);
            activity.emailLayout.setError(null);
        }
    }
}
