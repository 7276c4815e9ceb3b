/*
 * Positive button of the dialog shown once storage permission has already been requested. It
 * closes the dialog, opens this app's system details settings screen under request code 101, and
 * shows a long toast telling the user where to grant storage.
 */
package app.signup.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment fragment;

    public OpenSettingsListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", this.fragment.getActivity().getPackageName(), null);
        intent.setData(uri);
        this.fragment.startActivityForResult(intent, 101);
        Toast.makeText(this.fragment.getActivity(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
    }
}
