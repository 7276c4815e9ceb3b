/*
 * Click handler for the Google button: it calls InputUtils.disableTemporarily on the button, then,
 * holding the activity's lock, either launches the Google client's sign-in intent for a result or
 * shows a snackbar when googleEnabled is false.
 */
package app.ui.login;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import sso.ui.InputUtils;

public final class LoginGoogleListener implements View.OnClickListener{
    public final LoginActivity activity;

    public LoginGoogleListener(LoginActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {

        InputUtils.disableTemporarily(activity.googleButton);

        synchronized (activity) {
            if (activity.googleEnabled) {
                GoogleSignIn.getLastSignedInAccount(activity);
                Intent signInIntent = activity.googleClient.getSignInIntent();
                // The outcome returns to the activity's onActivityResult tagged with
                // googleSignInRequestCode.
                activity.startActivityForResult(signInIntent, activity.googleSignInRequestCode);
            }
            else {
                activity.showSnackbar("google web client id not provided");
            }
        }
    }
}
