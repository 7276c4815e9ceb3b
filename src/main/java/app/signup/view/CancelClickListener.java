/*
 * Dismisses a dialog by cancelling it, whichever button was pressed; used for the permission
 * dialog's Cancel button.
 */
package app.signup.view;

import android.content.DialogInterface;

public class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    public CancelClickListener() {
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
