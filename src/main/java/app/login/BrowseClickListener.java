/*
 * Opens the email sign-in screen when clicked. The phone-number fragment is hidden through its
 * navigator, and the new fragment gets that fragment's during_browse flag in its arguments.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

public class BrowseClickListener implements View.OnClickListener {
    public final MobileNumberFragment loginFragment;

    public BrowseClickListener(MobileNumberFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No navigator means nothing can be swapped, so the click does nothing.
        if (loginFragment.navigator == null)
            return;
        loginFragment.navigator.hideFragment(loginFragment);
        Bundle bundle = new Bundle();
        bundle.putBoolean("during_browse", loginFragment.duringBrowse);
        EmailSignInFragment fragment = new EmailSignInFragment();
        fragment.setArguments(bundle);
        loginFragment.navigator.showFragment(fragment);
    }
}
