/*
 * Click listener that first dismisses a dialog and then reports a fixed position to a
 * DialogResultHandler; the handler, dialog and position are all set in the constructor.
 */
package app.ui.carousel;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final DialogResultHandler callback;
    public final Dialog dialog;
    public final int position;

    public final void onClick(View v) {
        DialogResultHandler $this = this.callback;
        Dialog $dialog = this.dialog;
        int $position = this.position;
        // Dismissing before the callback means onDialogResult always runs with the dialog already
        // closed.
        $dialog.dismiss();
        $this.onDialogResult($position);
    }

    public DismissDialogClickListener(DialogResultHandler tvDetailsCallBackListener, Dialog dialog, int position) {
        this.callback = tvDetailsCallBackListener;
        this.dialog = dialog;
        this.position = position;
    }
}
