/*
 * Cancel button of the rationale dialog; it only closes the dialog and requests nothing.
 */
package app.signup.view;

import android.content.DialogInterface;

public class StorageRationaleCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
