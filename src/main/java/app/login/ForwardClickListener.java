/*
 * Click listener that makes a click on its view act as a click on the owning fragment's submit
 * button.
 */
package app.login;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {
    public final EmailSignInFragment owner;

    public ForwardClickListener(EmailSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.submitButton.performClick();
    }
}
