package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.content.cards.SelectionHolder;
import app.ui.carousel.CarouselAdapter9;

/**
 * The carousels of a menu (the bundle's carousel_info_data names the menu: a home tab, or a
 * nested carousel), one row each: the carousel's title, which opens all its cards, and its first
 * page of cards in a CarouselAdapter9 (a tap goes to the adapter's card routing).
 */
public class NestedCarouselFragment extends BaseFragment {

    public static final String TAG = NestedCarouselFragment.class.getSimpleName();

    public CarouselInfoData carouselInfo;
    public int carouselPosition;
    public List<CarouselInfoData> carousels;
    public LinearLayout carouselContainer;
    public ProgressBar progressBar;
    public TextView emptyView;

    public static NestedCarouselFragment newInstance(Bundle args) {
        NestedCarouselFragment fragment = new NestedCarouselFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nested_carousel, container, false);
        carouselContainer = view.findViewById(R.id.carousel_container);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        carouselInfo = (CarouselInfoData) args.getSerializable("carousel_info_data");
        carouselPosition = args.getInt("carousel position");
        if (carouselInfo != null) {
            new MenuDataModel().fetchMenuList(carouselInfo.name, 1, new MenuDataCallback(this));
        }
        return view;
    }

    /** Shows one row per carousel; cached and online menus both come here. */
    public void setCarousels(List<CarouselInfoData> menuItems) {
        carousels = menuItems;
        if (carouselContainer == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        carouselContainer.removeAllViews();
        if (menuItems == null || menuItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final CarouselInfoData carousel : menuItems) {
            View row = inflater.inflate(R.layout.carousel_row, carouselContainer, false);
            TextView title = row.findViewById(R.id.carousel_title);
            title.setText(carousel.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectionHolder.selectedCarousel = carousel;
                    Bundle bundle = new Bundle();
                    bundle.putInt("carousel position", carousels.indexOf(carousel));
                    ((MainActivity) activity).showFragment(CarouselGridFragment.newInstance(bundle));
                }
            });
            RecyclerView cardsView = row.findViewById(R.id.carousel_cards);
            cardsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            final CarouselAdapter9 cards = new CarouselAdapter9(context, new ArrayList<CardData>(), cardsView);
            cardsView.setAdapter(cards);
            carouselContainer.addView(row);
            int pageSize = carousel.pageSize > 0 ? carousel.pageSize : 10;
            new MenuDataModel().fetchCarouseldata(context, carousel.name, 1, pageSize, true, carousel.modified_on,
                    new MenuDataModel.CarouselContentListCallback() {
                        @Override
                        public void onCacheResults(List<CardData> results) {
                            showCards(cards, results);
                        }

                        @Override
                        public void onOnlineResults(List<CardData> results) {
                            showCards(cards, results);
                        }

                        @Override
                        public void onOnlineError(Throwable t, int errorCode) {
                        }
                    });
        }
    }

    void showCards(CarouselAdapter9 row, List<CardData> results) {
        if (!isAdded() || results == null) {
            return;
        }
        row.updateList(results);
    }
}
