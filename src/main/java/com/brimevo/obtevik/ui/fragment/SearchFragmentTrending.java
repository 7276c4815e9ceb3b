/*
 * Shows a three-column leanback grid of trending cards and loads more pages as the user moves down
 * it. onCreate reads the intent extras. setupRows then installs the grid and adapter and asks
 * loadTrendingPage for page 1. Each successful response goes through addNewMovies, which drops
 * cards whose generalInfo id is already in movies and appends the rest to both movies and
 * rowsAdapter, so the two lists keep the same order. The selection listener maps the focused
 * card's place in movies to a grid row and requests the next page when focus reaches the trigger
 * row; isLoading holds back a second request until the first returns. Clicking a card opens its
 * details screen.
 */
package com.brimevo.obtevik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.GridConfig;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.api.AppFlags;
import com.obtevik.api.request.content.InlineSearchRequest;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchFragmentTrending extends VerticalGridFragment {
    private String carouselName;
    private ArrayObjectAdapter rowsAdapter;
    private Context context;
    private ApiManager apiClient = ApiManager.getInstance();
    private Boolean isLoading;
    private CardToMovieMapper dataHelper = new CardToMovieMapper();
    /**
     * Every card accepted so far, in the order it was added to rowsAdapter; the selection listener
     * uses its indexes as grid positions and addNewMovies checks new ids against it.
     */
    private List<CardData> movies = new ArrayList<>();
    private String categoryTag;
    private Movie movie;
    /**
     * Next page number to request; it starts at 1 and goes up by one only after a 200 response
     * with at least one card, so an empty or failed page is asked for again the next time focus
     * reaches the trigger row.
     */
    private int page=1;
    private int pageSize =10;
    private String layoutName;
    private String initialUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryTag = getActivity().getIntent().getStringExtra("CATEGORY_TAG");
        // Set before setupRows starts the first request; the selection listener unboxes this
        // Boolean in !isLoading, which would throw if it were still null.
        isLoading = false;
        carouselName = getActivity().getIntent().getStringExtra("CAROUSEL_NAME");
        movie = (Movie) getActivity().getIntent().getSerializableExtra("MOVIE_TAG");
        layoutName = getActivity().getIntent().getStringExtra("LAYOUT_NAME");

        if(this.initialUrl != null) {
            Uri uri = Uri.parse(this.initialUrl);
            String initPath = this.initialUrl;
            if (initPath.contains("/inside/")) {
                String name = uri.getLastPathSegment();
                this.carouselName = name;
                if (SessionManager.getInstance().getUserName() != null) {
                    SessionManager.getInstance().setUserName(SessionManager.getInstance().getUserName() + "_" + name);
                }
            }
        }

        context = getActivity();
        // The launcher icon is shown as the badge only when a layout name is given and it is not
        // "singlebutton" in any letter case.
        if(layoutName != null && !(layoutName.equalsIgnoreCase("singlebutton")))
        {
            setBadgeDrawable(getResources().getDrawable(R.drawable.launcher_icon));
        }

        setupRows();
        Log.e("VIEW_ALL_TAG","categoryName :"+categoryTag +"carouselName ="+carouselName+"Movie :"+movie);

        //Set setOnItemViewSelectedListener listener for row movement
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                handleSelection(itemViewHolder,item,rowViewHolder, row);
            }
            public void handleSelection(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

                if(item == null){ return; }
                // A card's position in movies equals its adapter position; a card not in movies
                // gives -1, which the index > 0 test below keeps from loading.
                int index = movies.indexOf(item); //"item" is the object selected.
                // Integer arithmetic with size() at 30 gives rowSize = (10-3)+10 = 17,
                // selectedItemPositionOffset = 8 and offsetItemPosition = 9. The next page is then
                // requested when selection enters row 9 (indexes 27 to 29).
                int rowSize = ((rowsAdapter.size()/3)-3)+(rowsAdapter.size()/3);
                // With three columns, index 7 is row 2, column 1.
                int row_no = index / 3;
                int col_no = index%3;
                int selectedItemPositionOffset = rowSize / 2;
                int offsetItemPosition = rowSize-(selectedItemPositionOffset);
                // The index is posted for every non-null selection, whether or not a page is then
                // loaded.
                EventBusManager.getInstance().post(new MovieIndexEvent(index));

                // With size() below 6, offsetItemPosition is 0 or less, so selection never loads
                // more.
                if (index > 0 && offsetItemPosition > 0) {
                    // Only the one row equal to offsetItemPosition triggers a load; rowSize grows
                    // with each appended page, so the trigger row moves further down as the grid
                    // fills.
                    if (row_no == offsetItemPosition && !isLoading) {
                        // A new page is requested only once the previous request has finished.
                        // addNewMovies drops any repeated cards.
                        loadTrendingPage(carouselName,page,pageSize);
                    }
                }
                Log.e("VIEW_ALL_FRAG 128", "index:" + index);
                Log.e("setOnItemViewSelected: ", "row_no" + row_no + "col_no" + col_no);
                Log.e("setOnItemViewSelected: ", "row_no total" + rowsAdapter.size()/3);
                Log.e("setOnItemViewSelected: ", "selectedItemPositionOffset " + String.valueOf(selectedItemPositionOffset));
                Log.e("setOnItemViewSelected: ", "offsetItemPosition " + String.valueOf(offsetItemPosition));


            }
        });

        //Set OnItemViewClickedListener listener for Item Clicked
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // A CardData opens directly; any other item is cast to a list of cards and its
                // first entry is opened.
                if (item instanceof CardData) {
                    openMovieDetails((CardData) item, itemViewHolder.view);
                } else {
                    openMovieDetails(((ArrayList<CardData>) item).get(0), itemViewHolder.view);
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
        // Three columns is what the index / 3 and index % 3 arithmetic in the selection listener
        // assumes.
        gridPresenter.setNumberOfColumns(3);
        setGridPresenter(gridPresenter);
        Log.d("VIEW_ALL_TAG", "Category = " + categoryTag +"appAction :"+ SessionManager.getInstance().getAppAction());
        CardPresenter cardPresenter = new CardPresenter();
        cardPresenter.setViewType(32);
        rowsAdapter = new ArrayObjectAdapter(cardPresenter);

        // The adapter is attached before the first request, so cards appended by the callback
        // appear as they arrive.
        setAdapter(rowsAdapter);
        loadTrendingPage(carouselName,page,pageSize);
    }

    /**
     * Returns only cards whose generalInfo id was in neither movies nor earlier in moviesList,
     * adding each to movies as it goes; for example, a page of ids A, B, A against movies holding
     * B returns just A.
     */
    List<CardData> addNewMovies(List<CardData> moviesList) {
        List<CardData> newMovieList = new ArrayList<>();
        for (CardData movie : moviesList
                ) {
            Log.d("tag", "moviesList size()" + movies.size() + "movie" + movie + " moviesList.contains(movie) :" + containsMovie(movies, movie.generalInfo._id));
            if (!containsMovie(movies, movie.generalInfo._id)) {
                Log.d("tag", "moviesList size()" + movies.size() + "movie" + movie);
                movies.add(movie);
                newMovieList.add(movie);
            }
        }
        return newMovieList;
    }

    /**
     * Linear scan comparing generalInfo._id with equals; an empty list gives false.
     */
    boolean containsMovie(List<CardData> movies, String movieId) {
        for (CardData movie : movies
                ) {
            if (movie.generalInfo._id.equals(movieId)) {
                return true;
            }
        }
        return false;
    }

    private void loadTrendingPage(String url, int start, int size) {
        String sessionKey = SessionManager.getInstance().getAuthToken();
        new InlineSearchRequest.Params("", "", null, 10, 1);
        ApiManager apiManager = ApiManager.getInstance();

        // Sends start as the page value beside a fixed count of 10, with the auth token, device id
        // and the fields to include for each card.
        Call<CardResponseData> response = apiManager.apiService.inlineSearchRequestTrending(sessionKey, "images,generalInfo,globalServiceId,publishingHouse,relatedMedia,thumbnailSeekPreview,relatedCast,contents,subtitles", 10, start, "mdpi", SessionManager.getInstance().getDeviceId());

        // Cleared in both callbacks, so a request that ends either way lets the next one through.
        isLoading = true;
        response.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                isLoading = false;
                // A missing response, body or results list ends here with page unchanged.
                if(response == null || response.body() == null || response.body().results == null){
                    return;
                }
                if (response != null && response.body().code == 200) {
                    List<CardData> results = response.body().results;
                    if(results.size() > 0) {
                        page++;
                    }
                    // Cards go into the adapter in the same order they went into movies, which
                    // keeps movies indexes equal to grid positions.
                    List<CardData> movieList = addNewMovies(results);
                    for (CardData movie : movieList) {
                        rowsAdapter.add(movie);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoading = false;

            }
        });

    }

    public void openMovieDetails(CardData card, View view) {

        Bundle bundle = new Bundle();
        Intent intent = null;
        try {
            // The carousel flag is set before launch; any exception while building the intent or
            // starting the activity is printed, and the click then has no effect.
            intent = ContentDetailsActivityNew.createIntent(AppFlags.getContext(), card, null, "carousel", "recommendation");
            AppUtils.isFromCarousel = true;
            startActivityForResult(intent, 10, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
