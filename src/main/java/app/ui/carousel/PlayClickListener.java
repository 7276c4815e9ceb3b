package app.ui.carousel;

import android.view.View;

/**
 * The play button of a portrait banner: hands the banner's card to the adapter's listener, as a
 * tap on the banner does.
 */
public class PlayClickListener implements View.OnClickListener {
    public final PortraitBannerRowAdapter.BannerViewHolder holder;

    public PlayClickListener(PortraitBannerRowAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null && holder.cardData != null) {
            holder.adapter.listener.onBannerClick(holder.cardData);
        }
    }
}
