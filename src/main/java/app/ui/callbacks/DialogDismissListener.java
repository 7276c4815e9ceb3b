/*
 * When the dialog this listener is attached to is dismissed, it calls dismiss on the dialog held
 * in the main activity's dialog field.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialog.dismiss();
    }
}
