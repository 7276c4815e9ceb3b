/*
 * Cancel button of the fragment's permission-retry dialog; it only cancels the dialog.
 */
package app.sso.emailverify;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
