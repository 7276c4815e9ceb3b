/*
 * Shows one carousel row: a header with title, optional logo and a view-all control, above a
 * horizontal RecyclerView of cards driven by a CarouselCardAdapter2 that is reused across binds.
 * bindPosition takes the CarouselInfoData at the row position, wires the adapter and listeners,
 * and uses the carousel's request state to show the cards, show a retry control, hand the carousel
 * to removeItem, or start a MenuFetchTask. Card taps log analytics and then go to a partner
 * launcher, a live-score web view or one of two detail paths that build a Bundle for the hosting
 * CardNavigator. View-all taps open a MainActivity fragment chosen by showAllLayoutType. Loaded
 * results come back through onCarouselDataLoaded, which updates the shared CarouselInfoData and
 * refreshes the adapter only while the row is still bound to it.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
import app.ui.carousel.CarouselCardAdapter2;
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

/**
 * Row holder whose header and list views come from CarouselRowHolder; the hosting context must be
 * a MainActivity and a CardNavigator, because the click paths cast it to both.
 */
public class LiveProgramHolder extends CarouselRowHolder {

    public View rootView;
    /**
     * The constructor stores the caller's list reference, so every position used by the binds, the
     * retry and the click listeners is an index into the owner's live list.
     */
    public List<CarouselInfoData> carouselList;
    /**
     * Set on every bind, either to the adapter kept in the recycler's tag or to a new one;
     * onCarouselDataLoaded pushes loaded cards through it.
     */
    public CarouselCardAdapter2 cardAdapter = null;
    /**
     * Built once in the constructor, so bindPosition can remove and re-add this same instance and
     * the recycler never holds more than one copy of it.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
    /**
     * Holds the constructor's sourceScreen value; it picks the analytics labels and is forwarded
     * to the fragments opened from view-all.
     */
    public String menuGroupType;
    /**
     * Fallback analytics label, used only when menuGroupType matches none of the known menu
     * groups.
     */
    public String screenName;

    public Context context;
    /**
     * Points at this holder, so header and list views reached through it are this row's own views.
     */
    public CarouselRowHolder holder = this;
    /**
     * Given to the adapter as its positionListener; the reported value is used as an index into
     * carouselList, not into the card list, and the matching carousel goes to removeItem.
     */
    public PositionListener removeItemListener = new PositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            if (carouselList == null) return;
            CarouselInfoData data = carouselList.get(pos);
            removeItem(data);
        }
    };

    /**
     * Handles a card tap in this order: analytics, then partner content, then sports deep links,
     * then one of the two detail screens; each earlier branch that matches returns before the
     * later ones run.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View view, int position, int pos, CardData mData) {
            // A card without an id cannot be opened, so the tap is dropped before any analytics or
            // navigation.
            if (mData == null || mData._id == null) {
                return;
            }
            CarouselInfoData selectedCarousel = null;
            // A negative pos means no carousel context; selectedCarousel stays null, no browse
            // event is logged and openCardDetail is used at the end.
            if (pos >= 0) {
                selectedCarousel = carouselList.get(pos);
            }
            // A browse event needs both the carousel title and the card title; the label follows
            // menuGroupType, and when no group matches and screenName is null nothing is logged.
            if (selectedCarousel != null && selectedCarousel.title != null) {
                String carouselTitle = selectedCarousel.title;
                if (mData.generalInfo != null && mData.generalInfo.title != null) {
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed tv shows", carouselTitle, mData.generalInfo.title);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed videos", carouselTitle, mData.generalInfo.title);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed music videos", carouselTitle, mData.generalInfo.title);
                    } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed kids", carouselTitle, mData.generalInfo.title);
                    } else if (screenName != null) {
                        AnalyticsTracker.trackBrowse("browsed " + screenName, carouselTitle, mData.generalInfo.title);
                    }
                }
            }
            // Static analytics state is set before any navigation branch, so it is current even
            // for partner and sports taps that return early.
            AnalyticsTracker.currentCard = mData;
            if (selectedCarousel != null) {
                AnalyticsTracker.lastGenre = selectedCarousel.title;
            }
            PublishingHouse publishingHouse = mData.publishingHouse;
            String publishingHouseName = null;
            if (publishingHouse != null && !TextUtils.isEmpty(publishingHouse.publishingHouseName)) {
                publishingHouseName = mData.publishingHouse.publishingHouseName;
            }
            // The publishing-house name is lowercased before the prefix test, so any casing of
            // that prefix sends the card to PartnerContentLauncher instead of the detail screens.
            if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(mData, context, selectedCarousel, null, pos);
                return;
            }
            context.getPackageName();
            CardDataGeneralInfo generalInfo = mData.generalInfo;
            // A sports card opens in the live-score web view only when it has a deep link; without
            // one it falls through to the normal detail path.
            if (generalInfo != null && "sports".equalsIgnoreCase(generalInfo.type)
                    && !TextUtils.isEmpty(generalInfo.deepLink)) {
                AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports", generalInfo.title, 1L);
                context.startActivity(LiveScoreWebView.createIntent(context, generalInfo.deepLink, "sports", generalInfo.title));
                return;
            }
            // Cards with a carousel go through openCarouselCardDetail, which can add a play queue
            // and the carousel title; the others go through openCardDetail.
            if (selectedCarousel == null) {
                openCardDetail(mData, position, pos);
            } else {
                openCarouselCardDetail(mData, selectedCarousel, pos);
            }
        }
    };

    /**
     * Opens the full view of the carousel whose CarouselInfoData bindPosition stored as the view's
     * tag.
     */
    public final View.OnClickListener viewAllClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.sendReloadEvent("view all");
                final CarouselInfoData data = (CarouselInfoData) view.getTag();
                if (data == null || data.name == null) {
                    return;
                }
                // Scans the whole list without breaking, so the last name that matches
                // case-insensitively wins; for names "News", "news" and a tag name "NEWS" the
                // index is 1, and it stays -1 when nothing matches.
                int selectedCarouselIndex = -1;
                if (carouselList != null && carouselList.size() > 0) {
                    for (int i = 0; i < carouselList.size(); i++) {
                        if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name)) {

                            if (carouselList.get(i).name.equalsIgnoreCase(data.name)) {
                                selectedCarouselIndex = i;
                            }
                        }
                    }
                }

                final View clickedView = view;
                // The view is disabled right after this post and re-enabled 500 ms later, so fast
                // repeated taps cannot open the same screen twice.
                clickedView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setEnabled(true);
                    }
                }, 500);

                view.setEnabled(false);

                // Unlike the card tap, the screenName fallback is lowercased here for both the
                // tracker and the event logger.
                if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed tv shows", data);
                    EventLogger.logBrowseCarouselEvent("tv shows", data.title, true);
                } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed videos", data);
                    EventLogger.logBrowseCarouselEvent("videos", data.title, true);
                } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed music videos", data);
                    EventLogger.logBrowseCarouselEvent("music videos", data.title, true);
                } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed kids", data);
                    EventLogger.logBrowseCarouselEvent("Kids", data.title, true);
                } else if (screenName != null) {
                    AnalyticsTracker.trackCarouselBrowse("browsed " + screenName.toLowerCase(), data);
                    EventLogger.logBrowseCarouselEvent(screenName.toLowerCase(), data.title, true);
                }
                // Branch order matters: the nestedCarousel case must come before the plain
                // browseSmallSquareGrid case, which otherwise would catch it, and any unknown or
                // null layout type ends in the carousel grid.
                if ("browseList".equalsIgnoreCase(data.showAllLayoutType)) {
                    // Open Browse screen
                    Bundle bundle = new Bundle();
                    // BrowseListFragment gets an empty bundle and reads the selection from
                    // SelectionHolder; when no index was found, the previous static selection is
                    // left as it was.
                    if (selectedCarouselIndex >= 0 && carouselList != null && !carouselList.isEmpty()) {
                        SelectionHolder.selectedCarousel = carouselList.get(selectedCarouselIndex);
                    }
                    ((MainActivity) context).showFragment(BrowseListFragment.newInstance(bundle));
                } else if ("browseListBig".equalsIgnoreCase(data.showAllLayoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(data.showAllLayoutType)) {
                    Bundle bundle = new Bundle();
                    SelectionHolder.selectedCarousel = data;
                    bundle.putInt("carousel position", selectedCarouselIndex);
                    bundle.putString("menu_group_type", menuGroupType);
                    // Kids menus replace the menu_group_type written just above with "movie".
                    if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        bundle.putString("menu_group_type", "movie");
                    }
                    ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(bundle));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(data.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(data.layoutType)) {
                    Bundle bun = new Bundle();
                    bun.putSerializable("carousel_info_data", data);
                    bun.putInt("carousel position", selectedCarouselIndex);
                    ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(bun));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(data.showAllLayoutType)) {
                    openCarouselGrid(LiveProgramHolder.this, data, selectedCarouselIndex);
                } else if (data.showAllLayoutType != null && data.showAllLayoutType.contains("launchTab#")) {
                    String tabName = null;
                    try {
                        tabName = data.showAllLayoutType.split("#")[1];
                        ((MainActivity) context).selectTabByTitle(tabName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openCarouselGrid(LiveProgramHolder.this, data, selectedCarouselIndex);
                }
            }
        }
    };


    /**
     * Static so both the view-all branches and other callers can open the grid with an explicit
     * holder; StringUtils builds the bundle from the card list under an id formed from the name
     * plus "_1", so carousel "trending" gives "trending_1".
     */
    public static void openCarouselGrid(LiveProgramHolder viewHolder, CarouselInfoData data, int selectedCarouselIndex) {
        String idValue = data.name + "_1";
        Bundle bundle = StringUtils.setSelectedMoviesAndBundle(idValue, data.listCarouselData);
        SelectionHolder.selectedCarousel = data;
        bundle.putInt("carousel position", selectedCarouselIndex);
        boolean horizontalType = false;
        // The bottom partner logo flag is false only for horizontalListSmallItem rows, and the
        // carousel_grid flag is set for every show-all type except browseListBig.
        if ("horizontalListSmallItem".equalsIgnoreCase(data.layoutType)) {
            horizontalType = true;
        }
        bundle.putBoolean("bottomParnterLogoVisibility", !horizontalType);
        if (!"browseListBig".equalsIgnoreCase(data.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }

        if (!TextUtils.isEmpty(viewHolder.menuGroupType)) {
            bundle.putString("menu_group_type", viewHolder.menuGroupType);
        }
        ((MainActivity) viewHolder.context).showFragment(CarouselGridFragment.newInstance(bundle));
    }

    /**
     * Keeps the context and list and creates the spacing decoration; the sourceScreen argument
     * becomes menuGroupType.
     */
    public LiveProgramHolder(Context context, View itemView, List<CarouselInfoData> carouselList, RecyclerView viewPager, String sourceScreen, String screenName) {
        super(itemView);
        rootView = itemView;
        this.context = context;
        this.carouselList = carouselList;
        RecyclerView.ItemDecoration deco = new SideSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_4));
        int spaceInPixels = (int) StringUtils.dpToPx(context, 1, 4);
        spacingDecoration = new SideSpacingItemDecoration(spaceInPixels);
        this.menuGroupType = sourceScreen;
        this.screenName = screenName;
    }

    /**
     * Builds the detail-screen bundle for a card with no carousel; auto_play starts true and
     * "source details" stays empty.
     */
    private void openCardDetail(CardData mData, int position, int carouselPosition) {
        SelectionHolder.selectedCard = mData;
        Bundle args = new Bundle();
        args.putString("selected_card_id", mData._id);
        args.putBoolean("auto_play", true);

        boolean autoPlay = false;
        boolean minimizePlayer = false;
        if (mData.generalInfo != null) {
            String type = mData.generalInfo.type;
            // Container types (categories, channels, seasons, series) also carry the whole card as
            // related_card_data.
            if (type != null
                    && ("vodcategory".equalsIgnoreCase(type)
                    || "vodchannel".equalsIgnoreCase(mData.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(mData.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(mData.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(mData.generalInfo.type))
            ) {
                String id = mData.generalInfo.type;
                args.putSerializable("related_card_data", mData);
            }
        }
        if (mData.generalInfo != null) {
            args.putString("card_data_type", mData.generalInfo.type);

            // A program is opened by its globalServiceId instead of its _id.
            if ("program".equalsIgnoreCase(mData.generalInfo.type)) {
                String id = mData.globalServiceId;
                args.putString("selected_card_id", id);
                args.putString("card_data_type", "program");
                // Date.after and Date.before are strict, so at exactly the start instant neither
                // test holds; a programme from 10:00 to 11:00 matches at 10:30 or at 12:00, and
                // only then is auto_play_minimized written.
                if (mData.startDate != null && mData.endDate != null) {
                    Date startDate = DateUtils.parseDate(mData.startDate);
                    Date endDate = DateUtils.parseDate(mData.endDate);
                    Date nowDate = new Date();
                    // check if the programme is running now or already over
                    if ((nowDate.after(startDate) && nowDate.before(endDate)) || (nowDate.after(endDate))) {
                        autoPlay = true;
                        args.putBoolean("auto_play", autoPlay);
                        args.putBoolean("auto_play_minimized", minimizePlayer);
                    }
                }
            }
        }
        args.putString("source", "carousel");
        args.putString("source details", "");

        // position -222 marks a card opened from search
        if (position == -222) {
            args.putString("source", "search");
        }
        // Partner type and carousel position are added by StringUtils.putDataBundle rather than
        // here.
        StringUtils.putDataBundle(mData, args, "partner_content_type", "carousel position", carouselPosition);
        ((CardNavigator)context).handleCardAction(args, mData);
    }

    /**
     * Same bundle rules as openCardDetail, plus the carousel title as source details, the carousel
     * position and, for single playable items, a play queue.
     */
    private void openCarouselCardDetail(CardData mData, CarouselInfoData carouselInfo, int carouselPosition) {
        SelectionHolder.selectedCard = mData;
        Bundle args = new Bundle();
        args.putString("selected_card_id", mData._id);
        args.putBoolean("auto_play", true);

        boolean autoPlay = false;
        boolean minimizePlayer = false;
        if (mData.generalInfo != null) {
            String type = mData.generalInfo.type;
            if (type != null
                    && ("vodcategory".equalsIgnoreCase(type)
                    || "vodchannel".equalsIgnoreCase(mData.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(mData.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(mData.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(mData.generalInfo.type))
            ) {
                String id = mData.generalInfo.type;
                args.putSerializable("related_card_data", mData);
            }
        }
        if (mData.generalInfo != null) {
            args.putString("card_data_type", mData.generalInfo.type);

            if ("program".equalsIgnoreCase(mData.generalInfo.type)) {
                String id = mData.globalServiceId;
                args.putString("selected_card_id", id);
                args.putString("card_data_type", "program");
                if (mData.startDate != null && mData.endDate != null) {
                    Date startDate = DateUtils.parseDate(mData.startDate);
                    Date endDate = DateUtils.parseDate(mData.endDate);
                    Date nowDate = new Date();
                    // check if the programme is running now or already over
                    if ((nowDate.after(startDate) && nowDate.before(endDate)) || (nowDate.after(endDate))) {
                        autoPlay = true;
                        args.putBoolean("auto_play", autoPlay);
                        args.putBoolean("auto_play_minimized", minimizePlayer);
                    }
                }
            }
        }
        // Only types not in this list get the queue, and only when generalInfo is present.
        if (!"continueWatching".equalsIgnoreCase(carouselInfo.layoutType)
                && mData.generalInfo != null
                && !"movie".equalsIgnoreCase(mData.generalInfo.type)
                && !"youtube".equalsIgnoreCase(mData.generalInfo.type)
                && !"live".equalsIgnoreCase(mData.generalInfo.type)
                && !"program".equalsIgnoreCase(mData.generalInfo.type)
                && !mData.isTVSeries() && !mData.isVODChannel()
                && !mData.isVODYoutubeChannel() && !mData.isVODCategory() && !mData.isTVSeason()) {
            // The queue is the carousel's whole card list; the cast requires that list object to
            // be Serializable.
            args.putSerializable("queue_list_card_data", (Serializable) carouselInfo.listCarouselData);
        }

        // Stays null when the card has no generalInfo or no partnerId, and is passed on as null in
        // that case.
        String partnerContentId = null;
        if (mData.generalInfo != null && mData.generalInfo.partnerId != null) {
            partnerContentId = mData.generalInfo.partnerId;
        }
        StringUtils.putPartnerDetails(args, "partner_content_id", partnerContentId, mData, "partner_content_type");
        args.putString("source", "carousel");
        args.putString("source details", carouselInfo.title);
        args.putInt("carousel position", carouselPosition);
        ((CardNavigator)context).handleCardAction(args, mData);
    }

    /**
     * Fetches the first page of one carousel off the main thread; results are delivered to a
     * ListResultsCallback built around this task, which can reach the holder through outer.
     */
    public class MenuFetchTask extends AsyncTask<Void, Void, Void> {
        public final LiveProgramHolder outer = LiveProgramHolder.this;
        public final CarouselInfoData carouselInfo;

        public MenuFetchTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... voids) {
            final MenuDataModel menuDataModel = new MenuDataModel();
            menuDataModel.setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));
            // Requests page 1 with the carousel's pageSize, or 10 when pageSize is zero or
            // negative.
            menuDataModel.fetchCarouseldata(context, carouselInfo.name, 1, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on, new ListResultsCallback(this));
            return null;
        }
    }


    @Override
    public void bindPosition(final int position) {
        // Stored before the empty checks so removeItem reports the current row position even when
        // binding stops early.
        this.position = position;
        if (carouselList == null || carouselList.isEmpty()) return;
        final CarouselInfoData data = carouselList.get(position);
        if (data == null) return;
        // This tag feeds viewAllClickListener and is also the identity check in
        // onCarouselDataLoaded.
        holder.viewAllLayout.setTag(data);
        holder.viewAllLayout.setOnClickListener(viewAllClickListener);
        // Row views are reused, so view-all is hidden on every bind and shown again only when
        // enableShowAll is set.
        holder.viewAllLayout.setVisibility(View.GONE);

        if(data.enableShowAll) {
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            if (ApplicationController.nonDefaultLanguage) {
                holder.viewAllOtherLang.setVisibility(View.VISIBLE);
                // The translated "more" label is shown only in a non-default language and only
                // when the label is non-empty.
                String labelMore = (String) VernacularLabels.getInstance().labels.get("more");
                if (!TextUtils.isEmpty(labelMore)) {
                    holder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().labels.get("more"));
                } else {
                    holder.viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                holder.viewAllOtherLang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.showAll)) {
                holder.viewAllText.setText(data.showAll);
            }
        }

        String title = "";
        if (data.title != null) {
            title = data.title;
        }
        holder.genreTitle.setText( title );

        if(ApplicationController.nonDefaultLanguage && data.altTitle != null && !data.altTitle.isEmpty()){
            holder.otherLangTitle.setVisibility(View.VISIBLE);
            holder.otherLangTitle.setText(data.altTitle);
        } else {
            holder.otherLangTitle.setVisibility(View.GONE);
            holder.viewAllOtherLang.setVisibility(View.GONE);
        }

        String url = data.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        holder.channelImage.setVisibility(View.GONE);
        // A logo URL equal to "Images/NoImage.jpg" counts as no logo; otherwise the width wraps
        // when the URL contains "scale=wrap" or on tablets, and uses a fixed dimension elsewhere.
        if (!TextUtils.isEmpty(url) && !"Images/NoImage.jpg".equals(url)) {
            if (url != null) {
                holder.channelImage.setVisibility(View.VISIBLE);
                if(url.contains("scale=wrap")){
                    holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (MediaUtils.isTablet(context))
                    holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                else
                    holder.channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);

                ImageLoader.getInstance(context).loadImage(url, holder.channelImage);
            }
        } else {
            holder.channelImage.setVisibility(View.GONE);
        }

        // Reset first so an adapter left over from a previous bind is used only when it is still
        // stored in the recycler's tag.
        cardAdapter = null;
        // An empty list replaces null so the adapter always receives a list.
        if (data.listCarouselData == null) {
            data.listCarouselData = DateUtils.newCardList();
        }

        if (holder.movieRecycler.getTag() instanceof CarouselCardAdapter2)
            cardAdapter = (CarouselCardAdapter2) holder.movieRecycler.getTag();
        // Reusing the adapter and swapping its items keeps one adapter per recycler across binds.
        if (cardAdapter != null) {
            cardAdapter.setItems(data.listCarouselData);
        } else {
            cardAdapter = new CarouselCardAdapter2(context, data.listCarouselData, holder.movieRecycler);
        }
        String debugLog = "carousel title- " + data.title + " requestState- " + data.requestState;

        // The layout manager is rebuilt on every bind with prefetch off and no item animator.
        holder.movieRecycler.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setItemPrefetchEnabled(false);
        holder.movieRecycler.setLayoutManager(linearLayoutManager);
        // Removing before adding keeps the decoration from stacking up across rebinds.
        holder.movieRecycler.removeItemDecoration(spacingDecoration);
        holder.movieRecycler.addItemDecoration(spacingDecoration);
        holder.movieRecycler.setFocusableInTouchMode(false);
        holder.movieRecycler.setTag(cardAdapter);
        // Listener, position, name and flags are set on every bind, so a reused adapter never
        // keeps a previous carousel's values.
        cardAdapter.cardClickListener = cardClickListener;

        cardAdapter.position = position;
        String carouselName = data.name;
        // The name is set on every bind, so a reused adapter carries the current carousel's name.
        cardAdapter.carouselName = carouselName;
        boolean continueWatching = data.layoutType != null && "continueWatching".equalsIgnoreCase(data.layoutType);
        cardAdapter.isContinueWatching = continueWatching;
        cardAdapter.positionListener = removeItemListener;
        holder.movieRecycler.setAdapter(cardAdapter);

        // A carousel without a name cannot be fetched, so its request state is ignored.
        if(TextUtils.isEmpty(data.name)){
            return;
        }

        // cases follow the declaration order of RequestState
        switch (data.requestState.ordinal()) {
            // Cases 0 and the default show the card list; case 1 also shows it, but an empty list
            // hands the carousel to removeItem.
            case 0:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
            case 1:
                boolean dataAvail = true;
                if (data.listCarouselData == null || data.listCarouselData.isEmpty()) {
                    removeItem(data);
                    dataAvail = false;
                }
                if (dataAvail) {
                    holder.errorRetry.setVisibility(View.GONE);
                    holder.movieRecycler.setVisibility(View.VISIBLE);
                }
                break;
            // A failed continue-watching row is emptied and removed; any other failed row shows
            // retry, tagged with this row position.
            case 2:
               if ("continueWatching".equalsIgnoreCase(data.layoutType)) {
                    if (data.listCarouselData != null) {
                        data.listCarouselData.clear();
                    }
                    removeItem(data);
                } else {
                   holder.errorRetry.setVisibility(View.VISIBLE);
                   holder.movieRecycler.setVisibility(View.INVISIBLE);
                   holder.errorRetry.setTag(position);
                   holder.errorRetry.setOnClickListener(retryClickListener);
               }
                break;
            case 3:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                // The state becomes IN_PROGRESS before the task starts, and the card list stays
                // visible while it loads.
                data.requestState = RequestState.IN_PROGRESS;
                new MenuFetchTask(data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Reads the row position that bindPosition stored as the retry tag, marks that carousel
     * IN_PROGRESS and starts a new fetch for it.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int position = (int) view.getTag();
            final CarouselInfoData data = carouselList.get(position);
            data.requestState = RequestState.IN_PROGRESS;
            holder.errorRetry.setVisibility(View.GONE);
            holder.movieRecycler.setVisibility(View.VISIBLE);
            LiveProgramHolder.MenuFetchTask task = new LiveProgramHolder.MenuFetchTask(data);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };


    /**
     * A null or empty result marks the carousel as ERROR and asks for its removal. Otherwise it
     * stores the results and pushes them into the holder's adapter while the holder is still bound
     * to that carousel.
     */
    @SuppressWarnings("unchecked")
    public static void onCarouselDataLoaded(final LiveProgramHolder viewHolder, final List results,
                                             final CarouselInfoData data) {
        if (results == null || results.size() == 0) {
            data.requestState = RequestState.ERROR;
            viewHolder.removeItem(data);
            return;
        }
        data.requestState = RequestState.SUCCESS;
        data.listCarouselData = results;
        // Identity comparison with the bound tag: if the row was rebound to another carousel
        // meanwhile, only the data is stored, and a later bind of this carousel picks it up.
        if (viewHolder.holder.viewAllLayout.getTag() == data) {
            viewHolder.cardAdapter.setItems(results);
        }
    }

    /**
     * Does nothing for null data or without a listener; otherwise it passes the carousel and this
     * holder's last bound position to listener.onCarouselSelected.
     */
    public final void removeItem(CarouselInfoData data) {
        if (data == null) {
            String errMsg = "removeItem: invalid operation of removal " + data;
            return;
        }
        if (listener != null) {
            listener.onCarouselSelected(data, position);
        }
    }
}
