/*
 * Feeds card lists from a SelectionHolder into a ContentPresenter: a refreshed or loaded non-empty
 * list is stored in owner.cards and then applied, and a null or empty list shows the empty state.
 */
package app.carddetail.adapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

import app.content.cards.SelectionHolder;
import app.msisdn.DialogUtils;

public class RelatedCardsCallback implements SelectionHolder.CardLoadListener {
    @Override
    public void onCardsRefreshed(List<CardData> list) {
        if (list != null && !list.isEmpty()) {
            // owner.cards is set before applyCards, so it already holds the new list when the
            // cards are applied.
            owner.cards = list;
            owner.applyCards(list);
        } else {
            owner.showEmptyState();
        }
    }

    @Override
    public void onCardsLoaded(List<CardData> list) {
        if (list != null && !list.isEmpty()) {
            owner.cards = list;
            owner.applyCards(list);
        } else {
            owner.showEmptyState();
        }
    }

    public final ContentPresenter owner;

    @Override
    public void onError(Throwable t, int statusCode) {
        // -300: no internet connection
        if (statusCode==-300) {
            DialogUtils.showToast(owner.context.getString(R.string.network_error));
        }else{
            owner.showEmptyState();
        }
    }
    public RelatedCardsCallback(ContentPresenter owner) {
        this.owner = owner;
    }

}
