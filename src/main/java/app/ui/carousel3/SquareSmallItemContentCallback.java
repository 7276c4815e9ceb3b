/*
 * Each of the three outcomes calls the static SquareSmallItemHolder.onDataLoaded with the load
 * task's holder and carousel info. Cache and online results can each redraw the row, and an error
 * passes null data.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Passes the results of one carousel load to SquareSmallItemHolder.onDataLoaded. Cache and online
 * results can both arrive for the same load.
 */
public class SquareSmallItemContentCallback implements MenuDataModel.CarouselContentListCallback {
    /**
     * The load task supplies the target holder and carousel info, read when each result arrives.
     */
    public final SquareSmallItemHolder.CarouselLoadTask loader;

    public SquareSmallItemContentCallback(SquareSmallItemHolder.CarouselLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onCacheResults(List<CardData> data) {
        String carouselName = loader.carouselInfo.name;
        SquareSmallItemHolder.onDataLoaded(loader.viewHolder, data, loader.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> data) {
        String carouselName = loader.carouselInfo.name;
        SquareSmallItemHolder.onDataLoaded(loader.viewHolder, data, loader.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int errorCode) {
        // An error is reported as null data rather than an empty list.
        SquareSmallItemHolder.onDataLoaded(loader.viewHolder, null, loader.carouselInfo);
    }
}
