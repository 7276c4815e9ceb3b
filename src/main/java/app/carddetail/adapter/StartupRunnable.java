/*
 * Runs the LoginFragment's startup routing if the fragment is still attached. With no token and
 * either no registration or a browse-time login, it shows login with the stored MSISDN. Otherwise
 * it shows the offer screen when packages were requested during browse. Failing that, it requests
 * an appLaunch offer when the profile is incomplete and no pack is subscribed, or else asks for
 * privacy consent.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import api.ApiManager;
import app.network.request3.ApiRequest;
import app.msisdn.AppConfig;

public class StartupRunnable implements Runnable {

    public final LoginFragment owner;

    public StartupRunnable(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }

    @Override
    public void run() {
        // A fragment that was detached before this ran is left untouched.
        if (owner.isAdded()) {
            if (TextUtils.isEmpty(AppConfig.getInstance().getToken())
					&& (!AppConfig.getInstance().isRegistered() || owner.duringBrowse)) {
				owner.showLoginFragment(AppConfig.getInstance().getMsisdn(), true, owner.duringBrowse);
            } else {
                if (owner.showPackagesDuringBrowse) {
                    // Without a navigator, the packages case ends here with nothing shown.
                    if (owner.navigator != null) {
						Bundle args = new Bundle();
						args.putBoolean("showPackagesDuringBrowse", owner.showPackagesDuringBrowse);
						owner.navigator.showFragment(OfferFragment.newInstance(args));
                    }
                } else {
                    // The offer request runs only when both the profile is incomplete and no pack
                    // is subscribed; either one alone goes to consent.
                    if (!AppConfig.getInstance().isProfileComplete() && !AppConfig.getInstance().isPackSubscribed()) {
                        ApiRequest.Params params = new ApiRequest.Params(5, "appLaunch", null);
                        ApiRequest request = new ApiRequest(params, new OfferResponseCallback(owner, false));
                        ApiManager.getInstance().performRequest(request);
                    } else {
                        owner.requestPrivacyConsent();
                    }
                }
            }
        }
    }
}
