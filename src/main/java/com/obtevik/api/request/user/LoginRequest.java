/*
 * Stores a userId and password in an immutable Params and builds the login Retrofit Call from
 * clientKey() and those two strings, with a callback typed to BaseResponseData passed to
 * ApiRequest.
 */
package com.obtevik.api.request.user;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.BaseResponseData;

import retrofit.Call;

/**
 * Signs the device in with an email or mobile number and a password.
 */
public class LoginRequest extends ApiRequest<BaseResponseData> {

    public static class Params {
        /**
         * One string holds either kind of identifier, and it is sent the same way whichever it is,
         * with no check here.
         */
        public final String userId;
        public final String password;

        public Params(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private final Params params;

    public LoginRequest(Params params, ApiCallback<BaseResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<BaseResponseData> call(ApiManager.ApiService service) {
        return service.login(clientKey(), params.userId, params.password);
    }
}
