/*
 * Routes carousel content from MenuDataModel to a ContentPresenter: a non-empty list from cache or
 * online is shown as cards, and a null or empty list shows the empty state.
 */
package app.carddetail.adapter;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class CarouselCallback implements MenuDataModel.CarouselContentListCallback {
    @Override
    public void onCacheResults(List<CardData> list) {
        if (list != null && !list.isEmpty()) {
            owner.showCards(list);
        } else {
            owner.showEmptyState();
        }
    }

    @Override
    public void onOnlineResults(List<CardData> list) {
        if (list != null && !list.isEmpty()) {
            owner.showCards(list);
        } else {
            owner.showEmptyState();
        }
    }

    @Override
    public void onOnlineError(Throwable t, int statusCode) {
        // -300: no internet connection
        if (statusCode== -300) {
            owner.showEmptyState();
        }else {
            owner.showEmptyState();
        }
    }

    public final ContentPresenter owner;

    public CarouselCallback(ContentPresenter owner) {
        this.owner = owner;
    }
}
