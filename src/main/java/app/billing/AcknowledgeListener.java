/*
 * Receives the Play Billing result of a purchase acknowledgement made for BillingRepository. When
 * the response code is anything but 0 (OK), it builds a message around the debug text; a success
 * ends the callback with no further work.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingRepository billingRepository;

    public  AcknowledgeListener(BillingRepository billingRepository) {
        this.billingRepository = billingRepository;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Both checks throw if their argument is null, so a listener built with a null repository
        // fails on its first callback.
        Intrinsics.checkNotNullParameter(billingRepository, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // The failure message is only built, never logged.
        if (billingResult.getResponseCode() != 0) {
            Intrinsics.stringPlus("acknowledgeNonConsumablePurchasesAsync response is ", billingResult.getDebugMessage());
        }
    }
}
