/*
 * Takes no parameters: the constructor only hands the callback to ApiRequest, and call builds the
 * requestPackages Retrofit Call from clientKey() alone, typed to MySubscribedPacksResponseData.
 */
package com.obtevik.api.request.user;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.MySubscribedPacksResponseData;

import retrofit.Call;

/**
 * Fetches the packs the signed-in user subscribes to.
 */
public class MySubscribedPacksRequest extends ApiRequest<MySubscribedPacksResponseData> {

    public MySubscribedPacksRequest(ApiCallback<MySubscribedPacksResponseData> callback) {
        super(callback);
    }

    @Override
    protected Call<MySubscribedPacksResponseData> call(ApiManager.ApiService service) {
        return service.requestPackages(clientKey());
    }
}
