package app.ui.carousel;

import android.view.View;

import app.ui.carousel3.CardActionHandler;

import com.mmtv.manoramamax.android.R;

public class CardClickListener3 implements View.OnClickListener {

    public final BannerCarouselAdapter.BannerViewHolder holder;
    public CardClickListener3(BannerCarouselAdapter.BannerViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing without a listener or a bound card.
        if (holder.adapter.listener != null && holder.card != null) {
            if (holder.adapter.context != null) {
                // Full-screen play follows a resource flag and defaults to false when no context
                // exists.
                holder.card.playFullScreen = holder.adapter.context.getResources().getBoolean(R.bool.play_banner_in_landscape);
            } else {
                holder.card.playFullScreen = false;
            }
            ((CardActionHandler)holder.adapter.listener).onCardClicked(holder.card);
        }
    }
}
