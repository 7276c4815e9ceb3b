/*
 * Reads the offer and subscription check returned after login and picks LoginFragment's next step.
 * Failures, null bodies and non-SUCCESS statuses show owner.showAuthError and report through
 * AnalyticsTracker.trackFailure. On SUCCESS, the code decides first. 216 opens
 * OfferDescriptionFragment with a flag. 219 and 220 mark the subscription as checked and go to
 * requestPrivacyConsent. Any other code follows the server's ui.action when one is present;
 * otherwise the package list picks consent, an offer screen, or a skip. navigateOnSuccess decides
 * whether the showToast action asks for consent or launches the home flow itself.
 */
package app.carddetail.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.AnalyticsTracker;
import app.login.DateUtils;
import app.login.SubscribedPacksCallback;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request2.SubscribedPacksRequest;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

public class OfferResponseCallback implements ResponseCallback<OfferResponseData> {
    public final LoginFragment owner;
    public final boolean navigateOnSuccess;

    public OfferResponseCallback(LoginFragment owner, boolean navigateOnSuccess) {
        this.owner = owner;
        this.navigateOnSuccess = navigateOnSuccess;
    }

    @Override
    public void onFailure(Throwable error, int errorCode) {
        String tag = LoginFragment.TAG;
        String tag2 = LoginFragment.TAG;
        StringUtils.buildThrowableMessage("Failed: ", error);
        // Code -300 shows and tracks the network_error text. Other errors show the configured
        // failure message but track the throwable's own message, or "NA" when there is none.
        if (errorCode == -300) {
            AnalyticsTracker.trackFailure(owner.context.getString(R.string.network_error), "NA");
            owner.showAuthError(owner.context.getString(R.string.network_error));
        } else {
            AnalyticsTracker.trackFailure(error != null && error.getMessage() != null ? error.getMessage() : "NA", "NA");
            owner.showAuthError(AppConfig.getInstance().getFailureMessage());
        }

    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        String responseLog = "response- " + response;
        if (response == null || response.body == null) {
            owner.showAuthError(AppConfig.getInstance().getFailureMessage());
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            return;
        }
        final OfferResponseData body = response.body;
        // A missing status, or any status other than SUCCESS in any case, is reported with the
        // code as the tracking label.
        if (!"SUCCESS".equalsIgnoreCase(body.status)) {
            owner.showAuthError(AppConfig.getInstance().getFailureMessage());
            AnalyticsTracker.trackFailure("code: " + body.code + " message: " + body.message + " status: " + body.status, String.valueOf(body.code));
            return;
        }
        // body.status is non-null here, because a null status already failed the SUCCESS check and
        // returned.
        if (body.status.equalsIgnoreCase("SUCCESS") && body.code == 216) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("non_vodafone_user", true);
            owner.navigator.showFragment(OfferDescriptionFragment.newInstance(bundle));
            return;
        }
        if (body.status.equalsIgnoreCase("SUCCESS")) {
            // Codes 219 and 220 skip the action and package logic and go to the else branch at the
            // bottom.
            if (body.code != 219 && body.code != 220) {
                if (body.results != null) {
                    body.results.size();
                }

                if (body.ui != null && body.ui.action != null) {
                    switch (body.ui.action) {
                        case "showToast":
                            // With navigateOnSuccess false, the toast, shown only when the message
                            // is non-empty, is followed by the consent request. With it true, the
                            // home flow is launched directly.
                            if (!navigateOnSuccess) {
                                if (!TextUtils.isEmpty(body.message)) {
                                    DialogUtils.showToast(body.message);
                                }
                                owner.requestPrivacyConsent();
                            } else {
                                String message = body.message;
                                Activity activity = owner.hostActivity;
                                // If the activity is null or finishing, nothing is launched, but
                                // the subscription is still marked checked after this block.
                                if (activity != null && !activity.isFinishing()) {
                                    // carry the carousel arguments over to the next screen
                                    if (owner.getArguments() != null && owner.getArguments().containsKey("c_name")) {
                                        // Only the presence of c_name is checked. The other three
                                        // keys are copied even when absent, as null strings.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("c_name", owner.getArguments().getString("c_name"));
                                        bundle.putString("c_title", owner.getArguments().getString("c_title"));
                                        bundle.putString("c_name_count", owner.getArguments().getString("c_name_count"));
                                        bundle.putString("c_layout", owner.getArguments().getString("c_layout"));
                                        MediaUtils.launchExtras = bundle;
                                    }
                                    // The message and extras go into static fields of MediaUtils,
                                    // so they outlive this fragment.
                                    MediaUtils.launchMessage = message;
                                    // MSISDN logins first request the subscribed packs, and
                                    // MediaUtils.loadMenu is not called here. Other logins launch
                                    // home directly.
                                    if (DateUtils.isMsisdnLogin()) {
                                        SubscribedPacksRequest request = new SubscribedPacksRequest(new SubscribedPacksCallback(activity));
                                        ApiManager.getInstance().performRequest(request);
                                    } else {
                                        MediaUtils.loadMenu(activity);
                                    }
                                    // The user state is refreshed after either launch path is
                                    // started.
                                    AppConfig.getInstance().refreshUserState();
                                }
                            }

                            AppConfig.getInstance().setSubscriptionChecked(true);
                            break;
                        case "htmlOfferPage":
                            if (!TextUtils.isEmpty(body.ui.redirect)) {
                                // The web activity is started with request code 100, and the host
                                // activity is finished straight after. An empty redirect makes
                                // this action do nothing.
                                owner.startActivityForResult(SubscriptionWebActivity.createIntent(owner.getActivity(), body.ui.redirect, 11), 100);
                                owner.getActivity().finish();
                            }
                            break;
                        case "launchHomePage":
                            AppConfig.getInstance().setSubscriptionChecked(true);
                            owner.requestPrivacyConsent();
                            break;
                        case "showMessage":
                            if (!TextUtils.isEmpty(body.message)) {
                                // Consent is requested only after the user taps OK. An empty
                                // message leaves this action with no visible effect and no consent
                                // request.
                                DialogUtils.showAlertWithCallback(owner.context, body.message, "", owner.context.getString(R.string.dialog_ok), new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        AppConfig.getInstance().setSubscriptionChecked(true);
                                        owner.requestPrivacyConsent();
                                    }
                                });
                            }
                            break;
                        case "nativeSubPage":
                            // A null navigator makes this action and the next one do nothing.
                            if (owner.navigator != null) {
                                owner.navigator.showFragment(OfferFragment.newInstance(null));
                            }
                            break;
                        case "nativeOfferPage":
                            if (owner.navigator != null) {
                                owner.navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                            }
                            break;
                        default:
                            // An unknown action string is treated as a failure.
                            owner.showAuthError(AppConfig.getInstance().getFailureMessage());
                            break;
                    }
                    // Once an action is present, it alone decides the outcome, and the package
                    // list below is never read.
                    return;
                }

                boolean hasOffer = false;
                // A subscribed package wins as soon as it is reached, even after an offer package.
                // For example, [offer, subscribed] leads to consent. hasOffer is used only when no
                // package is subscribed.
                for (CardDataPackages packages : body.results) {
                    if (packages.subscribed) {
                        AppConfig.getInstance().setSubscriptionChecked(true);
                        owner.requestPrivacyConsent();
                        return;
                    }
                    if ("offer".equalsIgnoreCase(packages.packageType)) {
                        hasOffer = true;
                    }
                }
                // If an offer exists but the navigator is null, control falls through to the skip
                // check below.
                if (hasOffer) {
                    CardNavigator navigator = owner.navigator;
                    if (navigator != null) {
                        navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                        return;
                    }
                }

                // The skip path requests consent without marking the subscription as checked.
                if (AppConfig.getInstance().shouldSkipOffer()) {
                    owner.requestPrivacyConsent();
                    return;
                }
                CardNavigator navigator = owner.navigator;
                if (navigator != null) {
                    navigator.showFragment(OfferFragment.newInstance(null));
                }
            } else {
                // Codes 219 and 220 go straight to consent, with the subscription marked as
                // checked.
                AppConfig.getInstance().setSubscriptionChecked(true);
                owner.requestPrivacyConsent();
            }
        }
    }
}
