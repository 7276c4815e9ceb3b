package app.ui.carousel;

import android.view.View;

import app.util.ui.UiUtils;

/**
 * The watchlist button of a portrait banner: adds the banner's card to the watchlist, unless it
 * is there already.
 */
public class WatchlistClickListener implements View.OnClickListener {
    public final PortraitBannerRowAdapter.BannerViewHolder holder;

    public WatchlistClickListener(PortraitBannerRowAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.cardData != null && !holder.cardData.isFavourite) {
            UiUtils.addToWatchList(holder.cardData, holder.watchlistIcon);
        }
    }
}
