/*
 * Runs a paged search for a query text, type and filter and passes the CardResponseData to the
 * callback. InlineSearchParams supplies the query, page, page size and sort key, and execute adds
 * a fixed field list and a value taken from AppConfig. The public cancelled flag is read in both
 * Retrofit callbacks. Once it is true, a late reply or failure is dropped without notifying
 * anyone.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import app.msisdn.AppConfig;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InlineSearchRequest extends ApiRequest {

    /**
     * page and pageSize are sent as given; no lower bound or default is applied here.
     */
    public static class InlineSearchParams {
        public String query;
        public String type;
        public String filter;
        public int page;
        public int pageSize;
        public String sortBy;

        /**
         * This overload always sorts by "title".
         */
        public InlineSearchParams(String query, String type, String filter, int page, int pageSize) {
            this.query = query;
            this.filter = filter;
            this.type = type;
            this.page = page;
            this.pageSize = pageSize;
            this.sortBy = "title";
        }

        /**
         * sortBy is passed through unchanged, so a null here reaches the API call as null.
         */
        public InlineSearchParams(String query, String type, String filter, int page, int pageSize, String sortBy) {
            this.query = query;
            this.filter = filter;
            this.type = type;
            this.page = page;
            this.pageSize = pageSize;
            this.sortBy = sortBy;
        }
    }

    public InlineSearchParams params;
    /**
     * Only suppresses delivery: setting it does not stop the HTTP call, and the reply is simply
     * ignored when it arrives.
     */
    public boolean cancelled = false;

    public InlineSearchRequest(InlineSearchParams params, api.ResponseCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String authToken = AppConfig.getInstance().getAuthToken();
        // The field list is fixed and the last argument comes from AppConfig.getInlineSearchParam
        // on every call, so a change in config applies to the next search.
        Call<CardResponseData> searchResponseCall = obtevikAPI.getInstance().apiService.inlineSearchRequest(authToken, params.query, params.type, params.filter, "generalInfo,images,relatedCast," +
                "publishingHouse,contents,relatedMedia,reviews/user,globalServiceId", params.page, params.sortBy, params.pageSize, AppConfig.getInstance().getInlineSearchParam());

        String url = searchResponseCall.request().url().toString();
        searchResponseCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Call<CardResponseData> call, Response<CardResponseData> response) {

                // The check happens when the reply arrives, so a cancellation set after the
                // callback has already fired has no effect.
                if (!cancelled) {
                    ApiResponse apiResponse = new ApiResponse(response.body(), null);
                    if (response.body() != null) {
                        apiResponse.message = response.body().message;
                    }
                    apiResponse.success = response.isSuccessful();
                    if (callback != null)
                        callback.onResponse(apiResponse);
                }
            }

            @Override
            public void onFailure(Call<CardResponseData> call, Throwable t) {
                // When cancelled, even the stack trace is skipped, so a cancelled search leaves no
                // trace of its failure.
                if (!cancelled) {
                    t.getMessage();
                    t.printStackTrace();
                    if (t instanceof UnknownHostException || t instanceof ConnectException) {
                        if (callback != null)
                            callback.onFailure(t, -300);
                    } else {
                        if (callback != null)
                            callback.onFailure(t, -200);
                    }
                }
            }
        });
    }
}
