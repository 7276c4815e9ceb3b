/*
 * Subscribe-button handler for OfferDescriptionFragment. It resets the shared cardDataToSubscribe
 * and builds a PaymentHelper that reports back to the fragment. It then subscribes using the index
 * of the first price detail whose name matches the literal, ignoring case.
 */
package app.carddetail.adapter;

import android.view.View;

import app.msisdn.NetworkUtils;
import app.subscription.PaymentHelper;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataPackages;

public class SubscribeClickListener implements View.OnClickListener {

    public final OfferDescriptionFragment fragment;
    public final CardDataPackages packages;

    public SubscribeClickListener(OfferDescriptionFragment fragmentRef, CardDataPackages cardDataPackages) {
        this.fragment = fragmentRef;
        this.packages = cardDataPackages;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.getInstance().cardDataToSubscribe = new CardData();
        PaymentHelper paymentHelper = new PaymentHelper(fragment.context);
        paymentHelper.listener = fragment;
        // A match returns straight after subscribe, so the pending subscribeRunnable is removed
        // only when no price detail matches. For example, a match at index 1 of two entries calls
        // subscribe with 1 and leaves the runnable queued.
        for(int i=0;i<packages.priceDetails.size();i++) {
            if(packages.priceDetails.get(i).name.equalsIgnoreCase("Vodafone")){
                paymentHelper.subscribe(packages, i);
                return;
            }
        }

        fragment.subscribeButton.removeCallbacks(fragment.subscribeRunnable);
    }
}
