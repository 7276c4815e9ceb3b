package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.views.CarouselRowPresenter;
import com.obtevik.api.ApiManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.utils.SessionManager;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The home screen's watch-list panel: the cards of the user's list, which the TV API serves as the
 * carousel of that name for the device's client key. An empty list (or one that can't be had)
 * tells the host, which shows its empty-list text; picking a card opens its details.
 */
public class WatchlistFragment extends RowsFragment {

    private static final int PAGE_SIZE = 20;

    /** The screen hosting the panel. */
    public interface WatchlistListener {
        void showEmptyWatchlistText();
    }

    private final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new CarouselRowPresenter());

    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    /** The name of the carousel the list is served as. */
    protected String listName() {
        return "watchlist";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter(rowsAdapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof CardData && getActivity() != null) {
                    startActivity(ContentDetailsActivityNew.createIntent(getActivity(), (CardData) item, null, "watchlist", listName()));
                }
            }
        });
        ApiManager.getInstance().service.fetchCarouselData(SessionManager.getInstance().getClientKey(), listName(), 1, PAGE_SIZE, null)
                .enqueue(new Callback<CardResponseData>() {
                    @Override
                    public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                        CardResponseData body = response.body();
                        showCards(body != null ? body.results : null);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showCards(null);
                    }
                });
    }

    private void showCards(List<CardData> cards) {
        if (!isAdded()) {
            return;
        }
        if (cards == null || cards.isEmpty()) {
            if (getActivity() instanceof WatchlistListener) {
                ((WatchlistListener) getActivity()).showEmptyWatchlistText();
            }
            return;
        }
        ArrayObjectAdapter cardsAdapter = new ArrayObjectAdapter(new CardPresenter());
        cardsAdapter.addAll(0, cards);
        rowsAdapter.add(new ListRow(new HeaderItem(0, ""), cardsAdapter));
    }
}
