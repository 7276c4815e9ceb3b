/*
 * Click handler that passes a tap on to the host activity's back handling, as the system back key
 * would.
 */
package app.auth.password.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final PasswordFragment fragment;

    public BackClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
