/*
 * Loads a page of related video items for one content id and passes the result to a
 * ResponseCallback. execute picks one of two Retrofit endpoints depending on whether an order
 * field was given in RelatedVodParams. It then enqueues the call and maps the outcome to onFailure
 * with a code or to onResponse with an ApiResponse. The session token always comes from AppConfig
 * at the moment execute runs.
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

public class RelatedVodRequest extends ApiRequest {
    public RelatedVodParams params;

    public RelatedVodRequest(RelatedVodParams params, ResponseCallback<CardResponseData> callback){
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();
        // Starts null but is assigned in both branches below, so enqueue always has a call object.
        retrofit2.Call<CardResponseData> relatedVodRequestCall = null;
        // A null orderField selects the unordered endpoint. Any non-null value selects the ordered
        // one, which also sends orderDirection, even if that is null.
        if (params.orderField == null) {
            // Both branches send the same field list string, pageSize, pageNumber and the same
            // fixed trailing values; only the ordering arguments differ.
            relatedVodRequestCall =
                    obtevikAPI.getInstance().apiService.requestRelatedVODList(ssoToken, params.contentId,
                            "contents,videos,images,generalInfo,images,relatedCast,publishingHouse,contents,relatedMedia,reviews/user,globalServiceId", params.pageSize,
                            params.pageNumber, null, "obtevik");

        } else {
            relatedVodRequestCall =
                    obtevikAPI.getInstance().apiService.requestRelatedVODListWithOrderMode(ssoToken, params.contentId,
                            "contents,videos,images,generalInfo,images,relatedCast,publishingHouse,contents,relatedMedia,reviews/user,globalServiceId", params.pageSize,
                            params.pageNumber, null, "obtevik", params.orderField, params.orderDirection);

        }
        relatedVodRequestCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                t.printStackTrace();
                // isNetworkError from ApiRequest decides whether the caller sees -300 or -200.
                if(RelatedVodRequest.this.isNetworkError(t)) {
                    if(RelatedVodRequest.this.callback != null) {
                        RelatedVodRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(RelatedVodRequest.this.callback != null) {
                        RelatedVodRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                // Retrofit gives a null body() for non-2xx replies, so the caller gets success
                // false and no message in that case.
                ApiResponse<CardResponseData> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(RelatedVodRequest.this.callback != null) {
                    RelatedVodRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    /**
     * The three-argument constructor leaves orderField and orderDirection null, which makes
     * execute use the unordered endpoint.
     */
    public static class RelatedVodParams {
        public String contentId;
        public int pageSize;
        public int pageNumber;
        public String orderField;
        public String orderDirection;

        public RelatedVodParams(String contentId, int pageSize, int pageNumber) {
            this.contentId = contentId;
            this.pageSize = pageSize;
            this.pageNumber = pageNumber;
        }

        public RelatedVodParams(String contentId, int pageSize, int pageNumber, String orderField, String orderDirection) {
            this.contentId = contentId;
            this.pageSize = pageSize;
            this.pageNumber = pageNumber;
            this.orderField = orderField;
            this.orderDirection = orderDirection;
        }
    }
}
