package app.ui.carousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import app.carddetail.adapter.BaseFragment;
import app.network.request3.CarouselRequest;

/**
 * A carousel's page (a tab of CarouselPagerAdapter; the carousel_info_data argument): the carousel's
 * menu (CarouselMenuCallback), then the cards of its first carousel (CarouselLoadCallback), a page
 * more each time the list is scrolled down to its end. While loading only the progress shows; a menu
 * without carousels shows the empty text, and a failed or empty load the error text.
 */
public class CarouselFragment extends BaseFragment {

    public static final int PAGE_SIZE = 10;

    public CarouselInfoData carouselData;
    public List<CarouselInfoData> carouselInfos;
    public String title;
    public final List<CardData> cardDataList = new ArrayList<>();
    public CardListAdapter adapter;
    public boolean loadingMore;
    public int pageIndex = 1;
    public RecyclerView recyclerView;
    public View progressView;
    public TextView errorView;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);
        recyclerView = view.findViewById(R.id.carousel_cards);
        progressView = view.findViewById(R.id.carousel_progress);
        errorView = view.findViewById(R.id.carousel_error);
        emptyView = view.findViewById(R.id.carousel_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (dy > 0 && adapter != null && !loadingMore && !list.canScrollVertically(1)) {
                    loadingMore = true;
                    pageIndex++;
                    loadCards(CarouselFragment.this);
                }
            }
        });
        carouselData = getArguments() != null ? (CarouselInfoData) getArguments().getSerializable("carousel_info_data") : null;
        if (carouselData != null) {
            new MenuDataModel().fetchMenuList(carouselData.name, 1, new CarouselMenuCallback(this));
        }
        return view;
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** The menu came: the cards of its first carousel, from the first page. */
    public static void populateCarousels(CarouselFragment fragment) {
        fragment.pageIndex = 1;
        fragment.progressView.setVisibility(View.VISIBLE);
        loadCards(fragment);
    }

    /** Asks for page pageIndex of the first carousel's cards. */
    public static void loadCards(CarouselFragment fragment) {
        String name = fragment.carouselInfos.get(0).name;
        ApiManager.getInstance().performRequest(new CarouselRequest(
                new CarouselRequest.CarouselParams(null, name, fragment.pageIndex, PAGE_SIZE, name),
                new CarouselLoadCallback(fragment)));
    }
}
