/*
 * Relays the outcome of a carousel content fetch to its CarouselLoader.CarouselDataTask. Cached
 * and online results both go to onDataCarousalLoaded with the card list, so the task has a single
 * entry point.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class CarouselResultForwarder implements MenuDataModel.CarouselContentListCallback {

    public final CarouselLoader.CarouselDataTask loadTask;

    public CarouselResultForwarder(CarouselLoader.CarouselDataTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        String carouselName = loadTask.carouselInfo.name;
        loadTask.onDataCarousalLoaded(cardDataList);
    }

    @Override
    public void onOnlineError(Throwable throwable, int code) {
        // On an online error the Throwable and code are dropped; null is the only failure signal
        // the task receives.
        loadTask.onDataCarousalLoaded(null);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        String carouselName = loadTask.carouselInfo.name;
        loadTask.onDataCarousalLoaded(cardDataList);
    }
}
