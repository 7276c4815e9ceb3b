package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Cache and online results both go to populateCarousel; an online error passes null results, so
 * populateCarousel must accept null as a failed fetch.
 */
public class TabContentListCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselHolder.FetchCarouselTask host;

    public TabContentListCallback(CarouselHolder.FetchCarouselTask host) {
        this.host = host;
    }

    @Override
    public void onOnlineResults(List<CardData> results) {
        CarouselHolder.populateCarousel(host.holder, results, host.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int tag) {
        CarouselHolder.populateCarousel(host.holder, null, host.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> results) {
        CarouselHolder.populateCarousel(host.holder, results, host.carouselInfo);
    }
}
