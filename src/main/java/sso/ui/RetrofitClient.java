package sso.ui;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared builders SsoApiClient makes its Retrofit service from: every call names its full URL
 * (@Url), answers are read with Gson and come as RxJava 2 observables.
 */
public class RetrofitClient {
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    public static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(UrlConfig.baseUrl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    public static Retrofit retrofit;
}
