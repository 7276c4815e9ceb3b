/*
 * Reacts to the backend's check of a purchase receipt by telling the billing view model whether to
 * acknowledge the purchase held by the activity, using the stored receipt token.
 */
package app.offer;

import android.widget.Toast;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.GoogleReceiptResponseModel;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

public class ReceiptResponseHandler implements ResponseCallback<GoogleReceiptResponseModel> {

    public final SubscriptionWebActivity activity;
    public final String receiptToken;

    public ReceiptResponseHandler(SubscriptionWebActivity activity, String receiptToken) {
        this.activity = activity;
        this.receiptToken = receiptToken;
    }

    @Override
    public void onResponse(ApiResponse<GoogleReceiptResponseModel> response) {
        // Without a response body, nothing is acknowledged either way.
        if (null == response || null == response.body) return;
        // Only code 200 counts as verified, and it also shows the server message as a long toast.
        if (response.body.code == 200) {
            Toast.makeText(activity.context, response.body.message, Toast.LENGTH_LONG).show();
            //ACKNOWLEDGING PURCHASE ONCE THE PURCHASE IS VERIFIED AT BACK-END SIDE
            if (activity.billingViewModel != null)
                activity.billingViewModel.acknowledgePurchases(true, receiptToken, activity.purchase);
        } else {
            // Every other code passes false with the same token and purchase.
            if (activity.billingViewModel != null)
                activity.billingViewModel.acknowledgePurchases(false, receiptToken, activity.purchase);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
