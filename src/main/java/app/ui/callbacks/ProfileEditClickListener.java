/*
 * Click handler that opens EditProfileActivity from ProfileActivity with request code 1001. The
 * edit screen's result comes back through ProfileActivity's onActivityResult under that code.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;
import com.obtevik.obtevik.ui.activities.ProfileActivity;

public class ProfileEditClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public ProfileEditClickListener(ProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
