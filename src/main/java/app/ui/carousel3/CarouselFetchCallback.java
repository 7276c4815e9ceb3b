package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Cache, online and error results all go to WeeklyTrendingMediumHolder.onCarouselDataFetched, which can therefore
 * run once per result. An error is passed as a null list.
 */
public class CarouselFetchCallback implements MenuDataModel.CarouselContentListCallback {
    public final WeeklyTrendingMediumHolder.CarouselLoadTask task;

    public CarouselFetchCallback(WeeklyTrendingMediumHolder.CarouselLoadTask carouselLoadTask) {
        task = carouselLoadTask;
    }
    @Override
    public void onCacheResults(List<CardData> cacheData) {

        WeeklyTrendingMediumHolder.onCarouselDataFetched(task.holder, cacheData, task.carousel);
    }
    @Override
    public void onOnlineResults(List<CardData> data) {
        WeeklyTrendingMediumHolder.onCarouselDataFetched(task.holder, data, task.carousel);
    }
    @Override
    public void onOnlineError(Throwable t, int i) {
        WeeklyTrendingMediumHolder.onCarouselDataFetched(task.holder, null, task.carousel);
    }
}
