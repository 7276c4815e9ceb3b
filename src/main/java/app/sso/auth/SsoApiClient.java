/*
 * Builds one Retrofit-backed Apiservice and wraps three account calls around it: password reset,
 * registration with multipart parts, and code verification. The constructor takes the shared
 * builders from RetrofitClient, so whatever was configured on them before the first getInstance
 * call is in the service; changes made to those builders afterwards do not reach the already built
 * client. Each method prefixes UrlConfig.baseUrl to a fixed path and returns the Observable, whose
 * request runs only when the caller subscribes.
 */
package app.sso.auth;

import com.miteria.ssolib.Util.Apiservice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.changepass.ChangePassResponse;
import app.model.forgotpass.ForgotPassModel;
import sso.ui.RetrofitClient;
import sso.ui.UrlConfig;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import io.reactivex.Observable;

public class SsoApiClient {

       public Apiservice apiService;
       public static SsoApiClient instance;



    public SsoApiClient() {

        Retrofit.Builder builder = RetrofitClient.builder;
        OkHttpClient.Builder okHttpClientBuilder = RetrofitClient.httpClient;
        Retrofit retrofit = builder.client(okHttpClientBuilder.build()).build();
        // The built client is shared through RetrofitClient
        RetrofitClient.retrofit = retrofit;
        apiService = retrofit.create(Apiservice.class);
           }


    /**
     * Creates the client on the first call, while instance is null, and returns the stored one
     * after that.
     */
    public static SsoApiClient getInstance() {

        if (instance == null) {
            instance = new SsoApiClient();
        }

        return instance;
    }

    public Observable<Response<ForgotPassModel>> forgotPassword(HashMap<String, String> params, HashMap<String, String> header) {
        return apiService.ssoForgotPass(UrlConfig.baseUrl + "/api/v1/user/resetpassword", params, header);
    }
    public Observable<ForgotPassModel> register(HashMap<String, String> param, Map<String, RequestBody> login, List<MultipartBody.Part> image) {
        return apiService.ssoregister(UrlConfig.baseUrl + "/api/v1/user/register", param,login,image);
    }

    public Observable<ChangePassResponse> verifyOtp(HashMap<String, String> params, HashMap<String, String> header) {
        return  apiService.verifyOtp(UrlConfig.baseUrl + "/api/v1/user/verifycode", params, header);
    }


}
