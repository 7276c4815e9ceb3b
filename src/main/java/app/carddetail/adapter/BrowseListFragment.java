/*
 * Shows a one-column grid of cards from one of two sources, fixed in onCreateView: a container
 * card from the arguments, else the carousel remembered in SelectionHolder. fetchData asks the
 * matching loader for page currentPage and hands it a callback holding this fragment. The methods
 * below turn an answer into rows, an empty message or an error state. Paging runs on shared
 * fields: the scroll listener advances currentPage and sets isLoadingMore before fetching.
 * isLoadingMore must be cleared by populateCards or showErrorState before another page can be
 * asked for.
 */
package app.carddetail.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import app.ui.callbacks.CardNavigator;

import java.util.ArrayList;
import java.util.List;

import app.content.cards.SelectionHolder;
import app.ui.carousel.RelatedVodsAdapter;
import app.msisdn.DialogUtils;

/**
 * The list page of a container card (a VOD channel or category, a season: the bundle's
 * selectedVODCardData, whose related cards are listed) or, without one, of the carousel opened
 * from its "view all" (SelectionHolder.selectedCarousel's cards, page by page).
 */
public class BrowseListFragment extends BaseFragment {

    public static final String TAG = BrowseListFragment.class.getSimpleName();
    /**
     * Page size of container lists, and of carousels whose own pageSize is zero or negative.
     */
    public static final int PAGE_SIZE = 10;

    public RelatedVodsAdapter adapter;
    public List<CardData> cardList;
    public CardData containerCard;
    public CarouselInfoData carousel;
    public int currentPage = 1;
    /**
     * hasMore gates paging of a container card's list, hasMorePages that of a carousel; the scroll
     * listener reads the one matching the source.
     */
    public boolean hasMore = true;
    public boolean hasMorePages = true;
    /**
     * Set just before a next page is requested; while it is true no further page is asked for, and
     * populateCards appends the arriving page.
     */
    public boolean isLoadingMore;
    public boolean retryPending;
    public GridView listView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public SelectionHolder cardLoader = new SelectionHolder();
    /** An options list over the page, and the option picked there (ListItemClickListener). */
    public Dialog optionsPopup;
    public int selectedPosition;

    /** Retry of a failed page (from the network-error dialog). */
    public final DialogUtils.StringCallback retryCallback = new DialogUtils.StringCallback() {
        @Override
        public void onResult(String result) {
            // Retries currentPage unchanged, so the page that failed is asked for again.
            fetchData();
        }
    };

    public static BrowseListFragment newInstance(Bundle args) {
        BrowseListFragment fragment = new BrowseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_grid, container, false);
        listView = view.findViewById(R.id.card_grid);
        listView.setNumColumns(1);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        containerCard = (CardData) args.getSerializable("selectedVODCardData");
        // The carousel is read only without a container card; with neither, fetchData shows the
        // empty message.
        if (containerCard == null) {
            carousel = SelectionHolder.selectedCarousel;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                CardData card = adapter.items.get(position);
                Bundle extras = new Bundle();
                // The host activity must implement CardNavigator, which gets the card and its id.
                extras.putString("selected_card_id", card._id);
                ((CardNavigator) activity).handleCardAction(extras, card);
            }
        });
        // The next page is asked for when the last row comes into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is visible: with first 5, visible 5 and total 10, 5 + 5
                // >= 10 asks for the next page. total > 0 keeps an empty grid from paging, and
                // isLoadingMore stops repeated requests while the last row stays in view.
                if (adapter != null && total > 0 && first + visible >= total && !isLoadingMore
                        && (containerCard != null ? hasMore : hasMorePages)) {
                    isLoadingMore = true;
                    // The page number is advanced before the request, so a retry asks for the new
                    // number.
                    currentPage++;
                    fetchData();
                }
            }
        });
        fetchData();
        return view;
    }

    /** Asks for page currentPage of the list. */
    public void fetchData() {
        if (currentPage == 1 && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (containerCard != null) {
            String type = containerCard.generalInfo != null ? containerCard.generalInfo.type : null;
            // Passes the card's type (null without generalInfo), whether this is the first page,
            // and the fixed page size.
            cardLoader.loadCards(containerCard._id, currentPage, currentPage == 1, type, PAGE_SIZE, new CardListCallback(this));
        } else if (carousel != null) {
            // A carousel pageSize of 20 asks for 20 cards; 0 falls back to 10.
            int pageSize = carousel.pageSize > 0 ? carousel.pageSize : PAGE_SIZE;
            new MenuDataModel().fetchCarouseldata(context, carousel.name, currentPage, pageSize, true,
                    carousel.modified_on, new CarouselContentCallback(this, pageSize));
        } else {
            handleEmptyResults();
        }
    }

    /** A first page of a carousel. */
    public void populateResults(List<CardData> cards) {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The rows of a container card follow its type (a season's episodes, a channel's videos).
        String category = containerCard != null && containerCard.generalInfo != null ? containerCard.generalInfo.type : null;
        // A new adapter over a copy of the cards replaces any earlier rows; later pages are added
        // to that copy.
        adapter = new RelatedVodsAdapter(context, new ArrayList<>(cards), category);
        listView.setAdapter(adapter);
    }

    /** A page of a container card's list: the first replaces the rows, later ones are added. */
    public static void populateCards(BrowseListFragment fragment, List<CardData> cards) {
        // Only a load-more with an adapter already set appends; a first page goes to
        // populateResults and replaces the rows.
        if (fragment.isLoadingMore && fragment.adapter != null) {
            fragment.isLoadingMore = false;
            fragment.progressBar.setVisibility(View.GONE);
            fragment.adapter.items.addAll(cards);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        fragment.populateResults(cards);
    }

    public void handleEmptyResults() {
        progressBar.setVisibility(View.GONE);
        emptyView.setText(R.string.no_content);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showErrorState() {
        // Clearing the flag lets scrolling ask for a page again; currentPage keeps its advanced
        // value.
        isLoadingMore = false;
        // Rows already shown stay; the empty message appears only when there are none.
        if (adapter != null && !adapter.items.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        handleEmptyResults();
    }
}
