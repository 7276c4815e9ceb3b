/*
 * Handles the Play Billing answer to a SKU details query. When the response code is 0 (OK) and the
 * list holds entries, it builds billing flow parameters from the first SkuDetails and starts the
 * purchase flow on the stored activity. The flow runs through the repository's
 * playStoreBillingClient, which must be assigned before this callback arrives. A null or empty
 * list ends the callback without a flow, and any other response code only builds diagnostic
 * strings.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final BillingRepository billingRepository;

    public final Activity activity;


    public  SkuDetailsListener(BillingRepository billingManager, Activity activity) {
        this.billingRepository = billingManager;
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        BillingRepository billingManager = this.billingRepository;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");


        if (billingResult.getResponseCode() == 0) {
            Integer num;
            // When list is null, StringBuilder renders both the list and its size as "null", so
            // the text reads "...ok null size: null".
            StringBuilder append = new StringBuilder().append("Billing response code ok").append(list).append(" size: ");

            if (list == null) {
                num = null;
            } else {
                num = Integer.valueOf(list.size());
            }

            append.append(num).toString();
            if (list != null && list.size() > 0) {
                Intrinsics.stringPlus("querySkuDetailsAsync launchBillingFlow sku ", list);
                Intrinsics.stringPlus("querySkuDetailsAsync launchBillingFlow sku ", list);
                // Start the purchase flow for the first returned SKU.
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                // Only index 0 is used, so when a query returns several SKUs only the first is
                // offered for purchase.
                SkuDetails skuDetails = list.get(0);
                builder.setSkuDetails(skuDetails);
                builder.setObfuscatedAccountId("");
                BillingFlowParams flowParams = builder.build();
                Intrinsics.checkNotNullExpressionValue(flowParams, "newBuilder()\n           \u2026                 .build()");
                BillingClient billingClient = billingManager.playStoreBillingClient;
                // An unassigned client throws an uninitialized-property exception here instead of
                // launching; the throw after it only marks that path as ending.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    throw null;
                }
                // The launch result is only null-checked and not inspected, so a failed launch is
                // not reported from this listener.
                BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
                Intrinsics.checkNotNullExpressionValue(launchResult, "playStoreBillingClient.l…low(activity, flowParams)");
                return;
            }
            return;
        }
        Intrinsics.stringPlus("querySkuDetailsAsync debugmessage+ ", billingResult.getDebugMessage());
        Intrinsics.stringPlus("querySkuDetailsAsync debugmessage+ ", billingResult.getDebugMessage());
    }
}
