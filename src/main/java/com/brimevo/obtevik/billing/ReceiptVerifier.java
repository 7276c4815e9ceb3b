/*
 * Attaches a reply handler to a receipt request, then hands the request to the shared
 * RequestManager to run. The handler sorts each server reply into success or failure and passes it
 * on to the caller's ReceiptVerifyCallback, along with the receipt id it was given.
 */
package com.brimevo.obtevik.billing;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.core.requests.billing.ReceiptRequest;
import com.obtevik.model.InAppResponseData;

/**
 * Has the server verify an app-store purchase receipt. Only a reply whose body code is 200 counts
 * as verified; any other reply or a failed call reaches onFailure.
 */
public class ReceiptVerifier {

    public interface ReceiptVerifyCallback {
        void onSuccess(ApiResponse<InAppResponseData> result, String receiptId);

        void onFailure(Throwable t, int errorCode);
    }

    public void verifyReceipt(ReceiptRequest request, final String receiptId, final ReceiptVerifyCallback callback) {
        request.setCallback(new ApiCallback<InAppResponseData>() {
            @Override
            public void onResponse(ApiResponse<InAppResponseData> response) {
                // A null response or a missing body counts as a failure, just like a body code
                // other than 200.
                if (response != null && response.body() != null && response.body().code == 200) {
                    callback.onSuccess(response, receiptId);
                } else {
                    // This passes on the body's message and code, so a body with code 401 and
                    // message "x" gives onFailure(Throwable("x"), 401). With no body at all, it
                    // gives "empty reply" and -200.
                    callback.onFailure(new Throwable(response != null && response.body() != null
                            ? response.body().message : "empty reply"), response != null && response.body() != null ? response.body().code : -200);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                // Transport failures reach the caller unchanged, with the request layer's own
                // error code.
                callback.onFailure(t, errorCode);
            }
        });
        RequestManager.getInstance().execute(request);
    }
}
