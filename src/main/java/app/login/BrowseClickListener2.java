package app.login;

import android.os.Bundle;
import android.view.View;

import app.ui.callbacks.CardNavigator;

/**
 * Opens the mobile-number sign-in and passes on the presenter's during-browse flag.
 */
public class BrowseClickListener2 implements View.OnClickListener {
    public final FilterPresenter fragment;

    public BrowseClickListener2(FilterPresenter fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        FilterPresenter presenter = this.fragment;
        CardNavigator navigator = presenter.navigator;
        // Without a navigator the click is ignored.
        if (navigator != null) {
            navigator.hideFragment(presenter);
            Bundle bundle = new Bundle();
            bundle.putBoolean("during_browse", presenter.duringBrowse);
            presenter.navigator.showFragment(MobileNumberFragment.newInstance(bundle));
        }
    }
}
