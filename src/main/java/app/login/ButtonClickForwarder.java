/*
 * Click listener that sends any click on its view on to the fragment's submit button, so that
 * button's own handler runs.
 */
package app.login;

import android.view.View;

public class ButtonClickForwarder implements View.OnClickListener {
    public final EmailSignInFragment fragment;

    public ButtonClickForwarder(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.submitButton.performClick();
    }
}
