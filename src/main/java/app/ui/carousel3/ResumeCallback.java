/*
 * Dialog button listener: a positive click records user confirmation in the shared AppConfig and
 * then reloads the fragment's content, while a negative click does nothing.
 */
package app.ui.carousel3;

import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class ResumeCallback implements DialogUtils.ButtonListener {

        public final PlayerFragment host;

        public ResumeCallback(PlayerFragment host) {
        this.host = host;
        }

        @Override
    public void onPositiveClick() {
        AppConfig.getInstance().setUserConfirmed(true);
        host.loadContent();
    }

        @Override
    public void onNegativeClick() {
        // no-op
    }
}
