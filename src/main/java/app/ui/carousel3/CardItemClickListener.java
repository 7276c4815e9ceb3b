/*
 * Passes the clicked view's CardData tag to the PortraitBannerAdapter listener's onItemClick, with
 * null for a missing or non-CardData tag. It behaves the same way as CardClickListener.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.model.CardData;

public class CardItemClickListener implements View.OnClickListener {
    public final PortraitBannerAdapter presenter;

    public CardItemClickListener(PortraitBannerAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.listener != null) {
            CardData cardData = v.getTag() instanceof CardData ? (CardData) v.getTag() : null;
            presenter.listener.onItemClick(cardData);
        }
    }
}
