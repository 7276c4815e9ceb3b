/*
 * Fetches one page of a user's favourites or watch list, choosing the service call by list type,
 * and passes the result to the optional callback. Both calls request the same generalInfo and
 * images fields with a no-cache value, the device value devicemax and the current session id from
 * AppConfig. HTTP replies of any status are wrapped in an ApiResponse whose success flag mirrors
 * the status. Transport failures become -300 for network errors and -200 for the rest.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardResponseData;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouritesWatchlistRequest extends ApiRequest {

    public ListParams params;

    public FavouritesWatchlistRequest(ListParams params,
                                      ResponseCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI api) {
        String sessionKey = AppConfig.getInstance().getSessionId();
        Call<CardResponseData> call =  null;
        // listType 1 selects favourites; every other value, including 0 or 2, selects the watch
        // list.
        if (params.listType == 1)
            call = obtevikAPI.getInstance().apiService.fetchFavouritesList(
                    params.userId, "generalInfo,images",
                    params.pageIndex, params.itemCount, "no-cache",
                    sessionKey, "devicemax");
        else
            call = obtevikAPI.getInstance().apiService.fetchWatchListList(
                    params.userId, "generalInfo,images",
                    params.pageIndex, params.itemCount, "no-cache",
                    sessionKey, "devicemax");

        // call is assigned on both branches above, so it is non-null when enqueued.
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Call<CardResponseData> call,
                                   Response<CardResponseData> response) {
                ApiResponse<CardResponseData> apiResponse = new ApiResponse<CardResponseData>(
                        response.body(), null);
                // The message is copied only when Retrofit parsed a body, which it does for
                // successful status codes.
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
                // -300 marks errors that the inherited isNetworkError test accepts; all others are
                // reported as -200.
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
     * Paging input: pageIndex and itemCount go straight to the service, and listType picks the
     * endpoint.
     */
    public static class ListParams {
        public String userId;
        public int pageIndex;
        public int itemCount;
        public int listType;

        public ListParams(String userId, String packageId, int pageIndex, int itemCount,
                          int listType) {
            this.userId = userId;
            this.pageIndex = pageIndex;
            this.itemCount = itemCount;
            this.listType = listType;
        }
    }
}
