/*
 * Click handler that reports a positive-button click to the dialog's okListener and then dismisses
 * the dialog.
 */
package app.download.ui;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {
    public final TrackSelectionDialog dialog;

    public OkClickListener(TrackSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TrackSelectionDialog dialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE. The listener runs before dismiss, while the
        // dialog is still showing.
        dialog.okListener.onClick(dialog.getDialog(), -1);
        dialog.dismiss();
    }
}
