/*
 * Shows a menu's carousels as tabs over a ViewPager2. onCreateView reads the CarouselInfoData
 * argument, wires the toolbar, and binds the pager adapter, page-change callback and tab
 * configurator to one shared carousels list. It then requests page 1 of the menu list through
 * MenuDataModel. showCarousels refills that list in place and refreshes the pager, and
 * hideProgress hides the spinner; both take the fragment as a parameter.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.carousel.CarouselPagerAdapter;

/**
 * A menu's carousels as swipeable tabs (the carousel_info_data argument names the menu): one tab
 * a carousel, titled with it, whose page (CarouselFragment) is the cards of that carousel's first
 * carousel. The toolbar goes back and opens search; a page the pager settles on is announced as
 * the current tab.
 */
public class CarouselPagerFragment extends BaseFragment {

    public static final String TAG = CarouselPagerFragment.class.getSimpleName();

    public CarouselInfoData carouselData;
    /**
     * One list, shared by reference with the pager adapter, the page-change callback and the tab
     * configurator. It is changed in place so that all three see the same items; assigning a new
     * list would leave them holding the old one.
     */
    public final List<CarouselInfoData> carousels = new ArrayList<>();
    public int scrollState;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar;

    public static CarouselPagerFragment newInstance(Bundle args) {
        CarouselPagerFragment fragment = new CarouselPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carousel_pager, container, false);
        // With no arguments or no carousel_info_data, carouselData is null: the title is empty, no
        // menu is fetched and the pager stays empty.
        carouselData = getArguments() != null ? (CarouselInfoData) getArguments().getSerializable("carousel_info_data") : null;
        TextView title = view.findViewById(R.id.carousel_pager_title);
        title.setText(carouselData != null ? carouselData.title : null);
        view.findViewById(R.id.carousel_pager_back).setOnClickListener(new ToolbarBackListener(this));
        view.findViewById(R.id.carousel_pager_search).setOnClickListener(new OpenSearchClickListener(this));
        tabLayout = view.findViewById(R.id.carousel_pager_tabs);
        viewPager = view.findViewById(R.id.carousel_pager);
        progressBar = view.findViewById(R.id.carousel_pager_progress);
        CarouselPagerAdapter pagerAdapter = new CarouselPagerAdapter(this);
        // The adapter reads the same list object that showCarousels fills later.
        pagerAdapter.carouselItems = carousels;
        pagerAdapter.context = getActivity();
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new CarouselPageChangeListener(this, carousels));
        // attach() must follow setAdapter, because TabLayoutMediator throws if the ViewPager2 has
        // no adapter. The mediator builds the tabs again whenever the adapter reports a change.
        new TabLayoutMediator(tabLayout, viewPager, new CarouselTabConfigurator(this, carousels)).attach();
        if (carouselData != null) {
            // Only page 1 of the menu list is requested.
            new MenuDataModel().fetchMenuList(carouselData.name, 1, new MenuDataResultHandler(this));
        }
        return view;
    }

    public static void hideProgress(CarouselPagerFragment fragment) {
        // Null before onCreateView has run.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    /** The menu's carousels become the tabs. */
    public static void showCarousels(CarouselPagerFragment fragment, List<CarouselInfoData> results) {
        // A null result, or a call made before the view exists, leaves the current tabs unchanged.
        if (results == null || fragment.viewPager == null) {
            return;
        }
        // clear plus addAll keeps the shared list reference. notifyDataSetChanged then rebuilds
        // both the pages and the tabs.
        fragment.carousels.clear();
        fragment.carousels.addAll(results);
        fragment.viewPager.getAdapter().notifyDataSetChanged();
    }
}
