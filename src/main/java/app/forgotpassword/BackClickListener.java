/*
 * Click handler for the back text view that passes a tap to the host activity's back-press
 * handling, so it acts like the system back key.
 */
package app.forgotpassword;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;

    public BackClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
