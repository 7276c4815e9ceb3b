/*
 * Closes the edit-profile activity without sending anything, returning to the screen below it.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;

public final class EditProfileFinishClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileFinishClickListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
