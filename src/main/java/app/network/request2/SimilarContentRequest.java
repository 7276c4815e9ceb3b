/*
 * Asks for content similar to one content id and reports the result through a ResponseCallback.
 * execute reads the token from AppConfig and enqueues a single Retrofit call whose only
 * caller-supplied value is contentId. Thrown errors go to onFailure with a code, and any HTTP
 * reply goes to onResponse wrapped in an ApiResponse.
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

public class SimilarContentRequest extends ApiRequest {
    public SimilarContentParams params;

    public SimilarContentRequest(SimilarContentParams params, ResponseCallback<CardResponseData> callback){
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikApi) {
        String ssoToken = AppConfig.getInstance().getSsoToken();
        
        // Apart from the token and contentId, every argument is fixed: two strings and the number
        // 10.
        Call<CardResponseData> similarContentRequestCall =
                obtevikAPI.getInstance().apiService.similarContentRequest(ssoToken, params.contentId, "devicemax", 10, "allpackages");
        similarContentRequestCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                t.printStackTrace();
                // isNetworkError decides between -300 and -200 for the failure callback.
                if(SimilarContentRequest.this.isNetworkError(t)) {
                    if(SimilarContentRequest.this.callback != null) {
                        SimilarContentRequest.this.callback.onFailure(t, -300);
                    }
                } else {
                    if(SimilarContentRequest.this.callback != null) {
                        SimilarContentRequest.this.callback.onFailure(t, -200);
                    }
                }
            }

            @Override
            public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {
                // A non-2xx reply reaches this method with a null body(), so success is false and
                // message stays unset.
                ApiResponse<CardResponseData> apiResponse = new ApiResponse<>(response.body(), null);
                if(response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(SimilarContentRequest.this.callback != null) {
                    SimilarContentRequest.this.callback.onResponse(apiResponse);
                }
            }
        });
    }

    /**
     * contentId is filled from the constructor's first argument, named languageCode.
     */
    public static class SimilarContentParams {
        public String contentId;

        public SimilarContentParams(String languageCode, String locale, int pageSize, int pageNumber) {
            this.contentId = languageCode;
        }
    }
}
