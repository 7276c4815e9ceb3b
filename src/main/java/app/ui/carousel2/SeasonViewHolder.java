/*
 * Binds a horizontal row of season cards. On bind, the holder stores the item's card, adds the
 * spacing decoration once and shows a placeholder SmallCardAdapter built from CardData.DUMMY_LIST.
 * When the card has a globalServiceId, it then requests the first page of 10 "tvseason" cards.
 * RelatedListCallback receives those cards and calls dedupeCards, which reads currentCard, before
 * it replaces the placeholder. currentCard is therefore state shared between bind and the later
 * callback.
 */
package app.ui.carousel2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.SelectionHolder;
import app.ui.carousel.SmallCardAdapter;
import app.ui.carousel3.CardDownloadCallback.DownloadListener;
import app.ui.carousel3.SideSpacingItemDecoration;

public class SeasonViewHolder extends ClickableViewHolder {

    public static final String TAG = SeasonViewHolder.class.getSimpleName();
    public final DownloadListener holderListener;
    public final List<CarouselItem> items;
    public Context context;
    public final RecyclerView recyclerView;
    public CardData currentCard;

    public SeasonViewHolder(Context context, final List<CarouselItem> items, View itemView, DownloadListener holderListener) {
        super(itemView);
        this.context = context;
        this.items = items;
        this.holderListener = holderListener;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
    }

    @Override
    public void bind(int position) {

        CarouselItem carouselItem = items.get(position);
        // dedupeCards reads this value when the callback arrives. If the holder is rebound before
        // then, the filter uses the newer card.
        this.currentCard = carouselItem.cardData;

        RecyclerView.ItemDecoration itemDecoration = new SideSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_2));
        // A recycled holder is bound again and again. Adding the decoration only when none exists
        // keeps the spacing from stacking.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setItemAnimator(null);
        // The placeholder stays in place until the callback delivers a non-empty result.
        SmallCardAdapter adapter = new SmallCardAdapter(context, CardData.DUMMY_LIST);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // Without a service id, no request is made and only the placeholder is shown.
        if (currentCard != null && !TextUtils.isEmpty(currentCard.globalServiceId)) {
            SelectionHolder selectionHolder = new SelectionHolder();
            int pageSize = 10;
            selectionHolder.loadCards(currentCard.globalServiceId, 1, true,
                    "tvseason", pageSize, new RelatedListCallback(this));
        }
    }

    /**
     * Removes the first card whose id matches currentCard, ignoring case, from the given list
     * itself. It then keeps one card per id in a TreeSet ordered by id, ignoring case, and returns
     * those cards in sorted order. For example, [b, A, c, a] with current id "a" loses A and
     * returns [a, b, c].
     */
    public ArrayList<CardData> dedupeCards(List<CardData> cards) {
        Set<CardData> set = new TreeSet(new Comparator<CardData>() {
            @Override
            public int compare(CardData o1, CardData o2) {
                // Ordered by id, ignoring case, so a TreeSet finds every card with an id it holds.
                return o1._id.compareToIgnoreCase(o2._id);
            }
        });


        //removing item from the list from which it is being opened
        for (int x = 0; x < cards.size(); x++) {
            CardData cardData = cards.get(x);

            if (currentCard != null && currentCard._id.equalsIgnoreCase(cardData._id)) {
                cards.remove(x);
                break;
            }
        }

        set.addAll(cards);
        final ArrayList newList = new ArrayList(set);
        return newList;
    }
}
