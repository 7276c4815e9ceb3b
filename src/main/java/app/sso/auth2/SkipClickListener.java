/*
 * Skip handler: while online, it briefly disables the button and, if a certificate fingerprint is
 * stored, logs in through the presenter with that fingerprint and the package name.
 */
package app.sso.auth2;

import android.view.View;

import sso.ui.InputUtils;
import app.sso.auth.SsoLoginManager;

public class SkipClickListener implements View.OnClickListener {
    public final MobileVerifyFragment fragment;

    public SkipClickListener(MobileVerifyFragment Mobile) {
        fragment = Mobile;
    }

    @Override
    public void onClick(View v) {
        if(fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.skipButton);
            // With a null or empty fingerprint the tap only disables the button.
            if (SsoLoginManager.getInstance().certificateFingerprint != null &&
                !SsoLoginManager.getInstance().certificateFingerprint.isEmpty())
                fragment.presenter.loginWithPassword(
                        SsoLoginManager.getInstance().certificateFingerprint,
                        SsoLoginManager.getInstance().packageName);
        }
    }
}
