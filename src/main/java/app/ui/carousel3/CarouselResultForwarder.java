package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * All three callbacks go to the same handler. An online error passes null, so it is handled like
 * an empty result. Cache and online results are both delivered, so the handler may run twice for
 * one fetch.
 */
public class CarouselResultForwarder implements MenuDataModel.CarouselContentListCallback {

    public final CarouselViewHolder13.CarouselDataTask loadTask;

    public CarouselResultForwarder(CarouselViewHolder13.CarouselDataTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        String carouselName = loadTask.carouselInfo.name;
        CarouselViewHolder13.onCarouselDataLoaded(loadTask.holder, cardDataList, loadTask.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable throwable, int code) {
        CarouselViewHolder13.onCarouselDataLoaded(loadTask.holder, null, loadTask.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        String carouselName = loadTask.carouselInfo.name;
        CarouselViewHolder13.onCarouselDataLoaded(loadTask.holder, cardDataList, loadTask.carouselInfo);
    }
}
