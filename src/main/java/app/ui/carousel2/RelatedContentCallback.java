/*
 * Fills a carousel row with related cards. On each load it writes the source name and type into
 * RelatedCardsApi's static fields. It then removes the first card that shares the holder card's
 * service id. With fewer than two cards left, it deletes this row and the row before it from the
 * detail adapter. Otherwise it installs a new CarouselCardAdapter2. Errors are ignored.
 */
package app.ui.carousel2;

import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.List;

import app.carddetail.adapter.CardDetailAdapter;
import app.carddetail.adapter.CardDetailFragment;
import app.content.cards.RelatedCardsApi;
import app.ui.carousel.CarouselCardAdapter2;

public class RelatedContentCallback implements RelatedCardsApi.CardListListener {
    public final CarouselItemHolder holder;
    public final String sourceName;
    public final String sourceType;

    public RelatedContentCallback(CarouselItemHolder holder, String sourceName, String sourceType) {
        this.holder = holder;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
    }

    @Override
    public void onCardsLoaded(List<CardData> cards, int totalCount) {
        // These fields are static, so they hold the values of the most recent load from any row.
        RelatedCardsApi.sourceName = sourceName;
        RelatedCardsApi.sourceType = sourceType;

        if (holder.cardData != null && cards != null && !cards.isEmpty()) {
            String globalServiceId = holder.cardData.globalServiceId;
            // For live cards the card's own _id is compared against the other cards'
            // globalServiceId.
            if (holder.cardData.isLive()) {
                globalServiceId = holder.cardData._id;
            }

            if (globalServiceId != null) {
                ArrayList<CardData> cardDatas = new ArrayList<>();
                cardDatas.addAll(cards);

                // Only the first match is removed, and the break stops the loop after that
                // removal.
                for (int i = 0; i < cardDatas.size(); i++) {
                    CardData cardData = cardDatas.get(i);

                    if (cardData.globalServiceId != null && cardData.globalServiceId.equalsIgnoreCase(globalServiceId)) {
                        cardDatas.remove(i);
                        break;
                    }
                }

                cards = cardDatas;

            }
        }

        // Zero or one card removes the row. For example, two cards with one match leave one, so
        // the row goes.
        if (cards == null || cards.isEmpty() || cards.size() < 2) {
            if (holder.listener != null) {
                // drop this carousel row together with the row before it
                CardDetailAdapter adapter = ((CardDetailFragment) holder.listener).carouselAdapter;
                int position = holder.position;
                // The guards require that position is in range, that the item there has viewType
                // 4, and that position is greater than 1, so item 0 is never removed. The higher
                // index is removed first so position - 1 still points at the preceding row. At
                // position 5, items 5 and 4 go, and the adapter is notified of two removals
                // starting at 4.
                if (adapter != null && adapter.items.size() > position && adapter.items.get(position).viewType == 4 && position > 1) {
                    adapter.items.remove(position);
                    adapter.items.remove(position - 1);
                    adapter.notifyItemRangeRemoved(position - 1, 2);
                }
            }
            return;
        }

        CarouselCardAdapter2 adapter = new CarouselCardAdapter2(holder.context, cards);
        holder.recyclerView.setAdapter(adapter);

    }

    @Override
    public void onError(Throwable error, int requestCode) {
    }
}
