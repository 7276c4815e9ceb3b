package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Cache, online and error results all go to CarouselViewHolder3.onDataLoaded. An error arrives as
 * a null list.
 */
public class CarouselLoadCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder3.CarouselDataLoader task;

    public CarouselLoadCallback(CarouselViewHolder3.CarouselDataLoader carouselLoadTask) {
        task = carouselLoadTask;
    }

    @Override
    public void onCacheResults(List<CardData> cacheData) {
        CarouselViewHolder3.onDataLoaded(task.holder, cacheData, task.data);
    }

    @Override
    public void onOnlineResults(List<CardData> data) {
        CarouselViewHolder3.onDataLoaded(task.holder, data, task.data);
    }

    @Override
    public void onOnlineError(Throwable th, int i) {
        CarouselViewHolder3.onDataLoaded(task.holder, null, task.data);
    }
}
