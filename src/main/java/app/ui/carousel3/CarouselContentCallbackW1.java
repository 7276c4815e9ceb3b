package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Passes the results of one carousel fetch to CarouselViewHolder15.onCarouselLoaded. Cache and
 * online results can both arrive for the same fetch.
 */
public class CarouselContentCallbackW1 implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder15.CarouselFetchTask loader;

    public CarouselContentCallbackW1(CarouselViewHolder15.CarouselFetchTask loader) {
        this.loader = loader;
    }

    @Override
    public void onCacheResults(List<CardData> data) {
        String carouselName = loader.carousel.name;
        CarouselViewHolder15.onCarouselLoaded(loader.viewHolder, data, loader.carousel);
    }

    @Override
    public void onOnlineResults(List<CardData> data) {
        String carouselName = loader.carousel.name;
        CarouselViewHolder15.onCarouselLoaded(loader.viewHolder, data, loader.carousel);
    }

    @Override
    public void onOnlineError(Throwable t, int errorCode) {
        // An error is reported as a load with null data.
        CarouselViewHolder15.onCarouselLoaded(loader.viewHolder, null, loader.carousel);
    }
}
