/*
 * Bridges MenuDataModel carousel callbacks back to SingleBannerHolder: each result or error goes
 * to its static onCarouselLoaded with the load task's holder and carousel info.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * ShelfResultListener is a listener from {@link MenuDataModel}
 */
public class ShelfResultListener implements MenuDataModel.CarouselContentListCallback {
    public final SingleBannerHolder.BannerLoadTask parent;

    public ShelfResultListener(SingleBannerHolder.BannerLoadTask task) {
        this.parent = task;
    }

    @Override
    public void onCacheResults(List<CardData> cardDatas) {
        String v = SingleBannerHolder.TAG;
        String name = parent.carouselInfo.name;
        // Cached and online results are handled identically.
        SingleBannerHolder.onCarouselLoaded(parent.holder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDatas) {
        String v = SingleBannerHolder.TAG;
        String name = parent.carouselInfo.name;
        SingleBannerHolder.onCarouselLoaded(parent.holder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable e, int id) {
        // A failed online fetch is reported as a null card list, and the error and id are dropped.
        SingleBannerHolder.onCarouselLoaded(parent.holder, null, parent.carouselInfo);
    }
}
