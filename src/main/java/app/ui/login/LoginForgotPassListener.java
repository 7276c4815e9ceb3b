/*
 * Click handler for the forgot-password button: after InputUtils.disableTemporarily on it, the
 * presenter's view is asked to open the home screen in "forgotPass" mode with an empty first
 * argument, while the presenter's lock is held.
 */
package app.ui.login;

import android.view.View;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.ui.InputUtils;

public final class LoginForgotPassListener implements View.OnClickListener{

    public final LoginActivity activity;

    public LoginForgotPassListener(LoginActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {

        InputUtils.disableTemporarily(activity.forgotButton);

        LoginPresenterImpl presenter = activity.presenter;
        synchronized (presenter) {
            ((LoginActivity) presenter.view).openHome("","forgotPass");
        }
    }
}
