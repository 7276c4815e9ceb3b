/*
 * Handles the reply to the content-details request that SubscribeResponseCallback sends after a
 * successful subscription when no listener is set. It always dismisses the flow's progress first.
 * On a reply with results, it copies the first result's currentUserData into the card held by the
 * NetworkUtils singleton and shows a toast.
 */
package app.subscription;

import app.util.StringUtils;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;

import com.obtevik.model.CardResponseData;

import java.util.ArrayList;

public class CardInfoCallback implements ResponseCallback<CardResponseData> {

    public final PaymentHelper flow;

    public CardInfoCallback(PaymentHelper flow) {
        this.flow = flow;
    }

    @Override
    public void onFailure(Throwable error, int statusCode) {
        StringUtils.buildThrowableMessage("Failed: ", error);
        flow.dismissProgress();
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> responseData) {
        StringUtils.newBuilder("success: ").append(responseData.body).toString();
        flow.dismissProgress();
        if (responseData.body == null) {
            return;
        }
        // A null or empty results list leaves the shared card unchanged and shows no toast; with
        // several results, only the first is used.
        if (responseData.body.results != null && responseData.body.results.size() > 0) {
            NetworkUtils.getInstance().cardDataToSubscribe.currentUserData =
                    responseData.body.results.get(0).currentUserData;
            new ArrayList<>().add(NetworkUtils.getInstance().cardDataToSubscribe);
            DialogUtils.showToast("Subscription Info updated");
        }
    }
}
