/*
 * Loads season cards into a SeasonViewHolder's list. It uses the holder's dedupeCards to drop the
 * current card and any duplicate ids, then replaces the list's adapter with a SmallCardAdapter.
 * Errors are ignored.
 */
package app.ui.carousel2;

import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.List;

import app.content.cards.SelectionHolder;
import app.ui.carousel.SmallCardAdapter;

public class RelatedListCallback implements SelectionHolder.CardLoadListener {
    public final SeasonViewHolder holder;

    public RelatedListCallback(SeasonViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCardsRefreshed(List<CardData> cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        // A copy is passed because dedupeCards removes items from the list it receives, and the
        // caller's list must stay untouched.
        ArrayList<CardData> dedupedList = holder.dedupeCards(new ArrayList<>(cards));
        // onCardsRefreshed needs at least 3 cards, counted before dedupe. onCardsLoaded accepts any non-empty
        // result.
        if (dedupedList.isEmpty() || cards.size() < 3) {
            return;
        }
        SmallCardAdapter adapter = new SmallCardAdapter(holder.context, dedupedList);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCardsLoaded(List<CardData> cards) {

        if (cards == null || cards.isEmpty()) {
            return;
        }
        ArrayList<CardData> dedupeCards = holder.dedupeCards(new ArrayList<CardData>(cards));
        if (dedupeCards.isEmpty()) {
            return;
        }
        // This replaces the DUMMY_LIST placeholder adapter that bind installed.
        SmallCardAdapter adapter = new SmallCardAdapter(holder.context, dedupeCards);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable error, int page) {
    }
}
