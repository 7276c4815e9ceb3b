/*
 * Handles the server reply to a watchlist add or remove request made from a WatchlistFragment. A
 * successful reply shows a toast chosen by the returned favourite flag and logs a promo-ad
 * favourite event when the fragment holds promo ad data. Failures show a network or generic error
 * toast.
 */
package app.carddetail.adapter;

import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request2.FavouriteRequest;
import api.ApiResponse;
import api.ResponseCallback;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FavouriteResponse;

public class FavouriteUpdateCallback implements ResponseCallback<FavouriteResponse> {

    private final WatchlistFragment owner;
    private final FavouriteRequest.FavouriteParams source;

    public FavouriteUpdateCallback(WatchlistFragment owner, FavouriteRequest.FavouriteParams source) {
        this.owner = owner;
        this.source = source;
    }


    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        FavouriteResponse respObj = null;
        String message = "";
        // A null response or body ends silently, with no toast.
        if (null == response) {
            return;
        }
        if (null == response.body) {
            // we have some issue
            return;
        }
        respObj = response.body;
        // Code 402 resets the stored session id and returns before the status check, so no toast
        // appears.
        if (respObj.code == 402) {
            AppConfig.getInstance().setSessionId("");
            return;
        }

        message = respObj.message;
        // Only a SUCCESS status, compared ignoring case, gives feedback. The message follows the
        // server's favorite flag, not the requested action.
        if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
            if (response.body.favorite) {
                // Mark the operation as favorite
                if(null != owner.promoAdData) {
                    // A missing promo ad id is logged as NA so the event still fires with the
                    // requested content id.
                    String id = owner.promoAdData.id==null?"NA":owner.promoAdData.id;
                    EventTracker.trackPromoAdFavourite(id, source.contentId, "promo video ad");
                }
                DialogUtils.showToast("Added to Watchlist");
            } else {
                // Mark the operation as Unfavorite
                DialogUtils.showToast("Removed from Watchlist");
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // -300 signals a network error
        if (errorCode == -300) {
            DialogUtils.showToast(owner.context.getString(R.string.network_error));
        } else {
            DialogUtils.showToast(owner.context.getString(R.string.msg_fav_failed_update));
        }
    }
}
