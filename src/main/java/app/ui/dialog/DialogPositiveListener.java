/*
 * Click handler for a dialog's positive button: it calls the config's callback onFailure when a
 * callback is set and leaves dismissal to the dialog itself.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import sso.model.SsoCallback;
import sso.model.SsoDialogConfig;

public final class DialogPositiveListener implements DialogInterface.OnClickListener{

    public final SsoDialogConfig model;

    public DialogPositiveListener(SsoDialogConfig model)
    {
        this.model=model;
    }

    @Override
    public final void onClick(DialogInterface dial, int arg1) {

        SsoCallback listener=model.listener;
        if(listener!=null)listener.onFailure();

    }
}
