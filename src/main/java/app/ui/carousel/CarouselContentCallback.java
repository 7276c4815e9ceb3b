/*
 * Passes carousel cards from cache or from the network into BannerHost.populateCarousel for the
 * holder's position, using the host held in holder.hostRef. When that reference is null or returns
 * null, each callback does nothing.
 */
package app.ui.carousel;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class CarouselContentCallback implements MenuDataModel.CarouselContentListCallback {

    private final BannerHost.CarouselHolder holder;

    public CarouselContentCallback(BannerHost.CarouselHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onCacheResults(List<CardData> cards) {
        if (holder.hostRef == null || holder.hostRef.get() == null) {
            return;
        }
        // Null or empty results are skipped, so the carousel is not repopulated with nothing.
        if (cards != null && !cards.isEmpty()) {
            BannerHost.populateCarousel(holder.hostRef.get(), cards, holder.position);
        }
    }

    @Override
    public void onOnlineResults(List<CardData> cards) {
        if (holder.hostRef == null || holder.hostRef.get() == null) {
            return;
        }
        if (cards != null && !cards.isEmpty()) {
            BannerHost.populateCarousel(holder.hostRef.get(), cards, holder.position);
        }
    }

    @Override
    public void onOnlineError(Throwable t, int errorCode) {
        if (holder.hostRef == null || holder.hostRef.get() == null) {
            return;
        }
        // Unlike the result callbacks, an error calls populateCarousel with null cards, leaving
        // the host to deal with the missing data.
        BannerHost.populateCarousel(holder.hostRef.get(), null, holder.position);
    }

}
