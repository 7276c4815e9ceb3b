/*
 * Shows a four-column leanback grid of cards for one carousel or one search result set, and pages
 * more in as the user moves focus down. onCreate reads the launch intent into fields, then
 * setupRows builds the grid and loads page 1 by search (loadSearchPage) or by carousel
 * (loadSmartTvPage). Both loaders pass results through addUniqueCards, which appends only cards
 * whose generalInfo._id is new, first to loadedCards and then to rowsAdapter, so the two lists
 * grow together in the same order. The selection listener finds the focused card's position in
 * loadedCards to decide when to request the next page, and clicks open an artist screen or a
 * content details screen.
 */
package com.brimevo.obtevik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.brimevo.obtevik.events.EventBusManager;
import com.brimevo.obtevik.events.MovieIndexEvent;
import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.ui.activity.ArtistActivity;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.GridConfig;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.AppFlags;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardSearchRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.utils.Logger;
import com.obtevik.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ViewAllFragmentNew extends VerticalGridFragment {
    private static final String TAG = "VIEW_ALL_FRAG";
    private ArrayObjectAdapter rowsAdapter;
    private Context context;
    private String actionUrl;
    private Movie movie;
    private String categoryTag;
    private String carouselName;
    private String layoutName;
    private ApiManager apiManager = ApiManager.getInstance();
    private CardToMovieMapper dataHelper = new CardToMovieMapper();
    /**
     * Every card added so far, deduplicated by generalInfo._id; selectItem finds the focused
     * position with indexOf on this list, so it must stay in step with rowsAdapter.
     */
    private List<CardData> loadedCards = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is set only by a loader callback, to one past the
     * page just received, when that page is non-empty.
     */
    private int pageNumber = 1;
    /**
     * Sent only on the carousel path; loadSearchPage always asks for 10 per page.
     */
    private int pageSize = 10;
    private String contentType;
    private String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryTag = getActivity().getIntent().getStringExtra("CATEGORY_TAG");
        carouselName = getActivity().getIntent().getStringExtra("CAROUSEL_NAME");
        movie = (Movie) getActivity().getIntent().getSerializableExtra("MOVIE_TAG");
        actionUrl = getActivity().getIntent().getStringExtra("ACTION_URL");
        layoutName = getActivity().getIntent().getStringExtra("LAYOUT_NAME");
        contentType = getActivity().getIntent().getStringExtra(AppUtils.EXTRA_CONTENT_TYPE);
        // A "vod" type, in any case, is searched as "news". A non-null value here also sends every
        // later page through the search path in selectItem.
        if (contentType != null && contentType.equalsIgnoreCase("vod")) {
            contentType = "news";
        }
        query = getActivity().getIntent().getStringExtra(AppUtils.EXTRA_SEARCH_QUERY);

        // When the action URL contains "/inside/", its last path segment replaces the
        // CAROUSEL_NAME extra, e.g. ".../inside/abc" gives carouselName "abc". When a session
        // source is set, the source details become source + "_abc".
        if (actionUrl != null) {
            Uri onlyCarouselUri = Uri.parse(actionUrl);
            if (actionUrl.contains("/inside/")) {
                carouselName = onlyCarouselUri.getLastPathSegment();
                if (SessionManager.getInstance().getSource() != null) {
                    SessionManager.getInstance().setSourceDetails(SessionManager.getInstance().getSource() + "_" + carouselName);
                }
            }
        }
        context = getActivity();
        // The badge is set only when a layout name is given and it is not "singlebutton"; a null
        // LAYOUT_NAME leaves no badge.
        if (layoutName != null && !layoutName.equalsIgnoreCase("singlebutton")) {
            setBadgeDrawable(getResources().getDrawable(R.drawable.launcher_icon));
        }
        // Runs after every intent field is read, because it starts the first load with query,
        // contentType and carouselName.
        setupRows();
        Log.e("VIEW_ALL_TAG", "categoryName :" + categoryTag +
                "carouselName =" + carouselName +
                "Movie :" + movie);

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {

            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row) {
                selectItem(itemViewHolder, item, rowViewHolder, row);

            }

            // Posts the selected index and asks for the next page once the selection is deep
            // enough. If rowsAdapter.size() is 10: total_rows1 = 3, temp = -1, total_rows = 2,
            // offsetItemPosition = 1. Any index from 4 (row 1) then loads. If size() is 8,
            // offsetItemPosition is 0 and nothing loads.
            public void selectItem(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder
                    rowViewHolder, Row row) {
                if (item == null) {
                    return;
                }
                try {
                    // index is -1 when the item is not in loadedCards. It is still posted, but the
                    // index > 0 check then skips loading. Index 0 never loads either.
                    int index = loadedCards.indexOf(item);
                    Log.d("paginationcheck", "index: " + index);
                    // Must match the column count set in setupRows, otherwise row_no no longer
                    // matches the row shown on screen.
                    final int COLUMNS = 4;

                    Log.d("paginationcheck", "mAdapter.size(): " + rowsAdapter.size());

                    //total rows count
                    double value = rowsAdapter.size() / (double)COLUMNS;
                    Log.d("paginationcheck", "value " + value);
                    double total_rows1 = Math.ceil(value);
                    double temp = (total_rows1 - COLUMNS);
                    int total_rows = (int) (total_rows1 + temp);
                    Log.d("paginationcheck", "total_rows: " + total_rows);

                    Log.d("paginationcheck", "total_rows 1: " + total_rows1);
                    Log.d("paginationcheck", "(index  / (total_rows1) " + index / total_rows1 );
                    Log.d("paginationcheck", "(total_rows1 - COLUMNS) " + temp);

                    int row_no = index / COLUMNS;
                    Log.d("paginationcheck", "row_no: " + row_no);
                    Log.d("paginationcheck", "row_no  index / COLUMNS: " + index / COLUMNS);
                    int col_no = index % COLUMNS;
                    Log.d("paginationcheck", "col_no: " + col_no);

                    int selectedItemPositionOffset = total_rows / 2;
                    Log.d("paginationcheck", "selectedItemPositionOffset: " + selectedItemPositionOffset);
                    int offsetItemPosition = total_rows - selectedItemPositionOffset;
                    Log.d("paginationcheck", "offsetItemPosition: " + offsetItemPosition);


                    // Posted on every non-null selection, before the paging decision.
                    EventBusManager.getInstance().post(new MovieIndexEvent(index));
                    // load the next page once the selection reaches the lower rows
                    if(index > 0 && offsetItemPosition > 0 && row_no >= offsetItemPosition) {
                            // A non-null contentType picks the search path even when the first
                            // page came from the carousel. A selection made while a request is in
                            // flight asks for the same page again, and addUniqueCards then drops
                            // the repeated cards.
                            if (contentType != null) {
                                loadSearchPage(query, contentType, pageNumber);
                            } else {
                                loadSmartTvPage(carouselName, pageNumber, pageSize);
                            }
                    }
                    Log.e(TAG+" 128", "index:"+index);
                    Log.e("setOnItemViewSelected: ","row_no"+row_no+"col_no"+col_no);
                    Log.e("setOnItemViewSelected: ","row_no total"+ rowsAdapter.size()/4 );
                    Log.e("setOnItemViewSelected: ","selectedItemPositionOffset "+selectedItemPositionOffset);
                    Log.e("setOnItemViewSelected: ","offsetItemPosition "+offsetItemPosition);
                } catch (Exception ex) {

                }
            }
        });
        setOnItemViewClickedListener(new OnItemViewClickedListener() {

            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                // Items are normally CardData; any other item is cast to an ArrayList of cards and
                // its first card is opened.
                if (item instanceof CardData) {
                    CardData card = (CardData) item;
                    openCard(card, itemViewHolder.view);
                } else {
                    openCard(((ArrayList<CardData>) item).get(0), itemViewHolder.view);
                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    private void setupRows() {
        GridConfig gridPresenter = new GridConfig(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        gridPresenter.setShadowEnabled(true);
        gridPresenter.enableChildRoundedCorners(false);
        // Four columns here match COLUMNS in selectItem's paging arithmetic.
        gridPresenter.setNumberOfColumns(4);
        setGridPresenter(gridPresenter);
        Log.d("VIEW_ALL_TAG", "Category = " + categoryTag+"appAction :" +SessionManager.getInstance().getAppAction());

        CardPresenter presenter = new CardPresenter();
        presenter.setViewType(32);
        rowsAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(rowsAdapter);
        // Search's show-all card opens this grid while search is open (AppUtils.comingFromSearch),
        // with the query and type searched; later pages are picked by contentType being non-null.
        if (AppUtils.comingFromSearch) {
            loadSearchPage(query, contentType, pageNumber);
        } else {
            loadSmartTvPage(carouselName, pageNumber, pageSize);
        }

    }

    /**
     * Returns the cards of moviesList whose generalInfo._id is not yet in loadedCards, adding each
     * one to loadedCards as it goes, so an id repeated inside the same response is also kept once.
     * Example: loadedCards holds ids a, b and the response is b, c, c; the result is [c] and
     * loadedCards becomes a, b, c. Each card needs a non-null generalInfo.
     */
    List<CardData> addUniqueCards(List<CardData> moviesList) {
        List<CardData> uniqueCards = new ArrayList<>();
        for (CardData movie : moviesList) {
            Log.d("tag", "moviesList size()" + loadedCards.size() + "movie" + movie + " moviesList.contains(movie) :" + containsCard(loadedCards, movie.generalInfo._id));
            if (!containsCard(loadedCards, movie.generalInfo._id)) { // We have not already included this one in the list
                Log.d("tag", "moviesList size()" + loadedCards.size() + "movie" + movie);
                loadedCards.add(movie);
                uniqueCards.add(movie);// Add to the result as it is unique
            }
        }
        return uniqueCards;
    }

    /**
     * Linear scan comparing generalInfo._id with equals. Every card in list needs a non-null
     * generalInfo and _id; a null id simply never matches.
     */
    boolean containsCard(List<CardData> list, String id) {
        for (CardData cardData : list) {
            if (cardData.generalInfo._id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void loadSmartTvPage(String carouselId, final int pageNumber, int pageSize) {
        // Stores the carousel id in the shared AppUtils.carouselName before the request is sent.
        AppUtils.carouselName = carouselId;
        Call<CardResponseData> call = fetchViewAll(carouselId, pageNumber, pageSize);
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                // A missing response, body or results list ends the callback quietly. pageNumber
                // then stays put, so the next deep selection asks for the same page again.
                if (response == null || response.body() == null || response.body().results == null) {
                    return;
                }
                if (response != null && response.body().code == 200) {
                    List<CardData> moviesList = response.body().results;

                    if (moviesList.size() > 0) {
                        // Math.max keeps pageNumber from moving back when replies arrive out of
                        // order. With pageNumber 3, a late reply for page 1 leaves it at 3, while
                        // a reply for page 3 sets it to 4. An empty page leaves it unchanged.
                        ViewAllFragmentNew.this.pageNumber = Math.max(ViewAllFragmentNew.this.pageNumber, pageNumber + 1);
                    }
                    moviesList = addUniqueCards(moviesList);
                    for (CardData card : moviesList) {
                        rowsAdapter.add(card);
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private void loadSearchPage(String query, String contentType, final int pageNumber) {
        // Nothing is requested unless both a query and a content type are present, so a search
        // launch missing either extra leaves the grid empty.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(contentType)) {
            return;
        }

        // Page size is fixed at 10 here and does not use the pageSize field.
        CardSearchRequest.Params searchRequest = new CardSearchRequest.Params(query, contentType, null, 10, pageNumber);
        CardSearchRequest searchCallback = new CardSearchRequest(searchRequest, new ApiCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response != null && response.body().code == 200) {
                    List<CardData> moviesList = response.body().results;

                    // Same rule as the carousel path: only a non-empty page advances pageNumber,
                    // and Math.max keeps late replies from moving it back.
                    if (moviesList.size() > 0) {
                        ViewAllFragmentNew.this.pageNumber = Math.max(ViewAllFragmentNew.this.pageNumber, pageNumber + 1);
                    }
                    moviesList = addUniqueCards(moviesList);
                    for (CardData card : moviesList) {
                        rowsAdapter.add(card);
                    }

                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                if (t != null) {
                    Logger.debug("search failure"+t.getMessage());
                }
            }
        });
        RequestManager.getInstance().execute(searchCallback);
    }

    private Call<CardResponseData> fetchViewAll(String carouselId, int pageNumber, int pageSize) {
        // Sends the session client key along with the carousel id and the paging values.
        return apiManager.apiService.fetchViewAllSmartTv(SessionManager.getInstance().getClientKey(), carouselId, pageNumber, pageSize);
    }

    public void openCard(CardData card, View itemView) {
        // Cards of type "person", compared ignoring case, open the artist screen keyed by the card
        // title. Anything else, including a null card, goes to the details screen.
        if ((card != null && card.generalInfo != null) && card.generalInfo.type.equalsIgnoreCase("person")) {
            Intent intent = new Intent(getActivity(), ArtistActivity.class);
            intent.putExtra(ArtistActivity.personKey, card.generalInfo.title);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();

            try {
                Intent intent = ContentDetailsActivityNew.createIntent(AppFlags.getInstance(), card, null, "carousel", "recommendation");
                // isFromViewAll is set only after createIntent succeeds. The launch uses request
                // code 10 and an empty options bundle; an exception is only printed.
                AppUtils.isFromViewAll = true;
                startActivityForResult(intent, 10, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
