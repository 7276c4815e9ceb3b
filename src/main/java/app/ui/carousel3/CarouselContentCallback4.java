package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes cache and online results for one pending carousel load to
 * CarouselViewHolder5.onCarouselLoaded. Both result paths are handled the same way.
 */
public class CarouselContentCallback4 implements MenuDataModel.CarouselContentListCallback {

    private final CarouselViewHolder5.CarouselDataLoader state;

    /**
     * @param state The pending carousel load
     */
    public CarouselContentCallback4(CarouselViewHolder5.CarouselDataLoader state) {
        this.state = state;
    }

    @Override
    public void onOnlineResults(
            List<CardData> cardList) {
        String tag = CarouselViewHolder5.TAG;
        String blockTitle = state.carouselInfo.name;
        CarouselViewHolder5.onCarouselLoaded(state.viewHolder, cardList, state.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> cardList) {
        String tag = CarouselViewHolder5.TAG;
        String blockTitle = state.carouselInfo.name;
        CarouselViewHolder5.onCarouselLoaded(state.viewHolder, cardList, state.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int statusCode) {
        // An online error is passed on as a null card list, so onCarouselLoaded has to accept null
        // as well as empty lists.
        CarouselViewHolder5.onCarouselLoaded(state.viewHolder, null, state.carouselInfo);
    }
}
