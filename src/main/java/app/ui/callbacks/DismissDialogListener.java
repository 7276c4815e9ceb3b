/*
 * Dismisses the dialog on a button press; the MainActivity passed to the constructor is not kept.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    
}
