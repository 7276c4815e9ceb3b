/*
 * Shows a tab strip and a view pager of episode or season pages for a card. bind takes the first
 * item's card, applies the first item's background colour to the tabs and starts LoadTabsTask on
 * the thread-pool executor. The task calls this holder's own SelectionHolder.loadCards with that
 * card id and "tvseason", and TabDataListener posts the result back to mainHandler into setupTabs.
 * setupTabs turns the loaded cards into EpisodeDisplayData tabs, reverses their order and chooses
 * EpisodePagerAdapter or EpisodeTabsAdapter before linking the pager to the TabLayout. The task
 * holds the holder only through a weak reference.
 */
package app.ui.carousel2;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.SelectionHolder;
import app.ui.carousel3.CardDownloadCallback;

import com.google.android.material.tabs.TabLayout;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.EpisodeDisplayData;
import com.obtevik.model.ShowDisplayTabs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NestedCarouselViewHolder extends BindableViewHolder {
    public static final String TAG = NestedCarouselViewHolder.class.getSimpleName();
    public final List<CarouselItem> items;
    /**
     * A separate SelectionHolder for each holder, used here only to load tab data.
     */
    public final SelectionHolder dataSource;
    public final Handler mainHandler;
    public final CardDownloadCallback.DownloadListener presenter;

    public final CardData card;
    public Context context;
    public final LinearLayout tabsLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public CardData selectedCard;
    /**
     * Set in bind from the first item and passed to both adapters as their source argument.
     */
    public String backgroundColor;
    public FragmentManager fragmentManager;

    public NestedCarouselViewHolder(Context context,
                                    List<CarouselItem> items,
                                    View view,
                                    CardDownloadCallback.DownloadListener presenter,
                                    FragmentManager sourceFragmentManager,
                                    CardData card
    ) {
        super(view);
        this.context = context;
        dataSource = new SelectionHolder();
        mainHandler = new Handler(Looper.getMainLooper());
        this.items = items;
        this.presenter = presenter;
        this.fragmentManager = sourceFragmentManager;
        this.card = card;
        tabsLayout = (LinearLayout) view.findViewById(R.id.tabs_layout);
        tabLayout = (TabLayout) view.findViewById(R.id.nested_carousels_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.nested_carousels_viewpager);
    }

    /**
     * Numbered episode tabs are built when the first card's showDisplayTabs type is "episodes".
     * Any other list of cards gets one season tab per non-null card. The first card's generalInfo
     * must be non-null.
     */
    public static void setupTabs(NestedCarouselViewHolder holder, List<CardData> loaded) {
        List<EpisodeDisplayData> tabsData = new ArrayList<EpisodeDisplayData>();
        if (loaded != null && loaded.size() > 0 &&
                loaded.get(0).generalInfo.showDisplayTabs != null &&
                loaded.get(0).generalInfo.showDisplayTabs.showDisplayType != null &&
                loaded.get(0).generalInfo.showDisplayTabs.showDisplayType.equalsIgnoreCase("episodes")) {
            ShowDisplayTabs tabs = loaded.get(0).generalInfo.showDisplayTabs;
            // Without a frequency, episodes mode builds no tabs.
            if (tabs.showDisplayfrequency != null) {
                // The tab count is the range divided by the frequency, rounded up. For example,
                // start 1, end 25 and frequency 10 give 24 / 10 = 2.4, so 3 tabs.
                double tabsCount = (Double.parseDouble(tabs.showDisplayEnd) - Double.parseDouble(tabs.showDisplayStart)) / Double.parseDouble(tabs.showDisplayfrequency);
                int round = (int) Math.ceil(tabsCount);
                int frequency = Integer.parseInt(tabs.showDisplayfrequency);
                int end = Integer.parseInt(tabs.showDisplayEnd);
                int start = Integer.parseInt(tabs.showDisplayStart);
                int k = 0;
                // Continuing the example, the tabs are "text 1-10" and "text 11-20", both with
                // count 10, then "Latest Episodes", also with count 10. Every tab's count equals
                // the frequency.
                for (int i = 0; i < round; ++i) {
                    EpisodeDisplayData learnedList = new EpisodeDisplayData();
                    if (i == 0) {
                        k = start;
                    }
                    int to = k + frequency;
                    // One-based tab number, not an episode number.
                    learnedList.startIndex = i + 1;
                    learnedList.count = to - k;
                    if (i == round - 1) {
                        learnedList.episodeTabName = "Latest Episodes";
                    } else {
                        learnedList.episodeTabName = tabs.showDisplayText + " " + k + "-" + (to - 1);
                    }
                    tabsData.add(learnedList);
                    k = to;
                }
            }
        } else if (loaded != null) {
            // loaded is iterated only when it is non-null. Each non-null card becomes a "Season " tab
            // with count 10 and its own id as seasonId.
            for (CardData cardData : loaded) {
                EpisodeDisplayData learnedList = new EpisodeDisplayData();
                if (cardData != null) {
                    learnedList.episodeTabName = "Season ";
                    learnedList.showDisplayTabs = cardData.generalInfo.showDisplayTabs;
                    learnedList.seasonId = cardData._id;
                    learnedList.count = 10;
                    tabsData.add(learnedList);
                }
            }
        }
        // Reversed so the last tab comes first. In the example the order becomes Latest Episodes,
        // 11-20, 1-10.
        Collections.reverse(tabsData);

        try {
            // Repeats the "episodes" test to choose the adapter. A single loaded card also gets
            // EpisodePagerAdapter, while several cards, an empty list or null get
            // EpisodeTabsAdapter.
            if (loaded != null && !loaded.isEmpty() && loaded.get(0) != null &&
                    loaded.get(0).generalInfo.showDisplayTabs != null &&
                    loaded.get(0).generalInfo.showDisplayTabs.showDisplayType != null &&
                    loaded.get(0).generalInfo.showDisplayTabs.showDisplayType.equalsIgnoreCase("episodes")) {
                EpisodePagerAdapter episodePagerAdapter = new EpisodePagerAdapter(holder.fragmentManager, holder.presenter, holder.items, holder.context, holder.card, tabsData, holder.backgroundColor);
                // Assigned before the adapter is attached, so the pages it creates receive this
                // list.
                episodePagerAdapter.cards = loaded;
                holder.viewPager.setAdapter(episodePagerAdapter);
            } else if (loaded != null && !loaded.isEmpty() && loaded.size() == 1) {
                EpisodePagerAdapter episodePagerAdapter = new EpisodePagerAdapter(holder.fragmentManager, holder.presenter, holder.items, holder.context, holder.card, tabsData, holder.backgroundColor);
                episodePagerAdapter.cards = loaded;
                holder.viewPager.setAdapter(episodePagerAdapter);
            } else {
                EpisodeTabsAdapter seasonPagerAdapter = new EpisodeTabsAdapter(holder.fragmentManager, holder.presenter, holder.items, holder.context, holder.card, tabsData, holder.backgroundColor);
                seasonPagerAdapter.cards = loaded;
                holder.viewPager.setAdapter(seasonPagerAdapter);
            }
            // Keeps two pages on each side of the current one alive.
            holder.viewPager.setOffscreenPageLimit(2);
            // Tab titles come from the adapter's getPageTitle.
            holder.tabLayout.setupWithViewPager(holder.viewPager);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bind(int position) {
        // Always reads the first item, whatever the position, so items must not be empty.
        selectedCard = items.get(0).cardData;
        List<CardData> carouselItems = this.items.get(position).cards;
        this.backgroundColor = items.get(0).backgroundColor;
        tabsLayout.setVisibility(View.VISIBLE);
        // The colour must be a string Color.parseColor accepts. When a colour is set, the tab text
        // is switched to black.
        if (backgroundColor != null && !TextUtils.isEmpty(backgroundColor)) {
            tabLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            tabLayout.setTabTextColors(ContextCompat.getColorStateList(context, R.color.black));
        }
        String cardId = selectedCard._id;
        LoadTabsTask task = new LoadTabsTask(this, cardId);
        // Runs on the shared thread pool rather than AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The background step only starts the load. Results arrive later through TabDataListener,
     * which reaches the holder through viewRef.
     */
    public static class LoadTabsTask extends AsyncTask<Void, Void, Void> {
        public final WeakReference<NestedCarouselViewHolder> viewRef;
        public final WeakReference<String> seasonIdRef;

        public LoadTabsTask(NestedCarouselViewHolder view, String seasonId) {
            this.viewRef = new WeakReference<NestedCarouselViewHolder>(view);
            this.seasonIdRef = new WeakReference<String>(seasonId);
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (viewRef.get() != null && seasonIdRef.get() != null) {
                // Does nothing if the holder or id has already been collected. The listener
                // receives this task so that it can reach the holder later.
                viewRef.get().dataSource.loadCards(seasonIdRef.get(), 1, true, "tvseason", 15, new TabDataListener(this));
            }
            return null;
        }
    }


}
