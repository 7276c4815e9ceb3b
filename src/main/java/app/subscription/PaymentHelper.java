package app.subscription;

/**
 * The subscription flow of a pack. A screen that offers packs hears the outcome of a subscription
 * through its SubscriptionListener.
 */
public class PaymentHelper {

    /**
     * The outcome of a subscription: activated, with the server's description and whether to show
     * it, or failed, with the description, the error code and whether to show it.
     */
    public interface SubscriptionListener {
        void onOfferActivated(String resultDescription, boolean showMsg);

        void onOfferActivationFailed(String resultDescription, int errorCode, boolean showMsg);
    }
}
