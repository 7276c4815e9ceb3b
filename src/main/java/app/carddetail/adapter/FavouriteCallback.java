/*
 * Turns the server's favourite-status reply for one content id and user into the next step.
 * Failures become toasts chosen by status code, while a reply whose status is not SUCCESS ends
 * with no message.
 */
package app.carddetail.adapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FavouriteResponse;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.DialogUtils;
import app.network.request2.FavouriteRequest;

/**
 * First step of adding content to the watchlist. Only when the server reports it is not yet a
 * favourite is a FavouriteRequest sent, handled by FavouriteUpdateCallback.
 */
public class FavouriteCallback implements ResponseCallback<FavouriteResponse> {
    @Override
    public void onFailure(Throwable error, int statusCode) {
        // -300: no internet connection
        if (statusCode==-300) {
            DialogUtils.showToast(owner.context.getString(R.string.network_error));
        }else{
            DialogUtils.showToast(owner.context.getString(R.string.msg_fav_failed_update));
        }
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        // A null reply or body goes to onFailure with -200, which is not -300, so the user sees
        // the failed-update toast.
        if (response == null || response.body == null) {
            onFailure(new Throwable("server response or response body is null"), -200);
            return;
        }
        FavouriteResponse fr = response.body;
        String err = fr.message;
        // The status is compared case-insensitively, so "success" also passes.
        if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
            if (response.body.favorite == true) {
                DialogUtils.showToast("Already Added to Watchlist");
                return;
            }
            FavouriteRequest.FavouriteParams favouriteParams = new FavouriteRequest.FavouriteParams(contentId, userId);

            // The same favouriteParams instance goes to the request and its callback, so both use
            // the same content and user ids.
            FavouriteRequest request = new FavouriteRequest(favouriteParams, new FavouriteUpdateCallback(owner, favouriteParams));
            ApiManager.getInstance().performRequest(request);
        }
    }

    public final WatchlistFragment owner;
    public final String contentId;
    public final String userId;

    public FavouriteCallback(WatchlistFragment owner, String contentId, String userId) {
        this.owner = owner;
        this.contentId = contentId;
        this.userId = userId;
    }
}
