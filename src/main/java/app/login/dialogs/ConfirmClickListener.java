/*
 * Handles the positive button from BaseFragment.showDialog by calling the config listener's
 * onFailure when one is set; unlike CancelClickListener, it makes no dismiss call of its own.
 */
package app.login.dialogs;

import android.content.DialogInterface;

import sso.model.SsoCallback;
import sso.model.SsoDialogConfig;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SsoDialogConfig config;

    public ConfirmClickListener(SsoDialogConfig config) {
        this.config = config;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SsoCallback listener = this.config.listener;
        if (listener != null) {
            listener.onFailure();
        }
    }
}
