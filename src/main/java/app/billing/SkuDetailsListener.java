package app.billing;

import android.app.Activity;

import c.c.a.a.BillingClient;
import c.c.a.a.BillingFlowParams;
import c.c.a.a.BillingResult;
import c.c.a.a.SkuDetails;
import c.c.a.a.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final BillingRepository billingRepository;

    public final Activity activity;


    public  SkuDetailsListener(BillingRepository billingManager, Activity activity) {
        this.billingRepository = billingManager;
        this.activity = activity;
    }

    /**
     * Acts only when a is 0. Any other value, a null list or an empty list ends the call after
     * building text.
     */
    @Override
    public final void g(BillingResult billingResult, List<SkuDetails> list) {
        BillingRepository billingManager = this.billingRepository;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");


        if (billingResult.a == 0) {
            Integer num;
            StringBuilder append = new StringBuilder().append("Billing response code ok").append(list).append(" size: ");

            // A null list gives a null count, which appends as the text "null" instead of
            // throwing.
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
                BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                // Only the first element is used, and any further entries are ignored.
                SkuDetails skuDetails = list.get(0);
                ArrayList<SkuDetails> arrayList = new ArrayList<SkuDetails>();
                arrayList.add(skuDetails);
                builder.b = arrayList;
                builder.a = "";
                BillingFlowParams flowParams = builder.a();
                Intrinsics.checkNotNullExpressionValue(flowParams, "newBuilder()\n           \u2026                 .build()");
                BillingClient billingClient = billingManager.playStoreBillingClient;
                // playStoreBillingClient must be assigned before this callback runs, or the Kotlin
                // runtime throws an uninitialized-property exception here.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    // Never reached, because the call above always throws. It only satisfies
                    // Java's rule that this branch must not fall through.
                    throw null;
                }
                BillingResult launchResult = billingClient.c(activity, flowParams);
                Intrinsics.checkNotNullExpressionValue(launchResult, "playStoreBillingClient.l…low(activity, flowParams)");
                return;
            }
            return;
        }
        Intrinsics.stringPlus("querySkuDetailsAsync debugmessage+ ", billingResult.b);
        Intrinsics.stringPlus("querySkuDetailsAsync debugmessage+ ", billingResult.b);
    }
}
