/*
 * Binds one horizontal carousel row: its title, an optional logo, a "show all" button and a poster
 * list backed by a CardListAdapter, and it starts a background load of the row's cards when the
 * carousel has not been loaded yet. A card tap logs analytics and then either goes to a partner
 * launcher or a score web view, or builds a Bundle for the hosting context as CardNavigator. A
 * "show all" tap picks a destination screen from the carousel's showAllLayoutType. State is shared
 * through the CarouselInfoData entries of carouselList (requestState, listCarouselData) and
 * through the static SelectionHolder fields. bindPosition must run before the listeners are used,
 * because it sets position, adapter and the view tags they read, and empty or failed loads end in
 * removeItem.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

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

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ExclusiveBigItemHolder extends CarouselRowHolder {
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
    public Context context;
    public View itemView;
    /**
     * Aliases this holder, so views.x reaches the row's subviews declared in CarouselRowHolder.
     */
    public CarouselRowHolder views = this;
    /**
     * Shared list indexed by adapter position; bindPosition, the click listeners and the retry
     * listener all look carousels up by position in it, so it must stay in step with the outer
     * list's positions.
     */
    public List<CarouselInfoData> carouselList;
    public String menuGroupType;
    public String sourceTitle;
    /**
     * Cleared and reassigned on every bind; onDataLoaded pushes new items into it only while this
     * row still shows the loaded carousel.
     */
    public CardListAdapter adapter = null;
    /**
     * The card adapter reports a carousel position here, and that carousel is handed to
     * removeItem.
     */
    public PositionListener itemClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int position1) {
            // With no list there is nothing to look up, so the call is ignored.
            if (null == carouselList) {
                return;
            }
            CarouselInfoData carouselInfoData = carouselList.get(position1);
            removeItem(carouselInfoData);
        }
    };

    /**
     * Handles a tap on one card in three steps: skip cards without an id, send browse analytics,
     * then route the card to a partner launcher, the score web view for sports deep links, or a
     * Bundle passed to CardNavigator.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View v, int cardPosition, int carouselPosition, CardData cardData) {
            CarouselInfoData carouselInfoData = null;
            // Cards without an _id return before any analytics or navigation.
            if ((cardData == null) || (cardData._id == null)) {
                return;
            }
            // A negative carouselPosition such as -1 leaves carouselInfoData null, which skips the
            // genre analytics and selects the carousel-less branch further down.
            if (carouselPosition >= 0) {
                carouselInfoData = carouselList.get(carouselPosition);
            }
            if (null != carouselInfoData && carouselInfoData.title != null) {
                String title = carouselInfoData.title;
                CardDataGeneralInfo cardInfo = cardData.generalInfo;
                if (cardInfo != null && cardInfo.title != null) {
                    // The browse label comes from menuGroupType, compared case-insensitively; for
                    // example "kidsmenu" gives "browsed kids". If no type matches and sourceTitle
                    // is null, no browse event is sent, but trackCardBrowse below still runs.
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed tv shows", title, cardData.generalInfo.title);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed videos", title, cardData.generalInfo.title);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed music videos", title, cardData.generalInfo.title);
                    } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed kids", title, cardData.generalInfo.title);
                    } else if (sourceTitle != null) {
                        // The label for any other menu group is built by StringUtils from the
                        // "browsed " prefix and sourceTitle.
                        StringBuilder browseBuilder = StringUtils.newBuilderFrom("browsed ");
                        AnalyticsTracker.trackBrowse(StringUtils.appendAndBuild(sourceTitle, browseBuilder), title, cardData.generalInfo.title);
                    }
                }
            }
            AnalyticsTracker.trackCardBrowse(cardData);
            if (null != carouselInfoData) {
                // lastGenre is static, so the title of the last tapped carousel stays set across
                // all holders.
                AnalyticsTracker.lastGenre = carouselInfoData.title;
            }

            // Null when publishingHouse is missing or its name is empty, so the prefix check below
            // is skipped.
            String publishingHouseName = cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName) ? cardData.publishingHouse.publishingHouseName : null;
            // The name is lowercased before the prefix test, and this route takes precedence over
            // the sports and default routes.
            if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(cardData, context, carouselInfoData, null, carouselPosition);
            } else if (null != cardData.generalInfo && !TextUtils.isEmpty(cardData.generalInfo.type)
                    && "sports".equalsIgnoreCase(cardData.generalInfo.type) && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports", cardData.generalInfo.title, 1L);
                context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));
            } else {
                // Route for taps with no carousel; the Bundle has no queue or partner id, and its
                // source details stay empty.
                if (carouselInfoData == null) {
                    // selectedCard is static, so every tap overwrites the one card held app-wide.
                    SelectionHolder.selectedCard = cardData;
                    final Bundle bundle = new Bundle();
                    bundle.putString("selected_card_id", cardData._id);
                    // auto_play starts true for every card; the program check below never turns it
                    // off.
                    bundle.putBoolean("auto_play", true);
                    if (cardData.generalInfo != null) {
                        // Container types (category, channel, season, series) carry the whole card
                        // as related_card_data.
                        if ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                                ||"tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)) {
                            bundle.putSerializable("related_card_data", cardData);
                        }
                    }
                    {
                        CardDataGeneralInfo generalInfo = cardData.generalInfo;
                        if (generalInfo != null) {
                            bundle.putString("card_data_type", generalInfo.type);
                            // Program cards replace the selected id with globalServiceId and force
                            // the type to "program".
                            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                                bundle.putString("selected_card_id", cardData.globalServiceId);
                                bundle.putString("card_data_type", "program");
                                if (null != cardData.startDate && null != cardData.endDate) {
                                    Date sDate = DateUtils.parseDate(cardData.startDate);
                                    Date eDate = DateUtils.parseDate(cardData.endDate);
                                    Date cDate = new Date();
                                    // True while now is strictly between start and end, or after
                                    // end. For example, with start 10:00 and end 11:00: at 10:30
                                    // it is true, at 11:30 it is true, and at 9:00 it is false, so
                                    // no auto_play_minimized key is written.
                                    if ((cDate.after(sDate) && cDate.before(eDate))
                                            || cDate.after(eDate)) {
                                        bundle.putBoolean("auto_play", true);
                                        bundle.putBoolean("auto_play_minimized", false);
                                    }
                                }
                            }
                        }
                    }

                    bundle.putString("source", "carousel");
                    bundle.putString("source details", "");
                    // A cardPosition of -222 switches the source from carousel to search.
                    if (cardPosition == -222) {
                        bundle.putString("source", "search");
                    }
                    // The carousel position goes through StringUtils.putDataBundle here, unlike
                    // the direct putInt in the carousel branch. The context must implement
                    // CardNavigator, or the cast on the next line throws ClassCastException.
                    StringUtils.putDataBundle(cardData, bundle, "partner_content_type", "carousel position", carouselPosition);
                    ((CardNavigator) context).handleCardAction(bundle, cardData);
                } else {
                    // Carousel route: the same base Bundle plus a possible queue, partner content
                    // id, the carousel title as source details, and the carousel position.
                    SelectionHolder.selectedCard = cardData;
                    final Bundle bundle = new Bundle();
                    bundle.putString("selected_card_id", cardData._id);
                    bundle.putBoolean("auto_play", true);
                    if (cardData.generalInfo != null) {
                        if ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)) {
                            bundle.putSerializable("related_card_data", cardData);
                        }
                    }
                    {
                        CardDataGeneralInfo generalInfo = cardData.generalInfo;
                        if (generalInfo != null) {
                            bundle.putString("card_data_type", generalInfo.type);
                            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                                bundle.putString("selected_card_id", cardData.globalServiceId);
                                bundle.putString("card_data_type", "program");
                                if (null != cardData.startDate && null != cardData.endDate) {
                                    Date sDate = DateUtils.parseDate(cardData.startDate);
                                    Date eDate = DateUtils.parseDate(cardData.endDate);
                                    Date cDate = new Date();
                                    if ((cDate.after(sDate) && cDate.before(eDate))
                                            || cDate.after(eDate)) {
                                        bundle.putBoolean("auto_play", true);
                                        bundle.putBoolean("auto_play_minimized", false);
                                    }
                                }
                            }
                        }

                        // A queue is attached only outside continueWatching carousels, and only
                        // for cards that are not movie, video-site, live, program or any container
                        // type. Such a card gets the carousel's whole card list as its queue, and
                        // that list must be Serializable at runtime for the cast to succeed.
                        if (generalInfo != null && !"continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)
                                && !"movie".equalsIgnoreCase(cardData.generalInfo.type)
                                && !"youtube".equalsIgnoreCase(cardData.generalInfo.type)
                                && !"live".equalsIgnoreCase(cardData.generalInfo.type)
                                && !"program".equalsIgnoreCase(cardData.generalInfo.type)
                                && !cardData.isTVSeries() && !cardData.isVODChannel() && !cardData.isVODYoutubeChannel() && !cardData.isVODCategory() &&  !cardData.isTVSeason()
                        ) {
                            bundle.putSerializable("queue_list_card_data", (Serializable) carouselInfoData.listCarouselData);
                        }
                    }

                    // The partner id, or null when generalInfo or partnerId is missing.
                    String contentId =  (null != cardData.generalInfo && null != cardData.generalInfo.partnerId) ? cardData.generalInfo.partnerId : null;
                    StringUtils.putRelatedBundle(bundle, "partner_content_id", contentId, cardData, "partner_content_type");
                    bundle.putString("source", "carousel");
                    bundle.putString("source details", carouselInfoData.title);
                    // Put directly as an int, so the receiver reads it from the Bundle rather than
                    // through a helper.
                    bundle.putInt("carousel position", carouselPosition);
                    ((CardNavigator) context).handleCardAction(bundle, cardData);
                }
            }
        }
    };
    /**
     * Reacts only to views whose tag is a CarouselInfoData, which bindPosition sets on the
     * view-all layout; any other tag is ignored without logging.
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if (v.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");
                CarouselInfoData carouselInfoData = (CarouselInfoData) v.getTag();
                // A name is needed for the position lookup below, so carousels without one return
                // right after the "view all" event.
                if (null == carouselInfoData || null == carouselInfoData.name) {
                    return;
                }
                // Finds the carousel's index by case-insensitive name match. The loop does not
                // break, so the last match wins; for example, names [A, b, B] with tag name "b"
                // give 2. The result is -1 when nothing matches.
                int positionOfCarousel = -1;
                if (carouselList != null && carouselList.size() > 0) {
                    for (int i = 0; i < carouselList.size(); i++) {
                        if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name) && carouselList.get(i).name.equalsIgnoreCase(carouselInfoData.name)) {
                            positionOfCarousel = i;
                        }
                    }
                }
                // The re-enable is posted first, then the view is disabled, so repeat taps within
                // 500 ms are swallowed.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500L);
                v.setEnabled(false);
                // Uses the same menu-group-to-label mapping as card taps, and also logs to
                // EventLogger with a matching lowercased category.
                if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselInfoData);
                    EventLogger.logEvent("tv shows", carouselInfoData.title, true);
                } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselInfoData);
                    EventLogger.logEvent("videos", carouselInfoData.title, true);
                } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselInfoData);
                    EventLogger.logEvent("music videos", carouselInfoData.title, true);
                } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                    AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselInfoData);
                    EventLogger.logEvent("Kids", carouselInfoData.title, true);
                } else if (sourceTitle != null) {
                    StringBuilder aBrowseBuilder = StringUtils.newBuilderFrom("browsed ");
                    aBrowseBuilder.append(sourceTitle.toLowerCase());
                    AnalyticsTracker.trackCarouselBrowse(aBrowseBuilder.toString(), carouselInfoData);
                    EventLogger.logEvent(sourceTitle.toLowerCase(), carouselInfoData.title, true);
                }

                // The destination is picked by showAllLayoutType, with the checks tried in this
                // order.
                if ("browseList".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                    Bundle bundle = new Bundle();
                    // browseList sends an empty Bundle; the carousel travels only through
                    // SelectionHolder.selectedCarousel, which is set only when the name lookup
                    // succeeded. Otherwise the earlier value stays.
                    if (positionOfCarousel >= 0 && null != carouselList && !carouselList.isEmpty()) {
                        SelectionHolder.selectedCarousel = carouselList.get(positionOfCarousel);
                    }
                    ((MainActivity) context).showFragment(BrowseListFragment.newInstance(bundle));
                } else if ("browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType) ||
                        "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                    Bundle bundle = new Bundle();
                    // Big lists always store the tapped carousel object itself, whether or not the
                    // name lookup found it.
                    SelectionHolder.selectedCarousel = carouselInfoData;
                    bundle.putInt("carousel position", positionOfCarousel);
                    bundle.putString("menu_group_type", menuGroupType);
                    // Kids menu groups are sent to MenuGroupFragment as "movie".
                    if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        bundle.putString("menu_group_type", "movie");
                    }
                    ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(bundle));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                        && "nestedCarousel".equalsIgnoreCase(carouselInfoData.layoutType)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carousel_info_data", carouselInfoData);
                    bundle.putInt("carousel position", positionOfCarousel);
                    ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(bundle));
                } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                    openBrowseGrid(ExclusiveBigItemHolder.this, carouselInfoData, positionOfCarousel);
                } else if (carouselInfoData.showAllLayoutType != null && carouselInfoData.showAllLayoutType.contains("launchTab#")) {
                    try {
                        ((MainActivity) context).selectTabByTitle(carouselInfoData.showAllLayoutType.split("#")[1]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Fallback for every other value, including a null showAllLayoutType.
                    openBrowseGrid(ExclusiveBigItemHolder.this, carouselInfoData, positionOfCarousel);
                }
            }
        }
    };
    /**
     * Retries a failed load; the tag is the Integer position that bindPosition stores on
     * errorRetry in the ERROR case.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int position1 = (int) view.getTag();
            CarouselInfoData carouselInfoData = carouselList.get(position1);
            // Marked IN_PROGRESS before the load starts, so a rebind during the load shows the
            // list instead of retry.
            carouselInfoData.requestState = RequestState.IN_PROGRESS;
            views.errorRetry.setVisibility(View.GONE);
            views.posterRecycler.setVisibility(View.VISIBLE);
            new CarouselDataLoader(carouselInfoData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
    /**
     * One instance per holder; bindPosition removes it before adding it so rebinds never stack
     * spacing.
     */
    public final RecyclerView.ItemDecoration itemDecoration;

    /**
     * Runs the carousel fetch off the main thread on the shared thread pool. holder keeps a
     * reference to the outer row for the callback it creates.
     */
    public class CarouselDataLoader extends AsyncTask<Void, Void, Void> {
        public final ExclusiveBigItemHolder holder = ExclusiveBigItemHolder.this;
        public final CarouselInfoData data;

        public CarouselDataLoader(CarouselInfoData data) {
            this.data = data;
        }

        @Override
        public Void doInBackground(Void... voids) {
            CarouselInfoData carouselInfoData = this.data;
            // Requests page 1 with the carousel's pageSize, or 10 when pageSize is zero or
            // negative; for example 0 gives 10 and 24 gives 24. The result is delivered through
            // CarouselLoadCallback, and the task's own result is always null.
            new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfoData)).fetchCarouseldata(
                    context,
                    carouselInfoData.name,
                    1, carouselInfoData.pageSize > 0 ? carouselInfoData.pageSize : 10, true,
                    carouselInfoData.modified_on, new CarouselLoadCallback(this));
            return null;
        }
    }

    /**
     * An empty or null result counts as a failure. The carousel is marked ERROR and removed, and
     * only a non-empty list is stored, and pushed into the adapter while this holder still shows
     * that carousel.
     */
    public static void onDataLoaded(final ExclusiveBigItemHolder aVH, final List listCarouselData, final CarouselInfoData carouselInfoData) {
        // Invoked as a static method with the holder passed in, so it works on whichever carousel
        // the holder shows when the data arrives.
        if (listCarouselData == null || listCarouselData.size() == 0) {
            carouselInfoData.requestState = RequestState.ERROR;
            aVH.removeItem(carouselInfoData);
        } else {
            carouselInfoData.requestState = RequestState.SUCCESS;
            // Stored even if the row has since been rebound, so a later bind finds the carousel in
            // SUCCESS with its cards.
            carouselInfoData.listCarouselData = listCarouselData;
            // Compared by reference against the tag bindPosition sets, so only the very object
            // currently shown counts.
            if (aVH.views.viewAllPosterLayout.getTag() == carouselInfoData) {
                aVH.adapter.setItems(listCarouselData);
            }
        }
    }

    /**
     * Keeps the context, shared list, menu group type and source title used by all listeners.
     */
    public ExclusiveBigItemHolder(Context context, View itemView, List<CarouselInfoData> carouselList, String menuGroupType, String sourceTitle) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        this.carouselList = carouselList;
        new SideSpacingItemDecoration(((int) context.getResources().getDimension(R.dimen.margin_gap_4)));
        // The spacing is 4 dp converted to pixels by StringUtils.dpToPx.
        this.itemDecoration = new SideSpacingItemDecoration((int) StringUtils.dpToPx(context, 1, 4.0F));
        this.menuGroupType = menuGroupType;
        this.sourceTitle = sourceTitle;
    }

    /**
     * Opens the grid screen for a carousel: the key is the name plus "_1" (for example "top" gives
     * "top_1"), and the carousel's cards go into the Bundle through StringUtils. The carousel is
     * also stored in SelectionHolder, and the context must be MainActivity.
     */
    public static void openBrowseGrid(ExclusiveBigItemHolder aVH, CarouselInfoData carouselInfoData, int positionOfCarousel) {
        StringBuilder builder = new StringBuilder();
        builder.append(carouselInfoData.name).append("_");
        String carouselName = builder.append(1).toString();
        Bundle bundle = StringUtils.setSelectedMoviesAndBundle(carouselName, carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        bundle.putInt("carousel position", positionOfCarousel);
        // The partner logo flag is false only for horizontalListSmallItem layouts.
        bundle.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType));
        // carousel_grid is set for every layout type except browseListBig.
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        // The menu group is passed on only when it is non-empty.
        if (!TextUtils.isEmpty(aVH.menuGroupType)) {
            bundle.putString("menu_group_type", aVH.menuGroupType);
        }
        ((MainActivity) aVH.context).showFragment(CarouselGridFragment.newInstance(bundle));
    }

    @Override
    public void bindPosition(int position) {
        // position is stored before the early returns, so removeItem and the adapter use the
        // latest position even for an empty list.
        this.position = position;
        if (null == carouselList || carouselList.isEmpty()) {
            return;
        }
        CarouselInfoData carouselInfoData = carouselList.get(position);
        if (carouselInfoData == null) {
            return;
        }
        // This tag links the view-all layout to the carousel; showAllClickListener reads it, and
        // onDataLoaded compares against it.
        views.viewAllPosterLayout.setTag(carouselInfoData);
        views.viewAllPosterLayout.setOnClickListener(showAllClickListener);
        // Hidden by default and shown only when enableShowAll is set, so a recycled row never
        // keeps a stale button.
        views.viewAllPosterLayout.setVisibility(View.GONE);
        if (carouselInfoData.enableShowAll) {
            views.viewAllPosterLayout.setVisibility(View.VISIBLE);
            // The translated "more" label shows only in a non-default language and only when it is
            // non-empty.
            if (ApplicationController.nonDefaultLanguage) {
                views.viewAllOtherLang.setVisibility(View.VISIBLE);
                String more = (String) VernacularLabels.getInstance().values.get("more");
                if (!TextUtils.isEmpty(more)) {
                    views.viewAllOtherLang.setText(more);
                } else {
                    views.viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                views.viewAllOtherLang.setVisibility(View.GONE);
            }
            // An empty showAll leaves the text view unchanged, so it keeps whatever text it last
            // had.
            if (!TextUtils.isEmpty(carouselInfoData.showAll)) {
                String showAllTxt = carouselInfoData.showAll;
                views.viewAllText.setText(showAllTxt);
            }
        }
        views.genreTitle.setText(carouselInfoData.title != null ? carouselInfoData.title : "");
        if (ApplicationController.nonDefaultLanguage && carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
            views.otherLangTitle.setVisibility(View.VISIBLE);
            views.otherLangTitle.setText(carouselInfoData.altTitle);
        } else {
            views.otherLangTitle.setVisibility(View.GONE);
            // Also hides the translated "more" label when there is no alternate title, overriding
            // the earlier choice.
            views.viewAllOtherLang.setVisibility(View.GONE);
        }
        boolean isTablet = MediaUtils.isTablet(context);
        String logoImage = carouselInfoData.getLogoUrl(isTablet, DeviceUtils.isPortrait(context));
        views.channelImage.setVisibility(View.GONE);
        // The logo stays hidden when the URL is null or equals the fixed no-image path.
        if (null == logoImage || "Images/NoImage.jpg".compareTo(logoImage) == 0) {
            views.channelImage.setVisibility(View.GONE);
        } else {
            views.channelImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadImage(logoImage, views.channelImage);
            // The width wraps content when the URL asks for scale=wrap or the device is a tablet;
            // otherwise it uses the margin_gap_42 dimension.
            if (logoImage.contains("scale=wrap")) {
                views.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (isTablet) {
                    views.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    views.channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
                }

            }
        }

        // Cleared so the reference is rebuilt from the recycler's tag or a new adapter below.
        adapter = null;
        if (carouselInfoData.listCarouselData == null) {
            // A null card list is replaced so the adapter is never given null.
            carouselInfoData.listCarouselData = DateUtils.emptyList();
        }

        // The adapter is cached in the recycler's tag and reused across binds with new items and
        // position. The click listener and setCarouselInfo are applied only when it is created.
        if (views.posterRecycler.getTag() instanceof CardListAdapter) {
            adapter = (CardListAdapter) views.posterRecycler.getTag();
            adapter.setItems(carouselInfoData.listCarouselData);
            adapter.position = position;
        } else {
            adapter = new CardListAdapter(context, carouselInfoData.listCarouselData, views.posterRecycler.recyclerView, sourceTitle);
            adapter.cardClickListener = cardClickListener;
            adapter.position = position;
            adapter.setCarouselInfo(carouselInfoData.name, carouselInfoData.pageSize);
        }
        views.posterRecycler.setTag(adapter);
        views.posterRecycler.setImageUrl(carouselInfoData.getPosterImageLink());
        // Pagination is turned off on every bind, whether the adapter is reused or new.
        adapter.isPaginationEnabled = false;
        views.posterRecycler.setAdapter(adapter);
        adapter.isContinueWatching = (null != carouselInfoData.layoutType && "continueWatching".equalsIgnoreCase(carouselInfoData.layoutType));
        adapter.positionListener = itemClickListener;

        // Remove-then-add keeps exactly one copy of the decoration on a recycled row.
        views.posterRecycler.recyclerView.removeItemDecoration(itemDecoration);
        views.posterRecycler.recyclerView.addItemDecoration(itemDecoration);

        // Carousels without a name skip loading and state handling, so the retry and list views
        // keep their last visibility.
        if (TextUtils.isEmpty(carouselInfoData.name)) {
            return;
        }
        switch (carouselInfoData.requestState) {
            case SUCCESS:
                // A SUCCESS with no cards is treated like an empty result and removed.
                if (carouselInfoData.listCarouselData == null || carouselInfoData.listCarouselData.isEmpty()) {
                    removeItem(carouselInfoData);
                } else {
                    views.errorRetry.setVisibility(View.GONE);
                    views.posterRecycler.setVisibility(View.VISIBLE);
                }
                break;
            case IN_PROGRESS:
                views.errorRetry.setVisibility(View.GONE);
                views.posterRecycler.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                // continueWatching carousels that fail are emptied and removed instead of showing
                // retry.
                if ("continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)) {
                    if (null != carouselInfoData.listCarouselData) {
                        carouselInfoData.listCarouselData.clear();
                    }
                    removeItem(carouselInfoData);
                } else {
                    views.errorRetry.setVisibility(View.VISIBLE);
                    views.posterRecycler.setVisibility(View.INVISIBLE);
                    // The position tag lets retryClickListener find this carousel in carouselList.
                    views.errorRetry.setTag(position);
                    views.errorRetry.setOnClickListener(retryClickListener);
                }
                break;
            case NOT_LOADED:
                views.errorRetry.setVisibility(View.GONE);
                views.posterRecycler.setVisibility(View.VISIBLE);
                // Marked IN_PROGRESS before the task starts, so binding the same carousel again
                // does not start a second load.
                carouselInfoData.requestState = RequestState.IN_PROGRESS;
                new CarouselDataLoader(carouselInfoData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                views.errorRetry.setVisibility(View.GONE);
                views.posterRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Does not change carouselList itself; it reports the carousel and the current position to the
     * inherited listener.
     */
    public final void removeItem(final CarouselInfoData carouselInfoData) {
        // A null carousel returns without calling the listener.
        if (carouselInfoData == null) {
            if (StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carouselInfoData) != null) {
                String title = carouselInfoData != null ? carouselInfoData.title : null;
            }
            return;
        }
        // With no listener set, nothing happens and the row stays as it is.
        if (null != listener) {
            listener.onCarouselSelected(carouselInfoData, position);
        }
    }
}
