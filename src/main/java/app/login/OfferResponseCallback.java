/*
 * Receives the result of an offer or subscription check and drives the EmailSignInFragment to at
 * most one outcome. onFailure and onResponse both hide the fragment's progress indicator first,
 * then either show an error and report it to AnalyticsTracker, or choose a next step. On a SUCCESS
 * status the body is examined in a fixed order: code 216, then codes 219/220, then a server-chosen
 * ui.action, then the package list in results. Subscribed outcomes set the subscribed flag in the
 * AppConfig singleton before calling onSubscriptionSuccess, except the pending-subscription
 * branch, which only calls onSubscriptionSuccess.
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
public class OfferResponseCallback implements ResponseCallback<OfferResponseData> {

    /**
     * Supplies the progress, error display, context, navigator and activity that every branch
     * below works through.
     */
    public final EmailSignInFragment fragment;

    public OfferResponseCallback(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("Failed: ", t);
        // Hidden before any error is shown, so no failure leaves the progress indicator up under
        // the message.
        fragment.hideProgress();
        // -300 is reported when there is no network
        if (errorCode == -300) {
            AnalyticsTracker.trackFailure(fragment.context.getString(R.string.network_error), "NA");
            fragment.showError(fragment.context.getString(R.string.network_error));
        } else {
            // Analytics receives the throwable's message, or "NA" when there is no throwable or it
            // has no message, so a null t does not throw here; the user sees only the generic
            // error.
            AnalyticsTracker.trackFailure((t == null || t.getMessage() == null) ? "NA" : t.getMessage(), "NA");
            fragment.showError(AppConfig.getInstance().getGenericErrorMessage());
        }
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        // Hidden first, so every branch below, including the early returns, ends with no progress
        // indicator showing.
        fragment.hideProgress();
        if (response == null || response.body == null) {
            fragment.showError(AppConfig.getInstance().getGenericErrorMessage());
            String errorMessage = "server response or response body is null";
            AnalyticsTracker.trackFailure(errorMessage, "NA");
            return;
        }
        // The constant is the receiver of equalsIgnoreCase, so a null status counts as a failure
        // instead of throwing; the server message is shown and the code goes to analytics as text,
        // e.g. code 403 is sent as "403".
        if (!"SUCCESS".equalsIgnoreCase(response.body.status)) {
            fragment.showError(response.body.message);
            String errorMessage = "code: " + response.body.code + " message: " + response.body.message + " status: " + response.body.status;
            AnalyticsTracker.trackFailure(errorMessage, String.valueOf(response.body.code));
        } else if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.code == 216) {
            EmailSignInFragment.onAlreadySubscribed(fragment);
        } else if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
            // Codes 219 and 220 end the flow as subscribed before ui.action is read, so a response
            // carrying one of these codes and an action never navigates.
            if (response.body.code == 219 || response.body.code == 220) {
                AppConfig.getInstance().setSubscribed(true);
                fragment.onSubscriptionSuccess();
                return;
            }
            // When the server names an action, that action alone decides the outcome and the
            // method returns after the switch, so results is never examined.
            if (response.body.ui != null && response.body.ui.action != null) {
                String action = response.body.ui.action;
                switch (action) {
                    case "htmlOfferPage": {
                        if (!TextUtils.isEmpty(response.body.ui.redirect)) {
                            // Mode is 12 when sign-in happens during browsing and 11 otherwise;
                            // the activity starts with request code 100, and outside browsing the
                            // host activity is finished right after launch so back navigation does
                            // not land on it. An empty redirect does nothing.
                            int mode = fragment.duringBrowse ? 12 : 11;
                            fragment.startActivityForResult(SubscriptionWebActivity.createIntent(fragment.getActivity(), response.body.ui.redirect, mode), 100);
                            if (!fragment.duringBrowse) {
                                fragment.getActivity().finish();
                            }
                        }
                        break;
                    }
                    case "nativeOfferPage": {
                        // With a null navigator this action, like nativeSubPage below, leaves the
                        // user where they are.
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
                            // Subscription is recorded only when the dialog's callback runs, not
                            // when the dialog appears; an empty message shows nothing and records
                            // nothing.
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
                        // Unlike showMessage, an empty message still counts as subscribed; only
                        // the toast is skipped.
                        if (!TextUtils.isEmpty(response.body.message)) {
                            DialogUtils.showToast(response.body.message);
                        }
                        AppConfig.getInstance().setSubscribed(true);
                        fragment.onSubscriptionSuccess();
                        break;
                    }
                    default: {
                        // Any unrecognised action lands here, and the method still returns
                        // afterwards without looking at results.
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
            // Packages are scanned in order: the first subscribed one ends the flow as subscribed
            // and the first offer one stops the scan, so [basic, offer, subscribed] leads to the
            // offer page because the third entry is never reached.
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
                // With no subscribed and no offer package, a pending subscription counts as
                // success without setting the subscribed flag; otherwise the subscription page
                // opens if a navigator exists.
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
