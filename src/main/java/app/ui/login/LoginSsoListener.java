/*
 * Click handler for the activity's signUpButton: after InputUtils.disableTemporarily on it, the
 * presenter's view opens the home screen in "ssologin" mode with an empty first argument, while
 * the presenter's lock is held.
 */
package app.ui.login;

import android.view.View;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.ui.InputUtils;

public final class LoginSsoListener implements View.OnClickListener{

    public final LoginActivity activity;

    public LoginSsoListener(LoginActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {

        InputUtils.disableTemporarily(activity.signUpButton);

        LoginPresenterImpl presenter = activity.presenter;
        synchronized (presenter) {
            ((LoginActivity) presenter.view).openHome("","ssologin");
        }
    }



}
