/*
 * Handles taps on the profile image. If storage write permission is granted, it opens a picker for
 * any image type with request code 103; otherwise it takes one of three permission paths. The
 * permissionPrefs flag records whether the permission was requested before.
 * StoragePermissionListener and OpenSettingsListener carry out the dialog choices, using request
 * codes 100 and 101.
 */
package app.signup.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import sso.ui.InputUtils;

public class PickImageClickListener implements View.OnClickListener {
    public final RegistrationFragment fragment;

    public PickImageClickListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public void onClick(View view) {
        InputUtils.disableTemporarily(this.fragment.userImage);
        RegistrationFragment registrationFragment = this.fragment;
        // A result other than 0 (PERMISSION_GRANTED) means storage write access is missing.
        if (ContextCompat.checkSelfPermission(registrationFragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            AlertDialog.Builder builder;
            // True after an earlier plain denial; here Grant asks the system again through
            // StoragePermissionListener.
            if (ActivityCompat.shouldShowRequestPermissionRationale(registrationFragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                builder = new AlertDialog.Builder(registrationFragment.getActivity());
                builder.setTitle("Need Storage Permission");
                builder.setMessage("Storage permission is required in order to Upload Image.");
                builder.setPositiveButton("Grant", new StoragePermissionListener(registrationFragment));
                builder.setNegativeButton("Cancel", new StorageRationaleCancelListener());
                builder.show();
            } else if (!registrationFragment.permissionPrefs.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE", false)) {
                registrationFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            } else {
                // Permission was asked before and denied for good: send the user to the app settings
                builder = new AlertDialog.Builder(registrationFragment.getActivity());
                builder.setTitle("Need Storage Permission");
                builder.setMessage("Storage permission is required in order to upload Image.");
                builder.setPositiveButton("Grant", new OpenSettingsListener(registrationFragment));
                builder.setNegativeButton("Cancel", new StorageSettingsCancelListener());
                builder.show();
            }
            // The flag is set after every branch that lacks the permission, so a later tap with no
            // rationale goes to the settings dialog; commit writes it synchronously.
            SharedPreferences.Editor editor = registrationFragment.permissionPrefs.edit();
            editor.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
            editor.commit();
        } else {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            registrationFragment.startActivityForResult(intent, 103);
        }
    }
}
