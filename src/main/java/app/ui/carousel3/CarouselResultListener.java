package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * CarouselResultListener is a listener from {@link MenuDataModel}
 */
public class CarouselResultListener implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder9.CarouselFetchTask parent;

    public CarouselResultListener(CarouselViewHolder9.CarouselFetchTask task) {
        this.parent = task;
    }

    /**
     * Cached and online results are handled identically, so each one rebinds the holder with that
     * list.
     */
    @Override
    public void onCacheResults(List<CardData> cardDatas) {
        String v = CarouselViewHolder9.TAG;
        String name = parent.carouselInfo.name;
        CarouselViewHolder9.onCarouselLoaded(parent.viewHolder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDatas) {
        String v = CarouselViewHolder9.TAG;
        String name = parent.carouselInfo.name;
        CarouselViewHolder9.onCarouselLoaded(parent.viewHolder, cardDatas, parent.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable e, int id) {
        // An error is reported as a null list, and onCarouselLoaded must handle that case.
        CarouselViewHolder9.onCarouselLoaded(parent.viewHolder, null, parent.carouselInfo);
    }
}
