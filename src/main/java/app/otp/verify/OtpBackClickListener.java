/*
 * Routes a tap on the back text to the hosting activity's onBackPressed, as if the system back key
 * were pressed.
 */
package app.otp.verify;

import android.view.View;

public class OtpBackClickListener implements View.OnClickListener {
    public final OtpFragment fragment;
    public OtpBackClickListener(OtpFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
