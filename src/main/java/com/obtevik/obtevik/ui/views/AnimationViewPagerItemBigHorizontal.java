/*
 * Binds one carousel row: a horizontal RecyclerView of big cards that snap to the center and
 * shrink as they move off it, under a title and an optional view-all header. bindPosition fills
 * the row from carouselItems or, when a row has no cards yet, starts a background fetch;
 * onCarouselDataLoaded stores a fetched list back on the carousel. View-all taps pick a screen
 * from showAllLayoutType, and openCardDetails builds the bundle for a card tap. Static
 * SelectionHolder fields carry the chosen carousel or card to the next screen. The context must be
 * a MainActivity for view-all navigation and a CardNavigator for card details.
 */
package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.util.StringUtils;
import api.ApiUrls;
import app.msisdn.VernacularLabels;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.content.cards.SelectionHolder;
import app.ui.carousel.BigHorizontalCardAdapter;
import app.ui.callbacks.CardNavigator;
import app.carddetail.adapter.BrowseListFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.MenuGroupFragment;
import app.carddetail.adapter.NestedCarouselFragment;
import app.ui.carousel3.CardListFragment;
import app.ui.carousel3.CarouselRowHolder;
import app.ui.carousel3.ViewPagerAnimator;
import app.login.DateUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;


import java.util.Date;
import java.util.List;

/**
 * Row holder whose bindPosition overwrites position, the cached adapter, the card callback and the
 * list's layout manager on every call, so per-row state is rebuilt each time it is bound.
 */
public class AnimationViewPagerItemBigHorizontal extends CarouselRowHolder {
    public static final String TAG = AnimationViewPagerItemBigHorizontal.class.getSimpleName();
    public Context context;
    public List<CarouselInfoData> carouselItems;
    public RecyclerView recyclerView;
    public String categoryName;
    public String headingText;
    public String menuGroupType;
    /**
     * Alias of this; every header and list view is reached through it.
     */
    public CarouselRowHolder itemHolder = this;

    /**
     * Reset and reassigned on each bind; it ends up as the adapter last attached to
     * listPlayerRecycler.
     */
    public BigHorizontalCardAdapter adapter = null;

    /**
     * Keeps the carousel list, the outer RecyclerView and the labels later used for analytics and
     * routing; nothing is shown until bindPosition runs.
     */
    public AnimationViewPagerItemBigHorizontal(Context context, View itemView, List<CarouselInfoData> carouselItems, RecyclerView recyclerView, String menuGroupType, String categoryName, String headingText) {
        super(itemView);
        this.context = context;
        this.carouselItems = carouselItems;
        this.recyclerView = recyclerView;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        this.menuGroupType = menuGroupType;
        this.categoryName = categoryName;
        this.headingText = headingText;
    }

    @Override
    public void bindPosition(int position) {
        // Stored before the null check, so position is kept even when there is no data to show.
        this.position = position;
        if (carouselItems == null) return;
        // Assumes position is within carouselItems; an out-of-range position throws.
        CarouselInfoData carouselInfoData = carouselItems.get(position);
        final List<CardData> listCardData = carouselInfoData.listCarouselData;
        if (listCardData != null && !listCardData.isEmpty()) {
            // The header starts hidden and is only turned on below when enableShowAll is set; the
            // tag is what showAllClickListener reads to find the carousel.
            itemHolder.viewAllLayout.setVisibility(View.GONE);
            itemHolder.arrowViewAll.setVisibility(View.GONE);
            itemHolder.viewAllLayout.setOnClickListener(showAllClickListener);
            itemHolder.viewAllLayout.setTag(carouselInfoData);
            if (carouselInfoData.showTitle) {
                itemHolder.carouselTitleLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.carouselTitleLayout.setVisibility(View.GONE);
            }
            if (carouselInfoData.enableShowAll) {
                itemHolder.carouselTitleLayout.setTag(carouselInfoData);
                itemHolder.arrowViewAll.setVisibility(View.VISIBLE);
                itemHolder.viewAllLayout.setVisibility(View.VISIBLE);
                itemHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
                // The "more" label from VernacularLabels decides whether viewAllOtherLang is shown at
                // all. An empty or missing label hides it.
                if (!TextUtils.isEmpty(VernacularLabels.getInstance().labels.get("more"))) {
                    itemHolder.viewAllOtherLang.setText(VernacularLabels.getInstance().labels.get("more"));
                } else {
                    itemHolder.viewAllOtherLang.setVisibility(View.GONE);
                }
                // In a non-default language the vernacular "more" label replaces the plain
                // view-all text when it exists, and the plain text is the fallback when it does
                // not.
                if (ApplicationController.nonDefaultLanguage) {
                    itemHolder.viewAllText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(VernacularLabels.getInstance().labels.get("more"))) {
                        itemHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.viewAllText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(VernacularLabels.getInstance().labels.get("more"))) {
                        itemHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.viewAllText.setVisibility(View.VISIBLE);
                        itemHolder.viewAllOtherLang.setVisibility(View.GONE);
                    }
                    itemHolder.viewAllText.setVisibility(View.VISIBLE);
                }
                // A server-provided showAll caption replaces the view-all text only when
                // non-empty, so an empty value keeps the layout's default text.
                if (!TextUtils.isEmpty(carouselInfoData.showAll)) {
                    itemHolder.viewAllText.setText(carouselInfoData.showAll);
                }
            }
            // These two lines run after the enableShowAll block, so both view-all labels end up
            // hidden whatever that block set; only arrowViewAll and viewAllLayout keep the
            // visibility chosen there.
            itemHolder.viewAllText.setVisibility(View.GONE);
            itemHolder.viewAllOtherLang.setVisibility(View.GONE);
            // A null title is shown as empty text rather than the word "null".
            itemHolder.genreTitle.setText(carouselInfoData.title != null ? carouselInfoData.title : "");
            if (carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
                itemHolder.otherLangTitle.setVisibility(View.VISIBLE);
                itemHolder.otherLangTitle.setText(carouselInfoData.altTitle);
            }
            // In a non-default language the alternate title replaces the main title and is tinted
            // gray; without an alternate title the main title is shown instead, so one title stays
            // visible.
            if (ApplicationController.nonDefaultLanguage) {
                itemHolder.genreTitle.setVisibility(View.GONE);
                if (carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
                    StringUtils.setTextColorRes(context, R.color.gray_text, itemHolder.otherLangTitle);
                    itemHolder.otherLangTitle.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.otherLangTitle.setVisibility(View.GONE);
                    itemHolder.genreTitle.setVisibility(View.VISIBLE);
                }
            } else {
                itemHolder.genreTitle.setVisibility(View.VISIBLE);
                if (carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
                    itemHolder.otherLangTitle.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.otherLangTitle.setVisibility(View.GONE);
                    itemHolder.viewAllOtherLang.setVisibility(View.GONE);
                }
            }
            // A non-empty heading text switches both titles to the light-theme heading color; this
            // runs after the gray tint above, so it overrides it.
            if (headingText != null && !TextUtils.isEmpty(headingText)) {
                StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, itemHolder.otherLangTitle);
                StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, itemHolder.genreTitle);
            }
            adapter = null;
            // The adapter is cached in the list's tag so a rebind reuses it and only swaps the
            // card list; any other tag value is replaced by a new adapter.
            if (itemHolder.listPlayerRecycler.getTag() == null || !(itemHolder.listPlayerRecycler.getTag() instanceof BigHorizontalCardAdapter)) {
                adapter = new BigHorizontalCardAdapter(context);
                adapter.cards = carouselInfoData.listCarouselData;
            } else {
                adapter = (BigHorizontalCardAdapter) itemHolder.listPlayerRecycler.getTag();
                adapter.cards = carouselInfoData.listCarouselData;
            }
            itemHolder.listPlayerRecycler.setTag(adapter);
            // A new callback on every bind ties card taps to the carousel and position currently
            // shown.
            adapter.callback = new CarouselCardCallback(carouselInfoData, position);
            // A new CenterLayoutManager is set on every bind, and the smooth scroll to index 1
            // brings the second card to the center, e.g. with three cards the middle one starts in
            // focus.
            final LinearLayoutManager layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            itemHolder.listPlayerRecycler.setLayoutManager(layoutManager);
            layoutManager.smoothScrollToPosition(itemHolder.listPlayerRecycler, null, 1);
            SnapHelper snapHelper = new LinearSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException when another
            // OnFlingListener is already set, and a new snap helper is made on each bind, so the
            // previous listener is cleared first.
            itemHolder.listPlayerRecycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(itemHolder.listPlayerRecycler);
            final BigHorizontalCardAdapter finalAdapter = adapter;
            itemHolder.listPlayerRecycler.setAdapter(finalAdapter);
            itemHolder.listPlayerRecycler.setVisibility(View.VISIBLE);
        } else {
            // No cards yet: the list stays hidden until data arrives.
            itemHolder.listPlayerRecycler.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(carouselInfoData.name) && carouselInfoData.requestState == RequestState.NOT_LOADED) {
                // Marked IN_PROGRESS before the task starts so a rebind during the fetch does not
                // start a second one; rows without a name, or already loading, loaded or failed,
                // are not fetched here.
                carouselInfoData.requestState = RequestState.IN_PROGRESS;
                // THREAD_POOL_EXECUTOR lets several rows load in parallel instead of queueing on
                // AsyncTask's serial default executor.
                new CarouselDataLoader(carouselInfoData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Handles taps on the view-all header; the tapped view's tag must hold the CarouselInfoData
     * set in bindPosition, other tags are ignored.
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");
                final CarouselInfoData carouselInfoData = (CarouselInfoData) v.getTag();
                if (carouselInfoData == null || carouselInfoData.name == null) return;
                // Index in carouselItems of the carousel whose name matches ignoring case; the
                // loop does not stop early, so with duplicate names the last match wins, and -1
                // means no match.
                int selectedCarouselPosition = -1;
                if (carouselItems != null && carouselItems.size() > 0) {
                    for (int i = 0; i < carouselItems.size(); i++) {
                        if (carouselItems.get(i) == null) continue;
                        if (!TextUtils.isEmpty(carouselItems.get(i).name) && carouselItems.get(i).name.equalsIgnoreCase(carouselInfoData.name)) {
                            selectedCarouselPosition = i;
                        }
                    }
                }
                // The view is disabled for 500 ms to drop repeated taps; the re-enable is posted
                // to run later on the view's queue, so it takes effect after the setEnabled(false)
                // below.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
                v.setEnabled(false);


                // The analytics label comes from the menu group, e.g. "KidsMenu" and "Kids" both
                // log as kids; other groups fall back to categoryName in lower case, and with no
                // category nothing is logged.
                if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselInfoData);
                    EventLogger.logBrowse("tv shows", carouselInfoData.title, true);
                } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselInfoData);
                    EventLogger.logBrowse("videos", carouselInfoData.title, true);
                } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselInfoData);
                    EventLogger.logBrowse("music videos", carouselInfoData.title, true);
                } else if ("KidsMenu".equalsIgnoreCase(menuGroupType)
                        || "Kids".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselInfoData);
                    EventLogger.logBrowse("Kids", carouselInfoData.title, true);
                } else if (categoryName != null) {
                    AnalyticsTracker.trackCarouselBrowse(StringUtils.newBuilderFrom("browsed ").append(categoryName.toLowerCase()).toString(), carouselInfoData);
                    EventLogger.logBrowse(categoryName.toLowerCase(), carouselInfoData.title, true);
                }

                // Routing by showAllLayoutType; the order matters because the nestedCarousel check
                // must come before the plain browseSmallSquareGrid one, and anything unmatched
                // falls through to the grid screen.
                if ("browseList".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                    Bundle bundle = new Bundle();
                    // With no matching carousel, SelectionHolder keeps its earlier value and an
                    // empty bundle is passed.
                    if (selectedCarouselPosition >= 0) {
                        if (carouselItems != null && !carouselItems.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselItems.get(selectedCarouselPosition);
                        }
                    }
                    BrowseListFragment frag = BrowseListFragment.newInstance(bundle);
                    ((MainActivity) context).showFragment(frag);
                } else if ("browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                        || "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                    Bundle bundle = new Bundle();
                    SelectionHolder.selectedCarousel = carouselInfoData;
                    // -1 is passed when no carousel in carouselItems matched by name.
                    bundle.putInt("carousel position", selectedCarouselPosition);
                    bundle.putString("menu_group_type", menuGroupType);
                    if ("Kids".equalsIgnoreCase(menuGroupType)
                            || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        // Kids groups open the menu-group screen as "movie", overwriting the value
                        // put just above.
                        bundle.putString("menu_group_type", "movie");
                    }
                    MenuGroupFragment menuGroupFrag = MenuGroupFragment.newInstance(bundle);
                    ((MainActivity) context).showFragment(menuGroupFrag);
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                        && "nestedCarousel".equalsIgnoreCase(carouselInfoData.layoutType)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carousel_info_data", carouselInfoData);
                    bundle.putInt("carousel position", selectedCarouselPosition);
                    NestedCarouselFragment nestedFrag = NestedCarouselFragment.newInstance(bundle);
                    ((MainActivity) context).showFragment(nestedFrag);
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                    openCarouselList(AnimationViewPagerItemBigHorizontal.this, carouselInfoData, selectedCarouselPosition);
                } else if (carouselInfoData.showAllLayoutType != null && carouselInfoData.showAllLayoutType.contains("launchTab#")) {
                    try {
                        String tabName = carouselInfoData.showAllLayoutType.split("#")[1];
                        ((MainActivity) context).selectTabByTitle(tabName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openCarouselList(AnimationViewPagerItemBigHorizontal.this, carouselInfoData, selectedCarouselPosition);
                }
            }
        }
    };

    /**
     * Opens the card grid screen for a carousel; the carousel is also put into SelectionHolder for
     * the grid to read.
     */
    public static void openCarouselList(final AnimationViewPagerItemBigHorizontal animationViewPagerItem, final CarouselInfoData carouselInfoData, final int selectedCarouselPosition) {
        Bundle bundle;
        bundle = StringUtils.setSelectedMoviesAndBundle(StringUtils.append(new StringBuilder(), carouselInfoData.name, "_", 1), carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        bundle.putInt("carousel position", selectedCarouselPosition);
        // The partner logo flag is true for every layout type except horizontalListSmallItem.
        bundle.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType));
        // On the paths from showAllClickListener, browseListBig is already routed to
        // MenuGroupFragment, so there this flag is always set.
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        // menu_group_type is left out rather than set to an empty string when the row has none.
        if (!TextUtils.isEmpty(animationViewPagerItem.menuGroupType)) {
            bundle.putString("menu_group_type", animationViewPagerItem.menuGroupType);
        }
        CarouselGridFragment frag = CarouselGridFragment.newInstance(bundle);
        ((MainActivity) animationViewPagerItem.context).showFragment(frag);
    }

    /**
     * The tap handling of this row's cards (BigHorizontalCardClickListener): this holder, the row's carousel and
     * the row's place in the carousel list.
     */
    public class CarouselCardCallback implements BigHorizontalCardAdapter.CardClickCallback {
        public final AnimationViewPagerItemBigHorizontal holder = AnimationViewPagerItemBigHorizontal.this;
        public final CarouselInfoData carouselInfo;
        public final int carouselPosition;

        public CarouselCardCallback(CarouselInfoData carouselInfo, int carouselPosition) {
            this.carouselInfo = carouselInfo;
            this.carouselPosition = carouselPosition;
        }
    }

    /**
     * Fetches the first page of a row's cards off the main thread for the empty-row branch of
     * bindPosition.
     */
    public class CarouselDataLoader extends AsyncTask<Void, Void, Void> {
        public final AnimationViewPagerItemBigHorizontal outer = AnimationViewPagerItemBigHorizontal.this;
        public final CarouselInfoData carouselInfo;

        public CarouselDataLoader(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... nothing) {
            // Requests page 1 with the carousel's pageSize, or 10 when pageSize is zero or
            // negative; the portrait banner flag is chosen from the carousel's layout, and
            // modified_on is passed along with the request.
            new MenuDataModel()
                    .setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo))
                    .fetchCarouseldata(context,
                            carouselInfo.name,
                            1,
                            carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10,
                            true,
                            carouselInfo.modified_on,
                            new CardListFragment(this));
            // No result value is produced, so onPostExecute receives null.
            return null;
        }
    }

    /**
     * Horizontal-only zoom: a child's scale drops linearly from 1 at the center to 0.1 at 15% of
     * half the width away and stays at 0.1 beyond that.
     */
    public static class CenterZoomLayoutManager extends LinearLayoutManager {

        protected CenterZoomLayoutManager() {
            super(null);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Re-applies the scale after each layout pass; a zero-distance scroll moves nothing
            // but still runs the scaling loop.
            super.onLayoutChildren(recycler, state);
            scrollHorizontallyBy(0, recycler, state);
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (getOrientation() == HORIZONTAL) {
                int scrollBy = super.scrollHorizontallyBy(dx, recycler, state);
                float midpoint = getWidth() / 2.f;
                float d0 = 0.0f;
                float d1 = 0.15F * midpoint;
                float s0 = 1.0f;
                float s1 = 0.1f;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    float childMidpoint =
                            (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0F;
                    float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                    // Example: width 1000 gives midpoint 500 and d1 75; a child centered 30 px off
                    // scales to 1 - 0.9 * 30 / 75 = 0.64, and one 75 px or more away scales to
                    // 0.1.
                    float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                return scrollBy;
            } else {
                // In vertical orientation this neither scrolls nor scales.
                return 0;
            }
        }
    }

    /**
     * Layout manager set by bindPosition: scales children by their distance from the center and
     * smooth-scrolls a target item to the middle.
     */
    public static class CenterLayoutManager extends LinearLayoutManager {

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // A zero-distance scroll applies the scale right after layout without moving anything.
            super.onLayoutChildren(recycler, state);
            scrollHorizontallyBy(0, recycler, state);
        }

        //** Called whenever the RecyclerView requests the [LinearLayoutManager] to scroll horizontally by a specific amount in the horizontal direction
        //* Using it to handle scaling of the child Views **//
        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int scrollRange = super.scrollHorizontallyBy(dx, recycler, state);
            // Here the scale runs from 1 at the center to 0.5 at d1, but any value below 0.75 is
            // replaced by 0.78.
            float midpoint = getWidth() / 2f;
            float d0 = 0f;
            float d1 = 0.15f * midpoint;
            float s0 = 1f;
            float s1 = 0.5f;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint =
                        (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0F;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                // Example: width 1000 gives d1 75; a child 30 px off scales to 1 - 0.5 * 30 / 75 =
                // 0.8, one 36 px off to 0.76, and from just past 37.5 px on it sits at 0.78.
                if(scale<0.75){
                    child.setScaleX(0.78f);
                    child.setScaleY(0.78f);
                }
                else {
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
            // Returns the distance the base class actually scrolled, so RecyclerView's fling and
            // snap handling stay in step with the scaling.
            return scrollRange;
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // The state argument is not used, so bindPosition can pass null; each call builds a
            // fresh centering scroller.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel; at 440 dpi this is about 0.0045 ms per pixel, so a
                    // 1000 px scroll takes roughly 4.5 ms of travel time.
                    return 2.0F / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        public class CenterSmoothScroller extends LinearSmoothScroller {
            public CenterSmoothScroller(Context context) {
                super(context);
            }

            // Scroll offset that puts the target view's center on the parent's center
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Example: parent 0..1000 and view 600..800 give 500 - 700 = -200, moving the view
                // 200 px left so its center lands on 500; snapPreference is not used.
                return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
            }
        }
    }

    /**
     * Stores a fetch result on the carousel: a null list marks ERROR, otherwise the list is saved
     * with SUCCESS before dispatchClick runs.
     */
    public static void onCarouselDataLoaded(final AnimationViewPagerItemBigHorizontal animationViewPagerItem, final List cardDataList, final CarouselInfoData carouselInfo) {
        if (cardDataList == null) {
            carouselInfo.requestState = RequestState.ERROR;
        } else
            try {
                // State and data are set before dispatchClick, so if it throws they stay SUCCESS
                // and stored, and bindPosition will not fetch this carousel again.
                carouselInfo.requestState = RequestState.SUCCESS;
                carouselInfo.listCarouselData = cardDataList;
                animationViewPagerItem.dispatchClick();
            } catch (IllegalStateException e) {
                // An IllegalStateException from dispatchClick posts a ViewPagerAnimator for this
                // holder to the outer RecyclerView, so it runs on a later pass of the main thread;
                // without a RecyclerView nothing is posted.
                if (animationViewPagerItem.recyclerView != null) {
                    animationViewPagerItem.recyclerView.post(new ViewPagerAnimator(animationViewPagerItem));
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Builds the card-detail bundle, puts the card into SelectionHolder, and hands both to the
     * context, which must implement CardNavigator.
     */
    public static void openCardDetails(final AnimationViewPagerItemBigHorizontal animationViewPagerItem, final CardData cardData, final int sourcePosition, final String source, final int carouselPosition, final int contentPosition) {

        SelectionHolder.selectedCard = cardData;
        Bundle data = new Bundle();
        data.putString("selected_card_id", cardData._id);
        data.putBoolean("auto_play", true);
        if (cardData.generalInfo != null && cardData.generalInfo.type != null) {
            // Collection-like types such as categories, channels, seasons and series also carry
            // the whole card as related_card_data.
            if ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "vodchannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "tvseason".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "tvseries".equalsIgnoreCase(cardData.generalInfo.type)) {
                data.putSerializable("related_card_data", cardData);
            }
        }
        if (cardData.generalInfo != null) {
            data.putString("card_data_type", cardData.generalInfo.type);
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                // Programs are opened by globalServiceId rather than _id.
                data.putString("selected_card_id", cardData.globalServiceId);
                data.putString("card_data_type", "program");
                if (cardData.startDate != null && cardData.endDate != null) {
                    Date start = DateUtils.parseDate(cardData.startDate);
                    Date end = DateUtils.parseDate(cardData.endDate);
                    Date present = new Date();
                    // Programs running now or already ended get auto_play with auto_play_minimized
                    // false; future ones, or ones without both dates, keep only the auto_play set
                    // at the start.
                    if ((present.after(start) && present.before(end)) || present.after(end)) {
                        data.putBoolean("auto_play", true);
                        data.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }
        data.putString("source", "carousel");
        data.putString("source details", source);
        // -222 marks a launch from search
        if (sourcePosition == -222) {
            data.putString("source", "search");
        }

        // The carousel position is handed to StringUtils.putDataBundle together with the key
        // names, while the content position is put directly.
        StringUtils.putDataBundle(cardData, data, "partner_content_type", "carousel position", carouselPosition);
        data.putInt("content position", contentPosition);

        ((CardNavigator) animationViewPagerItem.context).handleCardAction(data, cardData);

    }
}
