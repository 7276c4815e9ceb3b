/*
 * Routes MenuDataModel carousel content results to ContinueWatchingHolder.onCarouselLoaded, using
 * the holder and carousel info carried by the CarouselFetchTask; cached and online lists are
 * forwarded identically.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class SectionContentListCallback implements MenuDataModel.CarouselContentListCallback {
    public final ContinueWatchingHolder.CarouselFetchTask host;

    public SectionContentListCallback(ContinueWatchingHolder.CarouselFetchTask host) {
        this.host = host;
    }

    @Override
    public void onOnlineResults(List<CardData> results) {
        ContinueWatchingHolder.onCarouselLoaded(host.holder, results, host.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int tag) {
        // Errors arrive as a null list, so the load handler must treat null as a failed fetch; the
        // throwable and tag are dropped.
        ContinueWatchingHolder.onCarouselLoaded(host.holder, null, host.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> results) {
        ContinueWatchingHolder.onCarouselLoaded(host.holder, results, host.carouselInfo);
    }
}
