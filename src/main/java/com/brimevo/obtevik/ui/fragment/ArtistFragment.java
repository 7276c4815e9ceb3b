/*
 * onCreate sets up the whole screen at once. It reads the person from the arguments, builds a
 * four-column grid over an ArrayObjectAdapter of CardPresenter cards, wires clicks to the details
 * screen and starts one request for the person's content list. The response fills the same
 * adapter, so the grid stays empty until the request returns.
 */
package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.ui.activity.ArtistActivity;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.obtevik.api.ApiManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.utils.SessionManager;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The contents of one person (the argument under ArtistActivity.personKey), newest first, as a
 * grid of cards; a card opens its details.
 */
public class ArtistFragment extends VerticalGridFragment {

    private static final int COLUMNS = 4;
    /**
     * Only one page of this many items is requested, and no further content of the person is
     * fetched.
     */
    private static final int COUNT = 40;

    private ArrayObjectAdapter cardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold this key. The same string serves as the title, as the filter of
        // the request and as the value passed to the details screen.
        final String person = getArguments().getString(ArtistActivity.personKey);
        setTitle(person);
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(COLUMNS);
        setGridPresenter(gridPresenter);
        cardsAdapter = new ArrayObjectAdapter(new CardPresenter());
        setAdapter(cardsAdapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                // The cast holds because the adapter receives only the results of the request.
                // "artist" and the person go along with the card.
                startActivity(ContentDetailsActivityNew.createIntent(getActivity(), (CardData) item, null, "artist", person));
            }
        });
        ApiManager.getInstance().apiService.retrieveContentList(SessionManager.getInstance().getClientKey(), null, null, null,
                "generalInfo,images,contents", 1, COUNT, null, person, "releaseDate", null, null, null)
                .enqueue(new Callback<CardResponseData>() {
                    @Override
                    public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                        // A null body or null results leaves the grid empty. So does onFailure,
                        // which does nothing with the error.
                        if (response.body() != null && response.body().results != null) {
                            cardsAdapter.addAll(0, response.body().results);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }
}
