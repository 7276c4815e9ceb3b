/*
 * Receives a loaded list of related cards, drops the card the owning fragment is currently
 * showing, and puts a carousel adapter on the owner's recycler view when at least two cards
 * remain. Before that, it copies its analytics source and tag into static fields on the API class.
 */
package app.ui.carousel3;

import app.content.cards.RelatedCardsApi;
import app.ui.carousel.CarouselCardAdapter2;
import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RelatedCardsCallback implements RelatedCardsApi.CardListListener {
    public final ProgressFragment owner;
    public final String analyticsSource;
    public final String analyticsTag;

    public RelatedCardsCallback(ProgressFragment aOwner, String analyticsSource, String analyticsTag) {
        owner = aOwner;
        this.analyticsSource = analyticsSource;
        this.analyticsTag = analyticsTag;
    }

    @Override
    public void onCardsLoaded(List<CardData> cardDataList, int totalHits) {
        // These fields are static, so each load overwrites the values set by any other callback.
        RelatedCardsApi.analyticsSource = analyticsSource;
        RelatedCardsApi.analyticsTag = analyticsTag;
        if (owner.currentCard != null) {
            if (cardDataList != null && !cardDataList.isEmpty()) {
                // Filter the current card out of the list; live cards are matched by their _id
                String globalServiceId = (owner.currentCard.generalInfo != null && "live"
                        .equalsIgnoreCase(owner.currentCard.generalInfo.type)) ? owner.currentCard._id : owner.currentCard.globalServiceId;
                if (globalServiceId != null) {
                    // Matching runs on a copy, so removing an item leaves the list that was passed
                    // in unchanged.
                    ArrayList<CardData> items = new ArrayList<CardData>();
                    items.addAll(cardDataList);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).globalServiceId != null && items.get(i).globalServiceId.equalsIgnoreCase(globalServiceId)) {
                            // Only the first match is removed, and the break stops the loop before
                            // a shifted index is read.
                            items.remove(i);
                            break;
                        }
                    }
                    cardDataList = items;
                }
            }
        }
        // For example, three cards with one match leave two, so the adapter is set; two cards with
        // one match leave one, so it is not.
        if ((cardDataList != null) && (!cardDataList.isEmpty()) && (cardDataList.size() >= 2)) {
            // The listener is expected to be a non-null PlayerFragment
            Objects.requireNonNull((PlayerFragment) owner.listener);
            CarouselCardAdapter2 recyclerViewAdapter = new CarouselCardAdapter2(owner.context, cardDataList);

            owner.recyclerView.setAdapter(recyclerViewAdapter);
        } else if (owner.listener != null) {
            Objects.requireNonNull((PlayerFragment) owner.listener);
        }
    }

    @Override
    public void onError(Throwable aThrowable, int index) {
        if (owner.listener != null) {
            // On error, the recycler view's adapter is left as it was.
            Objects.requireNonNull((PlayerFragment) owner.listener);
        }
    }

}
