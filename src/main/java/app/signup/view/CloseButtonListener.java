/*
 * Click handler that passes the fragment's loginButton to InputUtils.disableTemporarily and then
 * finishes the activity hosting the fragment, which closes the whole screen and not only the
 * fragment.
 */
package app.signup.view;

import android.view.View;

import sso.ui.InputUtils;

public final class CloseButtonListener implements View.OnClickListener {
    public final RegistrationFragment fragment;

    public CloseButtonListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public final void onClick(View view) {
        RegistrationFragment registrationFragment = this.fragment;
        InputUtils.disableTemporarily(registrationFragment.loginButton);
        registrationFragment.getActivity().finish();
    }
}
