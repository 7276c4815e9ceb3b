package app.ui.carousel3;

import app.ui.dialogs.ConfirmDialog;

/**
 * Acts only on a confirmed result. It sets reloadRequested before calling loadContent.
 */
public class ConfirmReloadCallback implements ConfirmDialog.ResultListener {

    public final PlayerFragment host;

    public ConfirmReloadCallback(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        PlayerFragment host = this.host;
        host.reloadRequested = true;
        host.loadContent();
    }
}
