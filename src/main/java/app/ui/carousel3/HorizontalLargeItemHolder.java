/*
 * Binds one horizontal carousel row: its title, optional alternate-language labels, a logo, a
 * "view all" link and a horizontally scrolling card list. The card adapter is kept in the
 * `RecyclerView` tag and reused across binds. The row's `requestState` decides what is visible,
 * and `NOT_LOADED` or a retry tap starts a background `CarouselFetchTask`. `onCarouselLoaded`
 * stores fetched cards on the row and refreshes the adapter if this holder still shows that row.
 * Card taps log analytics and then go to a partner launcher, a sports web view or a card action.
 * "View all" taps pick a fragment from `showAllLayoutType`. Both paths share static selection
 * state in `SelectionHolder` and `AnalyticsTracker`.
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
import app.ui.carousel.CardListAdapter;
import app.ui.carousel.PositionListener;
import app.util.StringUtils;
import api.ApiUrls;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Click handlers cast `context` to `MainActivity` and to `CardNavigator`, so the context passed in
 * must be both.
 */
public class HorizontalLargeItemHolder extends CarouselRowHolder {
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
    public View rootView;
    /**
     * Always this holder itself; the inherited row views are reached through it.
     */
    public CarouselRowHolder views;
    public Context context;
    /**
     * Cleared and reassigned on every bind. `onCarouselLoaded` dereferences it, so `bindPosition`
     * must have run before a fetch result is handled.
     */
    public CardListAdapter carouselAdapter;
    /**
     * Shared list of all rows. `position` and the click positions index into it, and view-all
     * searches it by name.
     */
    public List<CarouselInfoData> carouselItems;
    public String menuGroupType;
    public String browseSource;
    /**
     * One instance kept for the holder's lifetime, so `bindPosition` can remove it before adding
     * it again and the row never stacks spacing.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;

    public HorizontalLargeItemHolder(Context context, View view, List<CarouselInfoData> carouselList, RecyclerView carouselRecycler, String menuGroupType, String browseSource) {
        super(view);
        this.carouselAdapter = null;
        this.views = this;
        this.rootView = view;
        this.context = context;
        this.carouselItems = carouselList;
        new SideSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_4));
        // The gap between cards is 4 in unit 1, converted by `StringUtils.applyDimension` into
        // whole pixels.
        int horizontalItemSpace = (int) StringUtils.applyDimension(context, 1, 4.0F);
        SideSpacingItemDecoration itemDecoration = new SideSpacingItemDecoration(horizontalItemSpace);
        spacingDecoration = itemDecoration;
        this.menuGroupType = menuGroupType;
        this.browseSource = browseSource;
    }

    @Override
    public void bindPosition(int position) {
        // Stored before any early return, so `removeItem` and the listeners report this row's
        // index even when binding stops early.
        this.position = position;
        // A null or empty row list, or a null row, leaves the views as they were last bound.
        if (carouselItems != null && !carouselItems.isEmpty()) {
            CarouselInfoData data = (CarouselInfoData) carouselItems.get(position);
            if (data == null) {
                return;
            }
            // The row object is the tag. `showAllClickListener` reads it back, and
            // `onCarouselLoaded` compares it by identity to tell whether this holder still shows
            // that row.
            views.viewAllLayout.setTag(data);
            views.viewAllLayout.setOnClickListener(showAllClickListener);
            if (views.viewAllText != null) {
                views.viewAllText.setTag(data);
                views.viewAllText.setOnClickListener(showAllClickListener);
            }
            // Hidden first so a row with `enableShowAll` false does not keep the link from an
            // earlier bind of a recycled view.
            views.viewAllLayout.setVisibility(View.GONE);
            views.arrowViewAll.setVisibility(View.GONE);
            if (data.enableShowAll) {
                views.arrowViewAll.setVisibility(View.VISIBLE);
                views.viewAllLayout.setVisibility(View.VISIBLE);
                // In a non-default language the secondary label shows the vernacular "more" text,
                // and it is hidden when that label is empty or missing.
                if (ApplicationController.nonDefaultLanguage) {
                    views.viewAllOtherLang.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().labels.get("more"))) {
                        views.viewAllOtherLang.setText((String) VernacularLabels.getInstance().labels.get("more"));
                    } else {
                        views.viewAllOtherLang.setVisibility(View.GONE);
                    }
                } else {
                    views.viewAllOtherLang.setVisibility(View.GONE);
                }
                // An empty `showAll` keeps whatever text `viewAllText` already has.
                if (!TextUtils.isEmpty(data.showAll)) {
                    views.viewAllText.setText(data.showAll);
                }
            }
            TextView textView = views.genreTitle;

            String str = data.title;
            if (str == null) {
                str = "";
            }
            textView.setText(str);
            // The else branch also hides `viewAllOtherLang`, overriding the choice above. The
            // secondary "more" label therefore shows only next to an alternate title.
            if (ApplicationController.nonDefaultLanguage && !TextUtils.isEmpty(data.altTitle)) {
                views.otherLangTitle.setVisibility(View.VISIBLE);
                views.otherLangTitle.setText(data.altTitle);
            } else {
                views.otherLangTitle.setVisibility(View.GONE);
                views.viewAllOtherLang.setVisibility(View.GONE);
            }
            // The logo URL depends on tablet and orientation. A null URL or the literal
            // `Images/NoImage.jpg` path hides the image.
            String monochromeUrl = data.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
            views.channelImage.setVisibility(View.GONE);
            if (monochromeUrl != null && "Images/NoImage.jpg".compareTo(monochromeUrl) != 0) {
                views.channelImage.setVisibility(View.VISIBLE);

                ImageLoader.getInstance(context).loadImage(monochromeUrl, views.channelImage);

                // `scale=wrap` in the URL, or a tablet, gives a wrap-content width. Otherwise
                // phones get the fixed `margin_gap_42` width.
                if (monochromeUrl.contains("scale=wrap")) {
                    views.channelImage.getLayoutParams().width = (ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {

                    if (MediaUtils.isTablet(context)) {
                        views.channelImage.getLayoutParams().width = (ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        views.channelImage.getLayoutParams().width = (int) this.context.getResources()
                                .getDimension(R.dimen.margin_gap_42);
                    }
                }
            } else {
                views.channelImage.setVisibility(View.GONE);
            }

            this.carouselAdapter = null;
            // A null card list becomes an empty list, so neither the reuse path nor the new
            // adapter receives null.
            if (data.listCarouselData == null) {
                data.listCarouselData = DateUtils.emptyList();
            }
            // A recycled view whose tag already holds an adapter keeps that adapter and only swaps
            // its items. Otherwise a new adapter is built for this row's cards.
            if (views.movieRecycler.getTag() instanceof CardListAdapter) {
                this.carouselAdapter = (CardListAdapter) views.movieRecycler.getTag();
                carouselAdapter.setItems(data.listCarouselData);
            } else {
                this.carouselAdapter = new CardListAdapter(context, data.listCarouselData, views.movieRecycler, null);
            }
            StringUtils.newBuilderFrom("carousel title- ").append(data.title).append(" requestState- ")
                    .append(data.requestState).toString();
            this.carouselAdapter.showTitle = data.showTitle;
            // A new horizontal `LinearLayoutManager` with prefetch off is set on every bind, and
            // item change animations are turned off.
            views.movieRecycler.setItemAnimator(null);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL, false);
            ((LinearLayoutManager) layoutManager).setItemPrefetchEnabled(false);
            views.movieRecycler.setLayoutManager(layoutManager);
            // Removing before adding keeps exactly one spacing decoration when the same view is
            // bound again.
            views.movieRecycler.removeItemDecoration(spacingDecoration);
            views.movieRecycler.addItemDecoration(spacingDecoration);

            views.movieRecycler.setFocusableInTouchMode(false);
            // Saved in the tag so the next bind of this view reuses the adapter instead of
            // creating one.
            views.movieRecycler.setTag(carouselAdapter);
            carouselAdapter.cardClickListener = cardClickListener;
            // Position, listeners and flags are set on every bind so a reused adapter reports this
            // row and not the previous one.
            carouselAdapter.position = position;
            String name = data.name;
            // Set on every bind, so a reused adapter follows the row it is bound to.
            carouselAdapter.carouselName = name;
            views.movieRecycler.setAdapter(carouselAdapter);
            // True only when `layoutType` is `continueWatching` in any letter case.
            this.carouselAdapter.isContinueWatching = data.layoutType!=null &&  "continueWatching".equalsIgnoreCase(data.layoutType);
            carouselAdapter.positionListener = itemClickListener;

            // Rows with an empty name skip the state switch, so their retry and list visibility
            // stays as last set.
            if (TextUtils.isEmpty(data.name)) {

            } else {
                //Here based on the status, render the view.
                switch (data.requestState) {
                    case IN_PROGRESS:
                        views.errorRetry.setVisibility(View.GONE);
                        views.movieRecycler.setVisibility(View.VISIBLE);
                        break;
                    // SUCCESS with no cards hands the row to `removeItem` and returns, leaving the
                    // rest of the bind undone.
                    case SUCCESS:
                        if (data.listCarouselData == null || data.listCarouselData.isEmpty()) {
                            removeItem(data);
                            return;
                        } else {
                            views.errorRetry.setVisibility(View.GONE);
                            views.movieRecycler.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ERROR:
                        // A failed continue-watching row is emptied and handed to `removeItem`
                        // instead of showing a retry button.
                        if ("continueWatching".equalsIgnoreCase(data.layoutType)) {
                            if (data.listCarouselData != null) {
                                data.listCarouselData.clear();
                            }
                            removeItem(data);
                            break;
                        }
                        // The list stays `INVISIBLE` rather than `GONE`, so it keeps its space
                        // behind the retry view. The tag gives `retryClickListener` the row index.
                        views.errorRetry.setVisibility(View.VISIBLE);
                        views.movieRecycler.setVisibility(View.INVISIBLE);
                        views.errorRetry.setTag(position);
                        views.errorRetry.setOnClickListener(retryClickListener);
                        break;
                    case NOT_LOADED:
                        views.errorRetry.setVisibility(View.GONE);
                        views.movieRecycler.setVisibility(View.VISIBLE);
                        // Fetch the carousel again in the background
                        data.requestState = RequestState.IN_PROGRESS;
                        CarouselFetchTask fetchTask = new CarouselFetchTask(data);
                        // `THREAD_POOL_EXECUTOR` lets fetches for several rows run in parallel
                        // instead of on `AsyncTask`'s serial executor.
                        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    default:
                        views.errorRetry.setVisibility(View.GONE);
                        views.movieRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * The position the adapter reports is used as an index into `carouselItems`, not into the card
     * list, and that row goes to `removeItem`. A null row list does nothing.
     */
    public PositionListener itemClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            if (HorizontalLargeItemHolder.this.carouselItems == null) {
                return;
            }
            CarouselInfoData nestedCarouselInfoData = carouselItems.get(pos);
            removeItem(nestedCarouselInfoData);
        }
    };

    /**
     * Removes nothing itself: the row and this holder's bound position go to the inherited
     * listener's `onCarouselSelected`, and nothing happens when the listener is null. A null row
     * only builds a message and returns.
     */
    public final void removeItem(CarouselInfoData carouselInfoData) {
        if (carouselInfoData == null) {
            StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carouselInfoData);
            return;
        }
        if (listener != null)
            listener.onCarouselSelected(carouselInfoData, position);
    }

    public final CardClickListener cardClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int internalPosition, int horizontalPosition, CardData cardData) {
            // Cards with a null `_id` are ignored. A negative `horizontalPosition` leaves no row,
            // which later routes the tap to `openCardDetail` instead of `openCarousel`.
            if (cardData != null && cardData._id != null) {
                CarouselInfoData carouselInfoData = null;
                if (horizontalPosition >= 0) {
                    carouselInfoData = carouselItems.get(horizontalPosition);
                }
                if (carouselInfoData != null && carouselInfoData.title != null) {
                    trackScreenEvents(cardData, carouselInfoData.title);
                }
                // Browse tracking runs for every valid card. The screen event above needs a row
                // title, and `lastGenre` is updated only when a row exists, possibly to null.
                AnalyticsTracker.trackCardBrowse(cardData);
                if (carouselInfoData != null) {
                    AnalyticsTracker.lastGenre = carouselInfoData.title;
                }
                String partnerName = null;
                if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                    partnerName = cardData.publishingHouse.publishingHouseName;
                }
                // True only when the partner name is non-empty and its lowercase form starts with
                // the partner prefix. Such cards open through `PartnerContentLauncher` and skip
                // the other routes.
                if (!(TextUtils.isEmpty(partnerName) || !partnerName.toLowerCase().startsWith("hungama"))) {
                    PartnerContentLauncher.openCarouselContent(cardData, context, carouselInfoData, null, horizontalPosition);
                } else {

                    context.getPackageName();
                    // A sports card with a deep link opens in `LiveScoreWebView` after a GA event.
                    // Any other card opens through the row or, without one, as a single card.
                    if (cardData.generalInfo != null
                            && "sports".equalsIgnoreCase(cardData.generalInfo.type) && !TextUtils.isEmpty(cardData
                            .generalInfo.deepLink)) {
                        AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(),
                                "browsed sony sports", cardData.generalInfo.title, 1L);
                        context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink,
                                "sports", cardData.generalInfo.title));
                    } else {
                        if (carouselInfoData == null) {
                            openCardDetail(cardData, internalPosition, horizontalPosition);

                        } else {
                            openCarousel(internalPosition, horizontalPosition, carouselInfoData, cardData);
                        }
                    }
                }

            }
        }
    };

    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");
                CarouselInfoData carouselInfoData = (CarouselInfoData) view.getTag();
                if (carouselInfoData != null && carouselInfoData.name != null) {
                    // The loop has no break, so the last row whose name matches ignoring case
                    // wins. The value stays -1 when none match, or when the list is null or empty.
                    int clickedPos = -1;
                    if (HorizontalLargeItemHolder.this.carouselItems != null && HorizontalLargeItemHolder.this.carouselItems.size() > 0) {
                        for (int i = 0; i < carouselItems.size(); i++) {
                            if (carouselItems.get(i) != null && !TextUtils.isEmpty(carouselItems.get(i).name) && carouselItems.get(i).name.equalsIgnoreCase(carouselInfoData.name)) {
                                clickedPos = i;
                            }
                        }
                    }
                    final View finalView = view;
                    // The view is disabled now and re-enabled 500 ms later, so repeated taps in
                    // that window are ignored.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalView.setEnabled(true);
                        }
                    }, 500l);

                    view.setEnabled(false);

                    if (carouselInfoData != null) {
                        // The analytics label comes from `menuGroupType`, with Kids and KidsMenu
                        // sharing one label. Other groups use the lowercase `browseSource` and log
                        // nothing when it is null.
                        if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                            AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselInfoData);
                            EventLogger.logEvent("tv shows", carouselInfoData.title, true);
                        } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                            AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselInfoData);
                            EventLogger.logEvent("videos", carouselInfoData.title, true);
                        } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                            AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselInfoData);
                            EventLogger.logEvent("music videos", carouselInfoData.title, true);
                        } else if ("Kids".equalsIgnoreCase(menuGroupType)
                                || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                            AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselInfoData);
                            EventLogger.logEvent("Kids", carouselInfoData.title, true);
                        } else {
                            if (browseSource != null) {
                                AnalyticsTracker.trackCarouselBrowse(StringUtils.newBuilderFrom("browsed ")
                                        .append(browseSource.toLowerCase()).toString(), carouselInfoData);
                                EventLogger.logEvent(browseSource.toLowerCase(), carouselInfoData.title, true);
                            }
                        }
                        // The row's showAllLayoutType chooses the destination. Without one, the
                        // grid opens.
                        if ("browseList".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                            // The bundle stays empty. The row reaches the list fragment only
                            // through `SelectionHolder.selectedCarousel`, set when a matching
                            // index was found.
                            Bundle bundle = new Bundle();
                            if (clickedPos >= 0
                                    && HorizontalLargeItemHolder.this.carouselItems != null && !HorizontalLargeItemHolder.this.carouselItems.isEmpty()) {
                                SelectionHolder.selectedCarousel = HorizontalLargeItemHolder.this.carouselItems.get(clickedPos);
                            }
                            ((MainActivity) context).showFragment(BrowseListFragment.newInstance(bundle));
                        } else if ("browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                                || "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                            // Both big-list variants pass the row statically, plus its index and
                            // menu group.
                            Bundle bundle = new Bundle();
                            SelectionHolder.selectedCarousel = carouselInfoData;
                            bundle.putInt("carousel position", clickedPos);
                            bundle.putString("menu_group_type", menuGroupType);
                            // Kids groups are sent to `MenuGroupFragment` as the movie group,
                            // replacing the value just stored.
                            if ("Kids".equalsIgnoreCase(menuGroupType)
                                    || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                                bundle.putString("menu_group_type", "movie");
                            }
                            ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(bundle));
                        } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                                && "nestedCarousel".equalsIgnoreCase(carouselInfoData.layoutType)) {
                            // This branch needs both the small square grid and the
                            // `nestedCarousel` layout. It must stay before the plain
                            // `browseSmallSquareGrid` test, which would otherwise catch these
                            // rows.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("carousel_info_data", carouselInfoData);
                            bundle.putInt("carousel position", clickedPos);
                            ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(bundle));
                        } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                            openCarouselGrid(HorizontalLargeItemHolder.this, carouselInfoData, clickedPos);
                        } else if (carouselInfoData.showAllLayoutType != null && carouselInfoData.showAllLayoutType.contains("launchTab#")) {

                            // `contains` matches `launchTab#` anywhere, and the tab title is the
                            // text after the first `#`, so `launchTab#Live` selects "Live". With
                            // nothing after `#`, split returns one element and the index error is
                            // caught and printed.
                            try {
                                ((MainActivity) context).selectTabByTitle(carouselInfoData.showAllLayoutType.split("#")[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            openCarouselGrid(HorizontalLargeItemHolder.this, carouselInfoData, clickedPos);
                        }
                    }
                }
            }
        }
    };


    /**
     * The selection key is the row name plus `_1`, so a row named "movies" gives `movies_1`. It
     * goes with the row's cards to `StringUtils.setSelectedMoviesAndBundle`, and the row is also
     * stored as the selected carousel.
     */
    public static void openCarouselGrid(HorizontalLargeItemHolder carouselViewHolder, CarouselInfoData carouselInfoData, int position) {
        Bundle bundle = StringUtils.setSelectedMoviesAndBundle(carouselInfoData.name + "_" + 1,
                carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        bundle.putInt("carousel position", position);
        boolean bannerVisible = true;
        // The bottom partner logo is hidden only for `horizontalListSmallItem` rows.
        if ("horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType)) {
            bannerVisible = false;
        }
        bundle.putBoolean("bottomParnterLogoVisibility", bannerVisible);
        // The grid flag is set unless `showAllLayoutType` is `browseListBig`. An empty
        // `menuGroupType` is left out of the bundle.
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(carouselViewHolder.menuGroupType))
            bundle.putString("menu_group_type", carouselViewHolder.menuGroupType);
        ((MainActivity) carouselViewHolder.context).showFragment(CarouselGridFragment.newInstance(bundle));
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer row index set in the ERROR branch. The row is re-marked
            // `IN_PROGRESS` and shown as loading before the fetch starts, as in the `NOT_LOADED`
            // case.
            int position = (int) v.getTag();
            CarouselInfoData data = carouselItems.get(position);
            data.requestState = RequestState.IN_PROGRESS;
            views.errorRetry.setVisibility(View.GONE);
            views.movieRecycler.setVisibility(View.VISIBLE);
            CarouselFetchTask fetchTask = new CarouselFetchTask(data);
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * The inner class keeps this holder and the row it fetches, so the result listener built from
     * the task can reach both after the call.
     */
    public class CarouselFetchTask extends AsyncTask<Void, Void, Void> {
        public final HorizontalLargeItemHolder viewHolder = HorizontalLargeItemHolder.this;
        public final CarouselInfoData carouselInfo;

        public CarouselFetchTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            MenuDataModel model = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));
            // Requests page 1 with the row's `pageSize`, or 10 when it is zero or negative; for
            // example, `pageSize` 0 gives 10. The row's `modified_on` is passed on unchanged.
            model.fetchCarouseldata(context,
                    carouselInfo.name,
                    1,
                    (carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10),
                    true,
                    carouselInfo.modified_on,
                    new CarouselResultListener(this));
            // No `onPostExecute` is defined; results travel only through `CarouselResultListener`.
            return null;
        }
    }

    /**
     * An empty or null result marks the row ERROR and hands it to removeItem. Otherwise the cards
     * are stored, and pushed into the adapter while this holder still shows that row.
     * carouselAdapter must already exist, so bindPosition has to have run on this holder.
     */
    public static void onCarouselLoaded(HorizontalLargeItemHolder carouselViewHolder, List<CardData> movies, CarouselInfoData carouselInfo) {
        // Failure and an empty page both count as ERROR. A later bind of this row then shows
        // retry, or removes it if it is continue watching.
        if (movies == null || movies.size() == 0) {
            carouselInfo.requestState = RequestState.ERROR;
            carouselViewHolder.removeItem(carouselInfo);
        } else {
            carouselInfo.requestState = RequestState.SUCCESS;
            carouselInfo.listCarouselData = movies;
            // The identity check stops a recycled holder now showing another row from receiving
            // these cards. The cards are still kept on the row for its next bind.
            if (carouselViewHolder.views.viewAllLayout.getTag() == carouselInfo) {
                carouselViewHolder.carouselAdapter.setItems(movies);
            }
        }
    }

    /**
     * Builds the card-action bundle for a tap inside a known row, with `auto_play` true by
     * default, and hands it to the context as a `CardNavigator`.
     */
    private void openCarousel(int position, int horizontalPosition, final CarouselInfoData carouselInfoData, CardData cardData) {

        SelectionHolder.selectedCard = cardData;
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", cardData._id);
        bundle.putBoolean("auto_play", true);

        // Container types such as channels, seasons and series also send the whole card as related
        // data.
        if (cardData.generalInfo != null && cardData.generalInfo.type != null &&
                ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "vodchannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
            bundle.putSerializable("related_card_data", cardData);
        }

        if (cardData.generalInfo != null) {
            bundle.putString("card_data_type", cardData.generalInfo.type);
            // A program is addressed by `globalServiceId` instead of `_id`.
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                bundle.putString("selected_card_id", cardData.globalServiceId);
                bundle.putString("card_data_type", "program");
                if (cardData.startDate != null && cardData.endDate != null) {
                    Date start = DateUtils.parseDate(cardData.startDate);
                    Date end = DateUtils.parseDate(cardData.endDate);
                    Date current = new Date();

                    // Both keys are written when now lies inside the window or after its end. For
                    // a program not yet started `auto_play` keeps its earlier true and
                    // `auto_play_minimized` is never put.
                    if ((current.after(start) && current.before(end)) || current.after(end)) {
                        bundle.putBoolean("auto_play", true);
                        bundle.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }

        // The row's list is queued only for single playable items outside continue watching.
        if (!"continueWatching".equalsIgnoreCase(carouselInfoData.layoutType) && cardData.generalInfo != null &&
                !"movie".equalsIgnoreCase(cardData.generalInfo.type) && !"youtube".equalsIgnoreCase(cardData.generalInfo.type) && !"live".equalsIgnoreCase(cardData.generalInfo.type)
                && !"program".equalsIgnoreCase(cardData.generalInfo.type) &&
                !cardData.isTVSeries() && !cardData.isVODChannel() && !cardData.isVODYoutubeChannel() && !cardData.isVODCategory() && !cardData.isTVSeason()
        ) {
            // The cast needs the row's list to be `Serializable` so the bundle can carry it as the
            // play queue.
            bundle.putSerializable("queue_list_card_data", (Serializable) carouselInfoData.listCarouselData);
        }

        String glowId = null;
        if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null) {
            glowId = cardData.generalInfo.partnerId;
        }

        // `partnerId` goes in as the partner content id, or null when the card has no
        // `generalInfo` or `partnerId`.
        StringUtils.putRelatedBundle(bundle, "partner_content_id", glowId, cardData, "partner_content_type");

        bundle.putString("source", "carousel");
        bundle.putString("source details", carouselInfoData.title);
        // The row title is the source detail, and the row index is sent as the carousel position.
        bundle.putInt("carousel position", horizontalPosition);
        ((CardNavigator) context).handleCardAction(bundle, cardData);
    }

    /**
     * Used when no row is known. It matches `openCarousel` up to the program check, but sends an
     * empty source detail, no queue list, and partner data through `StringUtils.putDataBundle`.
     */
    private void openCardDetail(final CardData cardData, int internalPosition, int horizontalPosition) {
        SelectionHolder.selectedCard = cardData;
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", cardData._id);
        bundle.putBoolean("auto_play", true);

        if (cardData.generalInfo != null && cardData.generalInfo.type != null &&
                ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "vodchannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
            bundle.putSerializable("related_card_data", cardData);
        }

        if (cardData.generalInfo != null) {
            bundle.putString("card_data_type", cardData.generalInfo.type);
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                bundle.putString("selected_card_id", cardData.globalServiceId);
                bundle.putString("card_data_type", "program");
                if (cardData.startDate != null && cardData.endDate != null) {
                    Date start = DateUtils.parseDate(cardData.startDate);
                    Date end = DateUtils.parseDate(cardData.endDate);
                    Date current = new Date();

                    if ((current.after(start) && current.before(end)) || current.after(end)) {
                        bundle.putBoolean("auto_play", true);
                        bundle.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }

        bundle.putString("source", "carousel");
        bundle.putString("source details", "");
        // When `internalPosition` is -222, the source is reported as "search" instead of
        // "carousel".
        if (internalPosition == -222) {
            bundle.putString("source", "search");
        }

        StringUtils.putDataBundle(cardData, bundle, "partner_content_type", "carousel position", horizontalPosition);

        ((CardNavigator) context).handleCardAction(bundle, cardData);
    }


    /**
     * Uses the same `menuGroupType` to label mapping as view-all, reporting the row title as
     * source and the card title. It does nothing unless both titles are non-null.
     */
    private void trackScreenEvents(CardData cardData, String source) {
        if (cardData != null && cardData.generalInfo != null && cardData.generalInfo.title != null && source != null) {
            if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed tv shows", source, cardData.generalInfo.title);
            } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed videos", source, cardData.generalInfo.title);
            } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed music videos", source, cardData.generalInfo.title);
            } else if ("Kids".equalsIgnoreCase(menuGroupType)
                    || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed kids", source, cardData.generalInfo.title);
            } else {
                // Other groups build their label from `browseSource` and skip tracking when it is
                // null.
                if (browseSource != null) {
                    StringBuilder builder = StringUtils.newBuilderFrom("browsed ");
                    AnalyticsTracker.trackBrowse(StringUtils.appendAndBuild(browseSource, builder), source, cardData.generalInfo.title);
                }
            }
        }
    }

}
