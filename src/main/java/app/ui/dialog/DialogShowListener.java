/*
 * Show handler that recolours the buttons of the activity's current dialog once it is on screen,
 * negative in the indian red colour and positive in the primary colour.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.resources.AppColors;

public final class DialogShowListener implements DialogInterface.OnShowListener{

    public final AlertDialogActivity dialog;

    public DialogShowListener(AlertDialogActivity dialog)
    {
        this.dialog=dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        AlertDialogActivity activity = this.dialog;
        // A button exists only if showDialog gave it a label, so each one is null-checked before
        // recolouring.
        if (activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null){
            activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(AppColors.indian_red));
        }
        if (activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null){
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(AppColors.colorPrimary));
        }

    }
}
