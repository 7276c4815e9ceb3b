/*
 * Takes no parameters: the constructor only passes the callback to ApiRequest, and call builds the
 * fetchTvProperties Retrofit Call from clientKey() alone.
 */
package com.obtevik.api.request.properties;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.TVPropertiesResponseData;

import retrofit.Call;

/**
 * Fetches the TV app properties (URLs, feature switches, bitrate caps, force-upgrade data).
 */
public class TvPropertiesRequest extends ApiRequest<TVPropertiesResponseData> {

    public TvPropertiesRequest(ApiCallback<TVPropertiesResponseData> callback) {
        super(callback);
    }

    @Override
    protected Call<TVPropertiesResponseData> call(ApiManager.ApiService service) {
        return service.fetchTvProperties(clientKey());
    }
}
