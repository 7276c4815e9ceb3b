/*
 * Shows a vertical list of episode cards for a chosen card, loads pages of those episodes off the
 * main thread, and hands a tapped episode to the activity for playback. The host sets cards,
 * displayData, selectedIndex, host and sourceTag before the view is created, because onCreateView
 * reads them to pick which id and range to load. EpisodesLoadTask serves a page from the shared
 * SelectionHolder.episodeCache or sends a RelatedVodRequest, and applyEpisodes swaps the
 * placeholder cards for a loaded list. The scrolled, hasMore and pageIndex fields carry paging
 * state between the scroll listener, the task and applyEpisodes.
 */
package app.ui.carousel2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiManager;
import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.CachingCardCallback;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.network.request2.RelatedVodRequest;
import app.ui.carousel.EpisodeAdapter;
import app.ui.carousel3.BottomSpacingItemDecoration;
import app.ui.carousel3.CardDownloadCallback;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.EpisodeDisplayData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CardListFragment extends BaseFragment {
    public final static String TAG = EpisodePagerAdapter.class.getSimpleName();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The load task moves past this page once the list has scrolled; with pageIndex 1, a later
     * load starts at 2.
     */
    public int pageIndex = 1;
    /**
     * First index of the current episode range; onCreateView takes it from displayData or resets
     * it to 1.
     */
    public int startIndex = 1;

    /**
     * Set to the hosting activity in onCreateView; launchPlayer casts it to MainActivity, so the
     * host must be one.
     */
    public Context context;
    public RecyclerView recyclerView;
    public EpisodeAdapter adapter;
    /**
     * Becomes true on the first scroll-state change while hasMore holds, and is reset to false
     * whenever the view is rebuilt; the load task then starts from pageIndex + 1 instead of its
     * given start.
     */
    public boolean scrolled;
    /**
     * Cleared by applyEpisodes when a null list arrives after scrolling, so further scroll-state
     * changes no longer set scrolled.
     */
    public boolean hasMore;

    /**
     * Copied into each adapter's selectedPosition and used as the index into cards in the default
     * load case; a value of 0 makes applyEpisodes feed the player queue.
     */
    public int selectedIndex;
    public EpisodeDisplayData displayData;
    public List<CarouselItem> episodeItems;
    /**
     * Receives adapter callbacks; applyEpisodes casts it to CardDetailFragment when selectedIndex
     * is 0.
     */
    public CardDownloadCallback.DownloadListener host;
    public List<CardData> cards;
    public String sourceTag;
    public CardData selectedCard;

    /**
     * Does nothing for a null card. Otherwise it records the card in SelectionHolder.currentCard
     * and fills a Bundle with the card id, auto-play flags, partner content type and id, app
     * source values and card type, then lets the hosting MainActivity act on it.
     */
    public static void launchPlayer(CardListFragment carouselFragment, CardData card) {
        if (card != null) {
            SelectionHolder.currentCard = card;
            Bundle arrBundle = new Bundle();
            arrBundle.putString("selected_card_id", card._id);
            arrBundle.putBoolean("auto_play", true);
            arrBundle.putInt("partner_content_type", DateUtils.getPartnerContentType(card));
            // The partner id is null when the card has no generalInfo.
            String partnerId = card.generalInfo != null ? card.generalInfo.partnerId : null;
            arrBundle.putString("partner_content_id", partnerId);
            if (!TextUtils.isEmpty("")) {
                arrBundle.putString("source", "");
            }
            // Source values come from ApplicationController's shared fields and are added only
            // when non-empty.
            if (!TextUtils.isEmpty(ApplicationController.source)) {
                arrBundle.putString("source", ApplicationController.source);
            }
            if (!TextUtils.isEmpty(ApplicationController.sourceDetails)) {
                arrBundle.putString("source details", ApplicationController.sourceDetails);
            }

            if (card.generalInfo != null && (card.generalInfo.type != null)
                    && (("vodcategory".equalsIgnoreCase(card.generalInfo.type)) || "vodchannel".equalsIgnoreCase(card.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(card.generalInfo.type) || "tvseries".equalsIgnoreCase(card.generalInfo.type)
            )) {
                String subType = card.generalInfo.type;
                arrBundle.putSerializable("related_card_data", card);
            }

            arrBundle.putString("selected_card_id", card._id);
            arrBundle.putString("card_data_type", card.generalInfo.type);
            arrBundle.putBoolean("auto_play", true);
            arrBundle.putBoolean("carddata_soft_update", true);

            // For any type other than movie, youtube, live and program, and other than the series,
            // season, channel and category kinds, the shared related card is cleared and the
            // fragment's selectedCard becomes SelectionHolder.selectedCard; cards of the listed
            // kinds leave both untouched.
            if (!("movie".equalsIgnoreCase(card.generalInfo.type)
                    || "youtube".equalsIgnoreCase(card.generalInfo.type)
                    || "live".equalsIgnoreCase(card.generalInfo.type)
                    || "program".equalsIgnoreCase(card.generalInfo.type)
                    || card.isTVSeries()
                    || card.isVODChannel()
                    || card.isVODYoutubeChannel()
                    || card.isVODCategory()
                    || card.isTVSeason())
            ) {
                SelectionHolder.relatedCard = null;
                SelectionHolder.selectedCard = carouselFragment.selectedCard;
            }
            // The activity receives the fragment's selectedCard under related_card_data, whatever
            // the tapped card's type.
            arrBundle.putSerializable("related_card_data", carouselFragment.selectedCard);
            ((MainActivity) carouselFragment.context).handleCardAction(arrBundle, card);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_carouselinfo_episode_tabs, container, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);

        // getDimension returns pixels as a float; the cast truncates to whole pixels.
        int padding = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        BottomSpacingItemDecoration verticalSpaceItemDecoration = new BottomSpacingItemDecoration(padding);
        recyclerView.removeItemDecoration(verticalSpaceItemDecoration);
        recyclerView.addItemDecoration(verticalSpaceItemDecoration);
        // With no item animator, adapter swaps redraw without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusableInTouchMode(false);
        // Placeholder cards fill the list until applyEpisodes replaces the adapter with a loaded
        // page.
        adapter = new EpisodeAdapter(host, context, DateUtils.getDummyCards(), sourceTag);
        recyclerView.setTag(adapter);
        recyclerView.setAdapter(adapter);
        adapter.cardClickListener = itemClickListener;
        adapter.selectedPosition = selectedIndex;
        // Paging state is reset each time the view is built, so a recreated view starts again from
        // the initial range.
        scrolled = false;
        hasMore = true;

        recyclerView.addOnItemTouchListener(touchListener);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();

                // Only the first scroll-state change has an effect; later ones leave scrolled
                // true.
                if (!scrolled && hasMore) {
                    scrolled = true;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        int index = selectedIndex;
        if (cards != null && !cards.isEmpty()) {
            CardData selectedCard;
            int count;
            // The first card's generalInfo must be non-null. Because && binds tighter than ||, the
            // second branch also runs for any list of more than one card, whatever its display
            // type, unless the first card is "episodes"; for example, two cards with no
            // showDisplayTabs go to the season branch.
            if (cards.get(0).generalInfo.showDisplayTabs != null && cards.get(0).generalInfo.showDisplayTabs.showDisplayType != null && cards.get(0).generalInfo.showDisplayTabs.showDisplayType.equalsIgnoreCase("episodes")) {
                // For "episodes", the first card's own id is loaded over displayData's range, so
                // displayData must be set.
                selectedCard = cards.get(0);
                startIndex = displayData.startIndex;
                count = displayData.count;
            } else if (cards.get(0).generalInfo.showDisplayTabs != null && cards.get(0).generalInfo.showDisplayTabs.showDisplayType != null && cards.get(0).generalInfo.showDisplayTabs.showDisplayType.equalsIgnoreCase("season")
                    || cards.size() > 1) {
                // For a season or several cards, loading is by displayData.seasonId, and the
                // method returns at once, skipping the selectedCard check below.
                startIndex = displayData.startIndex;
                int seasonCount = displayData.count;
                new EpisodesLoadTask(CardListFragment.this, displayData.seasonId, startIndex, seasonCount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return view;
            } else {
                // Only a single card reaches this branch, so selectedIndex must be 0; loading
                // starts at 1 with a page of 10.
                selectedCard = cards.get(index);
                startIndex = 1;
                count = 10;
            }
            if (selectedCard != null && !scrolled) {
                new EpisodesLoadTask(CardListFragment.this, selectedCard._id, startIndex, count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        return view;
    }

    /**
     * Keeps vertical drags inside the list: on a move it asks the parent chain not to intercept,
     * and returning false leaves normal handling to the RecyclerView.
     */
    public RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // Do nothing
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            // Do nothing
        }
    };

    /**
     * Exceptions from launchPlayer, such as a ClassCastException when the context is not a
     * MainActivity, are printed and dropped, so a failed launch leaves the screen unchanged.
     */
    public final CardClickListener itemClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int i, int j, CardData cardData) {
            try {
                launchPlayer(CardListFragment.this, cardData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Per-fragment holder into which the load task writes its listener, request and episode count;
     * the episode cache it reads is a static field shared by every fragment.
     */
    public final SelectionHolder episodeLoader = new SelectionHolder();


    /**
     * Loads one page of episodes for an id off the main thread. Weak references let the fragment
     * be collected while the task waits; if the fragment or the id has been cleared, the task does
     * nothing.
     */
    public static class EpisodesLoadTask extends AsyncTask<Void, Void, Void> {

        public final WeakReference<CardListFragment> activityRef;
        public final WeakReference<String> idRef;
        /**
         * Page size and first index; startIndex is replaced in doInBackground once the fragment
         * has scrolled.
         */
        public int count;
        public int startIndex;

        public EpisodesLoadTask(CardListFragment activity, String id, int startIndex, int count) {
            this.activityRef = new WeakReference<CardListFragment>(activity);
            this.idRef = new WeakReference<String>(id);
            this.count = count;
            this.startIndex = startIndex;
        }

        /**
         * Runs on a pool thread, so on a cache hit the listener's onCardsLoaded is called on that
         * thread, not the main one.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (activityRef.get() != null) {
                CardListFragment activity = activityRef.get();
                if (idRef.get() != null) {
                    // After scrolling, the start becomes pageIndex + 1: with pageIndex 1, the page
                    // from index 2 is fetched and the cache key becomes "<id>_2".
                    if (activity.scrolled) {
                        startIndex = activity.pageIndex + 1;
                    }
                    SelectionHolder episodeLoader = activity.episodeLoader;
                    String id = idRef.get();
                    int start = startIndex;
                    int pageSize = count;
                    // A fresh FragmentDataListener replaces any earlier one, so the holder keeps
                    // only the latest task's listener.
                    episodeLoader.listener = new FragmentDataListener(this);
                    // Cached pages are keyed by "<id>_<startIndex>"; anything else is requested.
                    Map cache = SelectionHolder.episodeCache;
                    if (cache != null && cache.containsKey(id + "_" + start)) {
                        // On a cache hit, episodeCount is the size of the cached page, and the
                        // cached list goes straight to the listener with no request.
                        episodeLoader.episodeCount = ((List) cache.get(id + "_" + start)).size();
                        episodeLoader.listener.onCardsLoaded((List) cache.get(id + "_" + start));
                    } else {
                        // On a cache miss, the related items for id are requested sorted by
                        // siblingOrder; the callback gets the same id and start that form the
                        // cache key.
                        RelatedVodRequest.RelatedVodParams requestParams = new RelatedVodRequest.RelatedVodParams(id, pageSize, start, "siblingOrder", "1");
                        episodeLoader.episodeRequest = new RelatedVodRequest(requestParams, new CachingCardCallback(episodeLoader, id, start));
                        // The request is kept on the holder before being sent through the shared
                        // ApiManager.
                        ApiManager.getInstance().performRequest(episodeLoader.episodeRequest);
                    }
                }
            }
            return null;
        }
    }

    /**
     * A null list after scrolling clears hasMore, while a null list before any scroll changes
     * nothing and the placeholders stay. Any non-null list, even an empty one, replaces the
     * adapter.
     */
    public static void applyEpisodes(CardListFragment carouselFragment, List mEpisodes, boolean isReverseOrderCheck) {
        if (mEpisodes == null) {
            if (carouselFragment.scrolled) {
                carouselFragment.hasMore = false;
            }
        } else {
            if (isReverseOrderCheck) {
                // Reverses the given list in place, so any other holder of the same list object
                // sees the new order: [e1, e2, e3] becomes [e3, e2, e1].
                Collections.reverse(mEpisodes);
            }
            // A new adapter replaces the old one rather than updating it, so the click listener
            // and selection must be copied over again.
            carouselFragment.adapter = new EpisodeAdapter(carouselFragment.host, carouselFragment.context, mEpisodes, carouselFragment.sourceTag);
            carouselFragment.recyclerView.setTag(carouselFragment.adapter);
            carouselFragment.recyclerView.setAdapter(carouselFragment.adapter);
            carouselFragment.recyclerView.setNestedScrollingEnabled(false);
            carouselFragment.adapter.cardClickListener = carouselFragment.itemClickListener;
            carouselFragment.adapter.selectedPosition = carouselFragment.selectedIndex;
            // Only when the first item is selected. The host must then be a CardDetailFragment,
            // and the next card is the first episode after any reversal.
            if (carouselFragment.selectedIndex == 0) {
                CardDetailFragment detailFragment = (CardDetailFragment) carouselFragment.host;
                String message1 = "playNextItem" + " episodes " + mEpisodes;

                // Without a player fragment nothing is queued. With one, the whole list becomes
                // the player's queue, and nextCard is set only when play-next is on and the list
                // is non-empty.
                if (detailFragment.playerFragment != null) {
                    detailFragment.playerFragment.setQueueCardData(mEpisodes);
                    if (detailFragment.playNextEnabled) {
                        if (mEpisodes != null && !mEpisodes.isEmpty()) {
                            detailFragment.nextCard = (CardData) mEpisodes.get(0);
                        }
                    }
                }
            }
        }
    }
}
