/*
 * Handles the server's reply to a favourite change for one CardDetailBriefHolder. A reply with
 * status SUCCESS, in any case, marks the holder as updated, copies the returned favorite flag into
 * the card's user data and refreshes the holder's favourite display. Any other status changes
 * nothing. A missing listener or a missing body goes to onFailure with code -200.
 */
package app.ui.carousel2;

import android.text.TextUtils;

import com.obtevik.model.FavouriteResponse;

import api.ApiResponse;
import api.ResponseCallback;

public class FavouriteCallback implements ResponseCallback<FavouriteResponse> {
    public final CardDetailBriefHolder holder;

    public FavouriteCallback(CardDetailBriefHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Throwable t, int errCode) {
        String msg = null;
        if (!(t == null || t.getMessage() == null)) {
            CharSequence charSequence = t.getMessage();
        }
        if (!TextUtils.isEmpty(msg)) {
            "OK".equalsIgnoreCase(msg);
        }
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        // The listener is checked before the body, so even a good reply counts as a failure when
        // no listener is registered.
        if (this.holder.listener == null) {
            onFailure(new Throwable("Callback listener's are not registered"), -200);
            return;
        }
        if (!(response == null || response.body == null)) {
            String tag = CardDetailBriefHolder.TAG;
            String tag2 = CardDetailBriefHolder.TAG;
            String message = response.body.message;
            if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
                this.holder.setFavouriteUpdated(true);
                // When the card or its currentUserData is null, only the holder's display is
                // updated.
                if (!(this.holder.cardData == null || this.holder.cardData.currentUserData == null)) {
                    this.holder.cardData.currentUserData.favorite = response.body.favorite;
                }
                this.holder.updateFavouriteStatus(response.body.favorite);
            }
            return;
        }
        onFailure(new Throwable("server response or response body is null"), -200);
    }
}
