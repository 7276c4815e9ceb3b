/*
 * Turns a tap on the back label into the hosting activity's own back-press handling, leaving this
 * screen.
 */
package app.otp.verify;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final VerifyFragment fragment;

    public BackClickListener(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
