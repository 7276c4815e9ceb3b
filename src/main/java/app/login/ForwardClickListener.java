package app.login;

import android.view.View;

/**
 * Forwards clicks to forwardButton, running its listener as if it were tapped.
 */
public class ForwardClickListener implements View.OnClickListener {
    public final ContinueFragment owner;

    public ForwardClickListener(ContinueFragment owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick(View view) {
        this.owner.forwardButton.performClick();
    }
}
