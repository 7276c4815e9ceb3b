/*
 * Whenever a dialog is dismissed, also dismisses the dialog held by the card-detail fragment,
 * which must be non-null by then.
 */
package app.carddetail.adapter;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CardDetailFragment owner;

    public DialogDismissListener(CardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.dialog.dismiss();
    }
}
