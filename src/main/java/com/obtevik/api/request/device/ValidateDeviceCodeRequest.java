package com.obtevik.api.request.device;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.BaseResponseData;

import retrofit.Call;

/**
 * Polls a device code: body code 216 while the user has not yet entered the auth code elsewhere, 200 once
 * they have (the device is then signed in).
 */
public class ValidateDeviceCodeRequest extends ApiRequest<BaseResponseData> {

    /** Sent as the JSON body. */
    public static class Body {
        public final String device_code;

        public Body(String deviceCode) {
            this.device_code = deviceCode;
        }
    }

    private final Body body;

    public ValidateDeviceCodeRequest(Body body, ApiCallback<BaseResponseData> callback) {
        super(callback);
        this.body = body;
    }

    @Override
    protected Call<BaseResponseData> call(ApiManager.ApiService service) {
        return service.validateDeviceCode(clientKey(), body);
    }
}
