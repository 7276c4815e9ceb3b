/*
 * Shows a horizontal row of cards similar to the card in a CarouselItem. Each bind themes the row
 * from the item's background colour, sets up spacing and a horizontal layout, shows placeholder
 * cards, and sends a SimilarContentRequest whose FilterResponseCallback holds this holder.
 * showCards swaps in a fresh adapter for whichever card list it is given, using the layout type
 * and colour saved by bind.
 */
package app.ui.carousel2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiManager;
import app.carddetail.adapter.model.CarouselItem;
import app.network.request2.SimilarContentRequest;
import app.ui.carousel.CardListAdapter;
import app.ui.carousel.MediumCardAdapter;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.SideSpacingItemDecoration;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

public class SimilarContentViewHolder extends BindableViewHolder {

    public final static String TAG = SimilarContentViewHolder.class.getSimpleName();
    public final List<CarouselItem> items;
    public final RecyclerView recyclerView;
    public Context context;
    public final CardDownloadCallback.DownloadListener listener;
    public CardData card;
    public final RelativeLayout mainLayout;
    public String backgroundColor;
    public String layoutType;

    public SimilarContentViewHolder(Context context, List<CarouselItem> mDataset, View carouselLayout, CardDownloadCallback.DownloadListener listener) {
        super(carouselLayout);
        this.context = context;
        this.items = mDataset;
        this.listener = listener;
        recyclerView = (RecyclerView) carouselLayout.findViewById(R.id.recyclerview);
        mainLayout = (RelativeLayout) carouselLayout.findViewById(R.id.main_layout);
    }

    @Override
    public void bind(int position) {
        // bind stores the layout type and background colour on the holder, so later showCards
        // calls use this item's layout and colour.
        card = items.get(position).cardData;
        backgroundColor = items.get(position).backgroundColor;
        layoutType = items.get(position).layoutType;
        if (this.items.get(position).backgroundColor != null && !TextUtils.isEmpty(this.backgroundColor)) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on text it cannot parse; without a colour, the row uses app_bkg.
            mainLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.app_bkg));
        }
        int leftRightPadding = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        SideSpacingItemDecoration spacingDecoration = new SideSpacingItemDecoration(leftRightPadding);
        // The decoration count guard stops repeated binds of a recycled holder from stacking extra
        // side spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacingDecoration);
        }
        recyclerView.setItemAnimator(null);
        // A new horizontal layout manager is set on every bind, so the row's layout state starts
        // afresh.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        showCards(CardData.DUMMY_LIST);
        // Placeholder cards are shown until the similar content request answers.
        String isChannelID = card._id;
        SimilarContentRequest.SimilarContentParams params = new SimilarContentRequest.SimilarContentParams(isChannelID, "devicemax", 1, 10);
        SimilarContentRequest request = new SimilarContentRequest(params, new FilterResponseCallback(this));
        ApiManager.getInstance().performRequest(request);
    }

    /**
     * Each call builds a new adapter and replaces the whole list. The layout type
     * "horizontalListMediumItem" (any case) uses MediumCardAdapter, themed with the row's
     * background colour. Any other type, including null, uses CardListAdapter. Titles are always
     * shown.
     */
    public void showCards(List<CardData> cards) {
        if (layoutType != null) {
            if (layoutType.equalsIgnoreCase("horizontalListMediumItem")) {
                MediumCardAdapter cardListAdapter = new MediumCardAdapter(context, cards);
                recyclerView.setAdapter(cardListAdapter);
                cardListAdapter.alwaysShowTitle = true;
                // theme receives the raw background colour string, which may be null or empty.
                cardListAdapter.theme = backgroundColor;
            } else {
                CardListAdapter carouselAdapter = new CardListAdapter(context, cards);
                recyclerView.setAdapter(carouselAdapter);
                carouselAdapter.showTitle = true;
            }
        } else {
            CardListAdapter carouselAdapter = new CardListAdapter(context, cards);
            recyclerView.setAdapter(carouselAdapter);
            carouselAdapter.showTitle = true;
        }
    }
}
