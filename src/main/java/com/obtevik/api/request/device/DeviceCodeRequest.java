package com.obtevik.api.request.device;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.SignInTVResponseData;

import retrofit.Call;

/**
 * Asks for a device code and the auth code the user enters on another device to sign this one in.
 */
public class DeviceCodeRequest extends ApiRequest<SignInTVResponseData> {

    public DeviceCodeRequest(ApiCallback<SignInTVResponseData> callback) {
        super(callback);
    }

    @Override
    protected Call<SignInTVResponseData> call(ApiManager.ApiService service) {
        return service.requestDeviceCode(clientKey());
    }
}
