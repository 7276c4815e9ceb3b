package app.ui.carousel3;

import app.login.ParentalControlDialog;

/**
 * Acts only on a confirmed result. It sets adultWarningShown before calling loadContent.
 */
public class ConfirmReloadCallback implements ParentalControlDialog.ParentalControlListener {

    public final PlayerFragment host;

    public ConfirmReloadCallback(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public void onConfirmed(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        PlayerFragment host = this.host;
        host.adultWarningShown = true;
        host.loadContent();
    }
}
