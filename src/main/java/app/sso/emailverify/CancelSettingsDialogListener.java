/*
 * Negative button of the storage settings dialog; it only cancels the dialog.
 */
package app.sso.emailverify;

import android.content.DialogInterface;

public class CancelSettingsDialogListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
