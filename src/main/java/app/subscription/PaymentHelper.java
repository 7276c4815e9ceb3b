package app.subscription;

import android.content.Context;

import app.msisdn.DialogUtils;

/**
 * The subscription flow of a pack. A screen that offers packs hears the outcome of a subscription
 * through its SubscriptionListener.
 */
public class PaymentHelper {

    public Context context;
    /** The screen told of the outcome; without one the flow shows toasts. */
    public SubscriptionListener listener;

    public PaymentHelper(Context context) {
        this.context = context;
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
