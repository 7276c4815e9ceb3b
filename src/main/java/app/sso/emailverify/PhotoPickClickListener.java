/*
 * Click handler for the profile image that opens the gallery when storage permission is held, and
 * otherwise steers the user toward granting it. Without permission there are three outcomes. If
 * Android says a rationale is due, it shows a rationale dialog. If the saved flag shows the
 * permission was asked for before, it shows a dialog that leads to app settings. Otherwise it
 * requests the permission with code 100, which RegistrationFragment.onRequestPermissionsResult
 * handles. The gallery result comes back to the fragment with code 103.
 */
package app.sso.emailverify;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

public class PhotoPickClickListener implements View.OnClickListener {
    public final RegistrationFragment RegistrationFragment;

    public PhotoPickClickListener(RegistrationFragment registrationFragment) {
        this.RegistrationFragment = registrationFragment;
    }

    @Override
    public void onClick(View v) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(RegistrationFragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(RegistrationFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(RegistrationFragment.getActivity());
                mBuilder.setTitle("Need Storage Permission");
                mBuilder.setMessage("Storage permission is required in order to Upload Image.");
                mBuilder.setPositiveButton("Grant", new StoragePermissionGrantListener(RegistrationFragment));
                mBuilder.setNegativeButton("Cancel", new CancelStorageDialogListener());
                mBuilder.show();
            } else if (RegistrationFragment.permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

                // When no rationale is due after an earlier request, the user chose not to be
                // asked again, so only system settings can grant the permission.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(RegistrationFragment.getActivity());
                mBuilder.setTitle("Need Storage Permission");
                mBuilder.setMessage("Storage permission is required in order to upload Image.");
                mBuilder.setPositiveButton("Grant", new SettingsOpenListener(RegistrationFragment));
                mBuilder.setNegativeButton("Cancel", new CancelSettingsDialogListener());
                mBuilder.show();

            } else {
                RegistrationFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
            // Remember that the permission has been asked for
            SharedPreferences.Editor editor=RegistrationFragment.permissionPrefs.edit();
            // Written on every denied click, even before a dialog is answered. The first click
            // therefore takes the plain request, and later clicks can reach the settings dialog.
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE,true);
            editor.commit();


        } else {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            RegistrationFragment.startActivityForResult(intent, 103);
        }
    }
}
