/*
 * Closes the registration screen. On click it takes the fragment's host activity, sets RESULT_OK
 * with a boolean "exit1" extra of true, and finishes the activity so that its caller receives the
 * result.
 */
package app.signup.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miteria.ssolib.UI.Activity.HomeActivity;

import java.util.Objects;

public class CloseClickListener implements android.view.View.OnClickListener {
    public final RegistrationFragment fragment;

    public CloseClickListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    public void onClick(View v) {
        // The cast throws ClassCastException if the host is not a HomeActivity, and requireNonNull
        // fails fast when the fragment is detached and getActivity returns null.
        HomeActivity activityRef = (HomeActivity) this.fragment.getActivity();
        Objects.requireNonNull(activityRef);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("exit1", true);
        activityRef.setResult(Activity.RESULT_OK, resultIntent);
        activityRef.finish();
    }
}
