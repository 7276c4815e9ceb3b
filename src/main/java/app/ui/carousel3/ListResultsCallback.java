package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes list results for the fetch task's carousel to CarouselScreen, the same way
 * CardListFragment does.
 */
public class ListResultsCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselScreen.MenuFetchTask holder;

    public ListResultsCallback(CarouselScreen.MenuFetchTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        CarouselScreen.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        CarouselScreen.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    /**
     * Throwable and code are dropped; CarouselScreen only sees null.
     */
    @Override
    public void onOnlineError(Throwable throwable, int i) {
        // No data on error; the screen handles the empty result
        CarouselScreen.onCarouselDataLoaded(holder.outer, null, holder.carouselInfo);
    }
}
