/*
 * Forwards carousel list results, from cache or from an online fetch, to
 * AnimationViewPagerItemBigHorizontal.onCarouselDataLoaded, together with the outer and
 * carouselInfo values held by the given CarouselDataLoader.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.obtevik.ui.views.AnimationViewPagerItemBigHorizontal;

import java.util.List;

public class CardListFragment implements MenuDataModel.CarouselContentListCallback{
    public final AnimationViewPagerItemBigHorizontal.CarouselDataLoader holder;

    public CardListFragment(AnimationViewPagerItemBigHorizontal.CarouselDataLoader holder) {
        this.holder = holder;
    }

    /**
     * Cache and online results take the same path, so when both callbacks fire, the carousel is
     * loaded once for each.
     */
    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        AnimationViewPagerItemBigHorizontal.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        AnimationViewPagerItemBigHorizontal.onCarouselDataLoaded(holder.outer, cardDataList, holder.carouselInfo);
    }

    /**
     * The throwable and the code i are not passed on.
     */
    @Override
    public void onOnlineError(Throwable throwable, int i) {
        // No data on error; the loader handles the empty result
        AnimationViewPagerItemBigHorizontal.onCarouselDataLoaded(holder.outer, null, holder.carouselInfo);
    }
}
