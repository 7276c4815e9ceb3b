/*
 * Fetches a content list for one content id and passes the result to a ResponseCallback. A caller
 * builds CardDetailsParams, gives it to the constructor, then calls execute. execute reads the
 * session token from AppConfig, fills in defaults for sortBy and filter, and enqueues an
 * asynchronous Retrofit call. The anonymous Callback turns a thrown error into callback.onFailure
 * with a numeric code, and any HTTP reply into an ApiResponse for callback.onResponse.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardDetailsRequest extends ApiRequest {
    public CardDetailsParams params;

    public CardDetailsRequest(CardDetailsParams params, ResponseCallback<CardResponseData> callback){
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        // The token is read when execute runs, not when the request is built, so it is whatever
        // AppConfig holds at that moment.
        String ssoToken = AppConfig.getInstance().getSsoToken();

        // These defaults apply only when params leaves the field null. For example, sortBy null
        // sends releasedate and filter null sends an empty string, while an empty string set in
        // params is sent unchanged.
        String sortBy = "releasedate";
        String filter = "";

        if(params.sortBy != null) sortBy = params.sortBy;
        if(params.filter != null) filter = params.filter;

        // The long string names the sections requested for each item. A fixed 10 follows pageSize,
        // and sessionFilter, deviceType and genre are passed through even when null.
        Call<CardResponseData> cardDetailsRequestCall =
                obtevikAPI.getInstance().apiService.contentList(ssoToken, params.contentId, null,
                        "generalInfo,stats,images,relatedCast,publishingHouse,contents,relatedMedia,globalServiceId,previews,packages",
                        params.pageSize, 10, params.sessionFilter, params.deviceType, sortBy, params.genre, filter);
        // enqueue returns at once, and Retrofit later calls exactly one of onFailure or
        // onResponse.
        cardDetailsRequestCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                t.printStackTrace();
                // isNetworkError, inherited from ApiRequest, chooses between code -300 and -200.
                // Both codes reach the same callback method, so the caller tells the cases apart
                // only by the code.
                if(CardDetailsRequest.this.isNetworkError(t)) {
                    if(CardDetailsRequest.this.callback != null) {
                        CardDetailsRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(CardDetailsRequest.this.callback != null) {
                        CardDetailsRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                // A non-2xx HTTP reply arrives here rather than in onFailure. Retrofit then leaves
                // body() null, so the message copy is skipped and success is false.
                ApiResponse<CardResponseData> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(CardDetailsRequest.this.callback != null) {
                    CardDetailsRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    /**
     * Holds the query values read by execute. The shorter constructors leave sortBy, genre and
     * filter null, and execute replaces null sortBy and filter with its defaults.
     */
    public static class CardDetailsParams {
        public String contentId;
        public int pageSize;
        public String sessionFilter;
        public String deviceType;
        public String sortBy;
        public String genre;
        public String filter;

        public CardDetailsParams(String contentId, int pageSize, int pageNumber, String sessionFilter, String deviceType) {
            this.contentId = contentId;
            this.pageSize = pageSize;
            this.sessionFilter = sessionFilter;
            this.deviceType = deviceType;
        }

        public CardDetailsParams(String contentId, int pageSize, int pageNumber, String sessionFilter, String deviceType, String sortBy, String genre) {
            this.contentId = contentId;
            this.pageSize = pageSize;
            this.sessionFilter = sessionFilter;
            this.deviceType = deviceType;
            this.sortBy = sortBy;
            this.genre = genre;
        }

        public CardDetailsParams(String contentId, int pageSize, int pageNumber, String sessionFilter, String deviceType, String sortBy, String genre, String filter) {
            this.contentId = contentId;
            this.pageSize = pageSize;
            this.sessionFilter = sessionFilter;
            this.deviceType = deviceType;
            this.sortBy = sortBy;
            this.genre = genre;
            this.filter = filter;
        }
    }
}
