/*
 * Resolves each click to the CardData stored in the clicked view's tag and passes it to the
 * listener held by the holder's adapter.
 */
package app.ui.carousel;

import android.view.View;

import com.obtevik.model.CardData;

/**
 * Forwards banner clicks to the adapter's listener.
 */
public class CardClickListener implements View.OnClickListener {

    private final PortraitBannerRowAdapter.BannerViewHolder holder;

    public CardClickListener(PortraitBannerRowAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener != null) {
            // A view whose tag is not CardData sends null, so onBannerClick must accept null.
            // Clicks are dropped entirely while no listener is set.
            CardData selectedCard = view.getTag() instanceof CardData ? (CardData) view.getTag() : null;
            holder.adapter.listener.onBannerClick(selectedCard);
        }
    }
}
