/*
 * Builds the billing client for the shared repository when the view model is created and ends its
 * connection when cleared, then confirms purchases after an outside verification step.
 * acknowledgePurchases records the SKU and acknowledges the repository's lastPurchase when the SKU
 * list for the given type contains it. It reports the outcome to the repository's listener only
 * when paymentState is 1. Because the repository is a singleton, each new view model replaces its
 * client.
 */
package app.billing.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.billing.BillingRepository
import c.k.f.billing.type.SubscriptionType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel(application: Application) : AndroidViewModel(application) {

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private val repository :BillingRepository =  BillingRepository.getInstance(application)

    init {
        // Overwrites any client set by an earlier view model. Registering the repository as
        // listener routes purchase updates to it.
        repository.playStoreBillingClient = BillingClient.newBuilder(repository.application.applicationContext)
            .enablePendingPurchases()
            .setListener(repository)
            .build()
        // Queries happen later, once onBillingSetupFinished reports OK.
        repository.ensureConnected()
    }

    override fun onCleared() {

        // The repository keeps this ended client, so a later view model builds a fresh one in
        // init.
        repository.playStoreBillingClient.endConnection()

        scope.coroutineContext.cancel()
    }



    fun acknowledgePurchases(
        verificationSucess: Boolean,
        sku: String,
        skuType: String
    ) = with(repository) {

        "acknowledgeNonConsumablePurchases  verificationSucess: $verificationSucess"
        "acknowledgeNonConsumablePurchases  skuType: $skuType"
        // The SKU is recorded before the verification check, so it is added even when verification
        // failed.
        BillingRepository.SkuTracker.purchasedSkus.add(sku)
        if (verificationSucess) {
            val newBatch = HashSet<Purchase>(1)
            // The batch holds at most one purchase. With no lastPurchase it stays empty and
            // nothing is acknowledged.
            lastPurchase?.let { it1 -> newBatch.add(it1) }

            // Acknowledge the purchases whose SKU is tracked for the given type.
            if (skuType == SubscriptionType.SUBSCRIPTION.value) {
                newBatch.forEach {
                    val purchases = it
                    purchases.skus.forEach { sku ->
                        val (purchasedItems, nonPurchasedItems) = newBatch.partition {
                            // The predicate tests the current SKU rather than the element, so the
                            // whole batch lands in purchasedItems when that SKU is tracked, and
                            // none of it otherwise.
                            BillingRepository.SkuTracker.purchasedSkus.contains(sku)
                        }

                        val purchases = purchasedItems
                        "acknowledgeNonConsumablePurchases  $purchases"
                        // Runs once for each SKU of the purchase.
                        consumePurchases(purchases)
                    }
                }

            }
            else if (skuType == SubscriptionType.NONCONSUMABLE.value){
                newBatch.forEach {
                    val purchases = it
                    purchases.skus.forEach { sku ->
                        val (purchasedItems, nonPurchasedItems) = newBatch.partition {
                            BillingRepository.SkuTracker.nonConsumableSkus.contains(sku)
                        }

                        val purchases = purchasedItems
                        "acknowledgeNonConsumablePurchases  $purchases"
                       consumePurchases(purchases)
                    }
                }
            }
            // The listener hears the result only when paymentState is 1; any other value reports
            // nothing.
            if (paymentState==1){
                subscriptionView?.let {
                    it.didBuySubscription(true)
                }
            }
        }else{
            if (paymentState==1){
                subscriptionView?.let {
                    it.didBuySubscription(false)
                }

            }
        }


    }

}
