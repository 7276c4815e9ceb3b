/*
 * Handles the reply to a favourite update for one card, showing a toast on failure and, on a
 * successful un-favourite, updating the stored favourite status and asking the portrait banner to
 * refresh.
 */
package app.ui.carousel;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.obtevik.events.RefreshPotraitUI;
import com.obtevik.obtevik.events.ScopedBus;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.util.StringUtils;

/**
 * Callback used in {@link FavouriteController}
 */
public class FavouriteCallback implements ResponseCallback<FavouriteResponse> {

    /**
     * The card to remove from favourites
     */
    public final CardData card;

    /**
     * Reference to the owner object
     */
    public final FavouriteController owner;

    public FavouriteCallback(FavouriteController owner, CardData card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        String TAG = FavouriteController.TAG;
        StringUtils.buildThrowableMessage("FavouriteRequest: onResponse: t- ", t);
        // Error code -300 maps to the network_error text; every other code shows the
        // favourite-update-failed text.
        if (errorCode == -300) {
            DialogUtils.showToast(owner.context.getString(R.string.network_error));
        } else {
            DialogUtils.showToast(owner.context.getString(R.string.msg_fav_failed_update));
        }
    }

    @Override
    public void onResponse(ApiResponse<FavouriteResponse> response) {
        if (response == null || response.body == null) {
            return;
        }
        FavouriteResponse fav = response.body;
        // Code 402 replaces the stored session token and ends handling before the status check.
        if (fav.code == 402) {
            final String msg = "";
            AppConfig.getInstance().setSessionToken(msg);
            return;
        }

        // if the action succeeds, mark the card as no longer a favourite and refresh the portrait banner
        if ("SUCCESS".equalsIgnoreCase(response.body.status) && !response.body.favorite) {
            AppConfig.getInstance().updateFavouriteStatus(card._id, false, owner.callback);
            AppConfig.getInstance().putBoolean("update portrait banner", true);
            ScopedBus.getInstance().post(new RefreshPotraitUI());
        }
    }
}
