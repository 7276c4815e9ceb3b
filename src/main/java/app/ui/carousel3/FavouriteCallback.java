/*
 * Handles the reply to a favourite request for a CommentSectionHolder. On a SUCCESS status it
 * marks the holder favourite, copies the returned flag into the card's user data, and sets the
 * icon to added or not-added. A missing listener, or a null response or body, is routed to
 * onFailure with code -200.
 */
package app.ui.carousel3;

import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FavouriteResponse;

import api.ApiResponse;
import api.ResponseCallback;

public class FavouriteCallback implements ResponseCallback<FavouriteResponse> {
    /**
     * Despite the field name, this is the CommentSectionHolder whose icon and card data get
     * updated.
     */
    public final CommentSectionHolder detailFragment;

    public FavouriteCallback(CommentSectionHolder holder) {
        detailFragment = holder;
    }

    @Override
    public void onFailure(Throwable errorMsg, int callType) {
        String msg = null;
        if (errorMsg != null && errorMsg.getMessage() != null) {
            errorMsg.getMessage();
        }
        if (!TextUtils.isEmpty(msg)) {
            "OK".equalsIgnoreCase(msg);
        }
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        // The listener is checked first, so with no listener nothing is updated, even for a good
        // response.
        if (detailFragment.listener == null) {
            Throwable t = new Throwable("Callback listener's are not registered");
            onFailure(t, -200);
        }
        else if (response != null && response.body != null) {
            // Any other status changes nothing and does not call onFailure.
            if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
                // setFavourite(true) runs on every success, while the icon and stored flag follow
                // body.favorite, which may be false.
                detailFragment.setFavourite(true);
                if (detailFragment.cardData != null) {
                    if (detailFragment.cardData.currentUserData != null) {
                        detailFragment.cardData.currentUserData.favorite = response.body.favorite;
                    }
                }
                if (response.body.favorite) {
                    detailFragment.favouriteIcon.setImageResource(R.drawable.description_added_to_watchlist_icon);
                } else {
                    detailFragment.favouriteIcon.setImageResource(R.drawable.description_add_to_watchlist_icon);
                }
            }
        } else {
            Throwable error = new Throwable("server response or response body is null");
            onFailure(error, -200);
        }
    }
}
