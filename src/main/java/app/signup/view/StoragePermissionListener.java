/*
 * Grant button of the rationale dialog. It closes the dialog and asks the system for storage write
 * permission with request code 100, the code also used for a first request.
 */
package app.signup.view;

import android.content.DialogInterface;

public class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment fragment;

    public StoragePermissionListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
    }
}
