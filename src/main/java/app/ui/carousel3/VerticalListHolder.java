/*
 * Binds one vertical carousel row. bindPosition fills the header, logo, view-all controls and a
 * vertical card list from the CarouselInfoData at the bound position. It then acts on the
 * carousel's request state: it shows cards, shows a retry control, starts a background fetch or
 * asks the row listener to drop the carousel. Card taps go through cardClickListener, which logs
 * analytics and builds the argument bundle handed to the hosting CardNavigator. View-all taps go
 * through showAllClickListener, which opens a fragment or tab chosen from showAllLayoutType.
 * Positions index the shared carouselList, and the adapter is kept in movieRecycler's tag between
 * binds.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.carddetail.adapter.BaseFragment;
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
import app.ui.carousel.VerticalListCardAdapter;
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

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VerticalListHolder extends CarouselRowHolder {
    public View itemView;
    public static final String TAG = BaseFragment.class.getSimpleName();
    public VerticalListCardAdapter adapter;
    /**
     * Built once per holder so bindPosition can remove and re-add the same instance, keeping one
     * bottom spacing per recycler however often the row is rebound.
     */
    public final BottomSpacingItemDecoration spacingDecoration;
    public Context context;
    /**
     * Every position used by bindPosition, the click listeners and the retry path indexes into
     * this list.
     */
    public List<CarouselInfoData> carouselList;
    /**
     * The adapter reports a tapped index, and the carousel at that index in carouselList goes to
     * removeItem, so the effect is whatever the row listener does with onCarouselSelected.
     */
    public PositionListener carouselItemClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int selectedPosition) {
            List<CarouselInfoData> carouselInfoDataList = carouselList;
            if (carouselInfoDataList == null) {
                return;
            }
            CarouselInfoData carouselInfoData = carouselInfoDataList.get(selectedPosition);
            removeItem(carouselInfoData);
        }
    };
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View view, int parentPosition, int carouselPosition, CardData cardData) {
            // Cards without an id are ignored entirely: no analytics are logged and no navigation
            // happens.
            if (cardData == null || cardData._id == null) {
                return;
            }
            // A negative carouselPosition means there is no carousel context; the null result
            // later selects the no-carousel source branch instead of the carousel branch.
            CarouselInfoData carouselInfoData = carouselPosition >= 0 ? carouselList.get(carouselPosition) : null;
            if (carouselInfoData != null && carouselInfoData.title != null) {
                String carouselTitle = carouselInfoData.title;
                CardDataGeneralInfo generalInfo = cardData.generalInfo;
                if (generalInfo != null && generalInfo.title != null) {
                    // The browse label follows the menu group: tv shows, videos, music videos and
                    // the two kids groups get fixed labels. Any other group falls back to a label
                    // built from screenName, and no browse event is sent when screenName is null.
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed tv shows", carouselTitle, cardData.generalInfo.title);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed videos", carouselTitle, cardData.generalInfo.title);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed music videos", carouselTitle, cardData.generalInfo.title);
                    } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed kids", carouselTitle, cardData.generalInfo.title);
                    } else if (screenName != null) {
                        AnalyticsTracker.trackBrowse(StringUtils.appendToString(screenName, StringUtils.newBuilderFrom("browsed ")),
                                carouselTitle, cardData.generalInfo.title);
                    }
                }
            }
            AnalyticsTracker.trackCardBrowse(cardData);
            if (carouselInfoData != null) {
                // Records the carousel title as the last genre for later analytics calls; it is
                // left unchanged for clicks without a carousel.
                AnalyticsTracker.lastGenre = carouselInfoData.title;
            }
            PublishingHouse publishingHouse = cardData.publishingHouse;
            // Cards whose publishing house name starts, ignoring case, with the partner prefix
            // checked below are handed to PartnerContentLauncher and skip the rest of this method.
            String publishingHouseName = publishingHouse != null && !TextUtils.isEmpty(publishingHouse.publishingHouseName)
                    ? cardData.publishingHouse.publishingHouseName : null;
            if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(cardData, context, carouselInfoData, null, carouselPosition);
                return;
            }
            context.getPackageName();
            CardDataGeneralInfo generalInfo = cardData.generalInfo;
            // Sports cards with a deep link open that link in LiveScoreWebView instead of the card
            // screen; a sports card without a deep link falls through to normal navigation.
            if (generalInfo != null && "sports".equalsIgnoreCase(generalInfo.type)
                    && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports",
                        cardData.generalInfo.title, 1L);
                context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports",
                        cardData.generalInfo.title));
                return;
            }
            // The selected card is also published through the static SelectionHolder, alongside
            // the id in the bundle.
            SelectionHolder.selectedCard = cardData;
            Bundle args = new Bundle();
            args.putString("selected_card_id", cardData._id);
            args.putBoolean("auto_play", true);
            // Container-like types (vod category, vod channel, vod youtube channel, tv season, tv
            // series) carry the whole card as related_card_data.
            if (cardData.generalInfo != null && cardData.generalInfo.type != null
                    && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                    || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
                args.putSerializable("related_card_data", cardData);
            }
            if (cardData.generalInfo != null) {
                args.putString("card_data_type", cardData.generalInfo.type);
                // Programs are identified by globalServiceId rather than _id, overwriting the
                // selected_card_id put above.
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    args.putString("selected_card_id", cardData.globalServiceId);
                    args.putString("card_data_type", "program");
                    if (cardData.startDate != null && cardData.endDate != null) {
                        Date startDate = DateUtils.parseDate(cardData.startDate);
                        Date endDate = DateUtils.parseDate(cardData.endDate);
                        Date now = new Date();
                        // Programs that have started and not ended, or have already ended, get
                        // auto_play_minimized false; a future program does not. Example: with
                        // start 10:00 and end 11:00, now 10:30 or 11:30 passes and now 09:30
                        // fails.
                        if (now.after(startDate) && now.before(endDate) || now.after(endDate)) {
                            args.putBoolean("auto_play", true);
                            args.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            // Without a carousel the source is carousel with empty details unless parentPosition
            // flags search, and StringUtils adds the partner type and carousel position.
            if (carouselInfoData == null) {
                args.putString("source", "carousel");
                args.putString("source details", "");
                // -222 marks a click coming from search results
                if (parentPosition == -222) {
                    args.putString("source", "search");
                }
                StringUtils.putPartnerTypeAndPosition(cardData, args, "partner_content_type", "carousel position", carouselPosition);
            } else {
                // The carousel's card list is queued only outside continueWatching carousels and
                // only for cards with generalInfo that are not movie, youtube, live, program or
                // any of the series, season, channel or category kinds.
                if (!"continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)
                        && cardData.generalInfo != null
                        && !"movie".equalsIgnoreCase(cardData.generalInfo.type)
                        && !"youtube".equalsIgnoreCase(cardData.generalInfo.type)
                        && !"live".equalsIgnoreCase(cardData.generalInfo.type)
                        && !"program".equalsIgnoreCase(cardData.generalInfo.type) && !cardData.isTVSeries()
                        && !cardData.isVODChannel() && !cardData.isVODYoutubeChannel() && !cardData.isVODCategory()
                        && !cardData.isTVSeason()) {
                    args.putSerializable("queue_list_card_data", (Serializable) carouselInfoData.listCarouselData);
                }
                String partnerId = cardData.generalInfo == null ? null : cardData.generalInfo.partnerId;
                StringUtils.putPartnerIdAndType(args, "partner_content_id", partnerId, cardData, "partner_content_type");
                args.putString("source", "carousel");
                args.putString("source details", carouselInfoData.title);
                args.putInt("carousel position", carouselPosition);
            }
            ((CardNavigator) context).handleCardAction(args, cardData);
        }
    };
    public String menuGroupType;
    public String screenName;

    /**
     * menuGroupType and screenName only steer analytics labels and the view-all routing; a null
     * screenName suppresses the fallback browse events.
     */
    public VerticalListHolder(Context context, View itemView, List<CarouselInfoData> carouselList, RecyclerView recyclerHost,
                                String menuGroupType, String screenName) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        this.carouselList = carouselList;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // The bottom spacing comes from the margin_gap_4 dimension resource, truncated to whole
        // pixels by the int cast.
        spacingDecoration = new BottomSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_4));
        this.menuGroupType = menuGroupType;
        this.screenName = screenName;
    }

    /**
     * Opens CarouselGridFragment for a carousel. The bundle starts from a key made of the carousel
     * name, "_" and 1, plus its card list, and the carousel is also stored in SelectionHolder.
     * viewHolder.context must be a MainActivity or the cast fails.
     */
    public static void openBrowseGrid(VerticalListHolder viewHolder, CarouselInfoData carouselInfoData, int carouselPosition) {
        Bundle args = StringUtils.newBundleWith(StringUtils.appendAll(new StringBuilder(), carouselInfoData.name, "_", 1),
                carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        args.putInt("carousel position", carouselPosition);
        // The partner logo flag is false only for horizontalListSmallItem carousels, and
        // carousel_grid is set for every showAllLayoutType except browseListBig.
        args.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType));
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            args.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(viewHolder.menuGroupType)) {
            args.putString("menu_group_type", viewHolder.menuGroupType);
        }
        ((MainActivity) viewHolder.context).showFragment(CarouselGridFragment.newInstance(args));
    }

    /**
     * Stores a finished fetch: a non-empty list marks the carousel successful and keeps the list,
     * while an empty or null list marks it failed and asks for its removal. The adapter is
     * refreshed only while viewAllLayout's tag is still this same carousel object, because
     * bindPosition retags the holder when it is reused for another row during the fetch.
     */
    public static void onCarouselDataLoaded(VerticalListHolder viewHolder, List listCarouselData, CarouselInfoData carouselInfoData) {
        if (listCarouselData != null && listCarouselData.size() != 0) {
            carouselInfoData.requestState = RequestState.SUCCESS;
            carouselInfoData.listCarouselData = listCarouselData;
            if (viewHolder.viewAllLayout.getTag() == carouselInfoData) {
                viewHolder.adapter.setItems(listCarouselData);
            }
        } else {
            carouselInfoData.requestState = RequestState.ERROR;
            viewHolder.removeItem(carouselInfoData);
        }
    }

    /**
     * The position is stored first, even when the list is empty or the entry is null and nothing
     * else is bound.
     */
    @Override
    public void bindPosition(int position) {
        this.position = position;
        if (carouselList == null || carouselList.isEmpty()) return;
        CarouselInfoData carouselInfoData = carouselList.get(position);
        if (carouselInfoData == null) return;
        // Both view-all views carry the carousel in their tag, which showAllClickListener reads
        // back to decide where to go.
        viewAllLayout.setTag(carouselInfoData);
        viewAllLayout.setOnClickListener(showAllClickListener);
        if (viewAllText != null) {
            viewAllText.setTag(carouselInfoData);
            viewAllText.setOnClickListener(showAllClickListener);
        }
        if (carouselInfoData.enableShowAll) {
            viewAllLayout.setVisibility(View.VISIBLE);
            // In a non-default language the secondary "more" label shows the value from
            // VernacularLabels and is hidden when that value is empty.
            if (ApplicationController.nonDefaultLanguage) {
                viewAllOtherLang.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().configMap.get("more"))) {
                    viewAllOtherLang.setText((String) VernacularLabels.getInstance().configMap.get("more"));
                } else {
                    viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                viewAllOtherLang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carouselInfoData.showAll)) {
                viewAllText.setText(carouselInfoData.showAll);
            }
        }
        genreTitle.setText((carouselInfoData.title == null? "" : carouselInfoData.title));
        // The alternate-language title needs both a non-default language and a non-empty altTitle;
        // otherwise both secondary-language views are hidden, overriding the visibility set in the
        // view-all block above.
        if (ApplicationController.nonDefaultLanguage && carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
            otherLangTitle.setVisibility(View.VISIBLE);
            otherLangTitle.setText(carouselInfoData.altTitle);
        } else {
            otherLangTitle.setVisibility(View.GONE);
            viewAllOtherLang.setVisibility(View.GONE);
        }
        String logoUrl = carouselInfoData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        channelImage.setVisibility(View.GONE);
        // A null logo or the NoImage placeholder path hides the logo. Wrap-content width is used
        // when the URL asks for scale=wrap or on tablets; phones otherwise get the fixed
        // margin_gap_42 width.
        if (logoUrl != null && "Images/NoImage.jpg".compareTo(logoUrl) != 0) {
            channelImage.setVisibility(View.VISIBLE);
            if (logoUrl.contains("scale=wrap")) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(logoUrl, channelImage);
        } else {
            channelImage.setVisibility(View.GONE);
        }
        adapter = null;
        // A null card list is replaced by an empty list stored on the carousel, so the adapter and
        // the later isEmpty checks never receive null.
        if(carouselInfoData.listCarouselData == null){
            carouselInfoData.listCarouselData = DateUtils.emptyList();
        }
        // The adapter is kept in movieRecycler's tag (set below), so a rebound holder reuses it
        // and only swaps its items instead of creating a new one.
        if (movieRecycler.getTag() instanceof VerticalListCardAdapter) {
            adapter = (VerticalListCardAdapter) movieRecycler.getTag();
            adapter.setItems(carouselInfoData.listCarouselData);
        } else {
            adapter = new VerticalListCardAdapter(context, carouselInfoData.listCarouselData, movieRecycler);
        }
        String title = carouselInfoData.title;
        RequestState requestState = carouselInfoData.requestState;
        StringUtils.newBuilderFrom("carousel title- ").append(title).append(" requestState- ").append(requestState).toString();
        movieRecycler.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setItemPrefetchEnabled(false);
        movieRecycler.setLayoutManager(layoutManager);
        if(spacingDecoration!= null){
            // Removing before adding keeps exactly one copy of the decoration when the same
            // recycler is bound again; adding alone would stack the spacing on each bind.
            movieRecycler.removeItemDecoration(spacingDecoration);
            movieRecycler.addItemDecoration(spacingDecoration);
        }
        movieRecycler.setItemAnimator(null);
        movieRecycler.setFocusableInTouchMode(false);
        movieRecycler.setTag(adapter);
        // The adapter gets this holder's listeners and position on every bind, because a reused
        // adapter can still hold those of an earlier row; carouselName is set only when empty.
        adapter.cardClickListener = cardClickListener;
        adapter.position = position;
        if (TextUtils.isEmpty(adapter.carouselName)) {
            adapter.carouselName = carouselInfoData.name;
        }
        adapter.positionListener = carouselItemClickListener;
        movieRecycler.setAdapter(adapter);
        // Carousels without a name skip request-state handling, since CarouselLoadTask fetches
        // data by carousel name.
        if (TextUtils.isEmpty(carouselInfoData.name)) return;
        // cases follow the declaration order of RequestState
        switch (carouselInfoData.requestState.ordinal()) {
            case 0: {
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                break;
            }
            // An empty card list here asks the row listener to drop the carousel; otherwise the
            // cards are shown.
            case 1: {
                if(carouselInfoData.listCarouselData == null || carouselInfoData.listCarouselData.isEmpty()){
                    removeItem(carouselInfoData);
                } else {
                    errorRetry.setVisibility(View.GONE);
                    movieRecycler.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2:
                // A continueWatching carousel in this state is emptied and removed instead of
                // showing the retry control.
                if("continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)){
                    if(carouselInfoData.listCarouselData!=null) {
                        carouselInfoData.listCarouselData.clear();
                    }
                    removeItem(carouselInfoData);
                    return;
                }
                errorRetry.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the list's space while the retry control shows, and the position
                // in the tag lets retryClickListener find the carousel again.
                movieRecycler.setVisibility(View.INVISIBLE);
                errorRetry.setTag(position);
                errorRetry.setOnClickListener(retryClickListener);
                break;
            case 3:
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                // The carousel is marked in progress before the fetch starts on AsyncTask's thread
                // pool, and the list stays visible meanwhile.
                carouselInfoData.requestState = RequestState.IN_PROGRESS;
                CarouselLoadTask carouselLoadTask = new CarouselLoadTask(carouselInfoData);
                carouselLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default: {
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Does not touch carouselList itself. It reports the carousel and the holder's current
     * position to the row listener through onCarouselSelected, and does nothing when no listener
     * is set; a null carousel never reaches the listener.
     */
    public final void removeItem(CarouselInfoData carouselInfoData) {
        if (carouselInfoData != null) {
            if (listener != null) {
                listener.onCarouselSelected(carouselInfoData, position);
            }
        } else {
            StringUtils.newBuilderWith("removeItem: invalid operation of removal ", carouselInfoData);
        }
    }

    /**
     * Fetches page 1 of the carousel named by carouselInfo on a pool thread.
     * VerticalListContentCallback receives the result.
     */
    public class CarouselLoadTask extends AsyncTask<Void, Void, Void> {
        public final VerticalListHolder outer = VerticalListHolder.this;
        public final CarouselInfoData carouselInfo;

        public CarouselLoadTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Requests page 1 with the carousel's page size, or 10 when pageSize is zero or
            // negative (pageSize 20 asks for 20, 0 asks for 10). The banner flag comes from
            // ApiUrls.isBannerLayout, and modified_on is passed along.
            new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo)).fetchCarouseldata(context, carouselInfo.name, 1,
                    carouselInfo.pageSize > 0? carouselInfo.pageSize : 10, true, carouselInfo.modified_on, (new VerticalListContentCallback(this)));
            return null;
        }
    }

    /**
     * Reads the carousel from the tapped view's tag and does nothing for other tags or for
     * carousels without a name.
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");
                CarouselInfoData tagCarouselInfo = (CarouselInfoData) v.getTag();
                if (tagCarouselInfo != null && tagCarouselInfo.name != null) {
                    // carouselPosition is the last index whose name equals the tapped carousel's
                    // name ignoring case, or -1 if none matches; with names A, b, a and tag A it
                    // is 2.
                    int carouselPosition = -1;
                    if (carouselList != null && carouselList.size() > 0) {
                        for (int i = 0; i < carouselList.size(); i++) {
                            if (carouselList.get(i) != null) {
                                CarouselInfoData carouselInfo = carouselList.get(i);
                                if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.name.equalsIgnoreCase(tagCarouselInfo.name)) {
                                    carouselPosition = i;
                                }
                            }
                        }
                    }
                    final View mTab = v;
                    // The tapped view is disabled now and re-enabled 500 ms later, so a quick
                    // double tap cannot open two screens.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTab.setEnabled(true);
                        }
                    }, 500);
                    v.setEnabled(false);
                    // Analytics mirror the card-click labels: fixed labels for the known menu
                    // groups, a screenName-based label otherwise, and nothing when screenName is
                    // null.
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed tv shows", tagCarouselInfo);
                        EventLogger.logEvent("tv shows", tagCarouselInfo.title, true);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed videos", tagCarouselInfo);
                        EventLogger.logEvent("videos", tagCarouselInfo.title, true);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed music videos", tagCarouselInfo);
                        EventLogger.logEvent("music videos", tagCarouselInfo.title, true);
                    } else if("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)){
                        AnalyticsTracker.trackCarouselBrowse("browsed kids", tagCarouselInfo);
                        EventLogger.logEvent("Kids", tagCarouselInfo.title, true);
                    }else if (screenName != null) {
                        AnalyticsTracker.trackCarouselBrowse(StringUtils.newBuilderFrom("browsed ").append(screenName.toLowerCase())
                                .toString(), tagCarouselInfo);
                        EventLogger.logEvent(screenName.toLowerCase(), tagCarouselInfo.title, true);
                    }
                    // Routing compares showAllLayoutType ignoring case: browseList, the two
                    // browseListBig variants, browseSmallSquareGrid with a nestedCarousel layout,
                    // plain browseSmallSquareGrid, a launchTab# value, and the grid for anything
                    // else.
                    if ("browseList".equalsIgnoreCase(tagCarouselInfo.showAllLayoutType)) {
                        Bundle args = new Bundle();
                        // The browseList screen takes the carousel from SelectionHolder only when
                        // a position was found; its own bundle stays empty.
                        if(carouselPosition >= 0 && carouselList != null && !carouselList.isEmpty()){
                            SelectionHolder.selectedCarousel = carouselList.get(carouselPosition);
                        }
                        ((MainActivity) context).showFragment(BrowseListFragment.newInstance(args));
                    }else if("browseListBig".equalsIgnoreCase(tagCarouselInfo.showAllLayoutType)
                            || "browseListBigWithoutFilter".equalsIgnoreCase(tagCarouselInfo.showAllLayoutType)){
                        Bundle args = new Bundle();
                        SelectionHolder.selectedCarousel = tagCarouselInfo;
                        args.putInt("carousel position", carouselPosition);
                        args.putString("menu_group_type", menuGroupType);
                        // Kids menu groups are sent to MenuGroupFragment as menu_group_type movie.
                        if("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)){
                            args.putString("menu_group_type", "movie");
                        }
                        ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(args));
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(tagCarouselInfo.showAllLayoutType) &&
                            "nestedCarousel".equalsIgnoreCase(tagCarouselInfo.layoutType)) {
                        Bundle args = new Bundle();
                        args.putSerializable("carousel_info_data", tagCarouselInfo);
                        args.putInt("carousel position", carouselPosition);
                        ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(args));
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(tagCarouselInfo.showAllLayoutType)) {
                        openBrowseGrid(VerticalListHolder.this, tagCarouselInfo, carouselPosition);
                    } else {
                        String showAllLayoutType = tagCarouselInfo.showAllLayoutType;
                        // A value containing launchTab# selects the tab whose title follows the
                        // first #, so launchTab#Movies selects Movies. With nothing after the #,
                        // split yields one element, and the resulting exception is printed and
                        // ignored.
                        if(showAllLayoutType!=null && showAllLayoutType.contains("launchTab"+'#')){
                            try {
                                String tabName = showAllLayoutType.split("#")[1];
                                ((MainActivity)context).selectTabByTitle(tabName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            openBrowseGrid(VerticalListHolder.this, tagCarouselInfo, carouselPosition);
                        }
                    }
                }
            }
        }
    };
    /**
     * Restarts the fetch for the carousel whose index bindPosition stored in the retry view's tag,
     * which must be an Integer. The carousel is marked in progress and the list shown before
     * CarouselLoadTask runs.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adapterPosition = (int) v.getTag();
            CarouselInfoData carouselInfoData = carouselList.get(adapterPosition);
            carouselInfoData.requestState = RequestState.IN_PROGRESS;
            errorRetry.setVisibility(View.GONE);
            movieRecycler.setVisibility(View.VISIBLE);
            CarouselLoadTask carouselLoadTask = new CarouselLoadTask(carouselInfoData);
            carouselLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

}
