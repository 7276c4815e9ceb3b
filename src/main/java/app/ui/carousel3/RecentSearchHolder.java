/*
 * Binds one recent-search row for a position in carousels. A carousel with no cards starts one
 * fetch through an inline callback, guarded by its requestState; a carousel with cards goes
 * straight to updateCarouselData. Cards that arrive are stored on the carousel and passed to
 * CarouselDataPoster on the inner list's queue. No handle to the request is kept, so a fetch is
 * never cancelled when the row is rebound.
 */
package app.ui.carousel3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;

import java.util.List;

import app.content.cards.CardClickListener;
import app.ui.carousel.CardListAdapter;

/**
 * A recent-search row: its title and its cards in a horizontal list. The cards are asked for
 * once; when they arrive the row's data is handed over on the list's next turn (CarouselDataPoster),
 * and a tap on a card opens it.
 */
public class RecentSearchHolder extends CarouselRowHolder {

    public final Context context;
    public final List<CarouselInfoData> carousels;
    public final RecyclerView recyclerView;
    public final String pageName;
    public final String sectionName;
    public CardListAdapter adapter;

    public RecentSearchHolder(Context context, View itemView, List<CarouselInfoData> carousels, RecyclerView recyclerView,
                              String pageName, String sectionName) {
        super(itemView);
        this.context = context;
        this.carousels = carousels;
        this.recyclerView = recyclerView;
        this.pageName = pageName;
        this.sectionName = sectionName;
        movieRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        if (carousels == null || position >= carousels.size()) {
            return;
        }
        final CarouselInfoData carouselInfo = carousels.get(position);
        genreTitle.setText(carouselInfo.title != null ? carouselInfo.title : "");
        if (carouselInfo.listCarouselData == null || carouselInfo.listCarouselData.isEmpty()) {
            if (adapter != null) {
                // Null is passed here, not an empty list, so CardListAdapter.setItems must accept
                // null.
                adapter.setItems(null);
            }
            // Only NOT_LOADED carousels are fetched; a carousel in ERROR is not asked for again by
            // later binds.
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                new MenuDataModel().fetchCarouseldata(context, carouselInfo.name, 1,
                        carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on,
                        new MenuDataModel.CarouselContentListCallback() {
                            @Override
                            public void onCacheResults(List<CardData> results) {
                                // Cached results take the online path, so an empty cache also
                                // marks the carousel ERROR, until online results with cards set
                                // SUCCESS.
                                onOnlineResults(results);
                            }

                            @Override
                            public void onOnlineResults(List<CardData> results) {
                                // An empty result counts as an error; the row stays without cards
                                // and nothing here removes it.
                                if (results == null || results.isEmpty()) {
                                    carouselInfo.requestState = RequestState.ERROR;
                                    return;
                                }
                                carouselInfo.requestState = RequestState.SUCCESS;
                                carouselInfo.listCarouselData = results;
                                // The carousel captured at bind time is handed on, even if this
                                // holder has been rebound to another row since.
                                movieRecycler.post(new CarouselDataPoster(RecentSearchHolder.this, carouselInfo));
                            }

                            @Override
                            public void onOnlineError(Throwable t, int errorCode) {
                                carouselInfo.requestState = RequestState.ERROR;
                            }
                        });
            }
            return;
        }
        // Cards already present are shown without any request.
        updateCarouselData(carouselInfo);
    }

    /** Shows the row's cards, in the list's adapter (made on the first call). */
    public void updateCarouselData(final CarouselInfoData carouselInfo) {
        // The adapter is made once per holder; later calls refresh its items.
        if (adapter == null) {
            adapter = new CardListAdapter(context, carouselInfo.listCarouselData, movieRecycler, sectionName);
            movieRecycler.setAdapter(adapter);
        } else {
            adapter.setItems(carouselInfo.listCarouselData);
        }
        // Uses this holder's position when this runs, which may differ from the position of the
        // bind that started the fetch.
        adapter.position = position;
        adapter.cardClickListener = new CardClickListener() {
            @Override
            public void onCardClick(View view, int cardPosition, int carouselPosition, CardData data) {
                // The tapped card opens against the carousel passed to this call.
                SingleBannerHolder.openCard(context, data, carouselInfo, carouselPosition);
            }
        };
    }
}
