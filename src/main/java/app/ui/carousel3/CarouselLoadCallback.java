/*
 * Adapts the MenuDataModel list callback for an ExclusiveBigItemHolder load task, passing the
 * task's holder and carousel data along with each result.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Cache, online and error results all go to ExclusiveBigItemHolder.onDataLoaded. An error arrives as
 * a null list.
 */
public class CarouselLoadCallback implements MenuDataModel.CarouselContentListCallback {
    public final ExclusiveBigItemHolder.CarouselDataLoader task;

    public CarouselLoadCallback(ExclusiveBigItemHolder.CarouselDataLoader carouselLoadTask) {
        task = carouselLoadTask;
    }

    /**
     * Each callback forwards on its own, so a fetch that yields both a cached and an online list
     * reaches onDataLoaded twice.
     */
    @Override
    public void onCacheResults(List<CardData> cacheData) {
        ExclusiveBigItemHolder.onDataLoaded(task.holder, cacheData, task.data);
    }

    @Override
    public void onOnlineResults(List<CardData> data) {
        ExclusiveBigItemHolder.onDataLoaded(task.holder, data, task.data);
    }

    @Override
    public void onOnlineError(Throwable th, int i) {
        ExclusiveBigItemHolder.onDataLoaded(task.holder, null, task.data);
    }
}
