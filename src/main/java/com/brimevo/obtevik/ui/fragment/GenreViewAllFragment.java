/*
 * Shows a five-column grid of content cards for one category and loads them from the content API
 * one page at a time. onCreate reads genre, type, person and categoryName from the activity's
 * intent extras. For musicvideo and Comedy it also fixes contentType and categoryId, then
 * setupRows installs the grid and sends the first request. Movies and TV Shows pages come through
 * fetchContentPage, musicvideo and Comedy pages through loadContentList. Both loaders append the
 * mapped cards to the shared movies list and to the grid adapter, and share the pageIndex and
 * isLoading fields with the selection listener.
 */
package com.brimevo.obtevik.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.presenter.EpisodeRowHeader;
import com.brimevo.obtevik.model.LayoutType;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * GenreViewAllFragment displays all contents of a selected genre or category.
 */

public class GenreViewAllFragment extends VerticalGridFragment {

    private ApiManager apiClient = ApiManager.getInstance();
    private ArrayObjectAdapter rowsAdapter;

    /**
     * contentType and categoryId are set only for the musicvideo and Comedy categories and stay
     * null otherwise; loadContentList sends them as filters.
     */
    private String contentType, language, contentSource, categoryId;

    /**
     * categoryName chooses which loader runs; personFilter comes from the "person" extra, with
     * "All" in any case replaced by an empty string.
     */
    private String categoryName, personFilter;
    private CardToMovieMapper cardMapper = new CardToMovieMapper();

    /**
     * Holds every card loaded so far, in the same order as the grid adapter, so an item's index
     * here is its grid position; the selection listener relies on this.
     */
    private List<Movie> movies = new ArrayList<>();
    /**
     * pageIndex starts at 1 for the first request and is raised by the selection listener before
     * each later one; only loadContentList sends pageSize.
     */
    private int pageIndex = 1, pageSize = 20;
    /** True while a page request is waiting for its answer; no other page is asked for then. */
    private boolean isLoading;
    /**
     * Set by initBackground and reapplied in onResume.
     */
    private BackgroundManager backgroundManager;
    private Drawable defaultBackground;
    /**
     * The hosting activity, kept so response callbacks can show a toast.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The extras must carry categoryName, because it is compared with equalsIgnoreCase below
        // without a null check.
        Bundle bundle = getActivity().getIntent().getExtras();
        SessionManager.getInstance().setLastQuery("");
        String genre = bundle.getString("genre");
        personFilter = bundle.getString("person");
        // A null person stays null; "All" or "all" becomes "", so no person is filtered on.
        if (personFilter != null && personFilter.equalsIgnoreCase("All")) {
            personFilter = "";
        }
        final String type = bundle.getString("type");
        categoryName = bundle.getString("categoryName");
        Log.e("GENRE_VIEW_ALL_onCreate", "only genre is :" + genre + "type = " + type + "categoryName =" + categoryName + "person =" + personFilter);
        // For Comedy the person filter is also handed to AppUtils.setPerson.
        if (categoryName.equalsIgnoreCase("Comedy")) {
            AppUtils.setPerson(personFilter);
        }
        if (SessionManager.getInstance().isLoggedIn()) {
            if (!categoryName.equalsIgnoreCase("Movies") && !categoryName.equalsIgnoreCase("TV Shows") && !categoryName.equalsIgnoreCase("TvShows")) {
                if (categoryName.equalsIgnoreCase("musicvideo")) {
                    String person = personFilter;
                } else if (categoryName.equalsIgnoreCase("Comedy")) {
                    String person = personFilter;
                }
            }
        }
        // language must be read before setupRows, which starts the first request with it.
        contentSource = SessionManager.getInstance().getContentSource();
        language = AppUtils.getLanguage();

        Log.e("GENRE_VIEW_ALL onCretae", "categoryName =" + categoryName + "type =" + type + "genre =" + genre + "person =" + personFilter);

        // Example: "musicvideo" gives contentType "videoalbum" and an empty categoryId, "Comedy"
        // gives "vod" and "46"; any other category leaves both null, but those fields are used
        // only by loadContentList, which runs only for these two.
        if (categoryName.equalsIgnoreCase("musicvideo")) {
            contentType = "videoalbum";
            categoryId = "";
        } else if (categoryName.equalsIgnoreCase("Comedy")) {
            contentType = "vod";
            categoryId = "46";
        }


        initBackground();

        setBadgeDrawable(getResources().getDrawable(R.drawable.launcher_icon));


        // Must follow the contentType, categoryId and language assignments, since setupRows sends
        // the first request.
        setupRows(genre, type);
        // Selecting an item in the last row (five columns) while no page request is waiting raises
        // pageIndex by one and requests that page. New results are appended to the grid.
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // A null item has no position in movies, so it never triggers paging.
                if (item == null) {
                    return;
                }
                // Example: with 20 cards loaded the threshold is 15, so selecting index 15 to 19
                // asks for the next page and index 14 returns; an item not found gives -1 and also
                // returns.
                int index = movies.indexOf(item);
                Log.d("INDEX_TAG", ""+ ((Movie)item).getTitle() + " index = " + index);
                if (isLoading || index < movies.size() - 5) {
                    return;
                }
                // Raised before the request is sent; fetchContentPage receives it as an argument,
                // while loadContentList reads the field itself.
                pageIndex = pageIndex + 1;
                // Same category split as setupRows: Movies and TV Shows page with the genre and
                // type captured from onCreate, while musicvideo and Comedy page through
                // loadContentList.
                if (categoryName != null && categoryName.equalsIgnoreCase("Movies") || categoryName.equalsIgnoreCase("TV Shows") || categoryName.equalsIgnoreCase("TvShows")) {
                    fetchContentPage(type, language, genre, pageIndex);
                } else if (categoryName != null && (categoryName.equalsIgnoreCase("musicvideo") || categoryName.equalsIgnoreCase("Comedy"))) {
                    AppUtils.dataLoaded = true;
                    loadContentList();
                }

            }
        });
    }

    /**
     * @purpose - This method is to show musicvideo and comedy contents.
     */
    private void loadContentList() {
        final ApiManager.ApiService obteVikService = ApiManager.getInstance().apiService;
        final String authToken = SessionManager.getInstance().getAuthToken();
        // The genre, tag and publisher filters and the order mode are sent empty; results are
        // ordered by releaseDate and each card includes the parts listed in fields.
        String genreFilter = "";
        String tagFilter = "";
        String fields = "contents,images,generalInfo,publishingHouse,packages";
        String publisherFilter = "";
        String orderBy = "releaseDate";
        String orderMode = "";
        Log.e("GENRE_VIEW_ALLApicall ", "person =" + personFilter + "language=" + language + "contentType =" + contentType);
        // Set before enqueue so the selection listener asks for no other page until onResponse or
        // onFailure clears it.
        isLoading = true;
        // pageIndex, pageSize, personFilter, contentType and categoryId are read from the fields
        // when the call is built.
        obteVikService.retrieveContentList(authToken, contentType, genreFilter, tagFilter, fields, pageIndex, pageSize, publisherFilter, personFilter, orderBy, orderMode, language,categoryId).enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                // Cleared first, so even a null or unusable response ends the wait.
                isLoading = false;
                // Only a 200 response with a body is used. onFailure only ends the wait, so other
                // codes and network errors leave the grid unchanged.
                if (response == null)
                    return;
                if (response.body() != null && response.code() == HttpURLConnection.HTTP_OK) {
                    List<CardData> cards = response.body().results;
                    // The toast appears only when no card has been loaded at all; an empty later
                    // page just adds nothing. isAdded keeps the toast from showing after the
                    // fragment has left its activity.
                    if (cards.isEmpty() && movies.isEmpty()) {
                        if (context != null && GenreViewAllFragment.this.isAdded()) {
                            Toast.makeText(context, "No data available", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // The new cards go to movies and to rowsAdapter in the same order, which keeps
                    // movies indexes equal to grid positions.
                    List<Movie> newMovies = cardMapper.mapToMovies(cards);
                    movies.addAll(newMovies);
                    for (Iterator<Movie> movieIterator = newMovies.iterator(); movieIterator.hasNext(); ) {
                        Movie movie = movieIterator.next();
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

    @Override
    public void onResume() {
        super.onResume();
        // Uses the manager and drawable set up by initBackground, so the default background is
        // applied again on each resume.
        AppUtils.updateBackground(getActivity(), defaultBackground, backgroundManager);
    }

    private void initBackground() {
        backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        defaultBackground = getResources().getDrawable(R.drawable.default_background);
    }

    private void setupRows(String genre, final String type) {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        // The five columns match the five-item threshold in the selection listener, so paging
        // starts when the last row is selected.
        gridPresenter.setNumberOfColumns(5);

        setGridPresenter(gridPresenter);

        Log.d("VIEW_ALL_TAG", "Category = " + categoryName + "genre =" + genre + "type =" + type + "appAction :" + SessionManager.getInstance().getAppAction());


        // Draws each card using the category name, the VIEW_ALL layout and the session's app
        // action.
        EpisodeRowHeader mEpisodeRowHeader = new EpisodeRowHeader(getActivity(),categoryName, LayoutType.VIEW_ALL,SessionManager.getInstance().getAppAction());


        ArrayObjectAdapter moviesAdapter = new ArrayObjectAdapter(mEpisodeRowHeader);


        // The loaders append to this same adapter, so each added Movie becomes a new cell in the
        // grid.
        rowsAdapter = moviesAdapter;

        setAdapter(rowsAdapter);

        // Only these five category names start a request; any other name leaves the grid empty.
        if (categoryName != null && (categoryName.equalsIgnoreCase("Movies") || categoryName.equalsIgnoreCase("TV Shows") || categoryName.equalsIgnoreCase("TvShows"))) {
            Log.e("VIEW_ALL_TAG", "****** categoryname =" + categoryName + "type = " + type + "genre = " + genre + "language =" + language);
            AppUtils.dataLoaded = true;
            fetchContentPage(type, language, genre, pageIndex);
        }
        if (categoryName != null && (categoryName.equalsIgnoreCase("musicvideo") || categoryName.equalsIgnoreCase("Comedy"))) {
            AppUtils.dataLoaded = true;
            loadContentList();
        }



    }

    /**
     * @purpose - Fetches one page of contents filtered by type, language and genre
     * @param type - Type
     * @param language - Language
     * @param genre - Genre
     * @param page - Page Offset
     */
    private void fetchContentPage(String type, final String language, String genre, final int page) {
        final ApiManager.ApiService obteVikService = ApiManager.getInstance().apiService;
        final String authToken = SessionManager.getInstance().getAuthToken();
        // genre must not be null; "All" in any case becomes "", so no genre filter is sent.
        if (genre.equalsIgnoreCase("All")) {
            genre = "";
        }
        Log.e("VIEW_ALL_TAG", "* type =" + type + "genre =" + genre + "language =" + language);
        isLoading = true;
        // The page comes from the argument, the fifth argument is sent empty, and no page size is
        // sent.
        obteVikService.fetchContentList(authToken, type, genre, language, "", page).enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                isLoading = false;
                if (response == null)
                    return;
                if (response.body() != null && response.code() == HttpURLConnection.HTTP_OK) {
                    List<CardData> cards = response.body().results;
                    // As in loadContentList, the toast shows only when nothing has been loaded
                    // yet.
                    if (cards.isEmpty() && movies.isEmpty()) {
                        if (context != null && GenreViewAllFragment.this.isAdded()) {
                            Toast.makeText(context, "No data available", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    List<Movie> newMovies = cardMapper.mapToMovies(cards);
                    movies.addAll(newMovies);
                    for (Iterator<Movie> movieIterator = newMovies.iterator(); movieIterator.hasNext(); ) {
                        Movie movie = movieIterator.next();
                        rowsAdapter.add(movie);
                    }
                    // Only this loader clears comingFromSearch and sets dataLoaded on success.
                    AppUtils.comingFromSearch = false;
                    AppUtils.dataLoaded = true;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isLoading = false;
            }

        });

    }

}
