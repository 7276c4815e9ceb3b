/*
 * Hides a text input layout's error message as soon as its field gains focus, so an old validation
 * error disappears while the user edits; losing focus changes nothing.
 */
package app.signup.view;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public class FocusErrorClearer implements android.view.View.OnFocusChangeListener {
    public final TextInputLayout layout;

    public FocusErrorClearer(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    public void onFocusChange(android.view.View view, boolean hasFocus) {
        if (hasFocus) {
            layout.setErrorEnabled(false);
        }
    }
}
