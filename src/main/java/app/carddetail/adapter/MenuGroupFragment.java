/*
 * Pages through a carousel's cards. The carousel is taken from SelectionHolder when the view is
 * created, and fetchData asks for page currentPage of PAGE_SIZE cards under the carousel's name.
 * The scroll listener raises loadingMore and currentPage when a list reaches its end and calls
 * fetchData again. hasMore and loadingMore are the state it shares with the result callback, which
 * decides when further requests may go out.
 */
package app.carddetail.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;

import api.ApiManager;
import app.content.cards.SelectionHolder;
import app.network.request2.CardRequest;
import app.ui.carousel.CardCarouselAdapter;
import app.ui.carousel.FavouriteController;

/**
 * A menu group's page (a carousel's "view all" in the big list layout): the cards of
 * SelectionHolder.selectedCarousel, ten per page, in the card list and the favourites list that
 * FilterDataCallback builds from the first page.
 */
public class MenuGroupFragment extends BaseFragment {

    public static final String TAG = MenuGroupFragment.class.getSimpleName();
    public static final int PAGE_SIZE = 10;

    public CarouselInfoData carousel;
    public String menuGroupType;
    /**
     * Starts at 1 and is raised before each further request, so the first scroll to the end asks
     * for page 2.
     */
    public int currentPage = 1;
    public boolean hasMore = true;
    public boolean loadingMore;
    public CardCarouselAdapter adapter;
    public FavouriteController favouriteController;
    public Context bindContext;
    public RecyclerView cardList;
    public RecyclerView favouriteList;
    public ProgressBar progressBar;
    public TextView emptyView;

    /** Asks for the next page when the list reaches its end. */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) returning false means the bottom is reached. Setting
            // loadingMore first stops the repeated onScrolled calls of one fling from sending the
            // same page twice.
            if (!recyclerView.canScrollVertically(1) && hasMore && !loadingMore) {
                loadingMore = true;
                currentPage++;
                progressBar.setVisibility(View.VISIBLE);
                fetchData();
            }
        }
    };

    public static MenuGroupFragment newInstance(Bundle args) {
        MenuGroupFragment fragment = new MenuGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_group, container, false);
        cardList = view.findViewById(R.id.card_list);
        favouriteList = view.findViewById(R.id.favourite_list);
        // Cards scroll vertically, favourites horizontally.
        cardList.setLayoutManager(new LinearLayoutManager(context));
        favouriteList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        bindContext = context;
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        menuGroupType = args.getString("menu_group_type");
        // The carousel is read once here, so a later change to SelectionHolder.selectedCarousel
        // does not affect this page.
        carousel = SelectionHolder.selectedCarousel;
        fetchData();
        return view;
    }

    public void fetchData() {
        // Without a carousel no request is made and the empty view shows at once.
        if (carousel == null) {
            showEmptyState(this);
            return;
        }
        CardRequest.CardParams params = new CardRequest.CardParams(carousel.name, PAGE_SIZE, currentPage, null, null, null);
        ApiManager.getInstance().performRequest(new CardRequest(params, new FilterDataCallback(this)));
    }

    /**
     * Only the progress bar and empty view change; the lists keep whatever adapters they have.
     */
    public static void showEmptyState(MenuGroupFragment fragment) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
