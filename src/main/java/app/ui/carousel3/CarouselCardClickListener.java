/*
 * Opens the card at a fixed position in a PortraitBannerAdapter. On click it sets the card's
 * playFullScreen from a boolean resource, passes the card to the adapter's listener, and records a
 * "Play" banner event.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

public class CarouselCardClickListener implements View.OnClickListener {

    public final PortraitBannerAdapter adapter;
    public final int position;

    public CarouselCardClickListener(PortraitBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing, and the card is left unchanged.
        if(adapter.listener == null) {
            return;
        }
        // position is fixed when the listener is created, so it indexes whatever list
        // adapter.items holds at click time.
        CardData cardData = adapter.items.get(position);
        if(cardData!=null) {
            if (adapter.context != null) {
                cardData.playFullScreen = adapter.context.getResources().getBoolean(R.bool.play_banner_in_landscape);
            } else {
                cardData.playFullScreen = false;
            }
            adapter.listener.onItemClick(cardData);
            PortraitBannerAdapter.trackBannerShown(adapter, "Play", cardData);
        }
    }
}
