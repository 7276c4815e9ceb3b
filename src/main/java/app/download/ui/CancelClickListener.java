/*
 * Click handler that only dismisses the TrackSelectionDialog it was built with, so a cancel click
 * closes the dialog and does nothing else.
 */
package app.download.ui;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final TrackSelectionDialog dialog;

    public CancelClickListener(TrackSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
