/*
 * Moves from the login screen to MainActivity and finishes the login activity, so Back does not
 * return to login.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.obtevik.obtevik.ui.activities.LoginActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class LoginRedirectRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginRedirectRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        // Any exception is only logged; if startActivity throws, finish is skipped and login stays
        // open.
        try {
            activity.startActivity(new Intent(activity.activityContext, MainActivity.class));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
