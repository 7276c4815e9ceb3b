/*
 * Collects an email, a mobile number, a password and its confirmation in an immutable Params. In
 * call it builds the emailSignUp Retrofit Call from clientKey() and the four strings in field
 * order, with the callback passed to ApiRequest and typed to BaseResponseData.
 */
package com.obtevik.api.request.user;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.BaseResponseData;

import retrofit.Call;

/**
 * Registers a user by email and password and signs the device in (body code 201).
 */
public class EmailSignUp extends ApiRequest<BaseResponseData> {

    public static class Params {
        public final String email;
        public final String mobile;
        public final String password;
        /**
         * password and confirmPassword are both sent; nothing here compares them or checks the
         * email or mobile format.
         */
        public final String confirmPassword;

        public Params(String email, String mobile, String password, String confirmPassword) {
            this.email = email;
            this.mobile = mobile;
            this.password = password;
            this.confirmPassword = confirmPassword;
        }
    }

    private final Params params;

    public EmailSignUp(Params params, ApiCallback<BaseResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<BaseResponseData> call(ApiManager.ApiService service) {
        return service.emailSignUp(clientKey(), params.email, params.mobile, params.password, params.confirmPassword);
    }
}
