/*
 * Dialog button handler: a positive click marks the prompt confirmed in AppConfig, then reloads
 * the host PlayerFragment's content; a negative click does nothing.
 */
package app.ui.carousel3;

import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class SessionCallback implements DialogUtils.ButtonListener {

    private final PlayerFragment host;

    /**
     * @param host The fragment to reload
     */
    public SessionCallback(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public void onPositiveClick() {
        AppConfig.getInstance().setPromptConfirmed(true);
        host.loadContent();
    }

    @Override
    public void onNegativeClick() {}
}
