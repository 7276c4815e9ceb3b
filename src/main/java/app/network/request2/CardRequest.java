/*
 * Fetches a paged content listing for one content id as CardResponseData, sending the session
 * token. execute picks one of two field lists depending on useUserData, may append an extra field
 * in debug mode, and then has ApiUrls assemble the full URL from the params. On a reply it wraps
 * the body and message. When useUserData is set, it also records in preferences whether the reply
 * came over the network. Failures map to -300 for host or connect errors and -200 otherwise.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;

import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardRequest extends ApiRequest {

    /**
     * Set this before execute. It is read once when choosing the fields and again in onResponse,
     * so it also decides whether the response_server preference is written.
     */
    public boolean useUserData=false;

    public CardParams params;

    public CardRequest(CardParams params, ResponseCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI loader) {
        String sessionToken = AppConfig.getInstance().getSessionToken();
        // The default field list, which includes stats and packages.
        String additionalQueryParams ="generalInfo,stats,images,relatedCast,publishingHouse," +
                "contents,relatedMedia,globalServiceId,previews,packages";
        // The variant used when useUserData is true: it adds user/currentdata and drops stats and
        // packages.
        String additionalQueryParams2 = "generalInfo,images,relatedCast,publishingHouse," +
                "contents,previews,relatedMedia,globalServiceId,user/currentdata";
        String additionalParams = "";
        if(useUserData ){
            additionalParams = additionalQueryParams2;
        }else{
            additionalParams = additionalQueryParams;
        }
        // Example: with useUserData false and debug on, the list ends
        // "...,globalServiceId,previews,packages,allpackages".
        if(SdkState.debugEnabled){
            additionalParams =additionalParams + "," + "allpackages";
        }
        SdkState.getContext();
        // pageSize is passed before pageIndex, matching the URL builder's parameter order.
        String url = ApiUrls.buildCarouselUrl(params.contentId, additionalParams,
                params.pageSize, params.pageIndex, params.sortOrder, params.serviceType, params.filter);
        Call<CardResponseData> call;
        call = obtevikAPI.getInstance().apiService.carouselRequest(url, sessionToken);

        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                ApiResponse apiResponse = new ApiResponse(response.body(),null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                if(useUserData ){
                    if(response.raw()!= null){
                        okhttp3.Response CacheResponse = response.raw().cacheResponse();
                    }
                    // remembers whether the raw response carried this part
                    if(response.raw().networkResponse()!= null){
                        AppConfig.getInstance();
                        // OkHttp leaves networkResponse null when the reply was served wholly from
                        // cache, so true means the server was contacted and false means the cache
                        // answered alone.
                        AppConfig.preferences.setBoolean("response_server", true);
                    }else{
                        AppConfig.getInstance();
                        AppConfig.preferences.setBoolean("response_server", false);
                    }
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                    return;
                }
                if(callback!=null)
                    callback.onFailure(t,-200);
            }
        });
    }

    public static class CardParams {

        public String contentId;
        public int pageIndex;
        public int pageSize;
        public String sortOrder;
        public String serviceType;
        public String filter;

        /**
         * The constructor takes size before index; because both are int, swapping them still
         * compiles without any warning.
         */
        public CardParams(String contentId,
                          int pageSize, int pageIndex, String sortOrder, String serviceType, String filter) {
            this.contentId = contentId;
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
            this.sortOrder = sortOrder;
            this.serviceType = serviceType;
            this.filter = filter;

        }
    }

}
