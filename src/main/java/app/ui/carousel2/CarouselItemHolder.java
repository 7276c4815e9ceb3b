/*
 * Fills the related cards row for one item of the detail list. Each bind sets the row background
 * and resets the inner horizontal list to CarouselCardAdapter2 over CardData.DUMMY_LIST. It then
 * asks RelatedCardsApi for the first page of the bound card's related cards, handing this holder,
 * the "detail" label and the card type to RelatedContentCallback.
 */
package app.ui.carousel2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.RelatedCardsApi;
import app.ui.carousel.CarouselCardAdapter2;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.SideSpacingItemDecoration;

/**
 * The related cards row of a card's detail: placeholder cards until the related list of the row's
 * card arrives (RelatedContentCallback), which drops the row when too few remain.
 */
public class CarouselItemHolder extends BindableViewHolder {

    /**
     * The number of related cards requested; only page 1 is fetched.
     */
    public static final int PAGE_SIZE = 10;

    public final List<CarouselItem> items;
    public final CardDownloadCallback.DownloadListener listener;
    public final RecyclerView recyclerView;
    public final RelativeLayout mainLayout;
    public Context context;
    public CardData cardData;
    /**
     * The position of the last bind.
     */
    public int position;

    public CarouselItemHolder(Context context, List<CarouselItem> items, View itemView, CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.context = context;
        this.items = items;
        this.listener = listener;
        recyclerView = itemView.findViewById(R.id.recyclerview);
        mainLayout = itemView.findViewById(R.id.main_layout);
        // The list scrolls horizontally, with side spacing taken from a dimension. The item
        // animator is removed, so changes to the list show without animation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SideSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_4)));
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void bind(int position) {
        this.position = position;
        CarouselItem item = items.get(position);
        cardData = item.cardData;
        if (!TextUtils.isEmpty(item.backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
            // missing or empty colour falls back to the app background.
            mainLayout.setBackgroundColor(Color.parseColor(item.backgroundColor));
        } else {
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.app_bkg));
        }
        // A new placeholder adapter replaces any cards from an earlier bind before the fetch
        // starts.
        recyclerView.setAdapter(new CarouselCardAdapter2(context, CardData.DUMMY_LIST));
        // Without a card or id, nothing is fetched and the placeholders stay.
        if (cardData != null && cardData._id != null) {
            new RelatedCardsApi().fetchRelated(cardData._id, 1, PAGE_SIZE,
                    new RelatedContentCallback(this, "detail", cardData.generalInfo != null ? cardData.generalInfo.type : null));
        }
    }
}
