/*
 * Wraps a Play Billing client as a process-wide singleton that connects, finds owned purchases and
 * passes purchased items to a registered listener. The lateinit playStoreBillingClient must be
 * assigned before any call. Once setup succeeds, queryPurchases gathers in-app or subscription
 * purchases depending on skuType. processPurchases then hands the first unacknowledged purchased
 * one to handlePurchase on an IO coroutine, while live updates arrive through onPurchasesUpdated.
 * handlePurchase stores lastPurchase and paymentState for later acknowledgement, and disconnects
 * or failed feature checks call ensureConnected to restart the connection.
 */
package app.billing

import android.app.Application
import c.k.f.billing.listener.BillingListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements both listener interfaces so that one object receives connection events and purchase
 * updates from the same client.
 */
class BillingRepository private constructor(val application: Application) :
    PurchasesUpdatedListener,
    BillingClientStateListener {

     /**
      * Most recent purchase seen in PURCHASED state. It stays null until one is handled.
      */
     var lastPurchase: Purchase?=null
     /**
      * Starts at -1. It becomes 2 after queryPurchases, or the purchase's state value after
      * onPurchasesUpdated.
      */
     var paymentState=-1

    /**
     * Process-wide SKU lists, consulted when choosing which purchases to acknowledge.
     */
    internal object SkuTracker {
        var purchasedSkus = ArrayList<String>()
        var nonConsumableSkus: ArrayList<String> = ArrayList()
    }

    // Acknowledges each of the given purchases with Play Billing.
     fun consumePurchases(
        purchases: List<Purchase>?
    ) {
        // A null list returns at once. The empty callback discards each acknowledgement result.
        for (purchase in purchases ?: return) {
            val consumeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            playStoreBillingClient.acknowledgePurchase(consumeParams) { }
        }
    }

    /**
     * Receives purchase notifications. While it is null, handled purchases are only stored.
     */
    internal var subscriptionView: BillingListener? = null

     /**
      * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
      * method depends on it being set first.
      */
     lateinit var playStoreBillingClient: BillingClient
    /**
     * Defaults to subscriptions, so queryPurchases takes the SUBS branch unless this value
     * changes.
     */
    private var skuType = "subs"

    /**
     * Returns true when it started a connection attempt and false when the client was already
     * ready. Setup completes later in onBillingSetupFinished.
     */
    fun ensureConnected(): Boolean {
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only an OK setup leads to a purchase query; every other code does nothing further.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                queryPurchases()
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                " billingResult.BILLING_UNAVAILABLE ${billingResult.debugMessage}"
            }

            else -> {
                " billingResult. else ${billingResult.debugMessage}"
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects straight away on each disconnect, with no delay or attempt limit.
        ensureConnected()
    }


     /**
      * Only a PURCHASED purchase updates state and notifies the listener; PENDING and other states
      * change nothing.
      */
     private fun handlePurchase(purchase: Purchase,paymentState:Int) {
         "processPurchase paymentState $paymentState"
         val newBatch = HashSet<Purchase>(1)
         "processPurchases newBatch content $purchase"
         if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
             "processPurchases  ${purchase.originalJson}"
             lastPurchase = purchase
             // The parameter shadows the field, so the field needs this to be assigned.
             this.paymentState = paymentState
             subscriptionView?.didReceivePurchase(purchase, paymentState)
         } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
             val skuName = purchase.skus
             "Received a pending purchase of SKU: $skuName"
         }
    }

    /**
     * Reads the client's cached purchases synchronously, so it needs a ready connection. The batch
     * always goes to processPurchases with payment state 2, even when it is empty.
     */
    fun queryPurchases() {
        val newBatch = HashSet<Purchase>()

        if (skuType == BillingClient.SkuType.INAPP) {
            val respInApp = playStoreBillingClient
                .queryPurchases(BillingClient.SkuType.INAPP)
            "queryPurchasesAsync INAPP results: ${respInApp.purchasesList?.size}"
            respInApp.purchasesList?.let { newBatch.addAll(it) }
        } else {
            val newPlayStoreResponse = playStoreBillingClient
                .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            var areSubscriptionsSupported = true

            // For example, SERVICE_DISCONNECTED skips the subscription query and starts
            // reconnecting. A successful setup then calls queryPurchases again.
            when (newPlayStoreResponse.responseCode) {
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    areSubscriptionsSupported = false
                    ensureConnected()
                }
                BillingClient.BillingResponseCode.OK -> {
                    areSubscriptionsSupported = true
                }
                else -> {
                    areSubscriptionsSupported = false
                    "isSubscriptionSupported() error: ${newPlayStoreResponse.debugMessage}"
                }
            }

            // Subscriptions are only queried when the feature is supported.
            if (areSubscriptionsSupported) {
                val respSubs =
                    playStoreBillingClient
                        .queryPurchases(BillingClient.SkuType.SUBS)
                // A null purchasesList adds nothing.
                respSubs.purchasesList?.let { newBatch.addAll(it) }

                "queryPurchasesAsync SUBS results: ${respSubs.purchasesList?.size}"
            }
        }

        processPurchases(newBatch,2)
    }

    /**
     * Handles the first unacknowledged purchase of the batch on the IO dispatcher.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>
    ,paymentState:Int) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            "processPurchases newBatch content $purchasesResult"
            val acknowledgedPurchases = HashSet<Purchase>(purchasesResult.size)
            "processPurchases newBatch content $purchasesResult"
            // Limits handling to one purchase per batch. With two unacknowledged purchases, only
            // the first one reached in HashSet iteration order is passed on.
            var checkpurchaseHandled=false
            purchasesResult.forEach { purchase ->

                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    if (!purchase.isAcknowledged) {

                        "processPurchases  ${purchase.originalJson}"

                        if (!checkpurchaseHandled){
                            lastPurchase=purchase
                            this@BillingRepository.paymentState=2
                            // Runs on the IO dispatcher, so the listener is called off the main
                            // thread.
                            handlePurchase(purchase,2)
                            checkpurchaseHandled=true
                        }

                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    val skuName = purchase.skus
                    "Received a pending purchase of SKU: $skuName"
                }
            }
        }


    /**
     * An OK update handles only the first purchase in the list and passes its purchaseState as the
     * payment state.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                "onPurchasesUpdated ${purchases?.get(0)}"
                purchases?.let { handlePurchase(it[0],it[0].purchaseState) }
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {

                ensureConnected()
            }
            // Re-queries so that the already-owned purchase is delivered through processPurchases.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                "onPurchasesUpdated ${billingResult.debugMessage}"
                queryPurchases()
            }
            else -> {


                "onPurchasesUpdated else $billingResult"
            }
        }
    }

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: BillingRepository? = null

        /**
         * The volatile read skips locking once the instance exists. The second check inside
         * synchronized stops two threads from each creating one. Later calls ignore their
         * application argument.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }


    }
}
