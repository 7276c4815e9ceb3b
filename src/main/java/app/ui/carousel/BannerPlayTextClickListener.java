/*
 * Handles a tap on a banner's play text: if the adapter has a listener and the holder has a card,
 * it sets whether that card plays full screen and then passes the card to the listener.
 */
package app.ui.carousel;

import android.view.View;

import com.mmtv.manoramamax.android.R;

public class BannerPlayTextClickListener implements View.OnClickListener {

    public final PortraitBannerAdapter.BannerViewHolder holder;
    public BannerPlayTextClickListener(PortraitBannerAdapter.BannerViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null && holder.card != null) {
            if (holder.adapter.context != null) {
                holder.card.playFullScreen = holder.adapter.context.getResources().getBoolean(R.bool.play_banner_in_landscape);
            } else {
                // Without a context the resource can't be read, so full-screen play is off.
                holder.card.playFullScreen = false;
            }
            holder.adapter.listener.onCardClick(holder.card);
        }
    }
}
