/*
 * Handles the negative button from BaseFragment.showDialog: it calls the config listener's
 * onSuccess when a listener is set, then dismisses the dialog either way.
 */
package app.login.dialogs;

import android.content.DialogInterface;

import sso.model.SsoCallback;
import sso.model.SsoDialogConfig;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final SsoDialogConfig config;

    public CancelClickListener(SsoDialogConfig config) {
        this.config = config;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SsoCallback listener = this.config.listener;
        if (listener != null) {
            listener.onSuccess();
        }
        dialogInterface.dismiss();
    }
}
