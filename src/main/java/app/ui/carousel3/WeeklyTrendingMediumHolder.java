/*
 * Binds one horizontal carousel row from a list of carousels. bindPosition fills the heading,
 * optional logo and view-all controls, then attaches a card adapter, reused where possible, to the
 * row's RecyclerView. A carousel whose cards are not loaded is fetched on the thread-pool executor
 * by CarouselLoadTask, and its requestState moves from NOT_LOADED to IN_PROGRESS and then to
 * SUCCESS or ERROR. onCarouselDataFetched stores a result and refreshes the adapter only while the
 * row still shows that carousel. A card tap either hands off directly or builds a Bundle for the
 * hosting CardNavigator, while a view-all tap logs analytics and opens a screen chosen by
 * showAllLayoutType. Empty or failed carousels are passed to the row listener through removeItem.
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
import app.ui.carousel.CarouselCardAdapter;
import app.ui.carousel.PositionListener;
import app.util.StringUtils;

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

public class WeeklyTrendingMediumHolder extends CarouselRowHolder {

    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
    public View rootView;
    public Context context;
    //Carousel cards' data
    public List<CarouselInfoData> carouselList;

    public CarouselCardAdapter cardAdapter = null;
    /**
     * A single instance is kept so bindPosition can remove it and add it again on every rebind
     * without stacking duplicate spacing on the RecyclerView.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;
    public String menuGroupType;
    public String pageTitle;
    public String headingStyle;


    public WeeklyTrendingMediumHolder(Context context, View itemView, List<CarouselInfoData> carouselList, RecyclerView parent,
                               String menuGroupType, String pageTitle, String headingStyle) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;

        this.carouselList = carouselList;
        int spacing = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        new SideSpacingItemDecoration(spacing);
        spacing = (int) StringUtils.dpToPx(context, 1, 4);
        this.spacingDecoration = new SideSpacingItemDecoration(spacing);
        this.menuGroupType = menuGroupType;
        this.pageTitle = pageTitle;
        this.headingStyle = headingStyle;
    }

    /**
     * Removes the carousel at the reported position through removeItem. There is no bounds check,
     * so pos must be a valid index into carouselList.
     */
    public PositionListener itemClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            if (carouselList == null) {
                return;
            }
            CarouselInfoData carousel = carouselList.get(pos);
            removeItem(carousel);
        }
    };

    /**
     * A tap is ignored unless the card has an _id. A negative carouselPos means the card has no
     * parent carousel, so the else-branch that attaches queue, partner and carousel details is
     * skipped.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View view, int cardPosition, int carouselPos, CardData cardData) {
            if (cardData == null || (cardData._id == null)) {
                return;
            }
            CarouselInfoData carousel = (carouselPos >= 0 ? carouselList.get(carouselPos) : null);
            //track browse event.
            String carouselName = carousel != null ? carousel.title : null;
            if (carousel != null && carouselName != null) {
                trackCarouselGA(carouselName, cardData);
            }
            AnalyticsTracker.trackCardBrowse(cardData);
            if (carousel != null) {
                AnalyticsTracker.lastGenre = carousel.title;
            }


            String publishingHouse = null;
            if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                publishingHouse = cardData.publishingHouse.publishingHouseName;
            }
            // Cards whose publishing house name starts with this prefix, compared in lower case,
            // are opened by PartnerContentLauncher, and no Bundle is built for them.
            if (!TextUtils.isEmpty(publishingHouse)
                    && publishingHouse.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(cardData, context, carousel, null, carouselPos);
                return;
            }
            context.getPackageName();
            // A sports card opens only when it also has a deep link. Without one it falls through
            // to the normal card-action path below.
            if (cardData.generalInfo != null && "sports".equalsIgnoreCase(cardData.generalInfo.type)
                    && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports", cardData.generalInfo.title, 1L);
                context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink,
                        "sports", cardData.generalInfo.title));
                return;
            }
            // No parent carousel: the Bundle gets empty source details, and the remaining position
            // data goes through StringUtils.putDataBundle rather than the per-carousel keys used
            // in the else-branch.
            if (carousel == null) {
                SelectionHolder.selectedCard = cardData;
                Bundle data = new Bundle();
                data.putString("selected_card_id", cardData._id);
                data.putBoolean("auto_play", true);
                // Container types such as categories, channels, seasons and series also carry the
                // whole card as related_card_data, for use by the screen that opens.
                if (cardData.generalInfo != null
                        && (cardData.generalInfo.type != null
                        && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                        || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                        || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)))) {
                    data.putSerializable("related_card_data", cardData);
                }
                if (cardData.generalInfo != null) {
                    data.putString("card_data_type", cardData.generalInfo.type);
                    // For a program the selection id becomes globalServiceId instead of _id, so
                    // the id written above is replaced.
                    if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                        data.putString("selected_card_id", cardData.globalServiceId);
                        data.putString("card_data_type", "program");
                        String startDate = cardData.startDate;
                        String endDate = cardData.endDate;
                        if (startDate != null && endDate != null) {
                            Date startDateTime = DateUtils.parseDate(startDate);
                            Date endDateTime = DateUtils.parseDate(endDate);
                            Date currTime = new Date();
                            // True when the program is on now or has already ended. Example: start
                            // 10:00 and end 11:00 gives true at 10:30 or at 12:00, but false at
                            // 09:00. auto_play is already true here, so the only added effect is
                            // auto_play_minimized=false. Before the start time that key is simply
                            // left unset.
                            if ((currTime.after(startDateTime) && currTime.before(endDateTime))
                                    || currTime.after(endDateTime)) {

                                data.putBoolean("auto_play", true);
                                data.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }

                data.putString("source", "carousel");
                data.putString("source details", "");
                // Only this exact cardPosition value switches the source from "carousel" to
                // "search".
                if (cardPosition == -222) {
                    data.putString("source", "search");

                }
                StringUtils.putDataBundle(cardData, data, "partner_content_type", "carousel position", carouselPos);
                ((CardNavigator) context)
                        .handleCardAction(data, cardData);
            } else {
                SelectionHolder.selectedCard = cardData;
                Bundle data = new Bundle();
                data.putString("selected_card_id", cardData._id);
                data.putBoolean("auto_play", true);
                if (cardData.generalInfo != null
                        && (cardData.generalInfo.type != null
                        && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                        || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                        || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)))) {
                    data.putSerializable("related_card_data", cardData);
                }
                if (cardData.generalInfo != null) {
                    data.putString("card_data_type", cardData.generalInfo.type);
                    if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                        data.putString("selected_card_id", cardData.globalServiceId);
                        data.putString("card_data_type", "program");
                        String startDate = cardData.startDate;
                        String endDate = cardData.endDate;
                        if (startDate != null && endDate != null) {
                            Date startDateTime = DateUtils.parseDate(startDate);
                            Date endDateTime = DateUtils.parseDate(endDate);
                            Date currTime = new Date();
                            if ((currTime.after(startDateTime) && currTime.before(endDateTime))
                                    || currTime.after(endDateTime)) {

                                data.putBoolean("auto_play", true);
                                data.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                // pass the carousel cards along for continuous playback of plain videos
                if (carousel != null && cardData.generalInfo != null && !"continueWatching".equalsIgnoreCase(carousel.layoutType) &&
                        !"movie".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !"youtube".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !"live".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !"program".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !cardData.isTVSeries() && !cardData.isVODChannel() && !cardData.isVODYoutubeChannel() && !cardData.isVODCategory() && !cardData.isTVSeason()) {
                    data.putSerializable("queue_list_card_data", (Serializable) carousel.listCarouselData);
                }

                String partnerContentId = null;
                if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null) {
                    partnerContentId = cardData.generalInfo.partnerId;
                }
                StringUtils.putRelatedBundle(data, "partner_content_id", partnerContentId, cardData, "partner_content_type");
                data.putString("source", "carousel");
                // carousel is non-null in this branch, so its title is used as source details.
                // This differs from the empty string used when there is no carousel.
                data.putString("source details", carousel.title);
                data.putInt("carousel position", carouselPos);
                ((CardNavigator) context)
                        .handleCardAction(data, cardData);

            }
        }
    };

    /**
     * Chooses the browse label from menuGroupType, compared case-insensitively. Any other group
     * falls back to "browsed " + pageTitle. The page title keeps its case here, while the view-all
     * listener lowercases it. Nothing is sent when the card lacks a title, or when no group
     * matches and pageTitle is null.
     */
    private void trackCarouselGA(String carouselName, CardData cardData) {
        if (cardData.generalInfo == null || cardData.generalInfo.title == null || carouselName == null) {
            return;
        }
        if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
            AnalyticsTracker.trackBrowse("browsed tv shows", carouselName, cardData.generalInfo.title);
        } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
            AnalyticsTracker.trackBrowse("browsed videos", carouselName, cardData.generalInfo.title);
        } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
            AnalyticsTracker.trackBrowse("browsed music videos", carouselName, cardData.generalInfo.title);
        } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
            AnalyticsTracker.trackBrowse("browsed kids", carouselName, cardData.generalInfo.title);
        } else if (pageTitle != null) {
            AnalyticsTracker.trackBrowse("browsed " + pageTitle, carouselName, cardData.generalInfo.title);
        }
    }


    @Override
    public void bindPosition(int pos) {
        // position is stored before the early returns, so removeItem reports the current index
        // even when nothing else is bound.
        this.position = pos;
        if (carouselList == null || carouselList.isEmpty()) {
            return;
        }
        final CarouselInfoData carousel = carouselList.get(pos);
        if (carousel == null) {
            return;
        }
        // The carousel set as the tag identifies which carousel this row currently shows. The
        // view-all listener reads it, and onCarouselDataFetched compares against it to reject
        // stale results.
        viewAllLayout.setTag(carousel);

        viewAllLayout.setOnClickListener(showAllClickListener);

        // The arrow is hidden by default and shown again only when the carousel enables show-all,
        // so a reused row does not keep the arrow from its previous carousel.
        arrowViewAll.setVisibility(View.GONE);
        if (viewAllText != null) {
            viewAllText.setTag(carousel);
            viewAllText.setOnClickListener(showAllClickListener);
        }

        if (carousel.enableShowAll) {
            viewAllLayout.setVisibility(View.VISIBLE);
            arrowViewAll.setVisibility(View.VISIBLE);

            // The localized "more" label appears only in a non-default language and only when the
            // label map has a non-empty value for it.
            if (ApplicationController.nonDefaultLanguage) {
                viewAllOtherLang.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(VernacularLabels.getInstance().labels.get("more"))) {
                    viewAllOtherLang.setText(VernacularLabels.getInstance().labels.get("more"));
                } else {
                    viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                viewAllOtherLang.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(carousel.showAll)) {
                viewAllText.setText(carousel.showAll);
            }
        }
        ((TextView) genreTitle).setText(carousel.title == null ? "" : carousel.title);

        // Without a usable alternate title, both the alternate heading and the localized "more"
        // label are hidden. This overrides the visibility set for viewAllOtherLang above.
        if (ApplicationController.nonDefaultLanguage && carousel.altTitle != null && !carousel.altTitle.isEmpty()) {
            otherLangTitle.setVisibility(View.VISIBLE);
            otherLangTitle.setText(carousel.altTitle);
        } else {
            otherLangTitle.setVisibility(View.GONE);
            viewAllOtherLang.setVisibility(View.GONE);
        }

        if (headingStyle != null && !TextUtils.isEmpty(headingStyle)) {
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, otherLangTitle);
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, genreTitle);
        }
        String logoUrl = carousel.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        // The logo is hidden first, then shown only for a real URL. A null URL or the placeholder
        // "Images/NoImage.jpg" counts as no logo.
        channelImage.setVisibility(View.GONE);
        if (logoUrl == null || "Images/NoImage.jpg".compareTo(logoUrl) == 0) {
            channelImage.setVisibility(View.GONE);
        } else {
            channelImage.setVisibility(View.VISIBLE);

            // The width wraps the image when the URL asks for "scale=wrap" or the device is a
            // tablet. Otherwise it uses the fixed margin_gap_42 dimension.
            if (logoUrl.contains("scale=wrap")) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(logoUrl, channelImage);
        }

        final CarouselInfoData finalCarousel = carousel;
        cardAdapter = null;
        // A null card list is replaced with an empty one before the adapter sees it, so the
        // adapter and the SUCCESS check below never get null.
        if (carousel.listCarouselData == null) {
            carousel.listCarouselData = DateUtils.createEmptyList();
        }
        // The adapter is cached in the RecyclerView tag. A rebound row reuses it and only swaps
        // its items, and a new adapter is made only the first time.
        if (movieRecycler.getTag() instanceof CarouselCardAdapter) {
            cardAdapter = (CarouselCardAdapter) movieRecycler.getTag();
            cardAdapter.setItems(carousel.listCarouselData);
        } else {
            cardAdapter = new CarouselCardAdapter(context, carousel.listCarouselData, movieRecycler);
        }
        String info = ("carousel title- ") + carousel.title + " requestState- " + carousel.requestState;
        cardAdapter.showTitle = carousel.showTitle;
        // Item animations and prefetch are turned off, and a fresh horizontal LinearLayoutManager
        // is set on every bind.
        movieRecycler.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setItemPrefetchEnabled(false);
        movieRecycler.setLayoutManager(linearLayoutManager);
        // Removing before adding keeps exactly one spacing decoration, however many times the row
        // is rebound.
        movieRecycler.removeItemDecoration(spacingDecoration);
        movieRecycler.addItemDecoration(spacingDecoration);
        movieRecycler.setFocusableInTouchMode(false);
        movieRecycler.setTag(cardAdapter);
        cardAdapter.cardClickListener = cardClickListener;
        cardAdapter.position = pos;
        final String itemName = finalCarousel.name;
        // Because the adapter is reused, carouselName is set from the bound carousel every time.
        cardAdapter.carouselName = itemName;
        cardAdapter.isContinueWatching = (carousel.layoutType != null &&
                "continueWatching".equalsIgnoreCase(carousel.layoutType));
        cardAdapter.isHorizontalGeneric = (carousel.layoutType != null &&
                "horizontalListGenericItem".equalsIgnoreCase(carousel.layoutType));
        cardAdapter.positionListener = itemClickListener;

        movieRecycler.setAdapter(cardAdapter);
        // Loading and error handling are skipped for carousels without a name, because the name is
        // what the fetch uses.
        if (!TextUtils.isEmpty(carousel.name)) {
            switch (carousel.requestState) {
                case SUCCESS:
                    // A successful fetch that returned no cards removes the row rather than
                    // showing an empty strip.
                    if (carousel.listCarouselData == null || carousel.listCarouselData.isEmpty()) {
                        removeItem(carousel);
                    } else {
                        errorRetry.setVisibility(View.GONE);
                        movieRecycler.setVisibility(View.VISIBLE);
                    }
                    break;

                case ERROR:
                    // A failed continue-watching carousel is cleared and removed. Any other
                    // failure shows the retry view, with the position stored in its tag for
                    // retryClickListener.
                    if ("continueWatching".equalsIgnoreCase(carousel.layoutType)) {
                        if (carousel.listCarouselData != null) {
                            carousel.listCarouselData.clear();
                        }
                        removeItem(carousel);
                    } else {
                        errorRetry.setVisibility(View.VISIBLE);
                        movieRecycler.setVisibility(View.INVISIBLE);
                        errorRetry.setTag(pos);
                        errorRetry.setOnClickListener(retryClickListener);
                    }
                    break;

                case NOT_LOADED:
                    errorRetry.setVisibility(View.GONE);
                    movieRecycler.setVisibility(View.VISIBLE);
                    // The state is set to IN_PROGRESS before the task starts, so rebinding during
                    // the load reaches the default branch and does not start a second fetch.
                    carousel.requestState = RequestState.IN_PROGRESS;
                    CarouselLoadTask loadTask2 = new CarouselLoadTask(carousel);
                    loadTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                    break;

                default:
                    errorRetry.setVisibility(View.GONE);
                    movieRecycler.setVisibility(View.VISIBLE);
                    break;

            }
        }


    }

    /**
     * Does nothing for a null carousel. Otherwise it passes the carousel and the last bound
     * position to the inherited listener, if one is set.
     */
    public final void removeItem(final CarouselInfoData carousel) {
        if (carousel == null) {
            return;
        }
        if (listener != null) {
            listener.onCarouselSelected(carousel, position);
        }
    }

    /**
     * Stores the fetched cards on the carousel, or drops the carousel when nothing came back.
     */
    public static void onCarouselDataFetched(WeeklyTrendingMediumHolder holder, List listCarouselData, CarouselInfoData carousel) {
        // A null or empty list marks the carousel ERROR and removes it. Otherwise the cards are
        // stored with state SUCCESS. The adapter is refreshed only when viewAllLayout's tag is
        // still this same carousel object, so a row rebound to another carousel while loading
        // keeps its own cards.
        if (listCarouselData != null && listCarouselData.size() != 0) {
            carousel.requestState = RequestState.SUCCESS;
            carousel.listCarouselData = listCarouselData;
            if (holder.viewAllLayout.getTag() == carousel) {
                holder.cardAdapter.setItems(listCarouselData);
            }
        } else {
            carousel.requestState = RequestState.ERROR;
            holder.removeItem(carousel);
        }
    }


    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Only views tagged with a CarouselInfoData by bindPosition react, and a carousel
            // without a name is ignored.
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");
                CarouselInfoData carousel = (CarouselInfoData) view.getTag();
                int carouselIdx = -1;

                if (carousel == null || carousel.name == null) {
                    return;
                }
                if (carouselList != null && carouselList.size() > 0) {

                    // The index found is the last entry whose name matches case-insensitively.
                    // Example: names ["Top", "top"] and a tapped carousel named "TOP" give
                    // carouselIdx 1. When nothing matches, -1 is passed on as the carousel
                    // position.
                    for (int i = 0; i < carouselList.size(); i++) {
                        if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name)) {
                            if (carouselList.get(i).name.equalsIgnoreCase(carousel.name)) {
                                carouselIdx = i;
                            }
                        }
                    }

                }
                // guard against repeated taps
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);


                    }
                }, 500);
                // The view is disabled at once and re-enabled 500 ms later by the runnable posted
                // above, so taps inside that window are dropped.
                view.setEnabled(false);
                if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carousel);
                    EventLogger.logEvent("tv shows", carousel.title, true);
                } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed videos", carousel);
                    EventLogger.logEvent("videos", carousel.title, true);
                } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed music videos", carousel);
                    EventLogger.logEvent("music videos", carousel.title, true);
                } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed kids", carousel);
                    EventLogger.logEvent("Kids", carousel.title, true);
                } else {
                    // For other groups the page title is lowercased in both calls, and nothing is
                    // logged when it is null.
                    if (pageTitle != null) {
                        AnalyticsTracker.trackCarouselBrowse("browsed " + pageTitle.toLowerCase(), carousel);
                        EventLogger.logEvent(pageTitle.toLowerCase(), carousel.title, true);
                    }
                }
                // The target screen depends on showAllLayoutType, checked in order. browseList
                // selects the carousel from the list only when an index was found. The big list
                // layouts open a menu group screen. browseSmallSquareGrid opens a nested-carousel
                // screen only for nestedCarousel layouts, and a grid otherwise. launchTab#
                // switches tabs, and any other value opens the grid. Each branch casts the context
                // to MainActivity.
                if ("browseList".equalsIgnoreCase(carousel.showAllLayoutType)) {
                    Bundle data = new Bundle();
                    if (carouselIdx >= 0) {
                        if (carouselList != null && !carouselList.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselList.get(carouselIdx);
                        }
                    }
                    ((MainActivity) context).showFragment(BrowseListFragment.newInstance(data));
                } else if ("browseListBig".equalsIgnoreCase(carousel.showAllLayoutType) ||
                        "browseListBigWithoutFilter".equalsIgnoreCase(carousel.showAllLayoutType)) {
                    Bundle data = new Bundle();
                    SelectionHolder.selectedCarousel = carousel;
                    data.putInt("carousel position", carouselIdx);
                    data.putString("menu_group_type", menuGroupType);
                    // Kids groups are sent to the menu group screen as "movie" instead of their
                    // own group type.
                    if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        data.putString("menu_group_type", "movie");
                    }
                    ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(data));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(carousel.showAllLayoutType)
                        && "nestedCarousel".equalsIgnoreCase(carousel.layoutType)) {
                    Bundle data = new Bundle();
                    data.putSerializable("carousel_info_data", carousel);
                    data.putInt("carousel position", carouselIdx);
                    ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(data));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(carousel.showAllLayoutType)) {
                    openBrowseGrid(WeeklyTrendingMediumHolder.this, carousel, carouselIdx);
                } else if (carousel.showAllLayoutType != null && carousel.showAllLayoutType.contains("launchTab#")) {
                    try {
                        // The tab title is the text after the first '#'. For example,
                        // "launchTab#Movies" gives "Movies". A value with nothing after the '#'
                        // splits into one element, and the resulting exception is caught and
                        // printed.
                        String tabTitle = carousel.showAllLayoutType.split("#")[1];
                        ((MainActivity) context).selectTabByTitle(tabTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openBrowseGrid(WeeklyTrendingMediumHolder.this, carousel, carouselIdx);
                }
            }
        }
    };

    public static void openBrowseGrid(WeeklyTrendingMediumHolder holder, CarouselInfoData carousel, int carouselIdx) {
        // The grid title is the carousel name with "_1" appended. For example, "Trending" becomes
        // "Trending_1".
        String title = carousel.name + "_" + 1;
        Bundle data = StringUtils.setSelectedMoviesAndBundle(title, carousel.listCarouselData);
        SelectionHolder.selectedCarousel = carousel;
        data.putInt("carousel position", carouselIdx);
        // The bottom partner logo is hidden only for horizontalListSmallItem carousels.
        data.putBoolean("bottomParnterLogoVisibility",
                !("horizontalListSmallItem".equalsIgnoreCase(carousel.layoutType)
                )
        );
        // Every layout except browseListBig is flagged as a carousel grid. The view-all listener
        // sends browseListBig elsewhere, so calls from there always set this flag.
        if (!"browseListBig".equalsIgnoreCase(carousel.showAllLayoutType)) {
            data.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(holder.menuGroupType)) {
            data.putString("menu_group_type", holder.menuGroupType);
        }
        ((MainActivity) holder.context).showFragment(CarouselGridFragment.newInstance(data));
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer position stored by bindPosition in the ERROR branch. It is
            // unboxed and used to index carouselList.
            int position = (int) v.getTag();
            final CarouselInfoData carousel = carouselList.get(position);
            // The state is set to IN_PROGRESS and the list is shown again before the task starts,
            // mirroring the NOT_LOADED branch of bindPosition.
            carousel.requestState = RequestState.IN_PROGRESS;
            errorRetry.setVisibility(View.GONE);
            movieRecycler.setVisibility(View.VISIBLE);
            AsyncTask loadTask = new CarouselLoadTask(carousel);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        }
    };

    /**
     * Fetches the list of Cards data for this carousel section
     */
    public class CarouselLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Gives code that holds the task a reference to the outer holder that started it.
         */
        public final WeeklyTrendingMediumHolder holder = WeeklyTrendingMediumHolder.this;

        public final CarouselInfoData carousel;

        public CarouselLoadTask(CarouselInfoData carousel) {
            this.carousel = carousel;
        }

        @Override
        public Void doInBackground(Void... voids) {
            MenuDataModel model = new MenuDataModel();
            // The carousel's own pageSize is used when positive, otherwise 10 cards. Page 1 is
            // always requested, along with the carousel's modified_on value. The result goes to a
            // CarouselFetchCallback built around this task, and doInBackground itself returns
            // null.
            int pageSize = 10;
            model.fetchCarouseldata(context, carousel.name, 1,
                    carousel.pageSize > 0 ? carousel.pageSize : pageSize, true, carousel.modified_on, new CarouselFetchCallback(this));

            return null;
        }
    }

}
