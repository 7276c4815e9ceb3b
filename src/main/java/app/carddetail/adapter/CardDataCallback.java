/*
 * Receives card-load results and hands them to the owning CardOrderComparator through its handler,
 * so CardOrderComparator.updateCards runs on the handler rather than on the calling thread. Each
 * callback first resolves the owner through the holder's reference and drops the result when that
 * yields null. Loaded and refreshed lists are passed through unchanged, errors pass a null list,
 * and every path calls updateCards with false.
 */
package app.carddetail.adapter;

import com.obtevik.model.CardData;

import java.util.List;

import app.content.cards.SelectionHolder;
import app.login.ArgRunnable;

public class CardDataCallback implements SelectionHolder.CardLoadListener {
    public final CardOrderComparator.Holder holder;

    public CardDataCallback(CardOrderComparator.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void onCardsLoaded(List<CardData> cards) {
        CardOrderComparator owner = holder.ownerRef.get();
        if (owner == null) {
            return;
        }
        owner.handler.post(new ArgRunnable<CardOrderComparator, List<CardData>>(owner, cards) {
            @Override
            public void apply(CardOrderComparator model, List<CardData> cardData) {
                CardOrderComparator.updateCards(model, cardData, false);
            }
        });
    }

    @Override
    public void onError(Throwable t, int error) {
        if (holder.ownerRef.get() == null) {
            return;
        }
        CardOrderComparator owner = holder.ownerRef.get();
        // A null list is posted so updateCards receives no cards for a failure; the throwable and
        // error code are not passed on.
        owner.handler.post(new ArgRunnable<CardOrderComparator, List<CardData>>(owner, null) {
            @Override
            public void apply(CardOrderComparator model, List<CardData> cardData) {
                CardOrderComparator.updateCards(model, cardData, false);
            }
        });
    }

    @Override
    public void onCardsRefreshed(List<CardData> cards) {
        if (holder.ownerRef.get() == null) {
            return;
        }
        CardOrderComparator owner = holder.ownerRef.get();
        owner.handler.post(new ArgRunnable<CardOrderComparator, List<CardData>>(owner, cards) {
            @Override
            public void apply(CardOrderComparator model, List<CardData> cardData) {
                CardOrderComparator.updateCards(model, cardData, false);
            }
        });
    }

}
