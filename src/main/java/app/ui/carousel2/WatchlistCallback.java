/*
 * Handles the server reply to a watchlist change made from a detail holder. A status of "SUCCESS"
 * in any case marks the favourite as updated and copies the returned watchlist value into the
 * card's currentUserData when it exists. It then refreshes the holder's watchlist state. A missing
 * holder listener or an empty response is sent to onFailure with code -200.
 */
package app.ui.carousel2;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.FavouriteResponse;

public class WatchlistCallback implements ResponseCallback<FavouriteResponse> {

    public final CardDetailBriefHolder owner;

    public WatchlistCallback(CardDetailBriefHolder cardDetailBriefHolder) {
        owner =cardDetailBriefHolder;
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode) {
        String message = null;
        if (throwable != null && throwable.getMessage() != null)
            message = throwable.getMessage();
        if (!TextUtils.isEmpty(message) && "OK".equalsIgnoreCase(message)) {

        }
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        if (owner.listener == null) {
            onFailure(new Throwable("Callback listener's are not registered"), -200);
            return;
        }

        if (response == null || response.body == null) {
            onFailure(new Throwable("server response or response body is null"), -200);
            return;
        }


        String msg = response.body.message;
        // Any other status leaves the holder and the card unchanged.
        if ("SUCCESS".equalsIgnoreCase(response.body.status)) {

            owner.setFavouriteUpdated(true);

            if (owner.cardData != null && owner.cardData.currentUserData != null) {
                // currentUserData is updated only when both the card and it are non-null.
                // updateWatchlistState below runs either way.
                owner.cardData.currentUserData.watchlist = response.body.watchlist;
            }
            owner.updateWatchlistState(response.body.watchlist);


        }
    }

}
