package com.obtevik.api.network.requests;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.BaseResponseData;

import retrofit.Call;

/**
 * Fetches the web TV config: web_tv_url, GDPR flag and whether the privacy popup shows.
 */
public class WebViewUrlRequest extends ApiRequest<BaseResponseData> {

    public WebViewUrlRequest(ApiCallback<BaseResponseData> callback) {
        super(callback);
    }

    @Override
    protected Call<BaseResponseData> call(ApiManager.ApiService service) {
        return service.fetchWebViewUrl(clientKey());
    }
}
