/*
 * Click handler for the login activity's Facebook button: it calls InputUtils.disableTemporarily
 * on the button, then either starts a Facebook login asking for the public_profile and email read
 * permissions, or shows a snackbar when facebookEnabled is false.
 */
package app.ui.login;

import android.view.View;

import com.facebook.login.LoginManager;
import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import java.util.Arrays;

import sso.ui.InputUtils;

public final class LoginFacebookListener implements View.OnClickListener{

    public final LoginActivity activity;

    public LoginFacebookListener(LoginActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {

        InputUtils.disableTemporarily(activity.facebookButton);

        if(activity.facebookEnabled){
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        }
        else{
            activity.showSnackbar("facebook app id not provided");
        }
    }
}
