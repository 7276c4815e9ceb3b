/*
 * Fragment for one episode range, shown as a row of sub-tabs over a ViewPager. buildTabs cuts the
 * start-to-end span in episodeData.showDisplayTabs into tabs of showDisplayfrequency episodes,
 * names the last one "Latest Episodes" and returns the list newest first. onCreateView passes that
 * list and the fields set by EpisodeTabsAdapter to an EpisodePagerAdapter, so those fields must be
 * filled before the view is created.
 */
package app.ui.carousel2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel3.CardDownloadCallback;
import app.content.cards.SelectionHolder;

import com.google.android.material.tabs.TabLayout;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.EpisodeDisplayData;
import com.obtevik.model.ShowDisplayTabs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpisodeTabsFragment extends BaseFragment {
    public static final String TAG = EpisodePagerAdapter.class.getSimpleName();
    public List<CarouselItem> items;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Context context;
    public CardDownloadCallback.DownloadListener callback;
    public List<CardData> cards;
    public CardData cardData;
    public EpisodeDisplayData episodeData;
    public String title;
    public LinearLayout tabsLayout;

    public EpisodeTabsFragment() {
        new Handler(Looper.getMainLooper());
        Object selection = SelectionHolder.selection;
    }

    public final List buildTabs() {
        List<EpisodeDisplayData> episodeDisplayDataList = new ArrayList<EpisodeDisplayData>();
        ShowDisplayTabs showDisplayTabs = episodeData.showDisplayTabs;
        // With no frequency the list stays empty and the pager gets no pages.
        if (showDisplayTabs.showDisplayfrequency != null) {
            // Tab count is ceil((end - start) / frequency) in doubles, e.g. start 1, end 50,
            // frequency 10 gives ceil(4.9) = 5. The same strings are then parsed with
            // Integer.parseInt, so they must be whole numbers or NumberFormatException is thrown.
            int totalTabs = (int) Math.ceil((Double.parseDouble(showDisplayTabs.showDisplayEnd) - (Double.parseDouble(showDisplayTabs.showDisplayStart))) / (Double.parseDouble(showDisplayTabs.showDisplayfrequency)));
            int diffCount = Integer.parseInt(showDisplayTabs.showDisplayfrequency);
            int showDisplayEnd = Integer.parseInt(showDisplayTabs.showDisplayEnd);
            int showDisplayStart = Integer.parseInt(showDisplayTabs.showDisplayStart);
            int start = 0;
            for (int i = 0; i < totalTabs; i++) {
                EpisodeDisplayData episodeData = new EpisodeDisplayData();
                if (i == 0) {
                    start = showDisplayStart;
                }
                // end is exclusive, so the label shows end - 1. With text "Episodes", start 1 and
                // frequency 10 the tabs read "Episodes 1-10", "Episodes 11-20" and so on, each
                // with count 10. The fifth tab is named "Latest Episodes" instead.
                int end = start + diffCount;

                // startIndex is the tab's 1-based ordinal, not an episode number.
                episodeData.startIndex = i + 1;
                episodeData.count = end - start;
                if (i == totalTabs - 1) {
                    episodeData.episodeTabName = "Latest Episodes";
                } else {
                    episodeData.episodeTabName = showDisplayTabs.showDisplayText + " " + start + "-" + (end - 1);
                }
                episodeData.seasonId = this.episodeData.seasonId;
                episodeDisplayDataList.add(episodeData);
                start = end;

            }
        }
        // Reversing puts "Latest Episodes" first, so it becomes the first tab shown.
        Collections.reverse(episodeDisplayDataList);
        return episodeDisplayDataList;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_carouselinfo_episode_tabs, container, false);
        tabsLayout =  view.findViewById(R.id.tabs_layout);
        tabLayout = (TabLayout) view.findViewById(R.id.nested_carousels_tab_layout);
        viewPager = view.findViewById(R.id.nested_carousels_viewpager);
        tabsLayout.setVisibility(View.VISIBLE);
        List<CardData> cards = this.cards;
        List episodes = buildTabs();
        // The child fragment manager is used because the pages are nested inside this fragment.
        EpisodePagerAdapter carouselPagerAdapter = new EpisodePagerAdapter(getChildFragmentManager(), callback, items, context, cardData, episodes, title);
        carouselPagerAdapter.cards = cards;
        viewPager.setAdapter(carouselPagerAdapter);
        // ViewPager keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager takes each tab label from the pager adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
