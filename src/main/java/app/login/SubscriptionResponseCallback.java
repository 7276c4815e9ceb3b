/*
 * Maps the response of an offer or subscription check onto a single next step for the
 * EmailSignInFragment, or none when a needed message, redirect or navigator is absent. Both
 * callbacks hide progress first; failures show an error and are reported to AnalyticsTracker. For
 * a SUCCESS body the checks run in order: code 216, codes 219/220, the server's ui.action, and
 * finally the packages in results. Subscribed outcomes set AppConfig's subscribed flag before
 * onSubscriptionSuccess, except a pending subscription, which calls onSubscriptionSuccess alone.
 */
package app.login;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.carddetail.adapter.OfferDescriptionFragment;
import app.carddetail.adapter.OfferFragment;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

import api.ApiResponse;
import api.ResponseCallback;

/**
 * Turns the offer-check response into one outcome for the EmailSignInFragment: an error, the
 * already-subscribed path, subscription success, or navigation to an offer or subscription page.
 */
public class SubscriptionResponseCallback implements ResponseCallback<OfferResponseData> {

    /**
     * Every branch works through this fragment's progress, errors, context, navigator and
     * activity.
     */
    public final EmailSignInFragment fragment;

    public SubscriptionResponseCallback(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("Failed: ", t);
        // Runs before either error branch so the progress indicator never remains over the error
        // message.
        fragment.hideProgress();
        // -300 is reported when there is no network
        if (errorCode == -300) {
            AnalyticsTracker.trackFailure(fragment.context.getString(R.string.network_error), "NA");
            fragment.showError(fragment.context.getString(R.string.network_error));
        } else {
            // Uses "NA" when t is null or carries no message, so analytics always gets a non-null
            // reason while the user sees the generic error.
            AnalyticsTracker.trackFailure((t == null || t.getMessage() == null) ? "NA" : t.getMessage(), "NA");
            fragment.showError(AppConfig.getInstance().getGenericErrorMessage());
        }
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        // Called before the null check, so even an empty response clears the progress indicator.
        fragment.hideProgress();
        if (response == null || response.body == null) {
            fragment.showError(AppConfig.getInstance().getGenericErrorMessage());
            String errorMessage = "server response or response body is null";
            AnalyticsTracker.trackFailure(errorMessage, "NA");
            return;
        }
        // Any status other than SUCCESS, compared ignoring case, shows the server's message and
        // reports its code as text, e.g. code 500 becomes "500".
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            fragment.showError(response.body.message);
            String errorMessage = "code: " + response.body.code + " message: " + response.body.message + " status: " + response.body.status;
            AnalyticsTracker.trackFailure(errorMessage, String.valueOf(response.body.code));
        } else if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.code == 216) {
            EmailSignInFragment.onAlreadySubscribed(fragment);
        } else if (response.body.status.equalsIgnoreCase("SUCCESS")) {
            // Codes 219 and 220 are taken as subscribed before any action, so an action on such a
            // response is ignored.
            if (response.body.code == 219 || response.body.code == 220) {
                AppConfig.getInstance().setSubscribed(true);
                fragment.onSubscriptionSuccess();
                return;
            }
            // A non-null action decides the outcome by itself; the return after the switch keeps
            // results from being read.
            if (response.body.ui != null && response.body.ui.action != null) {
                String action = response.body.ui.action;
                switch (action) {
                    case "htmlOfferPage": {
                        if (!TextUtils.isEmpty(response.body.ui.redirect)) {
                            // Mode is 12 during browsing and 11 otherwise; request code 100 comes
                            // back to the fragment, and outside browsing its activity is finished
                            // immediately after the launch. A missing redirect does nothing.
                            int mode = fragment.duringBrowse ? 12 : 11;
                            fragment.startActivityForResult(SubscriptionWebActivity.createIntent(fragment.getActivity(), response.body.ui.redirect, mode), 100);
                            if (!fragment.duringBrowse) {
                                fragment.getActivity().finish();
                            }
                        }
                        break;
                    }
                    case "nativeOfferPage": {
                        // Skipped silently when the navigator is null, as in nativeSubPage.
                        if (fragment.navigator != null) {
                            fragment.navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                        }
                        break;
                    }
                    case "nativeSubPage": {
                        if (fragment.navigator != null) {
                            fragment.navigator.showFragment(OfferFragment.newInstance(null));
                        }
                        break;
                    }
                    case "showMessage": {
                        if (!TextUtils.isEmpty(response.body.message)) {
                            // The subscribed flag and success callback wait for the dialog's
                            // callback; an empty message shows no dialog and changes nothing.
                            DialogUtils.showAlertWithCallback(fragment.context, response.body.message, "", fragment.context.getString(R.string.dialog_ok),
                                    new DialogUtils.StringCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            AppConfig.getInstance().setSubscribed(true);
                                            fragment.onSubscriptionSuccess();
                                        }
                                    });
                        }
                        break;
                    }
                    case "launchHomePage": {
                        AppConfig.getInstance().setSubscribed(true);
                        fragment.onSubscriptionSuccess();
                        break;
                    }
                    case "showToast": {
                        // The toast needs a message, but success is recorded either way.
                        if (!TextUtils.isEmpty(response.body.message)) {
                            DialogUtils.showToast(response.body.message);
                        }
                        AppConfig.getInstance().setSubscribed(true);
                        fragment.onSubscriptionSuccess();
                        break;
                    }
                    default: {
                        // An unknown action shows the generic error and still returns without
                        // reading results.
                        fragment.showError(AppConfig.getInstance().getGenericErrorMessage());
                    }
                }
                return;
            }
            if (response.body.code == 219 || response.body.code == 220) {
                AppConfig.getInstance().setSubscribed(true);
                fragment.onSubscriptionSuccess();
                return;
            }
            if (response.body.results == null || response.body.results.isEmpty()) {
                // no packages returned, treat as subscribed
                AppConfig.getInstance().setSubscribed(true);
                fragment.onSubscriptionSuccess();
                return;
            }
            boolean isOfferPackage = false;
            // The first subscribed package ends the flow as subscribed; the first offer package
            // breaks the loop, so in [offer, subscribed] the second entry is never checked and the
            // offer page opens.
            for (CardDataPackages cardDataPackages : response.body.results) {
                if (cardDataPackages.subscribed) {
                    AppConfig.getInstance().setSubscribed(true);
                    fragment.onSubscriptionSuccess();
                    return;
                }
                if ("offer".equalsIgnoreCase(cardDataPackages.packageType)) {
                    isOfferPackage = true;
                    break;
                }
            }
            if (isOfferPackage) {
                // launch offer page
                if (fragment.navigator != null) {
                    fragment.navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                }
            } else {
                // Neither subscribed nor offer packages: a pending subscription is treated as
                // success without setting the flag, otherwise the subscription page opens when a
                // navigator exists.
                if (AppConfig.getInstance().isPendingSubscription()) {
                    fragment.onSubscriptionSuccess();
                } else {
                    // launch subscription page
                    if (fragment.navigator != null) {
                        fragment.navigator.showFragment(OfferFragment.newInstance(null));
                    }
                }
            }
        }
    }
}
