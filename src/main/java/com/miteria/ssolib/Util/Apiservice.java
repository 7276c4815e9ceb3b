package com.miteria.ssolib.Util;

import app.model.authorize.AuthorizeModel;
import app.model.changepass.ChangePassResponse;
import app.model.forgotpass.ForgotPassModel;
import app.model.requirements.RequirementsModel;
import sso.model.SocialResponse;
import sso.model.TokenResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.e.e_2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Apiservice {

    @FormUrlEncoded
    @POST
    e_2<TokenResponse>ssoLogin(@Url String url, @HeaderMap HashMap<String,String> headers , @FieldMap HashMap<String,String> field);

    /**
     * Returns a plain Call rather than e_2, so it can be run with execute() on the calling thread.
     */
    @POST
    @FormUrlEncoded
    Call<TokenResponse>ssoLoginExpired(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @POST
    @FormUrlEncoded
    e_2<RequirementsModel>SSoClientRequireMents(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    /**
     * Parameters are bound by annotation, not position, so fields before headers here builds the
     * same request.
     */
    @POST
    @FormUrlEncoded
    e_2<ResponseBody>revokeToken(@Url String url,  @FieldMap HashMap<String,String> field, @HeaderMap HashMap<String,String> headers);

    /**
     * Multipart cannot be combined with FormUrlEncoded, so text fields travel as RequestBody
     * values in the part map.
     */
    @POST
    @Multipart
    e_2<ForgotPassModel>ssoregister(@Url String url,  @HeaderMap HashMap<String,String> headers, @PartMap Map<String,RequestBody>entity, @Part List<MultipartBody.Part>file);

    /**
     * Wrapping in Response keeps the status code and error body, not just the parsed success body.
     */
    @FormUrlEncoded
    @POST
    e_2<Response<ForgotPassModel>>ssoForgotPass(@Url String url,@HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<SocialResponse>getContinueId(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<AuthorizeModel>ssoAuthorize(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<ChangePassResponse>Changepass(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<ChangePassResponse>updateEmail(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<ChangePassResponse>verifyEmail(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<ChangePassResponse>updateMobile(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<ChangePassResponse>verifyMobile(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    e_2<ChangePassResponse>verifyOtp(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);


}
