/*
 * Handles card loads for the PlayerFragment. A non-empty list, from the first load or from a
 * refresh, is stored as relatedCards and passed to buildSeasonList, while an empty or null list
 * shows the fragment's fetch-error state.
 */
package app.ui.carousel3;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

import app.content.cards.SelectionHolder;
import app.msisdn.DialogUtils;

public class CarouselDataCallback implements SelectionHolder.CardLoadListener {

    public final PlayerFragment carousel;

    public CarouselDataCallback(PlayerFragment carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onCardsLoaded(List<CardData> cards) {
        if (cards != null && !cards.isEmpty()) {
            carousel.relatedCards = cards;
            PlayerFragment.buildSeasonList(carousel, cards);
        } else {
            carousel.showFetchError();
        }
    }

    @Override
    public void onError(Throwable t, int errorCode) {
        // An errorCode of -300 only shows the network-error toast and skips showFetchError, and
        // every other code shows the fetch-error state instead.
        if (errorCode == -300) {
            DialogUtils.showToast(carousel.context.getString(R.string.network_error));
        } else {
            carousel.showFetchError();
        }
    }

    @Override
    public void onCardsRefreshed(List<CardData> cards) {
        if (cards != null && !cards.isEmpty()) {
            carousel.relatedCards = cards;
            PlayerFragment.buildSeasonList(carousel, cards);
        } else {
            carousel.showFetchError();
        }
    }
}
