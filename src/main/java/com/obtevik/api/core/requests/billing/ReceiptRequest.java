/*
 * Carries the seven purchase fields and sends them, with the client key, to the receipt endpoint.
 * The callback starts as null and is supplied later through setCallback.
 */
package com.obtevik.api.core.requests.billing;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.InAppResponseData;

import retrofit.Call;

/**
 * Sends an app-store purchase receipt to the server to be verified. The callback is set before it is run.
 */
public class ReceiptRequest extends ApiRequest<InAppResponseData> {

    public final String status;
    public final String userId;
    public final String receiptId;
    public final String sku;
    public final String purchaseDate;
    public final String price;
    public final String marketplace;

    public ReceiptRequest(String status, String userId, String receiptId, String sku, String purchaseDate, String price, String marketplace) {
        // Until setCallback runs, callback stays null. ApiRequest skips a null callback, so an
        // outcome would reach no one.
        super(null);
        this.status = status;
        this.userId = userId;
        this.receiptId = receiptId;
        this.sku = sku;
        this.purchaseDate = purchaseDate;
        this.price = price;
        this.marketplace = marketplace;
    }

    public void setCallback(ApiCallback<InAppResponseData> callback) {
        this.callback = callback;
    }

    @Override
    protected Call<InAppResponseData> call(ApiManager.ApiService service) {
        // The arguments follow validateReceipt's order. Since every one is a String, swapping two
        // would still compile.
        return service.validateReceipt(clientKey(), status, userId, receiptId, sku, purchaseDate, price, marketplace);
    }
}
