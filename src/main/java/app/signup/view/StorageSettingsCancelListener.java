/*
 * Cancel button of the settings dialog; it closes the dialog without opening settings.
 */
package app.signup.view;

import android.content.DialogInterface;

public class StorageSettingsCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
