/*
 * Answers a favourite-status check for one piece of content. When the check succeeds and the
 * content is not yet a favourite, it sends a FavouriteRequest with the same content id and type,
 * whose reply goes to WatchlistUpdateCallback.
 */
package app.ui.callbacks;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.DialogUtils;
import app.network.request2.FavouriteRequest;

import com.obtevik.model.FavouriteResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class FavouriteCallback implements ResponseCallback<FavouriteResponse> {
    public final MainActivity activity;
    public final String contentId;
    public final String contentType;

    public FavouriteCallback(MainActivity activity, String contentId, String contentType) {
        this.activity = activity;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        // A missing response or body is reported to the user with a toast, while a non-SUCCESS
        // status ends silently.
        if (response == null || response.body == null) {
            DialogUtils.showToast("Unable to check Watchlist, please try again");
            return;
        }

        String message = response.body.message;
        String status = response.body.status;
        if ("SUCCESS".equalsIgnoreCase(status)) {
            boolean isFav = response.body.favorite;
            // Content already marked favourite only gets a toast, so no add request is sent for
            // it.
            if (isFav) {
                DialogUtils.showToast("Already Added to Watchlist");
                return;
            } else {
                // The add request reuses the same content id and type and is answered by
                // WatchlistUpdateCallback.
                FavouriteRequest.FavouriteParams params = new FavouriteRequest.FavouriteParams(contentId, contentType);
                FavouriteRequest favouriteRequest = new FavouriteRequest(params,
                        new WatchlistUpdateCallback(activity, params));
                ApiManager.getInstance().performRequest(favouriteRequest);
            }
            
        }
    }

    /**
     * Transport failures are ignored with no user feedback.
     */
    @Override
    public void onFailure(Throwable t, int errorCode) {
       
    }

}
