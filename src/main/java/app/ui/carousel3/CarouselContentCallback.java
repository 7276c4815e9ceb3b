/*
 * Receives landscape carousel card lists for one LandscapeFetchTask and passes them to
 * LandscapeCarouselHolder.onCarouselDataLoaded with the task's holder and carousel info. Cache and
 * online results take the same path, so the holder sees no difference between them.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class CarouselContentCallback implements MenuDataModel.CarouselContentListCallback {

    public final LandscapeCarouselHolder.LandscapeFetchTask state;

    public CarouselContentCallback(LandscapeCarouselHolder.LandscapeFetchTask state) {
        this.state = state;
    }

    @Override
    public void onCacheResults(List<CardData> results) {

        String tag = LandscapeCarouselHolder.TAG;
        String tagCopy = LandscapeCarouselHolder.TAG;
        String name = state.carouselInfo.name;

        // The list is forwarded as received; an empty or null list is left for
        // onCarouselDataLoaded to handle.
        LandscapeCarouselHolder.onCarouselDataLoaded(state.holder, results, state.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> results) {

        String tag = LandscapeCarouselHolder.TAG;
        String tagCopy = LandscapeCarouselHolder.TAG;
        String name = state.carouselInfo.name;

        LandscapeCarouselHolder.onCarouselDataLoaded(state.holder, results, state.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable throwable, int errorType) {

        // Errors become a null list, the failure signal for onCarouselDataLoaded.
        LandscapeCarouselHolder.onCarouselDataLoaded(state.holder, null, state.carouselInfo);
    }
}
