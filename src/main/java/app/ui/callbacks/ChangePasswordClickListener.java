/*
 * Opens the change-password screen from the edit-profile activity, then finishes that activity.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.obtevik.obtevik.ui.activities.ActivityChangePassword;
import com.obtevik.obtevik.ui.activities.EditProfileActivity;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public ChangePasswordClickListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ActivityChangePassword.class));
        // Finishing after startActivity takes the edit screen off the back stack, so Back from the
        // password screen skips it.
        activity.finish();
    }

}
