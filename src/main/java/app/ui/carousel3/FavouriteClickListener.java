/*
 * Handles a tap on a portrait banner's watchlist control. It locks the control for two seconds,
 * works out the id and type to send, and then either starts login for a logged-out user or
 * performs a FavouriteRequest. The response callback updates the card's favourite fields, the
 * favourite status in AppConfig, the watchlist icon and a toast, while failures only show an error
 * toast.
 */
package app.ui.carousel3;

import android.text.TextUtils;
import android.view.View;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request2.FavouriteRequest;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataCurrentUserData;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class FavouriteClickListener implements View.OnClickListener {

    /**
     * The card related to this click
     */
    private final CardData card;

    /**
     * Supplies the context, which is cast to MainActivity wherever it is used, and the title
     * stored with the favourite status.
     */
    private final PortraitBannerAdapter presenter;

    /**
     * Row whose watchlistLayout is locked during a click and whose watchlistIcon shows the result.
     */
    private final PortraitBannerAdapter.ViewHolder holder;

    /**
     * @param card The card associated to the banner
     */
    public FavouriteClickListener(PortraitBannerAdapter presenter, PortraitBannerAdapter.ViewHolder holder, CardData card) {
        this.presenter = presenter;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Disabling the layout for 2000 ms stops further taps from starting duplicate requests;
        // the posted task re-enables it if the layout is still set.
        holder.watchlistLayout.setEnabled(false);
        holder.watchlistLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.watchlistLayout != null) {
                    holder.watchlistLayout.setEnabled(true);
                }
            }
        }, 2000);

        // Defaults come from the card, so card and its generalInfo must be non-null here.
        String type = card.generalInfo.type;
        String id = card._id;
        if (card != null && (card.isVODYoutubeChannel() || card.isTVSeason() || card.isVODChannel()
                || card.isVODCategory() || card.isTVSeries())) {
            type = card.generalInfo.type;
            id = card._id;
        }
        // Programs are sent by globalServiceId with type "live", replacing the defaults.
        if (card.isProgram()) {
            id = card.globalServiceId;
            type = "live";
        }
        // Logged-out users send no request: the analytics source is the selected carousel's title,
        // or the card title if none is selected, and login starts with the resolved id and type.
        if (!DateUtils.isLoggedIn()) {
            String conCatCarouselName;
            if (presenter.context != null
                    && ((MainActivity) presenter.context).selectedCarousel != null) {
                conCatCarouselName = ((MainActivity) presenter.context).selectedCarousel.title;
            } else {
                conCatCarouselName = card.getTitle();
            }
            ((MainActivity) presenter.context).setAnalyticsSource("carousel", conCatCarouselName);
            ((MainActivity) presenter.context).startLoginFlow(true, id, type);
            return;

        }
        FavouriteRequest.FavouriteParams favouriteParams = new FavouriteRequest.FavouriteParams(id, type);
        FavouriteRequest request = new FavouriteRequest(favouriteParams,
                new ResponseCallback<FavouriteResponse>() {

                    @Override
                    public void onFailure(Throwable t, int errorCode) {
                        StringUtils.concat("FavouriteRequest: onResponse: t- ", t);
                        // -300 shows the network error toast; any other code shows the favourite
                        // update failure toast.
                        if (errorCode == -300) {
                            DialogUtils.showToast(presenter.context.getString(R.string.network_error));
                            return;
                        }
                        DialogUtils.showToast(presenter.context.getString(R.string.msg_fav_failed_update));
                    }

                    @Override
                    public void onResponse(ApiResponse<FavouriteResponse> response) {
                        if (response == null || response.body == null) {
                            return;
                        }
                        // Code 402 sets the session token to an empty string and returns without
                        // changing the card or icon.
                        if (response.body.code == 402) {
                            AppConfig.getInstance().setSessionToken("");
                            return;
                        }
                        if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
                            CardDataCurrentUserData currentUserData;
                            // When currentUserData exists, the card is marked favourite whatever
                            // the response says; if favorite is false, the removal branch then
                            // sets isFavourite and the AppConfig status back to false.
                            if (card != null && (currentUserData = card.currentUserData) != null) {
                                currentUserData.favorite = response.body.favorite;
                                card.isFavourite = true;
                                AppConfig.getInstance().updateFavouriteStatus(card._id, true, presenter.title);
                            }
                            if (response.body.favorite) {
                                holder.watchlistIcon.setImageResource(R.drawable.watchlist_icon_added);
                                DialogUtils.showToast("Added to Watchlist");
                                PortraitBannerAdapter.trackBannerShown(presenter, "add to watchlist", card);
                                // The add event is tracked only for a non-empty card id.
                                if (card != null
                                        && card._id != null
                                        && !TextUtils.isEmpty(card._id)) {
                                    EventTracker.trackAddToWatchlist("NA", card._id, "banner");
                                }

                            } else {
                                // Removal runs even without currentUserData, so card must be
                                // non-null here.
                                DialogUtils.showToast("Removed from Watchlist");
                                holder.watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                                card.isFavourite = false;
                                AppConfig.getInstance().updateFavouriteStatus(card._id, false, presenter.title);
                            }

                        }

                    }
                });
        // The callbacks above act on whatever this request returns.
        ApiManager.getInstance().performRequest(request);
    }
}
