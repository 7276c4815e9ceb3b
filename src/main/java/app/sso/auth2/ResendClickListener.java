/*
 * Resend handler: while online, it briefly disables the button and asks the presenter for a new
 * code, passing true as the first flag where the initial request passes false.
 */
package app.sso.auth2;

import android.view.View;

import sso.ui.InputUtils;
import app.sso.auth.SsoLoginManager;

public class ResendClickListener implements View.OnClickListener {
    public final MobileVerifyFragment fragment;

    public ResendClickListener(MobileVerifyFragment Mobile) {
        fragment = Mobile;
    }

    @Override
    public void onClick(View v) {
        if(fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.resendButton);
            fragment.presenter.updateMobile(fragment.userId, SsoLoginManager.getInstance().clientId,
                    SsoLoginManager.getInstance().redirectUri, true, false);
        }
    }
}
