/*
 * Click handler for the cancel button; it does the same as the back link and passes the tap to the
 * host activity's back-press handling.
 */
package app.forgotpassword;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;

    public CancelClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
