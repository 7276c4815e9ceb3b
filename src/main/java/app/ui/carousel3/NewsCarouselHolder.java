/*
 * Binds one horizontal news carousel row inside a vertical list of carousels: it shows the title,
 * alternate-language title, logo and view-all control, and feeds the carousel's cards to a reused
 * NewsCardAdapter. Each carousel keeps its load state on its CarouselInfoData, so bindPosition
 * starts a background CarouselLoadTask only for NOT_LOADED entries and shows a retry control on
 * ERROR. onCarouselLoaded stores fetched cards on the carousel and refreshes the adapter only
 * while this holder still shows that carousel; empty results go through removeItem to the
 * inherited listener. Clicks on view-all and on cards log analytics, then open screens through the
 * context.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.carddetail.adapter.BrowseListFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.MenuGroupFragment;
import app.carddetail.adapter.NestedCarouselFragment;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.VernacularLabels;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.NewsCardAdapter;
import app.ui.carousel.PositionListener;
import app.util.StringUtils;
import api.ApiUrls;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.PublishingHouse;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.obtevik.obtevik.utils.CustomHorizontalScroll;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A simple class that represents the Carousel Item View Holder
 */
public class NewsCarouselHolder extends CarouselRowHolder {
    /**
     * The tag is read from HorizontalBigItemHolder, not from this class.
     */
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();

    /**
     * Views inherited from CarouselRowHolder are reached through this reference in bindPosition.
     */
    public CarouselRowHolder self = this;


    /**
     * Adapter from the latest bindPosition call, either taken from the recycler's tag or newly
     * built; onCarouselLoaded pushes fetched cards into it. It stays null until a bind gets past
     * the empty-list and null checks.
     */
    public NewsCardAdapter adapter = null;


    /**
     * Given to the adapter as its positionListener. The position it receives is used as an index
     * into carouselList, and the carousel found there is reported for removal. A null list makes
     * it a no-op.
     */
    public PositionListener itemSelectListener = new PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            if (carouselList == null) {
                return;
            }
            final CarouselInfoData cData = carouselList.get(position);
            removeItem(cData);
        }
    };


    /**
     * Stores the row view, context, carousel list and menu labels that bindPosition and the click
     * listeners read later.
     */
    public NewsCarouselHolder(Context inContext,
                         View inItemView,
                         List<CarouselInfoData> inCarouselDatas,
                         RecyclerView inRecycledPool,
                         String menuGroupType,
                         String menuTitle, String sectionTitle) {
        super(inItemView);
        rootView = inItemView;
        context = inContext;
        carouselList = inCarouselDatas;
        int MARGIN_TOP_BOTTOM = (int) inContext.getResources().getDimension(R.dimen.margin_gap_4);
        SideSpacingItemDecoration decorator = new SideSpacingItemDecoration(MARGIN_TOP_BOTTOM);
        this.menuGroupType = menuGroupType;
        this.menuTitle = menuTitle;
        this.sectionTitle = sectionTitle;
    }


    /**
     * Opens CarouselGridFragment for one carousel. The bundle key is the carousel name plus "_1",
     * so a carousel named "latest" yields "latest_1". The carousel is also put in the static
     * SelectionHolder.selectedCarousel. The partner logo flag is false only for the
     * horizontalListSmallItem layout, and carousel_grid is set for every show-all layout except
     * browseListBig. The target's context must be a MainActivity or the cast fails.
     */
    public static void showCarouselGrid(NewsCarouselHolder mTarget, CarouselInfoData cInfoData, int position) {
        StringBuilder builder1 = new StringBuilder();
        builder1.append(cInfoData.name);
        builder1.append("_");
        builder1.append(1);
        Bundle mBundle = StringUtils.setSelectedMoviesAndBundle(builder1.toString(), cInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = cInfoData;
        mBundle.putInt("carousel position", position);
        mBundle.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(cInfoData.layoutType));
        if (!"browseListBig".equalsIgnoreCase(cInfoData.showAllLayoutType)) {
            mBundle.putBoolean("carousel_grid", true);
        }
        // menu_group_type is left out of the bundle when null or empty rather than stored as
        // empty.
        if (!TextUtils.isEmpty(mTarget.menuGroupType)) {
            mBundle.putString("menu_group_type", mTarget.menuGroupType);
        }
        ((MainActivity) mTarget.context).showFragment(CarouselGridFragment.newInstance(mBundle));
    }

    /**
     * Listener to listen to the view all events
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Only views that bindPosition tagged with a CarouselInfoData are handled; other
            // clicks do nothing.
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");

                final CarouselInfoData cInfoData = (CarouselInfoData) view.getTag();
                if (cInfoData == null
                        || cInfoData.name == null) {
                    return;
                }

                //carousel position
                int carouselPosition = -1;
                // Finds the carousel's index by a case-insensitive name match. The loop does not
                // stop at a hit, so with duplicate names the last match wins; with no match the
                // position stays -1.
                if (carouselList != null && carouselList.size() > 0) {
                    for (int index = 0; index < carouselList.size(); index++) {
                        if (carouselList.get(index) != null &&
                                !TextUtils.isEmpty(carouselList.get(index).name) &&
                                carouselList.get(index).name.equalsIgnoreCase(cInfoData.name)) {
                            carouselPosition = index;
                        }
                    }
                }

                // The view is disabled now and re-enabled after 500 ms, so repeat taps on this
                // view are ignored during that time.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 500L);
                view.setEnabled(false);
                // The analytics label is chosen by menu group type; an unknown type falls back to
                // the lowercased menu title, and with no title nothing is logged.
                if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed tv shows", cInfoData);
                    EventLogger.logEvent("tv shows", cInfoData.title, true);
                } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed videos", cInfoData);
                    EventLogger.logEvent("videos", cInfoData.title, true);
                } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed music videos", cInfoData);
                    EventLogger.logEvent("music videos", cInfoData.title, true);
                } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed kids", cInfoData);
                    EventLogger.logEvent("Kids", cInfoData.title, true);
                } else if (menuTitle != null) {
                    AnalyticsTracker.trackCarouselBrowse("browsed " + menuTitle.toLowerCase(), cInfoData);
                    EventLogger.logEvent(menuTitle.toLowerCase(), cInfoData.title, true);
                }
                // Routing depends on showAllLayoutType, checked in order. browseSmallSquareGrid
                // goes to the nested screen only when the carousel's own layoutType is
                // nestedCarousel, and any unmatched or null type falls through to the grid.
                String layoutType = cInfoData.showAllLayoutType;
                if ("browseList".equalsIgnoreCase(layoutType)) {
                    Bundle mBundle = new Bundle();
                    // When the name was not found, selectedCarousel keeps whatever value it held
                    // before.
                    if (carouselPosition >= 0) {
                        if (carouselList != null && !carouselList.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselList.get(carouselPosition);
                        }
                    }
                    mBundle.putBoolean("from_view_carousel", true);
                    ((MainActivity) context).showFragment(BrowseListFragment.newInstance(mBundle));
                } else if ("browseListBig".equalsIgnoreCase(layoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(layoutType)) {
                    Bundle mBundle = new Bundle();
                    SelectionHolder.selectedCarousel = cInfoData;
                    mBundle.putInt("carousel position", carouselPosition);
                    mBundle.putString("menu_group_type", menuGroupType);
                    // Kids menus are sent to the menu group screen as movie, replacing the value
                    // put just above.
                    if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        mBundle.putString("menu_group_type", "movie");
                    }
                    ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(mBundle));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(layoutType)
                        && "nestedCarousel".equalsIgnoreCase(cInfoData.layoutType)) {
                    Bundle mBundle = new Bundle();
                    // The nested screen receives the carousel itself in the bundle rather than
                    // through SelectionHolder.
                    mBundle.putSerializable("carousel_info_data", cInfoData);
                    mBundle.putInt("carousel position", carouselPosition);
                    ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(mBundle));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(layoutType)) {
                    showCarouselGrid(NewsCarouselHolder.this, cInfoData, carouselPosition);
                } else if (layoutType != null && layoutType.contains("launchTab#")) {
                    try {
                        ((MainActivity) context).selectTabByTitle(layoutType.split("#")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showCarouselGrid(NewsCarouselHolder.this, cInfoData, carouselPosition);
                }
            }

        }
    };

    /**
     * Set once in the constructor and read by the listeners and bindPosition. Items of
     * carouselList have their requestState and card lists changed in place by this holder.
     */
    public View rootView;
    public Context context;
    public List<CarouselInfoData> carouselList;
    public String menuGroupType;
    public String menuTitle;
    public String sectionTitle;

    /**
     * Retry handler for the error view. Its tag must be the Integer position set in bindPosition's
     * ERROR case. The state becomes IN_PROGRESS before the task starts, so a rebind meanwhile does
     * not start a second load, because bindPosition loads only NOT_LOADED carousels.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int retryPosition = (int) v.getTag();
            final CarouselInfoData cInfoData = carouselList.get(retryPosition);
            cInfoData.requestState = RequestState.IN_PROGRESS;
            self.errorRetry.setVisibility(View.GONE);
            self.movieRecycler.setVisibility(View.VISIBLE);
            (new CarouselLoadTask(cInfoData)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Binds the carousel at inPosition into this row and, by its requestState, shows it, removes
     * it, shows retry or starts loading it. The position is stored first, so removeItem and
     * onCarouselLoaded use the current index even when the method returns early.
     */
    @Override
    public void bindPosition(int inPosition) {
        this.position = inPosition;
        if (carouselList == null || carouselList.isEmpty()) {
            return;
        }
        final CarouselInfoData cInfoData = carouselList.get(position);
        if (cInfoData == null) {
            return;
        }

        // Both the layout and the optional text carry the carousel as tag for
        // showAllClickListener. The layout and arrow are hidden first, so a recycled row does not
        // keep the previous carousel's view-all state.
        self.viewAllLayout.setTag(cInfoData);
        self.viewAllLayout.setOnClickListener(showAllClickListener);
        self.arrowViewAll.setVisibility(View.GONE);
        if (self.viewAllText != null) {
            self.viewAllText.setTag(cInfoData);
            self.viewAllText.setOnClickListener(showAllClickListener);
        }
        self.viewAllLayout.setVisibility(View.GONE);
        if (cInfoData.enableShowAll) {
            self.viewAllLayout.setVisibility(View.VISIBLE);
            self.arrowViewAll.setVisibility(View.VISIBLE);
            // In a non-default language the vernacular "more" label is shown beside view-all, and
            // hidden when that label is empty or missing.
            if (ApplicationController.nonDefaultLanguage) {
                self.viewAllOtherLang.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(VernacularLabels.getInstance().labels.get("more"))) {
                    self.viewAllOtherLang.setText(VernacularLabels.getInstance().labels.get("more"));
                } else {
                    self.viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                self.viewAllOtherLang.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cInfoData.showAll)) {
                self.viewAllText.setVisibility(View.VISIBLE);
                self.viewAllText.setText(cInfoData.showAll);
            }
        }
        self.genreTitle.setText(cInfoData.title == null ? "" : cInfoData.title);
        // The alternate title needs a non-default language and a non-empty altTitle; otherwise the
        // vernacular view-all label is hidden too, even if the block above showed it.
        if (ApplicationController.nonDefaultLanguage && cInfoData.altTitle != null && !cInfoData.altTitle.isEmpty()) {
            self.otherLangTitle.setVisibility(View.VISIBLE);
            self.otherLangTitle.setText(cInfoData.altTitle);
        } else {
            self.otherLangTitle.setVisibility(View.GONE);
            self.viewAllOtherLang.setVisibility(View.GONE);
        }
        if (!cInfoData.showTitle) {
            self.genreTitle.setVisibility(View.GONE);
        } else {
            self.genreTitle.setVisibility(View.VISIBLE);
        }

        // Any non-empty section title switches both headings to the light-theme heading color.
        if (!TextUtils.isEmpty(sectionTitle)) {
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, self.otherLangTitle);
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, self.genreTitle);
        }
        // The logo is hidden unless the URL is non-null and differs from the "Images/NoImage.jpg"
        // path. Its width is wrap-content when the URL contains scale=wrap or on tablets,
        // otherwise the fixed margin_gap_42 dimension.
        final String channelImageUrl = cInfoData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        self.channelImage.setVisibility(View.GONE);
        if (channelImageUrl != null
                && !("Images/NoImage.jpg".compareTo(channelImageUrl) == 0)) {
            self.channelImage.setVisibility(View.VISIBLE);
            if (channelImageUrl.contains("scale=wrap")) {
                self.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                self.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                self.channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(channelImageUrl, self.channelImage);
        } else {
            self.channelImage.setVisibility(View.GONE);
        }

        adapter = null;
        // A null card list is replaced on the carousel itself before the adapter sees it, so the
        // adapter and later reads here get a list object.
        if (cInfoData.listCarouselData == null) {
            cInfoData.listCarouselData = DateUtils.emptyList();
        }
        // A recycled row keeps its adapter in the recycler's tag; reusing it with setItems avoids
        // building a new adapter on every bind. The tag is set again below so the next bind finds
        // it.
        if (self.movieRecycler.getTag() instanceof NewsCardAdapter) {
            adapter = (NewsCardAdapter) self.movieRecycler.getTag();
            adapter.setItems(cInfoData.listCarouselData);
        } else {
            adapter = new NewsCardAdapter(context, cInfoData.listCarouselData, self.movieRecycler);
        }

        adapter.showTitle = cInfoData.showTitle;
        String carouselDetails = "carousel title- " + cInfoData.title + " requestState- " + cInfoData.requestState;

        // Item animations are turned off and a new horizontal CustomHorizontalScroll manager is
        // set on every bind.
        self.movieRecycler.setItemAnimator(null);

        CustomHorizontalScroll layoutManager = new CustomHorizontalScroll(context, LinearLayoutManager.HORIZONTAL, false);
        self.movieRecycler.setLayoutManager(layoutManager);
        self.movieRecycler.setLayoutManager(layoutManager);
        self.movieRecycler.setFocusableInTouchMode(false);
        self.movieRecycler.setTag(adapter);
        // Listener, position and section title are set on every bind because a reused adapter may
        // still hold another row's values.
        adapter.cardClickListener = cardClickListener;
        adapter.position = position;
        adapter.sectionTitle = sectionTitle;

        String carouselName = cInfoData.name;
        // A reused adapter keeps the carousel name from its first bind; the name is filled in only
        // when empty.
        if (TextUtils.isEmpty(adapter.carouselName)) {
            adapter.carouselName = carouselName;
        }
        // True only for the continueWatching layout, ignoring case; a null layoutType gives false.
        adapter.isContinueWatching = cInfoData.layoutType != null && "continueWatching".equalsIgnoreCase(cInfoData.layoutType);
        adapter.positionListener = itemSelectListener;
        self.movieRecycler.setAdapter(adapter);

        // No state handling or loading happens for a carousel without a name, since the fetch
        // below is keyed by name.
        if (TextUtils.isEmpty(cInfoData.name)) {
            return;
        }

        // LOADMORE and IN_PROGRESS show the list and start nothing, as a load is already under
        // way.
        switch (cInfoData.requestState) {
            case LOADMORE:
            case IN_PROGRESS:
                self.errorRetry.setVisibility(View.GONE);
                self.movieRecycler.setVisibility(View.VISIBLE);
                break;
            // A successful load that returned no cards removes the row rather than showing an
            // empty strip.
            case SUCCESS:
                if (cInfoData.listCarouselData == null || cInfoData.listCarouselData.isEmpty()) {
                    removeItem(cInfoData);
                } else {
                    self.errorRetry.setVisibility(View.GONE);
                    self.movieRecycler.setVisibility(View.VISIBLE);
                }
                break;
            // A failed continueWatching carousel is emptied and removed. Any other failed carousel
            // keeps its space (INVISIBLE, not GONE) and shows retry tagged with this position.
            case ERROR:
                if ("continueWatching".equalsIgnoreCase(cInfoData.layoutType)) {
                    if (cInfoData.listCarouselData != null) {
                        cInfoData.listCarouselData.clear();
                    }
                    removeItem(cInfoData);
                } else {
                    self.errorRetry.setVisibility(View.VISIBLE);
                    self.movieRecycler.setVisibility(View.INVISIBLE);

                    self.errorRetry.setTag(position);
                    self.errorRetry.setOnClickListener(retryClickListener);
                }
                break;
            case NOT_LOADED:
                self.errorRetry.setVisibility(View.GONE);
                self.movieRecycler.setVisibility(View.VISIBLE);

                // The state moves to IN_PROGRESS before the task runs, so a rebind of the same
                // carousel while loading falls into the case above instead of starting another
                // task.
                cInfoData.requestState = RequestState.IN_PROGRESS;
                (new CarouselLoadTask(cInfoData)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                self.errorRetry.setVisibility(View.GONE);
                self.movieRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * A null or empty result marks the carousel ERROR and removes it. A non-empty result is stored
     * on the carousel, so later binds show it, and it is pushed into the adapter from the last
     * bind only while this holder still shows that carousel.
     */
    public static void onCarouselLoaded(NewsCarouselHolder mTarget,
                                         List<CardData> cardDataList,
                                         CarouselInfoData cInfoData) {

        if (cardDataList == null || cardDataList.size() == 0) {
            String carouselName = cInfoData.title;
            cInfoData.requestState = RequestState.ERROR;
            mTarget.removeItem(cInfoData);
            return;
        }
        String carouselName = cInfoData.title;
        cInfoData.requestState = RequestState.SUCCESS;
        cInfoData.listCarouselData = cardDataList;

        // Example: a load started at position 2 finishes after the row was rebound to position 5;
        // get(5) is a different object under ==, so the adapter is left alone, and the stored
        // cards appear when position 2 is bound again.
        if (mTarget.carouselList != null && mTarget.position >= 0
                && mTarget.position < mTarget.carouselList.size()
                && mTarget.carouselList.get(mTarget.position) == cInfoData) {
            mTarget.adapter.setItems(cardDataList);
        }
    }

    /**
     * A background task that fetches the contents of a carousel
     */
    public class CarouselLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * The enclosing holder this task was started from.
         */
        public final NewsCarouselHolder holder = NewsCarouselHolder.this;
        public final CarouselInfoData carouselInfo;

        public CarouselLoadTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        /**
         * Runs on the thread pool executor. Requests page 1 of the carousel by name with its
         * pageSize, or 10 when pageSize is zero or negative (0 asks for 10, 20 asks for 20),
         * passing modified_on and a NewsCarouselContentCallback wrapping this task. The banner
         * flag comes from ApiUrls.isBannerLayout for this carousel.
         */
        @Override
        protected Void doInBackground(Void... params) {
            MenuDataModel dataModel = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));
            dataModel.fetchCarouseldata(context, carouselInfo.name, 1, carouselInfo.pageSize > 0
                            ? carouselInfo.pageSize : 10, true,
                    carouselInfo.modified_on, new NewsCarouselContentCallback(this));
            return null;
        }
    }


    /**
     * Informs the listener that the given carousel should be removed.
     *
     * @param carouselInfoData The datastructure of the item to be removed
     */
    public final void removeItem(final CarouselInfoData carouselInfoData) {
        // A null carousel is ignored.
        if (carouselInfoData == null) {
            String logMessage = "removeItem: invalid operation of removal " + carouselInfoData;
            return;
        }

        // Removal is delegated to the inherited listener, which gets the carousel and this
        // holder's current position; with no listener set nothing happens.
        if (listener != null) {
            listener.onCarouselSelected(carouselInfoData, position);
        }

    }

    /**
     * Handles card taps from the adapter; only cards with an _id are handled. carouselIndex picks
     * the carousel from carouselList, and a negative index leaves it null, which sends the card
     * down the branch without carousel details.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(final View parent,
                                final int cardPosition,
                                final int carouselIndex,
                                final CardData selectedCard) {
            if (selectedCard != null
                    && selectedCard._id != null) {
                CarouselInfoData cInfoData = null;
                if (carouselIndex >= 0) {
                    cInfoData = carouselList.get(carouselIndex);
                }
                if (cInfoData != null) {
                    final String carouselTitle = cInfoData.title;
                    if (carouselTitle != null) {
                        // Browse analytics are logged only when both the carousel and the card
                        // have titles, using the same menu-group label rules as view-all.
                        if (selectedCard.generalInfo != null
                                && selectedCard.generalInfo.title != null
                                && carouselTitle != null) {
                            if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {

                                AnalyticsTracker.trackBrowse("browsed tv shows", carouselTitle, selectedCard.generalInfo.title);

                            } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed videos", carouselTitle, selectedCard.generalInfo.title);

                            } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed music videos", carouselTitle, selectedCard.generalInfo.title);
                            } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed kids", carouselTitle, selectedCard.generalInfo.title);

                            } else if (menuTitle != null) {
                                AnalyticsTracker.trackBrowse("browsed " + menuTitle.toLowerCase(), carouselTitle, selectedCard.generalInfo.title);
                            }
                        }
                    }
                }
                AnalyticsTracker.trackCardBrowse(selectedCard);

                // lastGenre is updated only when a carousel is known; otherwise it keeps its
                // previous value.
                String carouselNameParam = "";
                if (cInfoData != null) {
                    carouselNameParam = cInfoData.title;
                    AnalyticsTracker.lastGenre = carouselNameParam;
                }
                final String partnerId;
                if (selectedCard.publishingHouse != null
                        && !TextUtils.isEmpty(selectedCard.publishingHouse.publishingHouseName)) {
                    partnerId = selectedCard.publishingHouse.publishingHouseName;
                } else {
                    partnerId = null;
                }
                ((MainActivity) context).handleBackPressed();
                // MainActivity.handleBackPressed runs before any navigation. Cards whose
                // publishing house name starts with the prefix checked here, ignoring case, open
                // through PartnerContentLauncher; sports cards with a deep link open
                // LiveScoreWebView; all others build a bundle for the context, which must be a
                // CardNavigator.
                if (!TextUtils.isEmpty(partnerId) && partnerId.toLowerCase().startsWith("hungama")) {
                    PartnerContentLauncher.openCarouselContent(selectedCard, context, cInfoData, null, carouselIndex);
                } else if (selectedCard.generalInfo != null && "sports".equalsIgnoreCase(selectedCard.generalInfo.type)
                        && !TextUtils.isEmpty(selectedCard.generalInfo.deepLink)) {
                    AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports", selectedCard.generalInfo.title, 1L);
                    context.startActivity(LiveScoreWebView.createIntent(context, selectedCard.generalInfo.deepLink, "sports", selectedCard.generalInfo.title));
                } else if (cInfoData == null) {
                    // Without a carousel, source details stay empty, and cardPosition -222 marks
                    // the tap as coming from search.
                    SelectionHolder.selectedCard = selectedCard;
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_card_id", selectedCard._id);
                    bundle.putBoolean("auto_play", true);
                    // Container types (vodcategory, vodchannel, vodyoutubechannel, tvseason,
                    // tvseries) also pass the whole card as related_card_data.
                    if (selectedCard.generalInfo != null
                            && selectedCard.generalInfo.type != null
                            && ("vodcategory".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(selectedCard.generalInfo.type))) {
                        bundle.putSerializable("related_card_data", selectedCard);
                    }
                    //add info to bundle
                    if (selectedCard.generalInfo != null) {
                        bundle.putString("card_data_type", selectedCard.generalInfo.type);
                        // For program cards the id is replaced by globalServiceId. auto_play is
                        // already true, so a program that has started, running or ended, only adds
                        // auto_play_minimized false; one not yet started leaves that key unset.
                        // Example: start 10:00, end 11:00, now 10:30 or 12:00 sets it, now 9:00
                        // does not.
                        if ("program".equalsIgnoreCase(selectedCard.generalInfo.type)) {
                            bundle.putString("selected_card_id", selectedCard.globalServiceId);
                            bundle.putString("card_data_type", "program");
                            if (selectedCard.startDate != null && selectedCard.endDate != null) {
                                Date startDate = DateUtils.parseDate(selectedCard.startDate);
                                Date endDate = DateUtils.parseDate(selectedCard.endDate);
                                Date currentDate = new Date();
                                // program is running or already over
                                if ((currentDate.after(startDate) && currentDate.before(endDate))
                                        || currentDate.after(endDate)) {
                                    bundle.putBoolean("auto_play", true);
                                    bundle.putBoolean("auto_play_minimized", false);
                                }
                            }

                        }
                    }
                    bundle.putString("source", "carousel");
                    bundle.putString("source details", "");
                    if (cardPosition == -222) {
                        bundle.putString("source", "search");
                    }
                    StringUtils.putDataBundle(selectedCard, bundle, "partner_content_type", "carousel position", carouselIndex);
                    ((CardNavigator) context).handleCardAction(bundle, selectedCard);
                } else {
                    // Same bundle steps as the branch above, plus the carousel's details and play
                    // queue.
                    SelectionHolder.selectedCard = selectedCard;
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_card_id", selectedCard._id);
                    bundle.putBoolean("auto_play", true);
                    if (selectedCard.generalInfo != null
                            && selectedCard.generalInfo.type != null
                            && ("vodcategory".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(selectedCard.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(selectedCard.generalInfo.type))) {
                        bundle.putSerializable("related_card_data", selectedCard);
                    }

                    //add info to bundle
                    if (selectedCard.generalInfo != null) {
                        bundle.putString("card_data_type", selectedCard.generalInfo.type);
                        if ("program".equalsIgnoreCase(selectedCard.generalInfo.type)) {
                            bundle.putString("selected_card_id", selectedCard.globalServiceId);
                            bundle.putString("card_data_type", "program");
                            if (selectedCard.startDate != null && selectedCard.endDate != null) {
                                Date startDate = DateUtils.parseDate(selectedCard.startDate);
                                Date endDate = DateUtils.parseDate(selectedCard.endDate);
                                Date currentDate = new Date();
                                // program is running or already over
                                if ((currentDate.after(startDate) && currentDate.before(endDate))
                                        || currentDate.after(endDate)) {
                                    bundle.putBoolean("auto_play", true);
                                    bundle.putBoolean("auto_play_minimized", false);
                                }
                            }

                        }
                    }

                    // The carousel's card list is passed as a queue only outside continueWatching
                    // and for card types other than movie, youtube, live, program and the
                    // container types; the list must be Serializable for the cast.
                    if (!"continueWatching".equalsIgnoreCase(cInfoData.layoutType)
                            && selectedCard.generalInfo != null
                            && !"movie".equalsIgnoreCase(selectedCard.generalInfo.type)
                            && !"youtube".equalsIgnoreCase(selectedCard.generalInfo.type)
                            && !"live".equalsIgnoreCase(selectedCard.generalInfo.type)
                            && !"program".equalsIgnoreCase(selectedCard.generalInfo.type)
                            && !selectedCard.isTVSeries() &&
                            !selectedCard.isVODChannel() &&
                            !selectedCard.isVODYoutubeChannel() &&
                            !selectedCard.isVODCategory() &&
                            !selectedCard.isTVSeason()
                    ) {
                        bundle.putSerializable("queue_list_card_data", (Serializable) cInfoData.listCarouselData);
                    }
                    String partnerContentId = null;
                    if (selectedCard.generalInfo != null) {
                        partnerContentId = selectedCard.generalInfo.partnerId;
                    }
                    // partner_content_id comes from generalInfo.partnerId and is null when the
                    // card has no generalInfo.
                    StringUtils.putRelatedBundle(bundle, "partner_content_id", partnerContentId, selectedCard, "partner_content_type");
                    bundle.putString("source", "carousel");
                    // Source details carry the carousel title, and the carousel position is its
                    // index in carouselList.
                    bundle.putString("source details", cInfoData.title);
                    bundle.putInt("carousel position", carouselIndex);
                    ((CardNavigator) context).handleCardAction(bundle, selectedCard);
                }

            }
        }
    };

}
