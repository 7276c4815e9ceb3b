/*
 * Forwards the outcome of one carousel load to AutoPlaySingleBannerHolder.onCarouselDataLoaded,
 * passing along the task's holder and carousel. Cache results and online results take the same
 * path, so each delivery with a non-null list updates the carousel and rebinds the holder. An
 * error passes a null list, which marks the carousel ERROR.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes cache results, online results and online errors to AutoPlaySingleBannerHolder.onCarouselDataLoaded.
 * An error arrives there as a null list, without the throwable or error code.
 */
public class AutoPlaySingleBannerContentCallback implements MenuDataModel.CarouselContentListCallback {
    /**
     * The task supplies both the holder to rebind and the carousel whose state and data are
     * updated.
     */
    public final AutoPlaySingleBannerHolder.LoadCarouselTask loaderRequest;

    public AutoPlaySingleBannerContentCallback(final AutoPlaySingleBannerHolder.LoadCarouselTask loader) {
        this.loaderRequest = loader;
    }

    @Override
    public void onCacheResults(final List<CardData> menuList) {
        final String tag = AutoPlaySingleBannerHolder.TAG;
        final String name = loaderRequest.carousel.name;
        AutoPlaySingleBannerHolder.onCarouselDataLoaded(loaderRequest.outer, menuList, loaderRequest.carousel);
    }

    @Override
    public void onOnlineResults(final List<CardData> menuList) {
        final String tag = AutoPlaySingleBannerHolder.TAG;
        final String name = loaderRequest.carousel.name;
        AutoPlaySingleBannerHolder.onCarouselDataLoaded(loaderRequest.outer, menuList, loaderRequest.carousel);
    }

    @Override
    public void onOnlineError(final Throwable t, final int errorCode) {
        AutoPlaySingleBannerHolder.onCarouselDataLoaded(loaderRequest.outer, null, loaderRequest.carousel);
    }

}
