package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Passes fetch results for CarouselViewHolder14 to its onCarouselLoaded handler. Errors go through
 * as a null list, and the throwable and code are dropped.
 */
public class CarouselContentCallback7 implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder14.CarouselLoadTask fetchTask;

    public CarouselContentCallback7(CarouselViewHolder14.CarouselLoadTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onOnlineError(Throwable err, int code) {
        CarouselViewHolder14.onCarouselLoaded(fetchTask.holder, null, fetchTask.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> list) {
        String tag = CarouselViewHolder14.TAG;
        String name = fetchTask.carouselInfo.name;
        CarouselViewHolder14.onCarouselLoaded(fetchTask.holder, list, fetchTask.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> list) {
        String tag = CarouselViewHolder14.TAG;
        String name = fetchTask.carouselInfo.name;
        CarouselViewHolder14.onCarouselLoaded(fetchTask.holder, list, fetchTask.carouselInfo);
    }
}
