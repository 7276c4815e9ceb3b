package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Routes list results for the fetch task's carousel to LiveProgramHolder, the same way
 * CardListFragment does.
 */
public class ListResultsCallback implements MenuDataModel.CarouselContentListCallback {
    public final LiveProgramHolder.MenuFetchTask holder;

    public ListResultsCallback(LiveProgramHolder.MenuFetchTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        LiveProgramHolder.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        LiveProgramHolder.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    /**
     * Throwable and code are dropped; LiveProgramHolder only sees null.
     */
    @Override
    public void onOnlineError(Throwable throwable, int i) {
        // No data on error; the screen handles the empty result
        LiveProgramHolder.onCarouselDataLoaded(holder.outer, null, holder.carouselInfo);
    }
}
