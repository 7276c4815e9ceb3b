/*
 * Handles the Back link by finishing the activity that hosts the email verification fragment.
 */
package app.verify.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;
    public BackClickListener(EmailVerificationFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
