/*
 * Bridges MenuDataModel carousel callbacks back to BannerPagerHolder: each result or error goes to
 * its static onCarouselLoaded with the data task's view holder and carousel info.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * GridResultListener is a listener from {@link MenuDataModel}
 */
public class GridResultListener implements MenuDataModel.CarouselContentListCallback {
    public final BannerPagerHolder.CarouselDataTask parent;

    public GridResultListener(BannerPagerHolder.CarouselDataTask task) {
        this.parent = task;
    }

    @Override
    public void onCacheResults(List<CardData> cardDatas) {
        String v = BannerPagerHolder.TAG;
        String name = parent.carouselInfo.name;
        // Cached and online results are handled identically.
        BannerPagerHolder.onCarouselLoaded(parent.viewHolder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDatas) {
        String v = BannerPagerHolder.TAG;
        String name = parent.carouselInfo.name;
        BannerPagerHolder.onCarouselLoaded(parent.viewHolder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable e, int id) {
        // A failed online fetch is reported as a null card list, and the error and id are dropped.
        BannerPagerHolder.onCarouselLoaded(parent.viewHolder, null, parent.carouselInfo);
    }
}
