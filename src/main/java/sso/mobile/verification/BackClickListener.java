/*
 * Ends the verification screen by finishing the whole host activity when the back view is tapped.
 */
package sso.mobile.verification;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final MobileVerificationFragment fragment;

    public BackClickListener(MobileVerificationFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
