package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes cache and online results for one pending carousel fetch to
 * RoundedArtistHolder.onCarouselLoaded. Both result paths are handled the same way.
 */
public class CarouselFeedCallback implements MenuDataModel.CarouselContentListCallback {

    private final RoundedArtistHolder.CarouselFetchTask state;

    /**
     * @param task The pending carousel load
     */
    public CarouselFeedCallback(RoundedArtistHolder.CarouselFetchTask task) {
        this.state = task;
    }

    @Override
    public void onOnlineResults(List<CardData> cardList) {
        String tag = RoundedArtistHolder.TAG;
        String blockTitle = state.carouselInfo.name;
        RoundedArtistHolder.onCarouselLoaded(state.viewHolder, cardList, state.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> cardList) {
        String tag = RoundedArtistHolder.TAG;
        String blockTitle = state.carouselInfo.name;
        RoundedArtistHolder.onCarouselLoaded(state.viewHolder, cardList, state.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int statusCode) {
        // An online error is passed on as a null card list, so onCarouselLoaded has to accept null
        // as well as empty lists.
        RoundedArtistHolder.onCarouselLoaded(state.viewHolder, null, state.carouselInfo);
    }
}
