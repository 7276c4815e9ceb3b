/*
 * Click listener that closes the given LoginActivity by calling finish() whenever the view it is
 * attached to is clicked.
 */
package app.login.listeners;

import android.view.View;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

public class FinishOnClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public FinishOnClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
