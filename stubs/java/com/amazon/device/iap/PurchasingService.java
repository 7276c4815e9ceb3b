package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Set;

/**
 * Stand-in for the Amazon Appstore SDK's purchasing service (the served jar carries no stack map
 * frames, so a JVM refuses to load it). It is a device without the app store: every request answers
 * FAILED on the main thread, a purchase buys nothing and no receipt is ever returned.
 */
public final class PurchasingService {

    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        answer(() -> listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.FAILED, null)));
    }

    public static void getProductData(Set<String> skus) {
        answer(() -> listener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.FAILED, null, skus)));
    }

    public static void getPurchaseUpdates(boolean reset) {
        answer(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.FAILED, null, null, false)));
    }

    public static void purchase(String sku) {
        answer(() -> listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null, null)));
    }

    /** Nothing was bought, so there is nothing to fulfil. */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }

    private static void answer(Runnable response) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(response);
        }
    }
}
