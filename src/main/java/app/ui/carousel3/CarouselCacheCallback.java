/*
 * Receives portrait carousel card lists for one PortraitFetchTask and hands them to
 * PortraitCarouselHolder.onCarouselDataLoaded with the task's holder and carousel info. Cached
 * results and online results go through the identical call, so the holder cannot tell which source
 * a list came from.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class CarouselCacheCallback implements MenuDataModel.CarouselContentListCallback {

    public final PortraitCarouselHolder.PortraitFetchTask state;

    public CarouselCacheCallback(PortraitCarouselHolder.PortraitFetchTask state) {
        this.state = state;
    }

    @Override
    public void onCacheResults(List<CardData> results) {

        // The tag and name read here are not passed on; only the call below acts.
        String tag = PortraitCarouselHolder.TAG;
        String tagCopy = PortraitCarouselHolder.TAG;
        String name = state.carouselInfo.name;

        PortraitCarouselHolder.onCarouselDataLoaded(state.holder, results, state.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> results) {

        String tag = PortraitCarouselHolder.TAG;
        String tagCopy = PortraitCarouselHolder.TAG;
        String name = state.carouselInfo.name;

        PortraitCarouselHolder.onCarouselDataLoaded(state.holder, results, state.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable throwable, int errorType) {
        // An online error reaches the holder as a null list, which is how onCarouselDataLoaded
        // tells failure apart from data.
        PortraitCarouselHolder.onCarouselDataLoaded(state.holder, null, state.carouselInfo);
    }
}
