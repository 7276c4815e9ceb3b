/*
 * Builds a paged carousel URL for one content item and fetches it asynchronously through the
 * shared Retrofit service, using the current session id from AppConfig. CarouselParams carries the
 * content id and page index that reach the URL. The optional ResponseCallback receives every HTTP
 * reply through onResponse, wrapped in an ApiResponse. Transport failures go to onFailure with
 * code -300 for network errors and -200 for all others.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import api.ApiUrls;
import api.SdkState;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarouselRequest extends ApiRequest {

    public CarouselParams params;
    public CarouselRequest(CarouselParams params, ResponseCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        // Comma-separated field list for the request; in debug mode allpackages is appended, so
        // the list then ends in "packages,allpackages".
        String generalFieds = "generalInfo,stats,images,relatedCast,publishingHouse,contents,relatedMedia,globalServiceId,previews,packages";
        if (SdkState.debugEnabled)
            generalFieds = generalFieds + "," + "allpackages";
        SdkState.getContext();
        String url = ApiUrls.buildCarouselUrl(params.contentId, generalFieds, 10, params.pageIndex,
                "405", "868", "1608739767");
        final Call<CardResponseData> uncachedRequest = obtevikAPI.getInstance().apiService.carouselRequest(url, sessionKey);
        uncachedRequest.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Call<CardResponseData> call,
                                   Response<CardResponseData> response) {
                ApiResponse<CardResponseData> apiResponse = new ApiResponse<CardResponseData>(
                        response.body(), null);
                // Retrofit's body() is null for unsuccessful HTTP codes, so the message is copied
                // only when a body was parsed, while success still reflects the status code.
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if (callback != null) {
                    callback.onResponse(apiResponse);
                }
            }

            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                // Failures that the inherited isNetworkError check accepts are reported as -300
                // and return early; every other throwable falls through to -200.
                if (isNetworkError(t)) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                    return;
                }
                if (callback != null)
                    callback.onFailure(t, -200);
            }
        });
    }

    /**
     * Holds the paging inputs that execute reads, pageIndex and contentId, both stored as given.
     */
    public static class CarouselParams {
        public int pageIndex;
        public String contentId;

        public CarouselParams(String carouselDataPackage, String name, int pageIndex,
                              int itemPerPage,
                              String contentId) {
            this.pageIndex = pageIndex;
            this.contentId = contentId;
        }
    }
}
