/*
 * Click handler that cancels the AlertDialog passed to its constructor whenever it fires, and does
 * nothing when that dialog is null.
 */
package app.ui.carousel3;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogCancelClickListener(ContextHolder context, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
