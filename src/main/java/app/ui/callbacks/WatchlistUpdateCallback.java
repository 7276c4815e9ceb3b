/*
 * Handles the server reply to a watchlist add or remove request. A successful reply shows a toast
 * that matches the favorite flag the server returns, and an addition with a content ID is also
 * tracked as an analytics event. A 402 body code clears the session token without a toast, and
 * request failures show an error toast.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.FavouriteRequest;
import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class WatchlistUpdateCallback implements ResponseCallback<FavouriteResponse> {

    public final MainActivity activity;
    public final FavouriteRequest.FavouriteParams watchlistItem;

    public WatchlistUpdateCallback(
            MainActivity activity,
            FavouriteRequest.FavouriteParams watchlistItem) {
        this.activity = activity;
        this.watchlistItem = watchlistItem;
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        if (response != null && response.body != null) {
            if (response.body.code == 402) {
                AppConfig.getInstance().setSessionToken("");
                return;
            }
            if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
                // The server's favorite flag, not the request, decides which toast is shown, so
                // the message matches the final state.
                if (response.body.favorite) {
                    if (watchlistItem != null && watchlistItem.contentId != null && !TextUtils.isEmpty(watchlistItem.contentId)) {
                        EventTracker.trackWatchlistAdded("NA", watchlistItem.contentId, "detail screen");
                    }
                    DialogUtils.showToast("Added to Watchlist");
                } else {
                    DialogUtils.showToast("Removed from Watchlist");
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int code) {
        // Code -300 selects the network error text, and every other code shows the generic
        // watchlist failure text.
        if (code == -300) {
            DialogUtils.showToast(activity.context.getString(R.string.network_error));
        } else {
            DialogUtils.showToast(activity.context.getString(R.string.msg_fav_failed_update));
        }
    }
}
