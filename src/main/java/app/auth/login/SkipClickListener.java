/*
 * Click handler for skip that does anything only outside the login flow. It first marks the
 * package verified on the shared login manager. Then, only if the client hash is verified or a
 * non-empty client id exists, it reports the user id to the host through SsoCallbacks.onMessage.
 */
package app.auth.login;

import android.view.View;

import app.sso.auth.SsoLoginManager;

import sso.ui.InputUtils;

public class SkipClickListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;

    public SkipClickListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.fromLogin) {
            InputUtils.disableTemporarily(this.fragment.skipButton);
            SsoLoginManager.getInstance().packageVerified = true;
            if (SsoLoginManager.getInstance().clientHashVerified ||
                    !(SsoLoginManager.getInstance().clientId == null ||
                            SsoLoginManager.getInstance().clientId.isEmpty())) {
                this.fragment.callbacks.onMessage(this.fragment.userId);
            }
        }
    }
}
