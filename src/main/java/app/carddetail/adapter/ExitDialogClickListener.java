/*
 * Handles a click on any button of the login fragment's error dialog by dismissing that dialog and
 * finishing the host activity, closing the screen.
 */
package app.carddetail.adapter;

import android.content.DialogInterface;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginFragment owner;

    public ExitDialogClickListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.errorDialog.dismiss();
        owner.getActivity().finish();
    }
}
