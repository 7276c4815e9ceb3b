/*
 * Sends the stored client key to the offers endpoint when RequestManager runs it, and hands the
 * reply to the callback given at construction.
 */
package com.obtevik.api.core.requests;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.OfferResponseData;

import retrofit.Call;

/**
 * Fetches the packages on offer.
 */
public class OfferRequest extends ApiRequest<OfferResponseData> {

    public OfferRequest(ApiCallback<OfferResponseData> callback) {
        super(callback);
    }

    @Override
    protected Call<OfferResponseData> call(ApiManager.ApiService service) {
        return service.fetchOffers(clientKey());
    }
}
