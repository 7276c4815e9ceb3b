/*
 * Swaps the e-mail sign-in screen for the mobile-number one through that screen's navigator,
 * hiding the old screen before showing the new one.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

import app.ui.callbacks.CardNavigator;

/**
 * Opens the mobile-number sign-in and passes on the e-mail sign-in's during-browse flag.
 */
public class MobileSignInClickListener implements View.OnClickListener {
    public final EmailSignInFragment fragment;

    public MobileSignInClickListener(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EmailSignInFragment screen = this.fragment;
        CardNavigator navigator = screen.navigator;
        // Without a navigator the click does nothing.
        if (navigator != null) {
            navigator.hideFragment(screen);
            Bundle bundle = new Bundle();
            // MobileNumberFragment reads this key in onCreateView; no msisdn is passed, so no
            // number is filled in.
            bundle.putBoolean("during_browse", screen.duringBrowse);
            screen.navigator.showFragment(MobileNumberFragment.newInstance(bundle));
        }
    }
}
