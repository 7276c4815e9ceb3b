package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes cache and online results for one pending carousel load to
 * HorizontalBigItemHolder.onCarouselLoaded. Both result paths are handled the same way.
 */
public class HorizontalBigItemContentCallback implements MenuDataModel.CarouselContentListCallback {

    private final HorizontalBigItemHolder.CarouselDataLoader state;

    /**
     * @param state The pending carousel load
     */
    public HorizontalBigItemContentCallback(HorizontalBigItemHolder.CarouselDataLoader state) {
        this.state = state;
    }

    @Override
    public void onOnlineResults(
            List<CardData> cardList) {
        String tag = HorizontalBigItemHolder.TAG;
        String blockTitle = state.carouselInfo.name;
        HorizontalBigItemHolder.onCarouselLoaded(state.viewHolder, cardList, state.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> cardList) {
        String tag = HorizontalBigItemHolder.TAG;
        String blockTitle = state.carouselInfo.name;
        HorizontalBigItemHolder.onCarouselLoaded(state.viewHolder, cardList, state.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int statusCode) {
        // An online error is passed on as a null card list, so onCarouselLoaded has to accept null
        // as well as empty lists.
        HorizontalBigItemHolder.onCarouselLoaded(state.viewHolder, null, state.carouselInfo);
    }
}
