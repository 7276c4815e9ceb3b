package app.ui.carousel3;

import android.view.View;

/**
 * Cancels the dialog on click. A null dialog makes the click do nothing.
 */
public class DialogDismissListener2 implements View.OnClickListener {
    public final d.b.k.l_2 dialog;

    public DialogDismissListener2(ContextHolder context, d.b.k.l_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
