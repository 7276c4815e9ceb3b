package app.subscription;

import android.content.Context;

import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;

import app.msisdn.DialogUtils;
import app.msisdn.MsisdnFetcher;

/**
 * The subscription flow of a pack. A screen that offers packs hears the outcome of a subscription
 * through its SubscriptionListener.
 */
public class PaymentHelper {

    public Context context;
    /** The screen told of the outcome; without one the flow shows toasts. */
    public SubscriptionListener listener;

    /** The pack being subscribed to, the price (payment channel) chosen and the number lookup. */
    public CardDataPackages subscriptionPackage;
    public CardDataPackagePriceDetailsItem priceDetails;
    public MsisdnFetcher msisdnFetcher;

    public PaymentHelper(Context context) {
        this.context = context;
    }

    /**
     * Subscribes to pack through its price at priceIndex, billed by the operator: the SIM's number
     * is looked up first, then the subscription is requested for it (MsisdnSubscribeCallback).
     */
    public void subscribe(CardDataPackages pack, int priceIndex) {
        subscriptionPackage = pack;
        priceDetails = pack.priceDetails.get(priceIndex);
        DialogUtils.showProgress(context);
        msisdnFetcher = new MsisdnFetcher(context);
        msisdnFetcher.fetch(new MsisdnSubscribeCallback(this));
    }

    /** Closes the progress the flow shows while a request runs. */
    public void dismissProgress() {
        DialogUtils.dismissProgress();
    }

    /**
     * The outcome of a subscription: activated, with the server's description and whether to show
     * it, or failed, with the description, the error code and whether to show it.
     */
    public interface SubscriptionListener {
        void onOfferActivated(String resultDescription, boolean showMsg);

        void onOfferActivationFailed(String resultDescription, int errorCode, boolean showMsg);
    }
}
