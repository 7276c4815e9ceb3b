package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes list results for the fetch task's carousel to CarouselViewHolder12, the same way
 * CardListFragment does.
 */
public class ListResultsCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselViewHolder12.MenuFetchTask holder;

    public ListResultsCallback(CarouselViewHolder12.MenuFetchTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        CarouselViewHolder12.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        CarouselViewHolder12.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    /**
     * Throwable and code are dropped; CarouselViewHolder12 only sees null.
     */
    @Override
    public void onOnlineError(Throwable throwable, int i) {
        // No data on error; the screen handles the empty result
        CarouselViewHolder12.onCarouselDataLoaded(holder.outer, null, holder.carouselInfo);
    }
}
