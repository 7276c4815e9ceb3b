/*
 * Receives cached and online card lists for a preview carousel request and forwards each non-empty
 * list to PreviewCarouselHolder.onCardsLoaded, together with the request's outer holder and
 * carousel info.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class BannerContentCallback implements MenuDataModel.CarouselContentListCallback {
    public final PreviewCarouselHolder.PreviewRequestState holder;

    public BannerContentCallback(PreviewCarouselHolder.PreviewRequestState lru) {
        this.holder = lru;
    }

    @Override
    public void onCacheResults(List<CardData> cardList) {
        String tag = PreviewCarouselHolder.TAG;
        String str2 = PreviewCarouselHolder.TAG;
        String id = holder.contentId;

        // Null or empty lists are dropped, so an empty cache leaves the carousel untouched and
        // only a later non-empty online list fills it.
        if (cardList != null && !cardList.isEmpty()) {
            PreviewCarouselHolder.onCardsLoaded(holder.outer, cardList, holder.carouselInfo);
        }

    }

    @Override
    public void onOnlineResults(List<CardData> cardList) {
        String tag = PreviewCarouselHolder.TAG;
        String str2 = PreviewCarouselHolder.TAG;
        String id = holder.contentId;
        if (cardList != null && !cardList.isEmpty()) {
            PreviewCarouselHolder.onCardsLoaded(holder.outer, cardList, holder.carouselInfo);
        }
    }

    /**
     * Errors cause no change here.
     */
    @Override
    public void onOnlineError(Throwable error, int errorCode) {

    }
}
