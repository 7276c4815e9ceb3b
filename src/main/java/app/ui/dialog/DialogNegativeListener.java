/*
 * Click handler for a dialog's negative button: it calls the config's callback onSuccess when a
 * callback is set, then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import sso.model.SsoCallback;
import sso.model.SsoDialogConfig;

public final class DialogNegativeListener implements DialogInterface.OnClickListener{

    public final SsoDialogConfig model;

    public DialogNegativeListener(SsoDialogConfig model)
    {
        this.model=model;
    }

    @Override
    public final void onClick(DialogInterface dial, int arg1) {

        SsoCallback listener=model.listener;
        if(listener!=null)listener.onSuccess();
        dial.dismiss();
    }
}
