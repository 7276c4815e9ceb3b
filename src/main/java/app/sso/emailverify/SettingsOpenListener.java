/*
 * Grant button of the settings dialog: it closes the dialog, opens this app's details screen in
 * system settings with request code 101, and shows a toast saying where to grant storage. The
 * fragment's onActivityResult acts only on code 103, so returning from settings triggers nothing.
 */
package app.sso.emailverify;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class SettingsOpenListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment RegistrationFragment;

    public SettingsOpenListener(RegistrationFragment registrationFragment) {
        this.RegistrationFragment = registrationFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", RegistrationFragment.getActivity().getPackageName(), null);
        intent.setData(uri);
        RegistrationFragment.startActivityForResult(intent, 101);
        Toast.makeText(RegistrationFragment.getActivity(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
    }
}
