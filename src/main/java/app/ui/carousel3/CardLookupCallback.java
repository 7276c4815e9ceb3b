/*
 * Looks for one card by id in card lists that arrive on a load or a refresh. It matches `_id`
 * against `targetCardId` ignoring case, stores the match on `detailPresenter`, opens the player
 * with it and loads its content. A load error closes the player instead.
 */
package app.ui.carousel3;

import app.content.cards.SelectionHolder;

import com.obtevik.model.CardData;

import java.util.List;

public class CardLookupCallback implements SelectionHolder.CardLoadListener {
    public final PlayerFragment detailPresenter;
    public final String targetCardId;

    public CardLookupCallback(PlayerFragment detailPresenter, String targetCardId) {
        this.detailPresenter = detailPresenter;
        this.targetCardId = targetCardId;
    }

    @Override
    public void onCardsLoaded(List<CardData> data) {
        // A null list is ignored and leaves the presenter untouched.
        if (data == null)
            return;
        // There is no break, so every matching card repeats the whole sequence and the last match
        // stays on the presenter.
        for (CardData d : data) {
            if (d != null && d._id != null && d._id.equalsIgnoreCase(targetCardId)) {
                detailPresenter.card = d;
                detailPresenter.cardData = d;
                detailPresenter.openPlayer(d);
                detailPresenter.cardData = detailPresenter.cardData;
                detailPresenter.loadContent();
            }
        }
    }

    @Override
    public void onError(Throwable errorObj, int page) {
        // Closes the player whatever the page number or error is.
        detailPresenter.closePlayer();
    }

    @Override
    public void onCardsRefreshed(List<CardData> data) {
        // Same matching and sequence as `onCardsLoaded`, applied to a refreshed list.
        if (data == null)
            return;
        for (CardData d : data) {
            if (d != null && d._id != null && d._id.equalsIgnoreCase(targetCardId)) {
                detailPresenter.card = d;
                detailPresenter.cardData = d;
                detailPresenter.openPlayer(d);
                detailPresenter.cardData = detailPresenter.cardData;
                detailPresenter.loadContent();
            }
        }
    }
}
