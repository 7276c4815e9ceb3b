/*
 * Shows search results as horizontal rows of cards on a leanback rows screen, with one row per
 * content section. A call to search stores the query and replaces the six section objects held in
 * searchResults, then starts one request per section that is fetched. Each accepted response
 * stores its cards on its section and rebuilds the whole row adapter from every section's stored
 * results, so rows appear as the answers arrive. Row cards open a details screen or, for the
 * view-all card titled "xyz", a view-all screen, and the host activity must implement
 * RefreshListener, which is asked to reload after certain activity results.
 */
package com.brimevo.obtevik.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.model.MovieList;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.ViewAllActivityNew;
import com.brimevo.obtevik.ui.views.CarouselHeaderPresenter;
import com.brimevo.obtevik.ui.views.CarouselRowPresenter;
import com.brimevo.obtevik.utils.AppUtils;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.AppFlags;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardSearchRequest;
import com.obtevik.utils.Logger;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.RequestState;
import com.obtevik.model.SearchResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link ContentSearchFragment}
 * Fragment that shows search results in rows grouped by content type
 */

public class ContentSearchFragment extends RowsFragment {

    /**
     * Optional; when null, addRows builds the rows but reports nothing about whether any were
     * built.
     */
    LoadingListener loadingListener;
    SearchListener searchListener;
    /**
     * Set to the host activity in onActivityCreated, which throws if the activity does not
     * implement RefreshListener.
     */
    private RefreshListener refreshListener;
    private final List<CardData> cards = new ArrayList<>();
    /**
     * The text of the latest search; it goes into every section request, into each view-all card
     * and into the click analytics.
     */
    private String query;
    private ArrayObjectAdapter rowsAdapter;
    private VerticalGridView gridView;
    public RequestState requestState = RequestState.NOT_LOADED;
    public SearchResults.SearchData searchData = null;
    private boolean allowBrowseMore;
    /**
     * Holds the six sections; search() swaps in new SearchData objects on every call, and
     * isCurrentSection relies on that object identity.
     */
    private SearchResults searchResults = new SearchResults();

    /**
     * Returns early once the fragment is detached, because a search response can arrive after that
     * and setupRows needs the fragment's view. Otherwise it rebuilds from scratch: a new empty
     * adapter first, then one row per section that has results.
     */
    private void refreshRows(List<CardData> cards, boolean allowBrowseMore) {
        if (!isAdded()) {
            return;
        }
        setupRows();
        addRows(cards, allowBrowseMore);
    }

    /**
     * Compares by reference, not by type, so a section object from an earlier search() call never
     * matches even if its type string is the same as a current one.
     */
    private boolean isCurrentSection(SearchResults.SearchData section) {
        return section == searchResults.personSearchData || section == searchResults.moviesSearchData
                || section == searchResults.tvShowsSearchData || section == searchResults.livetvSearchData
                || section == searchResults.musicVideosSearchData || section == searchResults.comedySearchData;
    }


    /**
     * The listener gets true from addRows when a rebuild produces no rows.
     */
    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library takes the click listener only before the rows' views exist.
        setOnItemViewClickedListener(new ItemClickedListener());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast fails for a host activity that does not implement RefreshListener; the
        // exception is rethrown with the activity's name in the message.
        try {
            refreshListener = (RefreshListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnBrowseRowListener: " + e);
        }
        // Runs after the view exists, since setupRows reads getView() and keeps it as the grid.
        setupRows();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called on every rebuild, so each call drops all current rows by installing a new adapter
     * with a new row presenter. getView() must be a VerticalGridView for the cast to succeed, and
     * gridView is reused by the posted row updates.
     */
    private void setupRows() {
        gridView = (VerticalGridView) getView();
        CarouselRowPresenter rowPresenter = new CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        rowPresenter.setShadowEnabled(true);
        rowPresenter.enableChildRoundedCorners(false);

        // The header presenter supplies the titles of the HeaderItems built in addRows and
        // updateCarouselRow.
        rowPresenter.setHeaderPresenter(new CarouselHeaderPresenter());
        rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        setAdapter(rowsAdapter);
        setOnItemViewSelectedListener(new ItemSelectedListener());
    }

    /**
     * Replaces the row at position with a fresh ListRow built from carouselInfos.get(position), so
     * position must be a valid index in both the list and the given adapter. The work is posted to
     * the grid's handler rather than done at once.
     */
    private void updateCarouselRow(final int position, final List<CarouselInfoData> carouselInfos, final ArrayObjectAdapter rowsAdapter) {
        // The catch only covers the posting step, such as gridView or its handler being null; any
        // exception thrown inside run() happens later on the handler's thread and is not caught
        // here.
        try {
            Logger.debug("DeletionCarouselInfo: notify change " + position);
            gridView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // While gridView.isComputingLayout() is true, the update is reposted instead of applied, and
                    // it retries on each later pass.
                    if (gridView.isComputingLayout()) {
                        updateCarouselRow(position, carouselInfos, rowsAdapter);
                    } else {
                        // Clearing the recycled view pool drops cached card views, so the replaced
                        // row binds new views and does not reuse old ones.
                        gridView.getRecycledViewPool().clear();
                        ArrayObjectAdapter objectAdapter;
                        CardPresenter itemPresenter = new CardPresenter();
                        CarouselInfoData carouselInfoData = carouselInfos.get(position);
                        // A carousel with no card list leaves the current row unchanged rather
                        // than replacing it with an empty row.
                        if (carouselInfoData.listCarouselData == null)
                            return;
                        // Every header here and in addRows uses id 0; rows are told apart by
                        // position and name, not by header id.
                        HeaderItem header = new HeaderItem(0, carouselInfoData.title);
                        objectAdapter = new ArrayObjectAdapter(itemPresenter);
                        objectAdapter.addAll(0, carouselInfoData.listCarouselData);
                        ListRow listRow = new ListRow(header, objectAdapter);
                        rowsAdapter.replace(position, listRow);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRows(List<CardData> cards, boolean allowBrowseMore) {
        // Rows are built from every section's stored results, so an empty answer for one section
        // keeps the rows of the others (refreshRows has already replaced the adapter).
        {
            // One CardPresenter is shared by every row built in this pass.
            CardPresenter itemPresenter = new CardPresenter();
            ArrayObjectAdapter objectAdapter;
            //Seperate Search results according to content Type

            if (searchResults != null) {
                // First, append a Load Artist Row at the top.
                if (searchResults.personSearchData.results != null && !searchResults.personSearchData.results.isEmpty()) {
                    HeaderItem musicVideoHeader = new HeaderItem(0, "Artists");
                    objectAdapter = new ArrayObjectAdapter(itemPresenter);
                    // The view-all card is added to the stored results list itself, so it remains
                    // there for the next rebuild. The loop removes it before re-adding it: for
                    // example, 10 results become 11 on the first rebuild, and a later rebuild
                    // takes them back to 10 and then to 11 again.
                    if (allowBrowseMore) {
                        // Remove the earlier entries of "Load More"
                        for (int i = 0; i < searchResults.personSearchData.results.size(); i++) {
                            if(searchResults != null && searchResults.personSearchData != null && searchResults.personSearchData.results != null
                                    && searchResults.personSearchData.results.get(i) != null && searchResults.personSearchData.results.get(i).title != null
                                    && searchResults.personSearchData.results.get(i).title.equalsIgnoreCase("xyz")) {
                                searchResults.personSearchData.results.remove(i);
                            }
                        }

                        // Append the entry of "Show More" at the end of every row.
                        if (searchResults.personSearchData.results.size() >= 10) {
                            // The card is built with "xyz" as its first argument, the same text
                            // the removal loop and the click listener match against card titles.
                            searchResults.personSearchData.results.add(MovieList.searchViewAll("xyz", "person", query));
                        }
                    }
                    objectAdapter.addAll(0, searchResults.personSearchData.results);
                    rowsAdapter.add(new ListRow(musicVideoHeader, objectAdapter));
                }
                // Same steps as the Artists row, using the "movie" type for the view-all card.
                if (searchResults.moviesSearchData.results != null && !searchResults.moviesSearchData.results.isEmpty()) {
                    HeaderItem musicVideoHeader = new HeaderItem(0, "Movies");
                    objectAdapter = new ArrayObjectAdapter(itemPresenter);
                    if (allowBrowseMore) {
                        // Remove the earlier entries of "Load More"
                        for (int i = 0; i < searchResults.moviesSearchData.results.size(); i++) {
                            if(searchResults != null && searchResults.moviesSearchData != null && searchResults.moviesSearchData.results != null
                                    && searchResults.moviesSearchData.results.get(i) != null && searchResults.moviesSearchData.results.get(i).title != null
                                    && searchResults.moviesSearchData.results.get(i).title.equalsIgnoreCase("xyz")) {
                                searchResults.moviesSearchData.results.remove(i);
                            }
                        }

                        // Append the entry of "Show More" at the end of every row.
                        if (searchResults.moviesSearchData.results.size() >= 10) {
                            searchResults.moviesSearchData.results.add(MovieList.searchViewAll("xyz", "movie", query));
                        }
                    }
                    objectAdapter.addAll(0, searchResults.moviesSearchData.results);
                    rowsAdapter.add(new ListRow(musicVideoHeader, objectAdapter));
                }
                // Programs is fetched with the "tvseries" type but builds its view-all card with
                // "vodchannel".
                if (searchResults.tvShowsSearchData.results != null && !searchResults.tvShowsSearchData.results.isEmpty()) {
                    HeaderItem musicVideoHeader = new HeaderItem(0, "Programs");
                    objectAdapter = new ArrayObjectAdapter(itemPresenter);
                    if (allowBrowseMore) {
                        // Remove the earlier entries of "Load More"
                        for (int i = 0; i < searchResults.tvShowsSearchData.results.size(); i++) {
                            if(searchResults != null && searchResults.tvShowsSearchData != null && searchResults.tvShowsSearchData.results != null
                                    && searchResults.tvShowsSearchData.results.get(i) != null && searchResults.tvShowsSearchData.results.get(i).title != null
                                    && searchResults.tvShowsSearchData.results.get(i).title.equalsIgnoreCase("xyz")) {
                                searchResults.tvShowsSearchData.results.remove(i);
                            }
                        }

                        // Append the entry of "Show More" at the end of every row.
                        if (searchResults.tvShowsSearchData.results.size() >= 10) {
                            searchResults.tvShowsSearchData.results.add(MovieList.searchViewAll("xyz", "vodchannel", query));
                        }
                    }
                    objectAdapter.addAll(0, searchResults.tvShowsSearchData.results);
                    rowsAdapter.add(new ListRow(musicVideoHeader, objectAdapter));
                }
                // Same pattern for the live section, which search() creates but does not request,
                // so this row only appears if that section receives results.
                if (searchResults.livetvSearchData.results != null && !searchResults.livetvSearchData.results.isEmpty()) {
                    HeaderItem musicVideoHeader = new HeaderItem(0, "Live");
                    objectAdapter = new ArrayObjectAdapter(itemPresenter);
                    if (allowBrowseMore) {
                        // Remove the earlier entries of "Load More"
                        for (int i = 0; i < searchResults.livetvSearchData.results.size(); i++) {
                            if(searchResults != null && searchResults.livetvSearchData != null && searchResults.livetvSearchData.results != null
                                    && searchResults.livetvSearchData.results.get(i) != null && searchResults.livetvSearchData.results.get(i).title != null
                                    && searchResults.livetvSearchData.results.get(i).title.equalsIgnoreCase("xyz")) {
                                searchResults.livetvSearchData.results.remove(i);
                            }
                        }

                        // Append the entry of "Show More" at the end of every row.
                        if (searchResults.livetvSearchData.results.size() >= 10) {
                            searchResults.livetvSearchData.results.add(MovieList.searchViewAll("xyz", "live", query));
                        }
                    }
                    objectAdapter.addAll(0, searchResults.livetvSearchData.results);
                    rowsAdapter.add(new ListRow(musicVideoHeader, objectAdapter));
                }
                //Add Rows for Music Videos with "Load More" CardData at the end
                if (searchResults.musicVideosSearchData.results != null && !searchResults.musicVideosSearchData.results.isEmpty()) {
                    HeaderItem musicVideoHeader = new HeaderItem(0, "Music Videos");
                    objectAdapter = new ArrayObjectAdapter(itemPresenter);
                    if (allowBrowseMore) {
                        // Remove the earlier entries of "Load More"
                        for (int i = 0; i < searchResults.musicVideosSearchData.results.size(); i++) {
                            if(searchResults != null && searchResults.musicVideosSearchData != null && searchResults.musicVideosSearchData.results != null
                                    && searchResults.musicVideosSearchData.results.get(i) != null && searchResults.musicVideosSearchData.results.get(i).title != null
                                    && searchResults.musicVideosSearchData.results.get(i).title.equalsIgnoreCase("xyz")) {
                                searchResults.musicVideosSearchData.results.remove(i);
                            }
                        }

                        // Append the entry of "Show More" at the end of every row.
                        if (searchResults.musicVideosSearchData.results.size() >= 10) {
                            searchResults.musicVideosSearchData.results.add(MovieList.searchViewAll("xyz", "musicVideo", query));
                        }
                    }
                    objectAdapter.addAll(0, searchResults.musicVideosSearchData.results);
                    rowsAdapter.add(new ListRow(musicVideoHeader, objectAdapter));
                }
                // The section fetched with type "news" is shown under the header "Videos", and its
                // view-all card uses type "vod".
                if (searchResults.comedySearchData.results != null && !searchResults.comedySearchData.results.isEmpty()) {
                    HeaderItem header = new HeaderItem(0, "Videos");
                    objectAdapter = new ArrayObjectAdapter(itemPresenter);
                    if (allowBrowseMore) {
                        // Remove the earlier entries of "Load More"
                        for (int i = 0; i < searchResults.comedySearchData.results.size(); i++) {
                            if(searchResults != null && searchResults.comedySearchData != null && searchResults.comedySearchData.results != null
                                    && searchResults.comedySearchData.results.get(i) != null && searchResults.comedySearchData.results.get(i).title != null && searchResults.comedySearchData.results.get(i).title.equalsIgnoreCase("xyz")) {
                                searchResults.comedySearchData.results.remove(i);
                            }
                        }

                        // Append the entry of "Show More" at the end of every row.
                        if (searchResults.comedySearchData.results.size() >= 10) {
                            searchResults.comedySearchData.results.add(MovieList.searchViewAll("xyz", "vod", query));
                        }
                    }
                    objectAdapter.addAll(0, searchResults.comedySearchData.results);
                    rowsAdapter.add(new ListRow(header, objectAdapter));
                }
            }
        }
        // Called after every rebuild, including the rebuild caused by each section's response.
        if (loadingListener != null) {
            // Passes true when rowsAdapter.size() is 0 after the rows are built, and false when the
            // adapter is null.
            loadingListener.onLoadingChanged(rowsAdapter != null && rowsAdapter.size() == 0);
        }
    }

    /**
     * Removes the card at rowPosition from a row's own card adapter and then notifies the adapter.
     * The removal is posted to the main looper, so it runs after the caller's current synchronous
     * work.
     */
    private void refreshRowAdapter(final int rowPosition, final ArrayObjectAdapter parentAdapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Same retry as updateCarouselRow: the change waits until gridView.isComputingLayout() returns
                // false.
                if (gridView.isComputingLayout()) {
                    refreshRowAdapter(rowPosition, parentAdapter);
                } else {
                    // Dropped for the same reason as in updateCarouselRow, so cached card views
                    // are not rebound after the row changes.
                    gridView.getRecycledViewPool().clear();
                    // The item is fetched when the runnable runs, so rowPosition is applied to the
                    // adapter's contents at that moment and not when the post was made.
                    parentAdapter.remove(parentAdapter.get(rowPosition));
                    parentAdapter.notifyArrayItemRangeChanged(parentAdapter.size(), 1);
                }
            }
        });

    }

    /**
     * Does nothing when the fragment is not attached. Otherwise it resets all sections and starts
     * the requests; contentType is accepted but the code reads only the literal text "All".
     */
    public void search(final String query, String contentType, boolean allowBrowseMore) {
        if (!isAdded()) {
            return;
        }
        Logger.debug("search query: mQuery, mAllowBrowseMore, mContentType- " + this.query + ", " + "All");
        this.query = query;
        this.allowBrowseMore = allowBrowseMore;

        // New objects, not cleared ones, so a response to an earlier query fails isCurrentSection
        // and is dropped. Each type string set here is sent to the server and also chosen in the
        // response handler's if/else chain.
        searchResults.personSearchData = new SearchResults.SearchData();
        searchResults.personSearchData.type = "person";
        searchResults.moviesSearchData = new SearchResults.SearchData();
        searchResults.moviesSearchData.type = "movie";
        searchResults.tvShowsSearchData = new SearchResults.SearchData();
        searchResults.tvShowsSearchData.type = "tvseries";
        searchResults.livetvSearchData = new SearchResults.SearchData();
        searchResults.livetvSearchData.type = "live";
        searchResults.musicVideosSearchData = new SearchResults.SearchData();
        searchResults.musicVideosSearchData.type = "musicVideo";
        searchResults.comedySearchData = new SearchResults.SearchData();
        searchResults.comedySearchData.type = "news";

        // The check compares two literals and holds, so the movie, program, music video and video
        // sections are requested in parallel. The person and live sections are created but not
        // requested here.
        if ("All".contains("All")) {
            fetchSearchResults(searchResults.moviesSearchData);
            fetchSearchResults(searchResults.tvShowsSearchData);
            fetchSearchResults(searchResults.musicVideosSearchData);
            fetchSearchResults(searchResults.comedySearchData);
        } else {
            if (searchResults != null) {
                searchResults.moviesSearchData.results = null;
                searchResults.tvShowsSearchData.results = null;
                searchResults.comedySearchData.results = null;
            }
            SearchResults.SearchData sectionSearchData = null;
            sectionSearchData = "All".equals("Movies") ? searchResults.moviesSearchData : sectionSearchData;
            sectionSearchData = "All".equals("TV Shows") ? searchResults.tvShowsSearchData : sectionSearchData;
            sectionSearchData = "All".equals("Live TV") ? searchResults.livetvSearchData : sectionSearchData;
            sectionSearchData = "All".equals("Comedy") ? searchResults.comedySearchData : sectionSearchData;
            sectionSearchData = "All".equals("Music Videos") ? searchResults.musicVideosSearchData : sectionSearchData;

            fetchSearchResults(sectionSearchData);
        }
    }


    /**
     * Sends one request for a single section and handles its answer asynchronously. It returns
     * silently for an empty query, a null section or a section with no type, so no request,
     * rebuild or loading callback happens.
     */
    private void fetchSearchResults(final SearchResults.SearchData section) {
        if (TextUtils.isEmpty(query) || section == null || TextUtils.isEmpty(section.type)) {
            return;
        }

        // The fourth argument is 10, the same count the response handler uses to decide
        // isLoadMoreAvailable and addRows uses to add a view-all card. The paging offset comes
        // from section.startIndex.
        final CardSearchRequest.Params cardSearchRequestParams = new CardSearchRequest.Params(query, section.type, null, 10, section.startIndex);

        final CardSearchRequest searchRequest = new CardSearchRequest(cardSearchRequestParams, new ApiCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                // A null response or body is ignored, and isLoadMoreRequest keeps its value. A
                // response for a section that a later search() call has replaced is ignored too.
                if (response != null && response.body() != null && isCurrentSection(section)) {
                    CardResponseData cardResponseData = response.body();
                    // The strings here must equal the types assigned in search(); a response for
                    // any other type stores nothing but still goes on to the flag and row steps
                    // below.
                    if (section.type.equalsIgnoreCase("person")) {
                        // Results are stored on the section that searchResults holds for this type
                        // when the response arrives, which is the captured section.
                        searchResults.personSearchData.results = cardResponseData.results;
                    }
                    else if (section.type.equalsIgnoreCase("movie")) {
                        searchResults.moviesSearchData.results = cardResponseData.results;
                    } else if (section.type.equalsIgnoreCase("tvseries")) {
                        searchResults.tvShowsSearchData.results = cardResponseData.results;
                    } else if (section.type.equalsIgnoreCase("live")) {
                        searchResults.livetvSearchData.results = cardResponseData.results;
                    } else if (section.type.equalsIgnoreCase("musicVideo")) {
                        searchResults.musicVideosSearchData.results = cardResponseData.results;
                    } else if (section.type.equalsIgnoreCase("news")) {
                        searchResults.comedySearchData.results = cardResponseData.results;
                    }
                    Logger.debug("Live tv" + cardResponseData.results);
                    Logger.debug("SearchResults" + cardResponseData.results.size());

                    //NOTE: Set loadMoreAvailable flag to false if the serach result card size is small than Search Content Size
                    if (cardResponseData.results.size() >= 10) {
                        section.isLoadMoreAvailable = true;
                    } else {
                        section.isLoadMoreAvailable = false;
                    }

                    // Load-more branch: it extends the row at section.position in place instead of
                    // rebuilding all rows. The index is taken before the new cards are appended,
                    // and the posted removal runs after them. With 11 cards (10 plus the view-all
                    // card) and 10 new ones, index 10 is captured, the row grows to 21, and the
                    // removal later takes out the card at index 10, leaving 20.
                    if (section.isLoadMoreRequest) {
                        // We are just appending rows to be added to a row already residing on the screen
                        final ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((ListRow) rowsAdapter.get(section.position)).getAdapter();

                        refreshRowAdapter(adapter.size() - 1, adapter);

                        adapter.addAll(adapter.size(), cardResponseData.results);
                        section.isLoadMoreRequest = false;
                        Logger.debug("RowsAdapterSize-   " + rowsAdapter.size());
                    } else {
                        // A full rebuild, where addRows uses this one section's
                        // isLoadMoreAvailable to decide view-all cards for every row it rebuilds.
                        // The allowBrowseMore passed to search() is not used here.
                        refreshRows(cardResponseData.results, section.isLoadMoreAvailable);
                        section.isLoadMoreRequest = false;
                        Logger.debug("ContentSearchFragement" + cardResponseData.results + " " + cardResponseData.results.size());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                if (t != null) {
                    Logger.debug("search failure" + t.getMessage());
                }
                // A failure changes no rows and makes no loading callback; only the load-more flag
                // is cleared, so the section's next response goes through the full rebuild branch.
                section.isLoadMoreRequest = false;
            }
        });
        RequestManager.getInstance().execute(searchRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult resultCode- " + resultCode + " requestCode- " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Java binds && before ||, so this is (request 10 with result 12) or result 11 with any
        // request code. Request code 10 is the one used when a details screen is opened from a
        // card click.
        if (requestCode == 10 && resultCode == 12 || resultCode == 11) {
            // The flag is set before onRefreshRequested() so the listener sees it as already set.
            AppFlags.contentUpdated = true;
            if (refreshListener != null)
                refreshListener.onRefreshRequested();
        }
    }

    /* Selection Listener Class*/
    private final class ItemSelectedListener implements OnItemViewSelectedListener {
        /**
         * Selection only logs the item; it has no effect on rows or search state.
         */
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            logSelection(itemViewHolder, item, rowViewHolder, row);
        }

        public void logSelection(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            Logger.debug("ContentSearchFragment" + item);
        }
    }

    private final class ItemClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                                  Row row) {
            // Items that are not CardData are ignored, as are cards without an _id.
            if (item instanceof CardData) {
                CardData cardData = (CardData) item;
                if (cardData == null || cardData._id == null) {
                    return;
                }
                // A card titled "xyz" in any letter case is a view-all card. It opens the view-all
                // screen with its carousel title and id after setting the shared comingFromSearch
                // flag.
                if (cardData.title != null && cardData.title.equalsIgnoreCase("xyz")) {
                    AppUtils.comingFromSearch = true;
                    Intent intent = new Intent(getActivity(), ViewAllActivityNew.class);
                    intent.putExtra(AppUtils.EXTRA_CAROUSEL_TITLE, cardData.carouselTitle);
                    intent.putExtra(AppUtils.EXTRA_CAROUSEL_ID, cardData._id);
                    getActivity().startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    // Cards in the row headed "Artists" open details without an analytics event;
                    // this name matches the header text set in addRows.
                    if (!(row.getHeaderItem().getName().equals("Artists"))) {
                        // The event records the search keyword and the clicked card's id, title,
                        // type, language, genre and series name, with "na" used when there is no
                        // series name.
                        final Map<String, String> attrList = new HashMap<String, String>();
                        Logger.debug("search query: , mContentType- " + query);
                        attrList.put("keyword", query);
                        attrList.put("source", "search");
                        attrList.put("content clicked", "yes");
                        attrList.put("content id", String.valueOf(cardData._id));
                        attrList.put("content name", cardData.getTitle());
                        attrList.put("content type", cardData.generalInfo.type);
                        attrList.put("content language", cardData.getLanguage());
                        attrList.put("content genre", cardData.getGenre());
                        attrList.put("series name", AppUtils.getSeriesName(cardData) != null ? AppUtils.getSeriesName(cardData) : "na");
                        AnalyticsTracker.getInstance();
                        AnalyticsTracker.trackEvent(3, "searched", attrList);
                    }
                    // The details screen gets the card, the source "search" and the query, and is
                    // started with request code 10, which onActivityResult checks for. The bundle
                    // passed with it is empty.
                    Intent intent = ContentDetailsActivityNew.createIntent(getActivity(), cardData, null, "search", query);
                    getActivity().startActivityForResult(intent, 10, bundle);
                }
            }
        }
    }

    /**
     * Receives true when a rebuild ends with no rows and false when at least one row was built.
     */
    public interface LoadingListener {
        void onLoadingChanged(boolean loading);
    }

    /**
     * Declares no methods; an implementation set through setSearchListener only gets stored.
     */
    public interface SearchListener {
    }

    /**
     * Must be implemented by the host activity; onActivityResult calls it when a details or
     * view-all screen reports a change.
     */
    public interface RefreshListener {
        void onRefreshRequested();
    }
}
