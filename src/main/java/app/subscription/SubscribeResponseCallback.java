/*
 * Turns the reply to a subscription request into a call on flow.listener when one is set, or into
 * a toast when not. A server code from 200 to 299 counts as success. With no listener, success
 * also starts a content-details request whose reply CardInfoCallback uses to refresh the shared
 * card data.
 */
package app.subscription;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.ContentDetailsRequest;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.player.resources.StringResources;

import com.obtevik.model.BaseResponseData;

import java.net.SocketTimeoutException;

public class SubscribeResponseCallback implements ResponseCallback<BaseResponseData> {

    public final PaymentHelper flow;

    public SubscribeResponseCallback(PaymentHelper flow) {
        this.flow = flow;
    }

    @Override
    public void onFailure(Throwable error, int statusCode) {
        // Progress is dismissed before any branch, so every failure path hides it.
        flow.dismissProgress();
        if (this.flow.listener != null) {
            // A status of -300 or a socket timeout is reported with the localized network_error
            // text and true as the last argument. Any other failure passes the exception's
            // message, which can itself be null, and false. Both pass -300 as the code, not
            // statusCode.
            if (statusCode == -300 || error instanceof SocketTimeoutException) {
                String errorMessage = flow.context.getResources().getString
                        (StringResources.network_error);
                this.flow.listener.onOfferActivationFailed(errorMessage, -300, true);
            } else {
                String errorMessage = error != null ? error.getMessage() :
                        "Subscription failed";
                this.flow.listener.onOfferActivationFailed(errorMessage, -300, false);
            }
        } else {
            DialogUtils.showToast("Subscription failed");
        }
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> resp) {
        flow.dismissProgress();
        if (resp != null && resp.body != null) {
            int statusCode = resp.body.code;
            // For example, code 201 takes the success branch, while 300 or 404 goes to the failure
            // branch below with the server's own code and display flag.
            if (statusCode >= 200 && statusCode < 300) {
                if (this.flow.listener != null) {
                    this.flow.listener.onOfferActivated(resp.body.message, resp.body.display);
                } else {
                    DialogUtils.showToast("Subscription: Success");
                    // Requests details for the card just subscribed to, using fixed image and
                    // cache arguments, so CardInfoCallback can update the shared card's
                    // currentUserData.
                    ContentDetailsRequest.ContentDetailsParams params =
                            new ContentDetailsRequest.ContentDetailsParams(
                                    NetworkUtils.getInstance().cardDataToSubscribe._id, "mdpi",
                                    "coverposter", 10, "no-cache");
                    ContentDetailsRequest req = new ContentDetailsRequest(params,
                            new CardInfoCallback(flow));
                    ApiManager.getInstance().performRequest(req);
                }
            } else if (this.flow.listener != null) {
                this.flow.listener.onOfferActivationFailed(resp.body.message, resp.body.code,
                        resp.body.display);
            } else {
                DialogUtils.showToast("Subscription failed");
            }
        } else {
            if (this.flow.listener != null) {
                // A null reply or null body is reported with a fixed message, code -300 and false.
                this.flow.listener.onOfferActivationFailed("server response or response body " +
                        "is null", -300, false);
            } else {
                DialogUtils.showToast("Subscription failed");
            }
        }
    }
}
