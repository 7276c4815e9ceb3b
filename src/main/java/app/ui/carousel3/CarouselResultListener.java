/*
 * Bridges MenuDataModel carousel callbacks back to HorizontalLargeItemHolder: each result or error
 * goes to its static onCarouselLoaded together with the fetch task's view holder and carousel
 * info.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * CarouselResultListener is a listener from {@link MenuDataModel}
 */
public class CarouselResultListener implements MenuDataModel.CarouselContentListCallback {
    public final HorizontalLargeItemHolder.CarouselFetchTask parent;

    public CarouselResultListener(HorizontalLargeItemHolder.CarouselFetchTask task) {
        this.parent = task;
    }

    @Override
    public void onCacheResults(List<CardData> cardDatas) {
        String v = HorizontalLargeItemHolder.TAG;
        String name = parent.carouselInfo.name;
        // Cached and online results take the same path, so the holder gets whichever list arrives.
        HorizontalLargeItemHolder.onCarouselLoaded(parent.viewHolder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDatas) {
        String v = HorizontalLargeItemHolder.TAG;
        String name = parent.carouselInfo.name;
        HorizontalLargeItemHolder.onCarouselLoaded(parent.viewHolder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable e, int id) {
        // A failed online fetch is reported as a null card list, and the error and id are not
        // passed on.
        HorizontalLargeItemHolder.onCarouselLoaded(parent.viewHolder, null, parent.carouselInfo);
    }
}
