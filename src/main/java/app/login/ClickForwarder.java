/*
 * Click listener that relays a click on any view it is set on to the fragment's skip button.
 */
package app.login;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final EmailSignInFragment fragment;

    public ClickForwarder(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.skipButton.performClick();
    }
}
