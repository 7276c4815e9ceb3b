/*
 * Click handler for the change-number button: while the network is available, it briefly disables
 * the button and opens the change-phone dialog, which gets a callback bound to this fragment.
 */
package app.sso.auth2;

import android.view.View;

import sso.ui.InputUtils;
import app.sso.ui.changephone.ChangePhoneDialog;

public class ChangeNumberClickListener implements View.OnClickListener {
    public final MobileVerifyFragment fragment;

    public ChangeNumberClickListener(MobileVerifyFragment Mobile) {
        fragment = Mobile;
    }

    @Override
    public void onClick(View v) {
        if(fragment.isNetworkAvailable()) {
            InputUtils.disableTemporarily(fragment.changeButton);
            new ChangePhoneDialog(new ChangeNumberDialogCallback(fragment))
                    .show(fragment.getActivity().getSupportFragmentManager(), "dialog");
        }
    }
}
