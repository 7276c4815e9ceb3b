/*
 * Passes the results of a CarouselViewHolder fetch back to CarouselViewHolder.onCarouselResult.
 * Cached and online lists go through unchanged, and an error passes a null list, so
 * onCarouselResult has to handle null or empty input.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class PortraitBannerContentCallback implements MenuDataModel.CarouselContentListCallback {

    public final CarouselViewHolder.CarouselFetchTask holder;

    public PortraitBannerContentCallback(CarouselViewHolder.CarouselFetchTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCacheResults(List<CardData> cardList) {
        String tag = CarouselViewHolder.TAG;
        String str2 = CarouselViewHolder.TAG;
        String item = holder.carouselInfo.name;
        // No null or empty check is made here, unlike in BannerContentCallback, so the list is
        // forwarded exactly as received.
        CarouselViewHolder.onCarouselResult(holder.outer, cardList, holder.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardList) {
        String tag = CarouselViewHolder.TAG;
        String str2 = CarouselViewHolder.TAG;
        String item = holder.carouselInfo.name;
        CarouselViewHolder.onCarouselResult(holder.outer, cardList, holder.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable error, int errorCode) {
        CarouselViewHolder.onCarouselResult(holder.outer, null, holder.carouselInfo);
    }
}
