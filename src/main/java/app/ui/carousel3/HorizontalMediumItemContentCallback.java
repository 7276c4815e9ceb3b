/*
 * Each of the three outcomes calls the static HorizontalMediumItemHolder.onCarouselLoaded with the
 * fetch task's holder and carousel. A single fetch can therefore redraw the row more than once,
 * and an error passes null data.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Passes the results of one carousel fetch to HorizontalMediumItemHolder.onCarouselLoaded. Cache and
 * online results can both arrive for the same fetch.
 */
public class HorizontalMediumItemContentCallback implements MenuDataModel.CarouselContentListCallback {
    /**
     * The fetch task supplies both the target holder and the carousel, read when each result
     * arrives.
     */
    public final HorizontalMediumItemHolder.CarouselFetchTask loader;

    public HorizontalMediumItemContentCallback(HorizontalMediumItemHolder.CarouselFetchTask loader) {
        this.loader = loader;
    }

    @Override
    public void onCacheResults(List<CardData> data) {
        String carouselName = loader.carousel.name;
        HorizontalMediumItemHolder.onCarouselLoaded(loader.viewHolder, data, loader.carousel);
    }

    @Override
    public void onOnlineResults(List<CardData> data) {
        String carouselName = loader.carousel.name;
        HorizontalMediumItemHolder.onCarouselLoaded(loader.viewHolder, data, loader.carousel);
    }

    @Override
    public void onOnlineError(Throwable t, int errorCode) {
        // An error is reported as null data rather than an empty list.
        HorizontalMediumItemHolder.onCarouselLoaded(loader.viewHolder, null, loader.carousel);
    }
}
