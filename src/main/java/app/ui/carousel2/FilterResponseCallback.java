/*
 * Receives filtered card results for a similar-content row. It drops the row's own card, removes
 * duplicate ids by putting the rest in a TreeSet ordered by ContentComparator, and shows the
 * result only when at least three cards remain. A failure changes nothing on screen.
 */
package app.ui.carousel2;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.ArrayList;
import java.util.TreeSet;

import api.ApiResponse;
import api.ResponseCallback;
import app.util.StringUtils;

public class FilterResponseCallback implements ResponseCallback<CardResponseData> {

    public final SimilarContentViewHolder holder;

    public FilterResponseCallback(SimilarContentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // Nothing is shown to the user, and the holder keeps its current cards.
        StringUtils.buildThrowableMessage("fetchFilterDataWithLanguageAndGenre: onResponse: t- ", t);
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> response) {
        if (response == null || response.body == null) {
            return;
        }
        CardResponseData cardResponseData = response.body;
        if (cardResponseData.results == null || cardResponseData.results.isEmpty()) {
            return;
        }
        ArrayList<CardData> listOfCards = new ArrayList<>(response.body.results);
        // drop the card the row was opened from, then remove duplicate ids
        TreeSet<CardData> set = new TreeSet<>(new ContentComparator(holder));
        // The i-- after a removal makes the loop check the element that shifted into slot i. Every
        // copy is removed: with card "A", the list [A, B, a] becomes [B].
        for (int i = 0; i < listOfCards.size(); i++) {
            CardData cardData = listOfCards.get(i);
            if (holder.card != null && holder.card._id.equalsIgnoreCase(cardData._id)) {
                listOfCards.remove(i);
                i--;
            }
        }
        // The set keeps the first card for each id, ignoring case, and sorts by id. The display
        // order is therefore alphabetical by id, not the API's order.
        set.addAll(listOfCards);
        ArrayList<CardData> cardDatas = new ArrayList<>(set);
        // Two unique cards or fewer leave the row unchanged.
        if (cardDatas.isEmpty() || cardDatas.size() < 3) {
            return;
        }
        holder.showCards(cardDatas);
    }

}
