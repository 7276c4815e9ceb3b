/*
 * Grant button of the rationale dialog: it closes the dialog and asks for storage permission again
 * with code 100, so the answer reaches RegistrationFragment.onRequestPermissionsResult.
 */
package app.sso.emailverify;

import android.Manifest;
import android.content.DialogInterface;

public class StoragePermissionGrantListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment RegistrationFragment;

    public StoragePermissionGrantListener(RegistrationFragment registrationFragment) {
        this.RegistrationFragment = registrationFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        RegistrationFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

    }
}
