package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Passes the results of one carousel load to CarouselViewHolder16.onDataLoaded. Cache and online
 * results can both arrive for the same load.
 */
public class CarouselContentCallbackW3 implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder16.CarouselLoadTask loader;

    public CarouselContentCallbackW3(CarouselViewHolder16.CarouselLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onCacheResults(List<CardData> data) {
        String carouselName = loader.carouselInfo.name;
        CarouselViewHolder16.onDataLoaded(loader.viewHolder, data, loader.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> data) {
        String carouselName = loader.carouselInfo.name;
        CarouselViewHolder16.onDataLoaded(loader.viewHolder, data, loader.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int errorCode) {
        // An error is reported as a load with null data.
        CarouselViewHolder16.onDataLoaded(loader.viewHolder, null, loader.carouselInfo);
    }
}
