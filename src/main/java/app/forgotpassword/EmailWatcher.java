/*
 * Text watcher that decides on every edit of the identifier field whether the user is typing a
 * mobile number or an email. It shows the country code picker only for a mobile number and stores
 * the result in the fragment's isMobileInput flag, which the reset click reads.
 */
package app.forgotpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class EmailWatcher implements TextWatcher {
    public final ForgotPasswordFragment fragment;

    public EmailWatcher(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String matcher = String.valueOf(s).trim();
        try {
            Long.parseLong(matcher);
            fragment.pickerLayout.setVisibility(View.VISIBLE);
            fragment.isMobileInput = true;
        } catch (NumberFormatException e) {
            fragment.pickerLayout.setVisibility(View.GONE);
            fragment.isMobileInput = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
