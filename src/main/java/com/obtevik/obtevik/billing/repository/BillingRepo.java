/*
 * Handles Google Play Billing callbacks for setup, purchase updates, SKU detail responses and
 * disconnects. Purchase updates with response code 0 are passed to processPurchases, which records
 * in the public purchaseState field whether a purchased but unacknowledged item was found. Setup
 * completion picks one of three SKU lists held by LoginFragment, depending on which
 * SubscriptionType values are null. A SKU details response starts a BillingFlowParams builder from
 * its first entry.
 */
package com.obtevik.obtevik.billing.repository;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import c.k.f.billing.type.SubscriptionType;
import app.common.data.billing.LoginFragment;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

public class BillingRepo implements LifecycleObserver,
        PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Only processPurchases writes this, and only the value 2, so once set it stays 2 unless code
     * outside this class changes it.
     */
    public int purchaseState;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null result is ignored so that getResponseCode is never called on null.
        if (billingResult == null) return;
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage);
        // Only response code 0 (OK in Play Billing) is acted on; any other code leaves
        // purchaseState untouched.
        switch (responseCode) {
            case 0:
                if (purchases == null) {
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
        }
    }

    /**
     * Scans the batch for purchases in state 1 that are not yet acknowledged and sets
     * purchaseState to 2 on the first one. For example, in a batch of [acknowledged purchased,
     * unacknowledged purchased, unacknowledged purchased], only the second changes state. A null
     * or empty batch changes nothing.
     */
    public final void processPurchases(List<Purchase> newBatch) {

        List<Purchase> purchases = newBatch;

        String msg = "processPurchases newBatch content " + purchases;

        // Turns true on the first unacknowledged purchase, so later ones in the same batch are
        // skipped.
        boolean purchaseItem = false;

        if (purchases != null) {
            for (Purchase purchase : purchases) {

                // purchase state 1: purchased, 2: pending
                if (purchase.getPurchaseState() == 1) {
                    if (!purchase.isAcknowledged()) {

                        // only the first unacknowledged purchase is handled
                        if (!purchaseItem) {
                            purchaseItem = true;

                            purchaseState = 2;

                            msg = "processPurchases newBatch content " + purchase;

                            if (purchase.getPurchaseState() == 1) {

                                purchaseState = 2;
                            } else if (purchase.getPurchaseState() == 2) {
                                purchase.getSkus().toString();
                            }
                        }

                    }
                } else if (purchase.getPurchaseState() == 2) {
                    purchase.getSkus().toString();
                }
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A non-zero setup result returns before any SKU list is built.
        if (result.getResponseCode()!=0) {
            return;
        }

        List<String> skuList = new ArrayList<>();

        // The checks run in order, so if both values are null the consumable list is used.
        if (SubscriptionType.CONSUMABLE.getValue() == null) {
            skuList.addAll(LoginFragment.consumableSkus);
        } else if (SubscriptionType.NONCONSUMABLE.getValue() == null) {
            skuList.addAll(LoginFragment.nonConsumableSkus);
        } else {
            skuList.addAll(LoginFragment.subscriptionSkus);

        }
        skuList.toString();
        List<String> input = new ArrayList<>(skuList);

        // the SKU type is never set, so this always fails
        throw new IllegalArgumentException("SKU type must be set");
    }

    @Override
    public void onBillingServiceDisconnected() {
        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode()!=0) {
            return;
        }
        skuDetailsList.toString();
        SkuDetails centre = skuDetailsList.get(0);
        ArrayList<SkuDetails> skuDetails = new ArrayList<>();
        skuDetails.add(centre);

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails.get(0));
        builder.setObfuscatedAccountId("");
        builder.build();
        // always fails with a NullPointerException
        throw null;
    }
}
