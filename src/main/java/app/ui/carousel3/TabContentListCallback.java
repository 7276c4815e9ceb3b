package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Cache and online results both go to updateCarouselData; an online error passes null results, so
 * updateCarouselData must accept null as a failed fetch.
 */
public class TabContentListCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselHolder.FetchCarouselTask host;

    public TabContentListCallback(CarouselHolder.FetchCarouselTask host) {
        this.host = host;
    }

    @Override
    public void onOnlineResults(List<CardData> results) {
        CarouselHolder.updateCarouselData(host.holder, results, host.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int tag) {
        CarouselHolder.updateCarouselData(host.holder, null, host.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> results) {
        CarouselHolder.updateCarouselData(host.holder, results, host.carouselInfo);
    }
}
