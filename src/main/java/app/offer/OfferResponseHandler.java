/*
 * Handles the offer lookup result for a subscription web screen. It always hides the progress
 * first and reports failures and non-success statuses to analytics. On success it either performs
 * the server-chosen UI action or picks the native subscription page (1) or the offer page (2) from
 * the returned packages. A success with code 216 ends handling with no navigation. So does a
 * package already marked subscribed that comes before the first offer package.
 */
package app.offer;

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

public class OfferResponseHandler implements ResponseCallback<OfferResponseData> {

    public final SubscriptionWebActivity activity;

    public OfferResponseHandler(SubscriptionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        activity.hideProgress();
        String prefix = "Failed: " + t;
        // Error code -300 is reported with the localized network_error text. Otherwise the
        // throwable's message is used, or "NA" when there is no throwable or no message.
        AnalyticsTracker.trackFailure((errorCode == -300) ? activity.context.getString(R.string.network_error) : ((t != null && t.getMessage() != null) ? t.getMessage() : "NA"), "NA");
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        activity.hideProgress();
        // A missing response or body is only logged, and no page is opened.
        if (null == response || null == response.body) {
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            return;
        }
        // Status is matched case-insensitively, so "success" also counts. Any other status is
        // logged with code, message and status joined into one label, and the code as the second
        // value.
        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            AnalyticsTracker.trackFailure(StringUtils.newBuilderFrom("code: ").append(response.body.code).append(" message: ").append(response.body.message).append(" status: ").append(response.body.status).toString(), String.valueOf(response.body.code));
        } else {
            // Code 216 with a success status stops here without showing anything.
            if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.code == 216) {
                return;
            }
            if (response.body.status.equalsIgnoreCase("SUCCESS")) {
                boolean isHtmlOfferPage = false;
                // When the server names an action, that action alone decides the UI. The switch
                // runs and the method returns, so an unrecognised action does nothing and the
                // package list is never read.
                if (response.body.ui != null && response.body.ui.action!=null) {
                    switch (response.body.ui.action) {
                        case "showMessage":
                            if (!TextUtils.isEmpty(response.body.message)) {
                                DialogUtils.showAlertWithCallback(activity.context, response.body.message, "", activity.context.getString(R.string.dialog_ok), new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String result) {
                                    }
                                });
                            }
                            break;
                        case "showToast":
                            if (!TextUtils.isEmpty(response.body.message))
                                DialogUtils.showToast(response.body.message);
                            break;
                        case "htmlOfferPage":
                            if (!TextUtils.isEmpty(response.body.ui.redirect))
                                activity.loadRedirectUrl(response.body.ui.redirect);
                            break;
                        case "nativeSubPage":
                            SubscriptionWebActivity.openNativePage(activity, 1);
                            break;
                        case "nativeOfferPage":
                            SubscriptionWebActivity.openNativePage(activity, 2);
                            break;
                    }
                    return;
                } else {
                    // Packages are scanned in order. A subscribed package met before any offer
                    // package ends handling, and the first offer package selects the offer page.
                    // For example [plain, offer] opens page 2, [subscribed, offer] opens nothing,
                    // and an empty list opens page 1.
                    for (CardDataPackages offer : response.body.results) {
                        if (offer.subscribed){
                            return;
                        }
                        if ("offer".equalsIgnoreCase(offer.packageType)) {
                            isHtmlOfferPage = true;
                            break;
                        }
                    }
                }
                // Open offer page if offer is available
                if (isHtmlOfferPage) {
                    SubscriptionWebActivity.openNativePage(activity, 2);
                } else {
                    SubscriptionWebActivity.openNativePage(activity, 1);
                }
            }
        }
    }
}
