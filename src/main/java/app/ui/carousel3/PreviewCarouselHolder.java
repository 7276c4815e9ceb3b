/*
 * Binds one preview row for a position in carousels and keeps the row's current carousel in
 * carouselInfo. A carousel with no cards clears the adapter and, only when it has a name and is
 * still NOT_LOADED, starts a PreviewRequestState on the thread pool; a carousel with cards fills a
 * CardListAdapter that is made once per holder and reused. onCardsLoaded stores fetched cards on
 * the carousel itself and reposts to the row only when the row still shows that same carousel
 * object. requestState on the carousel is shared across rebinds and keeps a carousel from being
 * fetched twice.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;

import java.util.ArrayList;
import java.util.List;

import app.content.cards.CardClickListener;
import app.ui.carousel.CardListAdapter;

/**
 * A preview row: its title and its cards in a horizontal list. The cards are asked for once
 * (PreviewRequestState); a result that arrives after the row was bound to another carousel, or
 * after the request was cancelled, is dropped. A tap on a card opens it.
 */
public class PreviewCarouselHolder extends CarouselRowHolder {

    public static final String TAG = PreviewCarouselHolder.class.getSimpleName();

    public final Context context;
    public final List<CarouselInfoData> carousels;
    public final RecyclerView recyclerView;
    public final String pageName;
    public final String sectionName;
    public CarouselInfoData carouselInfo;
    public CardListAdapter adapter;
    public PreviewRequestState request;

    public PreviewCarouselHolder(Context context, View itemView, List<CarouselInfoData> carousels, RecyclerView recyclerView,
                                 String pageName, String menuGroupType, String contentId, String sectionName,
                                 CarouselInfoData selectedCarousel, CardData previewCard, boolean autoPlay) {
        super(itemView);
        this.context = context;
        this.carousels = carousels;
        this.recyclerView = recyclerView;
        this.pageName = pageName;
        this.sectionName = sectionName;
        // The layout manager is set once here, not on every bind.
        movieRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        // this.position is already updated when this returns, but the views keep the previous
        // row's content.
        if (carousels == null || position >= carousels.size()) {
            return;
        }
        // Kept as a field so onCardsLoaded can compare by identity against the carousel the row
        // shows now.
        carouselInfo = carousels.get(position);
        genreTitle.setText(carouselInfo.title != null ? carouselInfo.title : "");
        if (carouselInfo.listCarouselData == null || carouselInfo.listCarouselData.isEmpty()) {
            if (adapter != null) {
                // An empty list is passed rather than null, so the previous row's cards disappear
                // while this row waits.
                adapter.setItems(new ArrayList<CardData>());
            }
            // The state is set to IN_PROGRESS before the task starts, so a rebind during the fetch
            // falls through here without a second request.
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                if (request != null) {
                    // cancel(false) marks the earlier task cancelled without interrupting a
                    // doInBackground that is already running.
                    request.cancel(false);
                }
                request = new PreviewRequestState(carouselInfo);
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return;
        }
        // The click listener captures this local, so a tap opens the carousel bound at this time
        // even after carouselInfo changes.
        final CarouselInfoData shown = carouselInfo;
        if (adapter == null) {
            adapter = new CardListAdapter(context, shown.listCarouselData, movieRecycler, sectionName);
            movieRecycler.setAdapter(adapter);
        } else {
            adapter.setItems(shown.listCarouselData);
        }
        adapter.position = position;
        adapter.cardClickListener = new CardClickListener() {
            @Override
            public void onCardClick(View view, int cardPosition, int carouselPosition, CardData data) {
                SingleBannerHolder.openCard(context, data, shown, carouselPosition);
            }
        };
    }

    /** Keeps the cards on their carousel and shows them if the row still shows that carousel. */
    public static void onCardsLoaded(PreviewCarouselHolder holder, List<CardData> cards, CarouselInfoData carouselInfo) {
        carouselInfo.requestState = RequestState.SUCCESS;
        carouselInfo.listCarouselData = cards;
        // A reference comparison: a different but equal carousel object does not count as shown.
        if (holder.carouselInfo == carouselInfo) {
            // Queues CarouselRunnable on the view's message queue so the row is updated on the UI
            // thread.
            holder.itemView.post(new CarouselRunnable(holder));
        }
    }

    /** Asks for page 1 of one carousel's cards; results go to BannerContentCallback. */
    public class PreviewRequestState extends AsyncTask<Void, Void, Void> {
        public final PreviewCarouselHolder outer = PreviewCarouselHolder.this;
        public final CarouselInfoData carouselInfo;
        public final String contentId;

        public PreviewRequestState(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
            // The name is copied when the task is made.
            this.contentId = carouselInfo.name;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Page 1 with pageSize, or 10 when pageSize is zero or negative: pageSize 25 asks for
            // 25 cards, pageSize 0 asks for 10.
            new MenuDataModel().fetchCarouseldata(context, carouselInfo.name, 1,
                    carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on,
                    new BannerContentCallback(this));
            return null;
        }
    }
}
