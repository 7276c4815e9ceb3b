/*
 * Handles the offer API reply for an OfferPresenter. Failures and non-success bodies are only
 * reported to AnalyticsTracker. A successful body either follows its ui.action or, with no ui
 * action, checks the returned packages to pick which mode OfferPresenter.openLogin is called with.
 * The htmlOfferPage action casts the owner's context to an Activity, so that context must be one.
 */
package app.ui.carousel;

import android.app.Activity;
import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;

import app.analytics.AnalyticsTracker;
import app.msisdn.DialogUtils;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

public class OfferResponseCallback implements ResponseCallback<OfferResponseData> {

    public final OfferPresenter owner;

    public OfferResponseCallback(OfferPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("Failed: ", t);
        // Error code -300 is reported with the localized network_error text; any other failure
        // uses the throwable's message, or "NA".
        if (errorCode == -300) {
            String networkFailureMsg = owner.context.getString(R.string.network_error);
            AnalyticsTracker.trackFailure(networkFailureMsg, "NA");
        }
        else {
            AnalyticsTracker.trackFailure(t != null && t.getMessage() != null ? t.getMessage() : "NA", "NA");
        }
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        // A null response or body is only tracked.
        if (response == null || response.body == null) {
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            return;
        }
        // A missing or non-SUCCESS status is tracked with its code, message and status, and
        // handling stops there.
        if (!"SUCCESS".equalsIgnoreCase(response.body.status)) {
            String failureReason = StringUtils.newBuilderFrom("code: ")
                    .append(response.body.code)
                    .append(" message: ")
                    .append(response.body.message)
                    .append(" status: ")
                    .append(response.body.status)
                    .toString();
            AnalyticsTracker.trackFailure(failureReason, String.valueOf(response.body.code));
            return;
        }
        // A successful reply with code 216 ends here with no UI.
        if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.code == 216) {
            return;
        }
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            return;
        }
        // Action names not listed below fall through the switch, and nothing happens.
        if (response.body.ui != null && response.body.ui.action != null) {
            switch (response.body.ui.action) {
                case "htmlOfferPage":
                    // Opens SubscriptionWebActivity on the redirect URL with request code 100, so
                    // its result comes back to the owner activity.
                    if (!TextUtils.isEmpty(response.body.ui.redirect)) {
                        ((Activity) owner.context).startActivityForResult(SubscriptionWebActivity.createIntent(owner.context,
                                response.body.ui.redirect, 12),
                                100);
                    }
                    break;
                case "nativeSubPage":
                    // Mode 1 here and mode 2 for nativeOfferPage are the same modes the package
                    // check below picks.
                    OfferPresenter.openLogin(owner, 1);
                    break;
                case "showToast":
                    if (!TextUtils.isEmpty(response.body.message)) {
                        DialogUtils.showToast(response.body.message);
                    }
                    break;
                case "showMessage":
                    if (!TextUtils.isEmpty(response.body.message)) {
                        // A single OK-button alert whose callback does nothing.
                        DialogUtils.showAlertWithCallback(owner.context, response.body.message, "",
                                owner.context.getString(R.string.dialog_ok),
                                new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String res) {
                                    }
                                });
                    }
                    break;
                case "nativeOfferPage":
                    OfferPresenter.openLogin(owner,
                            2);
                    break;
            }

        }
        else {
            boolean isRegisteredForOffer= false;
            // Packages are checked in order: [offer, subscribed] stops at the offer and opens mode
            // 2, while [subscribed, offer] returns at the first entry with nothing opened.
            for (CardDataPackages pkg: response.body.results) {
                // an already subscribed package ends handling without opening any page
                if (pkg.subscribed) {
                    return;
                }
                if ("offer".equalsIgnoreCase(pkg.packageType)) {
                    isRegisteredForOffer = true;
                    break;
                }
            }

            // Mode 2 when an offer-type package was found, mode 1 otherwise.
            if (isRegisteredForOffer) {
                OfferPresenter.openLogin(owner, 2);
            }
            else {
                OfferPresenter.openLogin(owner, 1);
            }
        }
    }
}
