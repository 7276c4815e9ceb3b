package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Cache, online and error results all go to CarouselViewHolder2.onCarouselDataFetched, which can therefore
 * run once per result. An error is passed as a null list.
 */
public class CarouselFetchCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder2.CarouselLoadTask task;

    public CarouselFetchCallback(CarouselViewHolder2.CarouselLoadTask carouselLoadTask) {
        task = carouselLoadTask;
    }
    @Override
    public void onCacheResults(List<CardData> cacheData) {

        CarouselViewHolder2.onCarouselDataFetched(task.holder, cacheData, task.carousel);
    }
    @Override
    public void onOnlineResults(List<CardData> data) {
        CarouselViewHolder2.onCarouselDataFetched(task.holder, data, task.carousel);
    }
    @Override
    public void onOnlineError(Throwable t, int i) {
        CarouselViewHolder2.onCarouselDataFetched(task.holder, null, task.carousel);
    }
}
