/*
 * Closes the dialog, if one was given, when its view is clicked, then tells the owner's listener,
 * when set, that no comment was posted by calling onCommentPosted(false).
 */
package app.ui.carousel3;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

/**
 * Dismisses the dialog and reports a negative result to the owner's listener.
 */
public class DialogDismissListener implements View.OnClickListener {

    public final DialogViews owner;
    public final AlertDialog dialog;

    public DialogDismissListener(DialogViews owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (owner.listener != null) {
            owner.listener.onCommentPosted(false);
        }
    }
}
