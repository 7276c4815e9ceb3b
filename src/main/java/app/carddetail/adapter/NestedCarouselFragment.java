package app.carddetail.adapter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.obtevik.ApplicationController;

import java.util.List;

import app.ui.carousel.CarouselRowsAdapter;
import app.ui.carousel3.PageChangeReceiver;

/**
 * The carousels of a menu (the bundle's carousel_info_data names the menu: a home tab, or a
 * nested carousel), one row each in a CarouselRowsAdapter, which picks each row's holder by the
 * carousel's layoutType; each row loads its own cards. The page rebuilds itself when a page change
 * announces its menu (PageChangeReceiver).
 */
public class NestedCarouselFragment extends BaseFragment {

    public static final String TAG = NestedCarouselFragment.class.getSimpleName();

    /** The page's header and the frame its rows go into. */
    public static class PageViews {
        public final RelativeLayout headerLayout;
        public final FrameLayout contentLayout;

        public PageViews(RelativeLayout headerLayout, FrameLayout contentLayout) {
            this.headerLayout = headerLayout;
            this.contentLayout = contentLayout;
        }
    }

    public CarouselInfoData carouselInfo;
    public int carouselPosition;
    public List<CarouselInfoData> carousels;
    public RecyclerView carouselList;
    public CarouselRowsAdapter rowsAdapter;
    public ProgressBar progressBar;
    public TextView emptyView;
    public PageViews pageViews;
    /** The menu this page shows, and the menu the last page change announced. */
    public String pageName;
    public String tabName;
    public PageChangeReceiver pageReceiver;

    public static NestedCarouselFragment newInstance(Bundle args) {
        NestedCarouselFragment fragment = new NestedCarouselFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nested_carousel, container, false);
        pageViews = new PageViews((RelativeLayout) view.findViewById(R.id.page_header),
                (FrameLayout) view.findViewById(R.id.page_content));
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        carouselInfo = (CarouselInfoData) args.getSerializable("carousel_info_data");
        carouselPosition = args.getInt("carousel position");
        pageName = carouselInfo != null ? carouselInfo.name : null;
        pageReceiver = new PageChangeReceiver(this, carouselPosition);
        ApplicationController.getLocalBroadcastManager().registerReceiver(pageReceiver, new IntentFilter("page_change_broadcast"));
        showPage(carouselPosition);
        return view;
    }

    @Override
    public void onDestroyView() {
        ApplicationController.getLocalBroadcastManager().unregisterReceiver(pageReceiver);
        super.onDestroyView();
    }

    /** Builds the page's row list and asks for its menu's carousels. */
    public void showPage(int tabIndex) {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        carouselList = new RecyclerView(context);
        carouselList.setLayoutManager(new LinearLayoutManager(context));
        pageViews.contentLayout.addView(carouselList, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (carouselInfo != null) {
            new MenuDataModel().fetchMenuList(carouselInfo.name, 1, new MenuDataCallback(this));
        }
    }

    /** Shows one row per carousel; cached and online menus both come here. */
    public void setCarousels(List<CarouselInfoData> menuItems) {
        carousels = menuItems;
        if (carouselList == null || !isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (menuItems == null || menuItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            carouselList.setAdapter(null);
            return;
        }
        emptyView.setVisibility(View.GONE);
        rowsAdapter = new CarouselRowsAdapter(context, menuItems);
        rowsAdapter.pageName = carouselInfo.name;
        rowsAdapter.sectionName = carouselInfo.title;
        rowsAdapter.selectedCarousel = carouselInfo;
        carouselList.setAdapter(rowsAdapter);
    }
}
