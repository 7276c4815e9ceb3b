/*
 * Routes the three outcomes of a carousel fetch to Horizontal3DBigItemHolder.onCarouselDataLoaded,
 * using the view holder and carousel kept by the CarouselDataLoader that created this callback.
 * Cached and online results take the same path, so if both fire, the row is handled twice. An
 * online error is passed on as a null list, which drops the throwable and the request code.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class Horizontal3DBigItemContentCallback implements MenuDataModel.CarouselContentListCallback {
    public final Horizontal3DBigItemHolder.CarouselDataLoader owner;

    public Horizontal3DBigItemContentCallback(Horizontal3DBigItemHolder.CarouselDataLoader owner) {
        this.owner = owner;
    }

    @Override public void onCacheResults(List<CardData> dataList) {
        Horizontal3DBigItemHolder.onCarouselDataLoaded(owner.viewHolder,
                dataList, owner.carouselInfo);
    }

    @Override public void onOnlineResults(List<CardData> dataList) {
        Horizontal3DBigItemHolder.onCarouselDataLoaded(owner.viewHolder,
                dataList, owner.carouselInfo);
    }

    @Override public void onOnlineError(Throwable throwable, int requestCode) {
        Horizontal3DBigItemHolder.onCarouselDataLoaded(owner.viewHolder, null, owner.carouselInfo);
    }
}
