package app.util.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.content.cards.SelectionHolder;
import app.msisdn.DialogUtils;
import app.network.request2.FavouriteRequest;

/**
 * What a banner's buttons do: add its card to the watchlist, or open the card's page.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Asks the server to add the card to the watchlist; once it says the card is a favourite, the
     * card and its watchlist icon show it. Programs are added by their channel, as "live".
     */
    public static void addToWatchList(final CardData card, final ImageView watchlistIcon) {
        if (card == null) {
            return;
        }
        String id = card._id;
        String type = card.generalInfo != null ? card.generalInfo.type : null;
        if (card.isProgram()) {
            id = card.globalServiceId;
            type = "live";
        }
        ApiManager.getInstance().performRequest(new FavouriteRequest(new FavouriteRequest.FavouriteParams(id, type),
                new ResponseCallback<FavouriteResponse>() {
                    @Override
                    public void onResponse(ApiResponse<FavouriteResponse> response) {
                        if (response == null || response.body == null) {
                            return;
                        }
                        if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.favorite) {
                            card.isFavourite = true;
                            if (watchlistIcon != null) {
                                watchlistIcon.setImageResource(R.drawable.watchlist_icon_added);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorCode) {
                        Context context = watchlistIcon != null ? watchlistIcon.getContext() : null;
                        if (context != null) {
                            DialogUtils.showToast(context.getString(errorCode == -300
                                    ? R.string.network_error : R.string.msg_fav_failed_update));
                        }
                    }
                }));
    }

    /** Opens the card's page on the home screen, as a tap on a card does. */
    public static void handleDetailPageNavigation(Context context, CardData card) {
        if (card == null || !(context instanceof MainActivity)) {
            return;
        }
        SelectionHolder.selectedCard = card;
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", card._id);
        if (card.generalInfo != null) {
            bundle.putString("card_data_type", card.generalInfo.type);
        }
        bundle.putString("source", "banner");
        ((MainActivity) context).handleCardAction(bundle, card);
    }
}
