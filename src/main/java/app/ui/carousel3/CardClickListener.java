/*
 * Forwards a card click to the PortraitBannerAdapter's item listener, passing the view's tag as
 * CardData, or null if the tag is anything else. Clicks are ignored while no listener is set.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.model.CardData;

public class CardClickListener implements View.OnClickListener {
    public final PortraitBannerAdapter presenter;

    public CardClickListener(PortraitBannerAdapter presenter) {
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
