/*
 * Binds one row of a vertical list of carousel rows. bindPosition reads the CarouselInfoData at
 * its index in the shared carouselList, fills the header views, and either reuses the
 * ContinueWatchingCardAdapter kept as the inner recycler's tag or creates one. It then acts on the
 * row's request state: it starts a CarouselFetchTask on the thread pool, shows a retry control, or
 * drops the row through removeItem, which asks the outer CarouselRowsAdapter to remove it.
 * onCarouselLoaded applies a fetched list to the row and, if the holder still shows that row, to
 * the visible adapter.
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
import app.ui.carousel.ContinueWatchingCardAdapter;
import app.ui.carousel.CarouselRowsAdapter;
import app.ui.carousel.PositionListener;
import api.ApiUrls;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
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
 * One horizontal carousel row: binds a CarouselInfoData from carouselList, reuses or creates its
 * ContinueWatchingCardAdapter, routes card and "view all" taps, and fetches row data on a thread pool when
 * needed.
 */
public class ContinueWatchingHolder extends CarouselRowHolder {
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();

    /**
     * Reset on each bind to the adapter kept as the movieRecycler tag or to a new one;
     * onCarouselLoaded writes through it, so it stays null until the first bindPosition reaches
     * the adapter step.
     */
    public ContinueWatchingCardAdapter adapter = null;

    public View rootView = null;

    /**
     * Cast to CardNavigator for card actions and to MainActivity for every view-all target, so
     * those paths need an activity of those types.
     */
    public Context context;

    /**
     * Every index passed to bindPosition, the listeners and the retry control is an index into
     * this list; nothing here adds to it or removes from it.
     */
    public List<CarouselInfoData> carouselList;

    /**
     * The outer list that holds this row; removeItem casts its adapter to CarouselRowsAdapter.
     */
    public RecyclerView recyclerView;

    /**
     * Passed to the adapter as its positionListener. The reported position is used as an index
     * into carouselList, so it must be a row index, and the row found there is removed; a null
     * list is ignored.
     */
    public PositionListener itemClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            if (carouselList == null) {
                return;
            }
            final CarouselInfoData carouselInfoData = carouselList.get(position);
            removeItem(carouselInfoData);
        }
    };

    /**
     * Handles a tap on a card inside the row, and ignores cards with no _id. After analytics, a
     * card from a publisher whose name starts with a set prefix goes to PartnerContentLauncher,
     * and a sports card with a deep link opens a web view. Every other card gets an argument
     * Bundle that is passed to handleCardAction.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int motionEvent, int carouselPosition, CardData card) {
            if (card != null && card._id != null) {
                CarouselInfoData carouselInfoData = null;
                // A negative carouselPosition leaves carouselInfoData null, which skips the genre
                // analytics and takes the first Bundle branch below; a position past the end of
                // the list throws.
                if (carouselPosition >= 0) {
                    carouselInfoData = carouselList.get(carouselPosition);
                }
                if (carouselInfoData != null) {
                    String genreName = carouselInfoData.title;
                    if (genreName != null) {
                        if (card.generalInfo != null && card.generalInfo.title != null) {
                            // menuGroupType picks the browse label, matched case-insensitively.
                            // For example "Kids" and "KidsMenu" both log "browsed kids". An
                            // unknown type falls back to "browsed " plus browseScreen, and with
                            // neither set nothing is logged here.
                            if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed tv shows", genreName, card.generalInfo.title);
                            } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed videos", genreName, card.generalInfo.title);
                            } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed music videos", genreName, card.generalInfo.title);
                            } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                                AnalyticsTracker.trackBrowse("browsed kids", genreName, card.generalInfo.title);
                            } else if (browseScreen != null) {
                                AnalyticsTracker.trackBrowse("browsed " + browseScreen, genreName, card.generalInfo.title);
                            }
                        }
                    }
                }
                AnalyticsTracker.trackCardBrowse(card);
                if (carouselInfoData != null) {
                    AnalyticsTracker.lastGenre = carouselInfoData.title;
                }
                String selectedCardPublisherHouse = null;
                PublishingHouse publishingHouse = card.publishingHouse;
                if (publishingHouse != null && !TextUtils.isEmpty(publishingHouse.publishingHouseName)) {
                    selectedCardPublisherHouse = publishingHouse.publishingHouseName;
                }
                // The prefix match ignores case. These cards leave through PartnerContentLauncher
                // with the row and its position and never build the Bundle below.
                if (!TextUtils.isEmpty(selectedCardPublisherHouse) && selectedCardPublisherHouse.toLowerCase().startsWith("hungama")) {
                    PartnerContentLauncher.openCarouselContent(card, context, carouselInfoData, null, carouselPosition);
                    return;
                }
                String string = context.getPackageName();
                // A sports card opens the web view only when it has a deep link; without one it
                // falls through to the normal card action.
                if (card.generalInfo != null && "sports".equalsIgnoreCase(card.generalInfo.type)) {
                    if (!TextUtils.isEmpty(card.generalInfo.deepLink)) {
                        AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports", card.generalInfo.title, 1L);
                        context.startActivity(LiveScoreWebView.createIntent(context, card.generalInfo.deepLink, "sports", card.generalInfo.title));
                        return;
                    }
                }
                // No row context: the source is tagged "carousel" or "search", and the partner
                // type and position are added through StringUtils. No play queue is attached on
                // this path.
                if (carouselInfoData == null) {
                    SelectionHolder.selectedCard = card;
                    Bundle args = new Bundle();
                    args.putString("selected_card_id", card._id);
                    args.putBoolean("auto_play", true);
                    // Container types such as categories, channels, seasons and series also carry
                    // the whole card as related_card_data.
                    if (card.generalInfo != null && card.generalInfo.type != null
                            && ("vodcategory".equalsIgnoreCase(card.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(card.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(card.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                        args.putSerializable("related_card_data", card);
                    }
                    if (card.generalInfo != null) {
                        args.putString("card_data_type", card.generalInfo.type);
                        // Program cards are addressed by globalServiceId instead of _id.
                        if ("program".equalsIgnoreCase(card.generalInfo.type)) {
                            args.putString("selected_card_id", card.globalServiceId);
                            args.putString("card_data_type", "program");
                            if (card.startDate != null && card.endDate != null) {
                                Date startDate = DateUtils.parseDate(card.startDate);
                                Date endDate = DateUtils.parseDate(card.endDate);
                                Date currentDate = new Date();
                                // && binds tighter than ||, so this reads as (now between start
                                // and end) or (now after end). For a program running 10:00 to
                                // 11:00, a tap at 10:30 or at 11:30 passes and a tap at 9:30 does
                                // not. auto_play is already true, so the visible effect is
                                // auto_play_minimized set to false.
                                if (currentDate.after(startDate) && currentDate.before(endDate) || currentDate.after(endDate)) {
                                    args.putBoolean("auto_play", true);
                                    args.putBoolean("auto_play_minimized", false);
                                }
                            }
                        }
                    }
                    args.putString("source", "carousel");
                    args.putString("source details", "");
                    // -222 marks a click that came from search
                    if (motionEvent == -222) {
                        args.putString("source", "search");
                    }
                    StringUtils.putPartnerTypeAndPosition(card, args, "partner_content_type", "carousel position", carouselPosition);
                    ((CardNavigator) context).handleCardAction(args, card);
                } else {
                    // Same base arguments as the branch above, plus an optional play queue, the
                    // row title as source detail and the carousel position as an int.
                    SelectionHolder.selectedCard = card;
                    Bundle args = new Bundle();
                    args.putString("selected_card_id", card._id);
                    args.putBoolean("auto_play", true);
                    if (card.generalInfo != null && card.generalInfo.type != null
                            && ("vodcategory".equalsIgnoreCase(card.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(card.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(card.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                        args.putSerializable("related_card_data", card);
                    }
                    if (card.generalInfo != null) {
                        args.putString("card_data_type", card.generalInfo.type);
                        if ("program".equalsIgnoreCase(card.generalInfo.type)) {
                            args.putString("selected_card_id", card.globalServiceId);
                            args.putString("card_data_type", "program");
                            if (card.startDate != null && card.endDate != null) {
                                Date startDate = DateUtils.parseDate(card.startDate);
                                Date endDate = DateUtils.parseDate(card.endDate);
                                Date currentDate = new Date();
                                if (currentDate.after(startDate) && currentDate.before(endDate) || currentDate.after(endDate)) {
                                    args.putBoolean("auto_play", true);
                                    args.putBoolean("auto_play_minimized", false);
                                }
                            }
                        }
                    }
                    // Only single playable items in an ordinary row get the row's card list as a
                    // play queue. Continue-watching rows, movies, YouTube, live, programs and
                    // container cards are left out. For example, a card of another type in a
                    // horizontalListSmallItem row gets queue_list_card_data, while the same card
                    // in a continueWatching row does not.
                    if (!"continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)
                            && card.generalInfo != null
                            && !"movie".equalsIgnoreCase(card.generalInfo.type)
                            && !"youtube".equalsIgnoreCase(card.generalInfo.type)
                            && !"live".equalsIgnoreCase(card.generalInfo.type)
                            && !"program".equalsIgnoreCase(card.generalInfo.type)
                            && !card.isTVSeries() && !card.isVODChannel()
                            && !card.isVODYoutubeChannel() && !card.isVODCategory() && !card.isTVSeason()) {
                        args.putSerializable("queue_list_card_data", (Serializable) carouselInfoData.listCarouselData);
                    }
                    String partnerId = null;
                    if (card.generalInfo != null) {
                        partnerId = card.generalInfo.partnerId;
                    }
                    // partnerId stays null when the card has no generalInfo.
                    StringUtils.putPartnerIdAndType(args, "partner_content_id", partnerId, card, "partner_content_type");
                    args.putString("source", "carousel");
                    args.putString("source details", carouselInfoData.title);
                    args.putInt("carousel position", carouselPosition);
                    ((CardNavigator) context).handleCardAction(args, card);
                }
            }
        }
    };

    /**
     * One instance per holder, so bindPosition can remove it before adding it again and the
     * recycler keeps a single copy across rebinds.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;
    public String menuGroupType;
    public String browseScreen;

    public ContinueWatchingHolder(Context context, View rootView, List<CarouselInfoData> carouselList, RecyclerView recyclerView, String menuGroupType, String browseScreen) {
        super(rootView);
        this.rootView = rootView;
        this.context = context;
        this.carouselList = carouselList;
        int spacing = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        RecyclerView.ItemDecoration normalDecoration = new SideSpacingItemDecoration(spacing);
        this.recyclerView = recyclerView;
        // The decoration attached to the inner recycler is this one, sized through
        // StringUtils.dpToPx with 4.
        int spacing1 = (int) StringUtils.dpToPx(context, 1, 4F);
        spacingDecoration = new SideSpacingItemDecoration(spacing1);
        this.menuGroupType = menuGroupType;
        this.browseScreen = browseScreen;
    }

    /**
     * Sets the view tags, adapter fields and listeners that the click handlers and
     * onCarouselLoaded read later. The header is filled first, then the adapter, then
     * request-state handling. An empty list or a null row returns early after only updating
     * position, so the views keep the previous row's state.
     */
    @Override
    public void bindPosition(int position) {
        this.position = position;
        if (carouselList == null || carouselList.isEmpty()) {
            return;
        }
        final CarouselInfoData carouselInfoData = carouselList.get(position);
        if (carouselInfoData == null) {
            return;
        }
        // The row object is stored as the view-all tag. showAllClickListener reads it back, and
        // onCarouselLoaded compares against it by identity to tell whether this holder still shows
        // the row it fetched.
        viewAllLayout.setTag(carouselInfoData);
        viewAllLayout.setOnClickListener(showAllClickListener);
        // Hidden first so that a recycled holder doesn't keep a previous row's view-all control.
        viewAllLayout.setVisibility(View.GONE);

        if (carouselInfoData.enableShowAll) {
            viewAllLayout.setVisibility(View.VISIBLE);
            // With a non-default language the "more" label comes from VernacularLabels; if it is
            // missing the secondary label is hidden rather than left blank.
            if (ApplicationController.nonDefaultLanguage) {
                viewAllOtherLang.setVisibility(View.VISIBLE);
                String moreStr = (String) VernacularLabels.getInstance().labels.get("more");
                if (!TextUtils.isEmpty(moreStr)) {
                    viewAllOtherLang.setText(moreStr);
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

        genreTitle.setText(carouselInfoData.title == null ? "" : carouselInfoData.title);

        // A non-default language with no altTitle hides both secondary labels, overriding the
        // view-all label shown above.
        if (ApplicationController.nonDefaultLanguage) {
            String altGenreTitle = carouselInfoData.altTitle;
            if (!TextUtils.isEmpty(altGenreTitle)) {
                otherLangTitle.setVisibility(View.VISIBLE);
                otherLangTitle.setText(carouselInfoData.altTitle);
            } else {
                otherLangTitle.setVisibility(View.GONE);
                viewAllOtherLang.setVisibility(View.GONE);
            }
        } else {
            otherLangTitle.setVisibility(View.GONE);
            viewAllOtherLang.setVisibility(View.GONE);
        }
        // The logo is shown only for a non-empty URL that isn't the NoImage placeholder path. Its
        // width is wrap_content for URLs containing "scale=wrap" and on tablets, and the
        // margin_gap_42 dimension otherwise.
        String logoUrl = carouselInfoData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        channelImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(logoUrl) && ("Images/NoImage.jpg".compareTo(logoUrl) != 0)) {
            channelImage.setVisibility(View.VISIBLE);
            if (logoUrl.contains("scale=wrap")) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if(MediaUtils.isTablet(context)) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(logoUrl, channelImage);
        } else {
            channelImage.setVisibility(View.GONE);
        }

        adapter = null;
        // Gives the row a list before the adapter sees it; onCarouselLoaded's error path calls
        // size() on this field.
        if (carouselInfoData.listCarouselData == null) {
            carouselInfoData.listCarouselData = DateUtils.newCardList();
        }
        // The inner recycler's tag holds the adapter from the last bind, so a recycled holder
        // swaps data with setItems instead of building a new adapter.
        if (movieRecycler.getTag() instanceof ContinueWatchingCardAdapter) {
            adapter = (ContinueWatchingCardAdapter) movieRecycler.getTag();
            adapter.setItems(carouselInfoData.listCarouselData);
        } else {
            adapter = new ContinueWatchingCardAdapter(context, carouselInfoData.listCarouselData, movieRecycler);
        }

        adapter.showTitle = carouselInfoData.showTitle;
        String carouselInfo = "carousel title- " + carouselInfoData.title + " requestState- " + carouselInfoData.requestState;
        movieRecycler.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setItemPrefetchEnabled(false);
        movieRecycler.setLayoutManager(linearLayoutManager);
        // Removing before adding keeps exactly one spacing decoration on the recycler, however
        // many times the holder is bound.
        movieRecycler.removeItemDecoration(spacingDecoration);
        movieRecycler.addItemDecoration(spacingDecoration);
        movieRecycler.setFocusableInTouchMode(false);
        movieRecycler.setTag(adapter);
        // Listener, position and row fields are reassigned on every bind because the adapter may
        // have served a different row before.
        adapter.cardClickListener = cardClickListener;
        adapter.position = position;
        String genreName = carouselInfoData.name;
        // Set on every bind, so a reused adapter takes the current carousel name.
        adapter.carouselName = genreName;

        adapter.texture = carouselInfoData.texture;

        String layoutType = carouselInfoData.layoutType;
        // Matched case-insensitively, so "ContinueWatching" also sets the flag.
        adapter.isContinueWatching =  layoutType != null && "continueWatching".equalsIgnoreCase(layoutType);
        adapter.positionListener = itemClickListener;
        movieRecycler.setAdapter(adapter);
        // A row without a name has nothing to fetch by, so request-state handling is skipped and
        // the retry and recycler visibility stay as the last bind left them.
        if (TextUtils.isEmpty(carouselInfoData.name)) {
            return;
        }
        boolean isRequestSuccess = true;
        // Dispatch is on the RequestState ordinal, so reordering that enum changes which case
        // runs. Case 3 alone starts a fetch, and it marks the row IN_PROGRESS first. Case 1
        // removes a row with no cards; the null test cannot pass after the assignment above, so
        // only an empty list matters. Case 2 clears and removes continue-watching rows and shows
        // the retry control for any other row.
        switch (carouselInfoData.requestState.ordinal()) {
            case 0:
                break;
            case 1:
                if (carouselInfoData.listCarouselData == null || carouselInfoData.listCarouselData.isEmpty()) {
                    removeItem(carouselInfoData);
                    return;
                }
                break;
            case 2:
                if ("continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)) {
                    if (carouselInfoData.listCarouselData != null) {
                        carouselInfoData.listCarouselData.clear();
                    }
                    removeItem(carouselInfoData);
                    return;
                }
                isRequestSuccess = false;
                break;
            case 3:
                carouselInfoData.requestState = RequestState.IN_PROGRESS;
                CarouselFetchTask task = new CarouselFetchTask(carouselInfoData);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                break;
        }
        // The retry tag carries the row position for retryClickListener. The recycler is made
        // INVISIBLE rather than GONE, so the row keeps its space while the error shows.
        if (isRequestSuccess) {
            errorRetry.setVisibility(View.GONE);
            movieRecycler.setVisibility(View.VISIBLE);
        } else {
            errorRetry.setVisibility(View.VISIBLE);
            movieRecycler.setVisibility(View.INVISIBLE);
            errorRetry.setTag(position);
            errorRetry.setOnClickListener(retryClickListener);
        }
    }

    /**
     * Opens the "view all" target of the row stored as the tag. It logs analytics chosen by
     * menuGroupType and then branches on showAllLayoutType to a browse list, a menu group, a
     * nested carousel, a tab switch or the default grid page.
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v1) {
            if (v1.getTag() instanceof CarouselInfoData) {
                final CarouselInfoData carouselInfoData = (CarouselInfoData) v1.getTag();
                EventTracker.logEvent("view all");
                if (carouselInfoData != null && carouselInfoData.name != null) {

                    // A linear scan keeps the last row whose name matches, ignoring case; for rows
                    // named "Drama" and "drama" the result is 1. With no match position stays -1
                    // and is still passed on in the bundles.
                    int position = -1;
                    if (carouselList != null && carouselList.size() > 0) {
                        for (int k = 0; k < carouselList.size(); k++) {
                            if (carouselList.get(k) != null && !TextUtils.isEmpty(carouselList.get(k).name) && carouselList.get(k).name.equalsIgnoreCase(carouselInfoData.name)) {
                                position = k;
                            }
                        }
                    }

                    // The view is disabled at once and re-enabled 500 ms later, so a fast double
                    // tap opens the target only once.
                    final View v = v1;
                    v1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 500);
                    v1.setEnabled(false);
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselInfoData);
                        EventLogger.logBrowse("tv shows", carouselInfoData.title, true);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselInfoData);
                        EventLogger.logBrowse("videos", carouselInfoData.title, true);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselInfoData);
                        EventLogger.logBrowse("music videos", carouselInfoData.title, true);
                    } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselInfoData);
                        EventLogger.logBrowse("Kids", carouselInfoData.title, true);
                    } else {
                        if (browseScreen != null) {
                            AnalyticsTracker.trackCarouselBrowse("browsed " + browseScreen.toLowerCase(), carouselInfoData);
                            EventLogger.logBrowse(browseScreen.toLowerCase(), carouselInfoData.title, true);
                        }

                    }

                    // For browseList the bundle stays empty: the row is handed over only through
                    // SelectionHolder.selectedCarousel, and only when a matching position was
                    // found; otherwise that field keeps whatever it held before.
                    if ("browseList".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                        Bundle bundle = new Bundle();
                        if (position >= 0) {
                            if (carouselList != null && !carouselList.isEmpty()) {
                                SelectionHolder.selectedCarousel = carouselList.get(position);
                            }
                        }
                        MainActivity mainActivity = (MainActivity) context;
                        BrowseListFragment carouselGridFragment = BrowseListFragment.newInstance(bundle);
                        mainActivity.showFragment(carouselGridFragment);
                    } else if ("browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                        Bundle bundle = new Bundle();
                        SelectionHolder.selectedCarousel = carouselInfoData;
                        bundle.putInt("carousel position", position);
                        bundle.putString("menu_group_type", menuGroupType);
                        // Kids menus reach MenuGroupFragment with menu_group_type "movie" instead
                        // of their own type.
                        if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                            bundle.putString("menu_group_type", "movie");
                        }
                        MainActivity mainActivity = (MainActivity) context;
                        MenuGroupFragment carouselGridFragment = MenuGroupFragment.newInstance(bundle);
                        mainActivity.showFragment(carouselGridFragment);
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(carouselInfoData.layoutType)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("carousel_info_data", carouselInfoData);
                        bundle.putInt("carousel position", position);
                        MainActivity mainActivity = (MainActivity) context;
                        NestedCarouselFragment carouselGridFragment = NestedCarouselFragment.newInstance(bundle);
                        mainActivity.showFragment(carouselGridFragment);
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                        openCarouselPage(ContinueWatchingHolder.this, carouselInfoData, position);
                    } else if (carouselInfoData.showAllLayoutType != null && carouselInfoData.showAllLayoutType.contains("launchTab#")) {
                        try {
                            ((MainActivity) context).selectTabByTitle(carouselInfoData.showAllLayoutType.split("#")[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        openCarouselPage(ContinueWatchingHolder.this, carouselInfoData, position);
                    }
                }
            }
        }
    };

    /**
     * Opens the grid page for a row, taking its context and menu group type from the given holder;
     * that context must be a MainActivity. The bundle comes from
     * StringUtils.setSelectedMoviesAndBundle keyed by the name plus "_1", so a row named
     * "trending" gives "trending_1". The partner logo flag is false only for
     * horizontalListSmallItem rows, and carousel_grid is set unless the show-all type is
     * browseListBig.
     */
    public static void openCarouselPage(ContinueWatchingHolder carouselViewHolder, final CarouselInfoData carouselInfoData, int position) {
        Bundle bundle = StringUtils.setSelectedMoviesAndBundle(carouselInfoData.name + "_" + 1, carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        bundle.putInt("carousel position", position);
        boolean showPartnerLogo = !"horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType);
        bundle.putBoolean("bottomParnterLogoVisibility", showPartnerLogo);
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(carouselViewHolder.menuGroupType)) {
            bundle.putString("menu_group_type", carouselViewHolder.menuGroupType);
        }
        MainActivity mainActivity = (MainActivity) carouselViewHolder.context;
        CarouselGridFragment carouselGridFragment = CarouselGridFragment.newInstance(bundle);
        mainActivity.showFragment(carouselGridFragment);
    }

    /**
     * Expects the Integer row position that bindPosition put in the tag. It marks the row
     * IN_PROGRESS, swaps the error view back for the recycler and refetches without rebinding.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            CarouselInfoData carouselInfoData = carouselList.get(position);
            carouselInfoData.requestState = RequestState.IN_PROGRESS;
            errorRetry.setVisibility(View.GONE);
            movieRecycler.setVisibility(View.VISIBLE);
            CarouselFetchTask carouselFetchTask = new CarouselFetchTask(carouselInfoData);
            carouselFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * A null carousel is ignored. The outer recyclerView's adapter must be a CarouselRowsAdapter, or
     * the cast throws.
     */
    public final void removeItem(CarouselInfoData carouselInfoData) {
        if (carouselInfoData == null) {
            String carouselInfo = StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carouselInfoData);
            return;
        }
        // With no outer recycler or adapter the call does nothing.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((CarouselRowsAdapter) recyclerView.getAdapter()).removeEmptyCarousel(carouselInfoData);
        }
    }

    /**
     * Runs the row fetch off the main thread. The task itself returns nothing, and results travel
     * only through the SectionContentListCallback built with this task. holder gives that callback
     * path the owning holder next to the row being fetched.
     */
    public class CarouselFetchTask extends AsyncTask<Void, Void, Void> {
        public final ContinueWatchingHolder holder = ContinueWatchingHolder.this;

        public final CarouselInfoData carouselInfo;

        public CarouselFetchTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... voids) {
            MenuDataModel menuDataModel = new MenuDataModel();
            boolean isBannerLayout = ApiUrls.isBannerLayout(carouselInfo);
            menuDataModel.setPortraitBannerRequest(isBannerLayout);
            // Requests page 1, with a pageSize of 0 or less falling back to 10: -1 becomes 10 and
            // 20 stays 20. The banner flag is set on the model before the request.
            menuDataModel.fetchCarouseldata(context, carouselInfo.name, 1, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on, new SectionContentListCallback(this));
            return null;
        }
    }

    /**
     * A non-empty result marks SUCCESS and replaces the adapter data when the holder still shows
     * that carousel. A null or empty result marks ERROR and removes the row; the stored list is
     * replaced only when it held exactly 10 items, the same as the default page size.
     */
    public static void onCarouselLoaded(ContinueWatchingHolder carouselViewHolder, List listCarouselData, CarouselInfoData carouselInfoData) {
        if (listCarouselData != null && listCarouselData.size() != 0) {
            carouselInfoData.requestState = RequestState.SUCCESS;
            carouselInfoData.listCarouselData = listCarouselData;
            // Identity check against the view-all tag: if the holder was rebound to another row
            // during the fetch, only the row's stored data changes and the visible adapter is left
            // alone.
            if (carouselViewHolder.viewAllLayout.getTag() == carouselInfoData) {
                carouselViewHolder.adapter.setItems(listCarouselData);
            }
        } else {
            carouselInfoData.requestState = RequestState.ERROR;
            // The row's removal is requested before the size check, so it happens whatever size
            // the stored list had.
            carouselViewHolder.removeItem(carouselInfoData);
            if (carouselInfoData.listCarouselData.size() == 10) {
                carouselInfoData.listCarouselData = listCarouselData;
                carouselViewHolder.adapter.setItems(listCarouselData);
            }
        }
    }
}
