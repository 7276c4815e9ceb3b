package com.obtevik.model;

public class SignInTVResponseData extends BaseResponseData{
    public SignInTVResultData results;

    /**
     * The package-private constructor keeps direct construction within com.obtevik.model.
     */
    SignInTVResponseData() {}
}
