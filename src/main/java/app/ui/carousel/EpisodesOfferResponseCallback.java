/*
 * Handles an OfferResponseData reply for an EpisodesAdapter, sending every failure to
 * AnalyticsTracker. A successful body either names a UI action (toast, alert, web page, or a call
 * to EpisodesAdapter.startLogin with mode 1 or 2) or, when it has no action, is decided from its
 * package list. A success with code 216 returns without doing anything.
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

public class EpisodesOfferResponseCallback implements ResponseCallback<OfferResponseData> {

    public final EpisodesAdapter host;

    public EpisodesOfferResponseCallback(EpisodesAdapter host) {
        this.host = host;
    }

    @Override
    public void onFailure(Throwable throwable, int id) {
        StringUtils.buildThrowableMessage("Failed: ", throwable);
        // Id -300 is reported as the localized network error. Other failures report the
        // throwable's message, or "NA" when there is none.
        if (id == -300) {
            AnalyticsTracker.trackFailure(host.context.getString(R.string.network_error), "NA");
        } else {
            if (throwable != null && throwable.getMessage() != null)
                AnalyticsTracker.trackFailure(throwable.getMessage(), "NA");
            else
                AnalyticsTracker.trackFailure("NA", "NA");
        }

    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        if (response == null || response.body == null) {
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
        } else {
            // A missing status counts as a failure.
            if (!"SUCCESS".equalsIgnoreCase(response.body.status)) {
                AnalyticsTracker.trackFailure("code: " + response.body.code
                        + " message: " + response.body.message
                        + " status: " + response.body.status, "" + response.body.code);
            }else if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.code == 216) {
                return;
            } else if (response.body.status.equalsIgnoreCase("SUCCESS")) {
                if (response.body.ui != null && response.body.ui.action != null) {
                    // An action string that matches no case does nothing.
                    switch (response.body.ui.action) {
                        case "showToast":
                            if (!TextUtils.isEmpty(response.body.message))
                                DialogUtils.showToast(response.body.message);
                            break;
                        case "showMessage":
                            if (!TextUtils.isEmpty(response.body.message))
                                DialogUtils.showAlertWithCallback(host.context, response.body.message, "", host.context.getString(R.string.dialog_ok), new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String result) {

                                    }
                                });
                            break;
                        case "htmlOfferPage":
                            if (!TextUtils.isEmpty(response.body.ui.redirect))
                                ((Activity) host.context).startActivityForResult(SubscriptionWebActivity.createIntent(host.context, response.body.ui.redirect, 12), 100);
                            break;
                        case "nativeOfferPage":
                            // Mode 2 pairs with the offer page here and with an offer package
                            // below. Mode 1 pairs with the subscription page and the no-offer
                            // case.
                            EpisodesAdapter.startLogin(host, 2);
                            break;
                        case "nativeSubPage":
                            EpisodesAdapter.startLogin(host, 1);
                            break;
                    }
                } else {
                    // With no UI action, the first package decides. A subscribed package seen
                    // before any offer package ends with nothing done, and a package of type
                    // "offer" selects mode 2. Otherwise, including an empty list, mode 1 is used.
                    // For example, [basic, offer] gives 2 and [subscribed, offer] gives nothing.
                    boolean offer = false;
                    for (CardDataPackages packages : response.body.results) {
                        if (packages.subscribed) {
                            return;
                        }
                        if ("offer".equalsIgnoreCase(packages.packageType)) {
                            offer = true;
                            break;
                        }
                    }
                    if (offer) {
                        EpisodesAdapter.startLogin(host, 2);
                    } else {
                        EpisodesAdapter.startLogin(host, 1);
                    }
                }
            }
        }
    }
}
