/*
 * Receives the phone number fetched for a subscription and turns it into a SubscriptionRequest,
 * whose reply goes to a SubscribeResponseCallback on the same PaymentHelper. On the request path
 * the progress stays up, since SubscribeResponseCallback dismisses it on every outcome.
 */
package app.subscription;

import api.ApiManager;
import app.network.request2.SubscriptionRequest;
import app.msisdn.DialogUtils;
import app.msisdn.MsisdnFetcher;
import app.msisdn.NetworkUtils;

import com.obtevik.model.MsisdnData;

public class MsisdnSubscribeCallback implements MsisdnFetcher.MsisdnCallback {

    public final PaymentHelper flow;

    public MsisdnSubscribeCallback(PaymentHelper flow) {
        this.flow = flow;
    }

    @Override
    public void onResult(MsisdnData msisdnData) {
        // Detaches itself from the fetcher before anything else, on both the null path and the
        // request path.
        flow.msisdnFetcher.callback = null;
        if (msisdnData == null) {
            DialogUtils.showToast("Subscription failed");
            flow.dismissProgress();
            return;
        }

        SubscriptionRequest.SubscriptionParams params = new SubscriptionRequest.SubscriptionParams(
                NetworkUtils.getInstance().cardDataToSubscribe._id, flow.priceDetails.paymentChannel,
                flow.subscriptionPackage.packageId, msisdnData.msisdn, "vodafone");
        SubscriptionRequest req = new SubscriptionRequest(params, new SubscribeResponseCallback(flow));
        ApiManager.getInstance().performRequest(req);
    }
}
