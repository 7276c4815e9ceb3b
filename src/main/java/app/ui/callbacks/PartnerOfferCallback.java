/*
 * Handles the partner offer reply for the payment activity, hiding the progress indicator first on
 * every path. Failures, missing bodies, non-success statuses and code 216 are recorded through
 * AnalyticsTracker and finish the activity with result 101. A reply without a UI action finishes
 * with 101 as well, but without a record. A successful reply with a UI action opens its redirect
 * URL, or the activity's default URL when the redirect is empty.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import api.ApiResponse;
import api.ResponseCallback;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.ui.activities.PartnerPaymentActivity;

public class PartnerOfferCallback implements ResponseCallback<OfferResponseData> {
    public final PartnerPaymentActivity activity;

    public PartnerOfferCallback(PartnerPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("Failed: ", t);
        activity.hideProgress();
        // Error code -300 is reported as the network error text; other failures report the
        // throwable's message, or "NA" when the throwable or its message is null.
        if (errorCode == -300) {
            AnalyticsTracker.trackFailure(activity.context.getString(R.string.network_error), "NA");
        } else {
            AnalyticsTracker.trackFailure(t != null && t.getMessage() != null ? t.getMessage() : "NA", "NA");
        }
        activity.finishWithResult(101);
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        activity.hideProgress();
        if (response == null || response.body == null) {
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            activity.finishWithResult(101);
            return;
        }

        if (!response.body.status.equalsIgnoreCase("SUCCESS")) {
            AnalyticsTracker.trackFailure(StringUtils.newBuilderFrom("code: ").append(response.body.code)
                    .append(" message: ").append(response.body.message)
                    .append(" status: ").append(response.body.status).toString(), String.valueOf(response.body.code));

            activity.finishWithResult(101);
            return;
        }

        // A reply with status SUCCESS and code 216 is still handled as a failure.
        if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.code == 216) {
            AnalyticsTracker.trackFailure(StringUtils.newBuilderFrom("code: ").append(response.body.code).append(" message: ").
                    append(response.body.message).append(" status: ").append(response.body.status).toString(),
                    String.valueOf(response.body.code));
            activity.finishWithResult(101);
            return;
        }

        if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.ui != null && response.body.ui.action != null) {
            // TextUtils.isEmpty treats null and "" alike, so either falls back to defaultUrl.
            if (!TextUtils.isEmpty(response.body.ui.redirect)) {
                PartnerPaymentActivity.openRedirect(activity, response.body.ui.redirect);
            } else {
                PartnerPaymentActivity.openRedirect(activity, activity.defaultUrl);
            }
        } else {
            activity.finishWithResult(101);
        }
    }
}
