/*
 * Shows a grid of cards fetched one page at a time, either as inline-search results when the
 * arguments carry search_query, or from the carousel held in SelectionHolder.selectedCarousel.
 * onCreateView picks the mode, sends item taps to the host activity as a CardNavigator, and wires
 * scroll-to-end paging before asking for page 1. fetchData chooses the source from searchQuery,
 * filterKey and carousel, and passes this fragment to the reply callback objects. The paging state
 * is shared by the scroll listener, fetchData and loadResults: currentPage, isLoadingMore and
 * hasMoreData.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.SearchFilterResponse;
import app.ui.callbacks.CardNavigator;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import app.content.cards.SelectionHolder;
import app.msisdn.DialogUtils;
import app.network.request2.InlineSearchRequest;
import app.ui.carousel.FilterAdapter;

/**
 * A grid of cards, page by page: the cards of SelectionHolder.selectedCarousel (a carousel's
 * "view all"), or the search results of the bundle's search_query.
 */
public class CarouselGridFragment extends BaseFragment {

    public static final String TAG = CarouselGridFragment.class.getSimpleName();
    /**
     * The default page size; a carousel's own pageSize is used instead when it is positive.
     */
    public static final int PAGE_SIZE = 10;

    public SearchResultsAdapter adapter;
    public CarouselInfoData carousel;
    public String searchQuery;
    /**
     * One-based page that fetchData asks for; the scroll listener raises it before each further
     * request.
     */
    public int currentPage = 1;
    /**
     * Scroll paging asks for another page only while this is true; loadResults sets it back to
     * true.
     */
    public boolean hasMoreData = true;
    /**
     * Set by the scroll listener before it fetches, so repeated onScroll calls at the bottom don't
     * start duplicate requests.
     */
    public boolean isLoadingMore;
    public GridView gridView;
    public ProgressBar progressBar;
    public TextView emptyView;
    /** The search page's filters: the content type the results are of (empty for all), and the one before. */
    public RecyclerView filterList;
    public SearchFilterResponse selectedFilter;
    /**
     * Key sent with the search request; an empty key is sent as null, so results are not narrowed
     * by type.
     */
    public String filterKey;
    public String previousFilterKey;

    /** Retry of a failed page (from the network-error dialog). */
    public final DialogUtils.StringCallback retryCallback = new DialogUtils.StringCallback() {
        @Override
        public void onResult(String result) {
            fetchData();
        }
    };

    public static CarouselGridFragment newInstance(Bundle args) {
        CarouselGridFragment fragment = new CarouselGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_grid, container, false);
        gridView = view.findViewById(R.id.card_grid);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        filterList = view.findViewById(R.id.search_filters);
        // With no arguments an empty bundle is used, so searchQuery is null and the carousel mode
        // applies.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        searchQuery = args.getString("search_query");
        // Any non-null query, even an empty one, picks search mode. With "" the filters are shown,
        // but fetchData treats the query as empty, finds no carousel and shows no_search_results.
        if (searchQuery == null) {
            carousel = SelectionHolder.selectedCarousel;
        } else {
            showFilters();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // position indexes adapter.items, the same list the grid shows.
                CardData card = adapter.items.get(position);
                Bundle extras = new Bundle();
                extras.putString("selected_card_id", card._id);
                ((CardNavigator) activity).handleCardAction(extras, card);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible row reaches the end. Example: first 4, visible 6,
                // total 10 gives 10 >= 10, so page 2 is requested. The adapter and total checks
                // stop paging before the first page is shown.
                if (adapter != null && total > 0 && first + visible >= total && !isLoadingMore && hasMoreData) {
                    isLoadingMore = true;
                    // Raised before fetchData because fetchData reads currentPage for the request.
                    currentPage++;
                    fetchData();
                }
            }
        });
        fetchData();
        return view;
    }

    /** Asks for page currentPage. */
    public void fetchData() {
        // The spinner is shown only for the first page; later pages load under the grid that is
        // already visible.
        if (currentPage == 1 && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Search takes precedence over the carousel.
        if (!TextUtils.isEmpty(searchQuery)) {
            InlineSearchRequest.InlineSearchParams params = new InlineSearchRequest.InlineSearchParams(searchQuery,
                    TextUtils.isEmpty(filterKey) ? null : filterKey, null, currentPage, PAGE_SIZE);
            ApiManager.getInstance().performRequest(new InlineSearchRequest(params, new InlineSearchCallback(this)));
        } else if (carousel != null) {
            // Example: a carousel whose pageSize is 0 is fetched 10 cards at a time, and that size
            // is also handed to the callback.
            int pageSize = carousel.pageSize > 0 ? carousel.pageSize : PAGE_SIZE;
            new MenuDataModel().fetchCarouseldata(context, carousel.name, currentPage, pageSize, true,
                    carousel.modified_on, new CarouselGridContentCallback(this, pageSize));
        } else {
            // With no query and no carousel there is no source, so the empty message is shown
            // straight away.
            handleEmptyResults();
        }
    }

    /** The search's filters, one a content type, the first (all types) chosen. */
    public void showFilters() {
        // keys and names are paired by index, so names needs at least as many entries as keys.
        // filters.get(0) below needs at least one key.
        String[] keys = getResources().getStringArray(R.array.search_filter_keys);
        String[] names = getResources().getStringArray(R.array.search_filter_names);
        List<SearchFilterResponse> filters = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            SearchFilterResponse filter = new SearchFilterResponse();
            filter.key = keys[i];
            filter.displayName = names[i];
            filters.add(filter);
        }
        // The first filter is ticked and its key becomes filterKey before onCreateView makes the
        // first fetch.
        filters.get(0).isChecked = true;
        selectedFilter = filters.get(0);
        filterKey = selectedFilter.key;
        FilterAdapter filterAdapter = new FilterAdapter(getActivity(), filters);
        filterAdapter.listener = new SearchFilterCallback(this);
        // Lays the filters out as a single horizontal row.
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        filterList.setVisibility(View.VISIBLE);
    }

    /** The results again from currentPage, of the chosen filter; the old ones go at once. */
    public void loadResults() {
        // With the adapter set to null, onScroll cannot start paging until a new page arrives and
        // sets a fresh adapter.
        adapter = null;
        gridView.setAdapter(null);
        hasMoreData = true;
        isLoadingMore = false;
        fetchData();
    }

    /** The first page. */
    public static void appendResults(CarouselGridFragment fragment, List<CardData> cards) {
        // Hides the spinner and empty message, then replaces the grid's adapter with one built
        // over a copy of cards. A null list gives an empty grid.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.adapter = new SearchResultsAdapter(fragment.context, R.layout.searchresults, R.id.title,
                cards != null ? new ArrayList<>(cards) : new ArrayList<CardData>());
        fragment.gridView.setAdapter(fragment.adapter);
    }

    public void handleEmptyResults() {
        progressBar.setVisibility(View.GONE);
        // The message depends on the mode: search results or carousel content.
        emptyView.setText(searchQuery != null ? R.string.no_search_results : R.string.no_content);
        emptyView.setVisibility(View.VISIBLE);
    }
}
