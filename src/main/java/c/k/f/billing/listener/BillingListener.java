package c.k.f.billing.listener;

import com.android.billingclient.api.Purchase;

/**
 * Told of each purchase the billing repository handles, and of the outcome of its verification.
 */
public interface BillingListener {

    void didReceivePurchase(Purchase purchase, int paymentState);

    void didBuySubscription(boolean success);
}
