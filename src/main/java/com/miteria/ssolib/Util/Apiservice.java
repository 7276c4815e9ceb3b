/*
 * Declares Retrofit POST calls whose target is a full URL given at each call through @Url rather
 * than a fixed path. Callers pass header and field maps built per request, and RxJava adapts most
 * replies into Observables that emit the parsed body once.
 */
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

import io.reactivex.Observable;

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

/**
 * Retrofit builds the implementation at runtime; a converter must map the reply bodies into the
 * model types.
 */
public interface Apiservice {

    /**
     * FormUrlEncoded sends each map entry as a form field in the body.
     */
    @FormUrlEncoded
    @POST
    Observable<TokenResponse>ssoLogin(@Url String url, @HeaderMap HashMap<String,String> headers , @FieldMap HashMap<String,String> field);

    /**
     * Returns a plain Call rather than an Observable, so it can be run with execute() on the calling thread.
     */
    @POST
    @FormUrlEncoded
    Call<TokenResponse>ssoLoginExpired(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    /**
     * Same request shape as ssoLogin, with the reply parsed as RequirementsModel.
     */
    @POST
    @FormUrlEncoded
    Observable<RequirementsModel>SSoClientRequireMents(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    /**
     * Unlike its neighbours, the field map comes before the header map, so callers must pass them
     * in this order; the raw ResponseBody is left unparsed.
     */
    @POST
    @FormUrlEncoded
    Observable<ResponseBody>revokeToken(@Url String url,  @FieldMap HashMap<String,String> field, @HeaderMap HashMap<String,String> headers);

    /**
     * Multipart: each PartMap entry becomes a named part, and the file list is appended as extra
     * parts.
     */
    @POST
    @Multipart
    Observable<ForgotPassModel>ssoregister(@Url String url,  @HeaderMap HashMap<String,String> headers, @PartMap Map<String,RequestBody>entity, @Part List<MultipartBody.Part>file);

    /**
     * Wrapping in Response exposes the status code and headers, so non-2xx replies arrive as items
     * instead of errors.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ForgotPassModel>>ssoForgotPass(@Url String url,@HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<SocialResponse>getContinueId(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<AuthorizeModel>ssoAuthorize(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    /**
     * This method and the five below share one reply type, ChangePassResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<ChangePassResponse>Changepass(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<ChangePassResponse>updateEmail(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<ChangePassResponse>verifyEmail(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<ChangePassResponse>updateMobile(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<ChangePassResponse>verifyMobile(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);

    @FormUrlEncoded
    @POST
    Observable<ChangePassResponse>verifyOtp(@Url String url,  @HeaderMap HashMap<String,String> headers, @FieldMap HashMap<String,String> field);


}
