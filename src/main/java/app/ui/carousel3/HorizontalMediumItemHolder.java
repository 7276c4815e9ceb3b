/*
 * Binds one horizontal carousel row: a heading, an optional logo, a view-all control and a
 * horizontal list of medium cards backed by a MediumCardAdapter that is cached in the
 * RecyclerView's tag. bindPosition reads the carousel at the holder's position from the shared
 * carouselList. Depending on its request state, it shows the cards, shows a retry control, asks
 * for the row's removal, or starts a CarouselFetchTask whose result comes back through
 * onCarouselLoaded. A card tap builds a Bundle and hands it to the Context as a CardNavigator, and
 * a view-all tap opens a fragment or tab through the Context as a MainActivity. Removal is never
 * done here; it is forwarded to the inherited listener with the holder's position.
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
import app.ui.carousel.MediumCardAdapter;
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

public class HorizontalMediumItemHolder extends CarouselRowHolder {
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();

    /**
     * Replaced on every bindPosition, either by the adapter cached in movieRecycler's tag or by a
     * new one, and read later by onCarouselLoaded to push fetched items.
     */
    public MediumCardAdapter adapter = null;
    /**
     * Built once per holder so that bindPosition can remove and re-add the same instance on every
     * bind.
     */
    public final RecyclerView.ItemDecoration itemDecoration;
    /**
     * Selects the analytics labels for card and view-all taps, and is passed on as menu_group_type
     * to the view-all screens.
     */
    public String groupType;
    /**
     * Fallback for the analytics label when groupType matches none of the known group names; when
     * it is null in that case, nothing is tracked.
     */
    public String screenName;
    /**
     * When non-empty, bindPosition switches both heading texts to the light theme colour, and the
     * value is also given to the adapter as its theme.
     */
    public String sectionId;
    public View rootView; // root view of holder
    /**
     * Cast to CardNavigator for card taps and to MainActivity for view-all taps, so it must
     * implement both or those taps throw ClassCastException.
     */
    public Context context;
    /**
     * Shared list of rows, indexed by the holder's position and by the positions handed to the
     * listeners below; it is read here but never resized.
     */
    public List<CarouselInfoData> carouselList;

    public HorizontalMediumItemHolder(Context context, View v, List<CarouselInfoData> carouselList, RecyclerView carouselRecycler, String groupType, String screenName, String sectionId) {
        super(v);
        this.rootView = v;
        this.context = context;
        this.carouselList = carouselList;
        new SideSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_4));
        // The spacing is 4 dp converted to pixels through StringUtils.dpToPx.
        RecyclerView.ItemDecoration decoration1 = new SideSpacingItemDecoration((int) StringUtils.dpToPx(context, 1, 4.0F));
        itemDecoration = decoration1;
        this.groupType = groupType;
        this.screenName = screenName;
        this.sectionId = sectionId;
    }

    /**
     * Installed as the adapter's removeCallback. The incoming position picks the carousel, but
     * removeItem reports the holder's own position field, not this argument.
     */
    public PositionListener positionClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            // No carousel list means there is nothing to look up, so the callback is ignored.
            if (carouselList == null) return;
            CarouselInfoData carousel = carouselList.get(position);
            removeItem(carousel);
        }
    };


    /**
     * Card tap handler given to the adapter as holderClickListener. A non-negative pos is used as
     * an index into carouselList; a negative pos means no carousel, which selects the first of the
     * two bundle-building branches below.
     */
    public final CardClickListener cardEventListener = new CardClickListener() {
        @Override
        public void onCardClick(View v, int viewId, int pos, CardData cardData) {
            // A card without an id cannot be opened, so nothing is tracked or launched for it.
            if (cardData == null || cardData._id == null) return;
            CarouselInfoData carousel = null;
            if (pos >= 0) {
                carousel = carouselList.get(pos);
            }
            if (carousel != null && carousel.title != null) {
                trackCarouselMovieBrowse(carousel.title, cardData);
            }
            AnalyticsTracker.trackCardBrowse(cardData);
            if (carousel != null) {
                AnalyticsTracker.lastGenre = carousel.title;
            }

            // The partner name counts only when publishingHouse exists and its name is non-empty;
            // otherwise it stays null and the partner route below is skipped.
            String partnerName = null;
            if (cardData.publishingHouse != null &&
                    !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                partnerName = cardData.publishingHouse.publishingHouseName;
            }
            // The prefix check is case-insensitive because the name is lowercased first. A
            // matching card is opened by PartnerContentLauncher and none of the bundle paths below
            // run.
            if (!TextUtils.isEmpty(partnerName) &&
                    partnerName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(cardData, context,
                        carousel, null, pos);
                return;
            }

            context.getPackageName();
            // A sports card with a deep link opens in LiveScoreWebView instead of the card action
            // flow; a sports card without a deep link falls through to the normal bundle.
            if (cardData != null && cardData.generalInfo != null &&
                    "sports".equalsIgnoreCase(cardData.generalInfo.type) &&
                    !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                AnalyticsTracker.sendGaEvent("browse", "browsed sony sports", cardData.generalInfo.title, 1L);
                context.startActivity(LiveScoreWebView.createIntent(context,
                        cardData.generalInfo.deepLink, "sports",
                        cardData.generalInfo.title));
                return;
            }
            // No carousel was resolved, so the bundle carries no queue list and no carousel title.
            // The card and program handling match the carousel branch below.
            if (carousel == null) {
                SelectionHolder.selectedCard = cardData;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", cardData._id);
                bundle.putBoolean("auto_play", true);
                // Container-like types (VOD category, channel, YouTube channel, TV season and
                // series) also carry the whole card as related_card_data.
                if (cardData.generalInfo != null && cardData.generalInfo.type != null && (("vodcategory".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "vodchannel".equalsIgnoreCase(cardData.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "tvseason".equalsIgnoreCase(cardData.generalInfo.type) || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)))) {
                    bundle.putSerializable("related_card_data", cardData);
                }
                if (cardData.generalInfo != null) {
                    bundle.putString("card_data_type", cardData.generalInfo.type);

                    // Program cards are identified by globalServiceId instead of _id, so the
                    // selected_card_id put above is overwritten.
                    if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                        bundle.putString("selected_card_id", cardData.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        // Both dates are required. With start 10:00 and end 11:00, a tap at 10:30
                        // (inside) or at 11:30 (after end) sets auto_play_minimized false. A tap
                        // at 9:00 matches neither, so only the earlier auto_play true stays and
                        // the minimized flag is left unset.
                        if (cardData.startDate != null && cardData.endDate != null) {
                            final Date startTime = DateUtils.parseDate(cardData.startDate);
                            final Date endTime = DateUtils.parseDate(cardData.endDate);
                            final Date now = new Date();
                            if ((now.after(startTime) && now.before(endTime))
                                    || now.after(endTime)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                bundle.putString("source", "carousel");
                bundle.putString("source details", "");

                // viewId is only compared against -222; any other value leaves the source as
                // carousel.
                if (viewId == -222) {
                    bundle.putString("source", "search");
                }
                // The position passed here is the raw pos, which is negative in this branch.
                StringUtils.putDataBundle(cardData, bundle,
                        "partner_content_type", "carousel position", pos);
                ((CardNavigator) context).handleCardAction(bundle, cardData);
            } else {
                // Same card and program handling as the no-carousel branch, followed by the
                // carousel-specific queue, partner and source entries.
                SelectionHolder.selectedCard = cardData;
                Bundle bundle = new Bundle();

                bundle.putString("selected_card_id", cardData._id);
                bundle.putBoolean("auto_play", true);
                if (cardData.generalInfo != null && cardData.generalInfo.type != null && (("vodcategory".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "vodchannel".equalsIgnoreCase(cardData.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                        "tvseason".equalsIgnoreCase(cardData.generalInfo.type) || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)))) {
                    bundle.putSerializable("related_card_data", cardData);
                }
                if (cardData.generalInfo != null) {
                    bundle.putString("card_data_type", cardData.generalInfo.type);

                    if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                        bundle.putString("selected_card_id", cardData.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        if (cardData.startDate != null && cardData.endDate != null) {
                            final Date startTime = DateUtils.parseDate(cardData.startDate);
                            final Date endTime = DateUtils.parseDate(cardData.endDate);
                            final Date now = new Date();
                            if ((now.after(startTime) && now.before(endTime))
                                    || now.after(endTime)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                // A null generalInfo gives a null type, which matches none of the equalsIgnoreCase
                // checks below.
                String cardType = cardData.generalInfo != null ? cardData.generalInfo.type : null;
                // The queue list is attached only in the else branch. That happens when the
                // carousel is not continueWatching and the card is none of movie, youtube, live or
                // program and none of TV series, VOD channel, VOD YouTube channel, VOD category or
                // TV season; every other combination adds nothing.
                if (!(!"continueWatching".equalsIgnoreCase(carousel.layoutType) && !"movie".equalsIgnoreCase(cardType) && !"youtube".equalsIgnoreCase(cardType) && !"live".equalsIgnoreCase(cardType) && !"program".equalsIgnoreCase(cardType) && !cardData.isTVSeries() && !cardData.isVODChannel() &&
                        !cardData.isVODYoutubeChannel() && !cardData.isVODCategory() &&
                        !cardData.isTVSeason())) {
                }
                else {
                    bundle.putSerializable("queue_list_card_data", (Serializable) carousel.listCarouselData);
                }

                // Null when the card has no generalInfo or no partnerId, and passed to
                // putRelatedBundle in either case.
                String partnerId = null;
                if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null) {
                    partnerId = cardData.generalInfo.partnerId;
                }
                StringUtils.putRelatedBundle(bundle, "partner_content_id", partnerId, cardData, "partner_content_type");

                // In this branch the source details carry the carousel title and the position is
                // stored as an int, unlike the no-carousel branch.
                bundle.putString("source", "carousel");
                bundle.putString("source details", carousel.title);
                bundle.putInt("carousel position", pos);
                ((CardNavigator) context).handleCardAction(bundle, cardData);
            }
        }
    };

    /**
     * Sends a browse event for a card inside a titled carousel, and returns early when the card
     * has no title.
     */
    private void trackCarouselMovieBrowse(String carouselTitle, CardData movieData) {
        if (movieData.generalInfo == null || movieData.generalInfo.title == null) {
            return;
        }
        // Group names are matched case-insensitively; Kids and KidsMenu share one label. Only when
        // no group name matches is screenName used, through StringUtils.appendAndBuild with a
        // "browsed " prefix.
        if ("androidTvShows".equalsIgnoreCase(groupType)) {
            AnalyticsTracker.trackBrowse("browsed tv shows", carouselTitle, movieData.generalInfo.title);
        } else if ("androidVideos".equalsIgnoreCase(groupType)) {
            AnalyticsTracker.trackBrowse("browsed videos", carouselTitle, movieData.generalInfo.title);
        } else if ("MusicVideos".equalsIgnoreCase(groupType)) {
            AnalyticsTracker.trackBrowse("browsed music videos", carouselTitle, movieData.generalInfo.title);
        } else if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
            AnalyticsTracker.trackBrowse("browsed kids", carouselTitle, movieData.generalInfo.title);
        } else if (screenName != null) {
            String formattedTrackEvent = StringUtils.appendAndBuild(screenName, new StringBuilder("browsed "));
            AnalyticsTracker.trackBrowse(formattedTrackEvent, carouselTitle, movieData.generalInfo.title);
        }
    }

    /**
     * Forwards a removal request for the given carousel to the inherited listener together with
     * the holder's current position.
     */
    public final void removeItem(CarouselInfoData carousel) {
        if (carousel == null) {
            StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carousel);
            return;
        }
        // With no listener attached, the request is dropped.
        if (this.listener == null) {
            return;
        }
        // The position reported is the one bindPosition last stored, whatever position the caller
        // used to find the carousel.
        this.listener.onCarouselSelected(carousel, position);
    }


    /**
     * View-all handler set on both viewAllLayout and viewAllText. It needs the CarouselInfoData
     * that bindPosition stored as the view's tag; any other tag is ignored.
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The event is counted before the name check, so a tagged carousel without a name is
            // tracked but opens nothing.
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.trackEvent("view all");
                final CarouselInfoData carousel = (CarouselInfoData) view.getTag();
                if (carousel != null && carousel.name != null) {
                    // Stays -1 when no name matches. The loop does not break, so the last
                    // case-insensitive match wins: with names Top and top and a tapped name TOP,
                    // the position is 1.
                    int carouselPosition = -1;
                    if (carouselList != null && carouselList.size() > 0) {
                        for (int i = 0; i < carouselList.size(); i++) {
                            if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name)) {
                                if (carouselList.get(i).name.equalsIgnoreCase(carousel.name)) {
                                    carouselPosition = i;
                                }
                            }
                        }
                    }
                    // The view is disabled right after this is posted and re-enabled 500 ms later,
                    // so a quick second tap cannot open the screen twice.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 500L);
                    // Same group-to-label mapping as trackCarouselMovieBrowse, but each branch
                    // also logs through EventLogger, and the screenName fallback is lowercased
                    // here.
                    view.setEnabled(false);
                    if ("androidTvShows".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carousel);
                        EventLogger.logBrowse("tv shows", carousel.title, true);
                    } else if ("androidVideos".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed videos", carousel);
                        EventLogger.logBrowse("videos", carousel.title, true);
                    } else if ("MusicVideos".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed music videos", carousel);
                        EventLogger.logBrowse("music videos", carousel.title, true);
                    } else if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed kids", carousel);
                        EventLogger.logBrowse("Kids", carousel.title, true);
                    } else if (screenName != null) {
                        String formattedTrackEvent = "browsed ";
                        formattedTrackEvent += screenName.toLowerCase();
                        AnalyticsTracker.trackCarouselBrowse(formattedTrackEvent, carousel);
                        EventLogger.logBrowse(screenName.toLowerCase(), carousel.title, true);
                    }
                    // showAllLayoutType picks the destination. Branch order matters:
                    // browseSmallSquareGrid goes to the nested screen only with a nestedCarousel
                    // layout, and any value that matches nothing falls back to the grid.
                    if ("browseList".equalsIgnoreCase(carousel.showAllLayoutType)) {
                        Bundle args = new Bundle();
                        if (carouselPosition >= 0 && carouselList != null && !carouselList.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselList.get(carouselPosition);
                        }
                        ((MainActivity) context).showFragment(BrowseListFragment.newInstance(args));
                    } else if ("browseListBig".equalsIgnoreCase(carousel.showAllLayoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(carousel.showAllLayoutType)) {
                        // Kids groups overwrite menu_group_type with movie; every other group
                        // passes its own groupType.
                        Bundle args = new Bundle();
                        SelectionHolder.selectedCarousel = carousel;
                        args.putInt("carousel position", carouselPosition);
                        args.putString("menu_group_type", groupType);
                        if (("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType))) {
                            args.putString("menu_group_type", "movie");
                        }
                        ((MainActivity) (context)).showFragment(MenuGroupFragment.newInstance(args));
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(carousel.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(carousel.layoutType)) {
                        // The nested screen gets the carousel itself in its arguments instead of
                        // through SelectionHolder.
                        Bundle args = new Bundle();
                        args.putSerializable("carousel_info_data", carousel);
                        args.putInt("carousel position", carouselPosition);
                        ((MainActivity) (context)).showFragment(NestedCarouselFragment.newInstance(args));
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(carousel.showAllLayoutType)) {
                        openCarouselGrid(HorizontalMediumItemHolder.this, carousel, carouselPosition);
                    } else if (carousel.showAllLayoutType != null && carousel.showAllLayoutType.contains("launchTab#")) {
                        // With launchTab#Movies the split gives Movies as the tab title. A bare
                        // launchTab# splits into a single element, so reading index 1 throws, and
                        // the exception is printed and swallowed.
                        try {
                            String[] showAllAction = carousel.showAllLayoutType.split("#");
                            ((MainActivity) context).selectTabByTitle(showAllAction[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Fallback for an unrecognised or null showAllLayoutType.
                        openCarouselGrid(HorizontalMediumItemHolder.this, carousel, carouselPosition);
                    }
                }
            }
        }
    };

    /**
     * Opens CarouselGridFragment for the carousel and publishes it through
     * SelectionHolder.selectedCarousel. The holder supplies the group type and a context that must
     * be a MainActivity.
     */
    public static void openCarouselGrid(HorizontalMediumItemHolder holder, CarouselInfoData carousel, int carouselPosition) {
        StringBuilder sb = new StringBuilder();
        // The bundle comes from StringUtils.setSelectedMoviesAndBundle, keyed by text built from
        // the carousel name, an underscore and 1, and given the carousel's current items.
        Bundle args = StringUtils.setSelectedMoviesAndBundle(StringUtils.appendStrStrInt(sb, carousel.name, "_", 1), carousel.listCarouselData);
        SelectionHolder.selectedCarousel = carousel;
        args.putInt("carousel position", carouselPosition);
        // The bottom partner logo is hidden only for horizontalListSmallItem carousels.
        args.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(carousel.layoutType));
        // Both calls in this file come from branches that exclude browseListBig, so carousel_grid
        // is set on every call made here.
        if (!("browseListBig".equalsIgnoreCase(carousel.showAllLayoutType))) {
            args.putBoolean("carousel_grid", true);
        }
        // menu_group_type is left out when the holder has no group type.
        if(!TextUtils.isEmpty(holder.groupType)) {
            args.putString("menu_group_type", holder.groupType);
        }
        ((MainActivity) holder.context).showFragment(CarouselGridFragment.newInstance(args));
    }

    /**
     * Retry handler attached in the error branch of bindPosition. That branch stores the row
     * position as an Integer tag, and it is unboxed here.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            CarouselInfoData carousel = carouselList.get(pos);
            // Marked in progress and switched back to the list view before the task starts, so the
            // row no longer shows the error state while loading.
            carousel.requestState = RequestState.IN_PROGRESS;
            errorRetry.setVisibility(View.GONE);
            movieRecycler.setVisibility(View.VISIBLE);
            // Runs on the shared thread pool, so several rows can fetch at the same time.
            new CarouselFetchTask(carousel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Fetches page 1 of a carousel by its name. Results arrive through HorizontalMediumItemContentCallback, which holds
     * this task.
     */
    public class CarouselFetchTask extends AsyncTask<Void, Void, Void> {
        public final CarouselInfoData carousel;
        /**
         * Held so that the callback can reach the holder that started the fetch.
         */
        public final HorizontalMediumItemHolder viewHolder = HorizontalMediumItemHolder.this;

        public CarouselFetchTask(CarouselInfoData carouselInfoData) {
            this.carousel = carouselInfoData;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The portrait banner flag comes from ApiUrls.isBannerLayout for this carousel.
            MenuDataModel model = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carousel));
            String title = carousel.name;
            int page = 1;
            // A pageSize of zero or less falls back to 10; for example, pageSize 0 requests 10
            // items from page 1.
            int size = carousel.pageSize;
            if(size <= 0) {
                size = 10;
            }
            // The carousel's modified_on value is sent with the request as updatedOn.
            String updatedOn = carousel.modified_on;

            // The result is not returned from this method; it reaches onCarouselLoaded through the
            // callback, and doInBackground always returns null.
            model.fetchCarouseldata(context, title, page, size, true, updatedOn, new HorizontalMediumItemContentCallback(this));
            return null;
        }
    }

    /**
     * A null or empty result marks the carousel ERROR and asks for its removal. Otherwise the list
     * is stored on the carousel and pushed into holder.adapter, which is the adapter set by the
     * holder's latest bindPosition call, only while the holder still shows this carousel.
     */
    public static void onCarouselLoaded(final HorizontalMediumItemHolder holder, List listCarouselData, final CarouselInfoData carousel) {
        // Both a null list and an empty list count as failure.
        if (listCarouselData == null || listCarouselData.size() == 0) {
            String title = carousel.title;
            carousel.requestState = RequestState.ERROR;
            holder.removeItem(carousel);
        } else {
            String title = carousel.title;
            carousel.requestState = RequestState.SUCCESS;
            carousel.listCarouselData = listCarouselData;
            // The holder may have been rebound to another row while the fetch ran. The identity
            // check skips the adapter then, but the items stay on the carousel, so the next bind
            // of that row shows them.
            if (holder.carouselList != null && holder.position >= 0 && holder.position < holder.carouselList.size()
                    && holder.carouselList.get(holder.position) == carousel) {
                holder.adapter.setItems(listCarouselData);
            }
        }
    }

    /**
     * Binds the row at position: heading and logo, view-all wiring, adapter setup, then the
     * request-state switch that may start a fetch or request removal.
     */
    @Override
    public void bindPosition(int position) {
        // Stored before any early return, so removeItem and onCarouselLoaded see the latest
        // position even for an empty list or a null entry.
        this.position = position;
        CarouselInfoData carousel = null;

        // An empty or missing list, or a null entry, leaves every view as the previous bind left
        // it.
        if (carouselList == null || carouselList.isEmpty()) return;
        carousel = carouselList.get(position);
        if (carousel == null) return;
        // The carousel travels to showAllClickListener through these tags.
        viewAllLayout.setTag(carousel);
        viewAllLayout.setOnClickListener(showAllClickListener);
        // The arrow is hidden first and shown again only for carousels with enableShowAll.
        arrowViewAll.setVisibility(View.GONE);
        if (viewAllText != null) {
            viewAllText.setTag(carousel);
            viewAllText.setOnClickListener(showAllClickListener);
        }
        if (carousel.enableShowAll) {
            viewAllLayout.setVisibility(View.VISIBLE);
            arrowViewAll.setVisibility(View.VISIBLE);
            // The localized more label appears only in a non-default language and only when a
            // non-empty more string exists.
            if(ApplicationController.nonDefaultLanguage) {
                viewAllOtherLang.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(VernacularLabels.getInstance().localizedStrings.get("more"))) {
                    viewAllOtherLang.setText(VernacularLabels.getInstance().localizedStrings.get("more"));
                }
                else {
                    viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                viewAllOtherLang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carousel.showAll)) {
                viewAllText.setText(carousel.showAll);
            }
        }

        genreTitle.setText(carousel.title != null ? carousel.title : "");

        // Without an alternate title, the localized more label is hidden as well, even if the
        // block above just showed it.
        if (ApplicationController.nonDefaultLanguage &&  carousel.altTitle != null && !carousel.altTitle.isEmpty())  {
            otherLangTitle.setVisibility(View.VISIBLE);
            otherLangTitle.setText(carousel.altTitle);
        } else {
            otherLangTitle.setVisibility(View.GONE);
            viewAllOtherLang.setVisibility(View.GONE);
        }
        // The null check is covered by isEmpty; any non-empty sectionId switches both headings to
        // the light theme colour.
        if(sectionId != null && !TextUtils.isEmpty(sectionId)) {
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, otherLangTitle);
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, genreTitle);
        }
        boolean isTab = MediaUtils.isTablet(context);
        boolean isPortrait = DeviceUtils.isPortrait(context);
        // The logo URL depends on device class and orientation.
        String logoUrl = carousel.getLogoUrl(isTab, isPortrait);
        // Hidden first, so a recycled holder does not keep a previous row's logo.
        channelImage.setVisibility(View.GONE);
        // Images/NoImage.jpg is treated like a missing logo; compareTo returns 0 only for an
        // identical string.
        if (logoUrl != null && "Images/NoImage.jpg".compareTo(logoUrl) != 0) {
            channelImage.setVisibility(View.VISIBLE);
            // scale=wrap URLs and tablets get a wrap-content width; phones get the fixed
            // margin_gap_42 width.
            if(logoUrl.contains("scale=wrap")) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if(MediaUtils.isTablet(context)) {
                channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                channelImage.getLayoutParams().width = (int) this.context.getResources().getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(logoUrl , channelImage);
        } else {
            channelImage.setVisibility(View.GONE);
        }
        // Cleared so that the following branch always assigns the adapter for this bind.
        adapter = null;
        // A missing list is replaced with a new empty list stored on the carousel, so the adapter
        // and the state checks below never see null.
        if (carousel.listCarouselData == null) {
            carousel.listCarouselData = DateUtils.newCardList();
        }

        // The adapter cached in the recycler's tag is reused with this carousel's items; otherwise
        // a new one is created and then cached by the setTag below.
        if (movieRecycler.getTag() instanceof MediumCardAdapter) {
            adapter = (MediumCardAdapter) movieRecycler.getTag();
            adapter.setItems(carousel.listCarouselData);
        } else {
            adapter = new MediumCardAdapter(context, carousel.listCarouselData, movieRecycler);
        }
        new StringBuilder("carousel title- ").append(carousel.title).append(" requestState- ").append(carousel.requestState).toString();
        adapter.alwaysShowTitle = carousel.showTitle;

        // The item animator is turned off, and a fresh horizontal layout manager with item
        // prefetch disabled is installed on every bind.
        movieRecycler.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setItemPrefetchEnabled(false);
        movieRecycler.setLayoutManager(layoutManager);
        // Removing before adding keeps exactly one copy of the decoration when the same holder is
        // bound again.
        movieRecycler.removeItemDecoration(itemDecoration);
        movieRecycler.addItemDecoration(itemDecoration);
        movieRecycler.setFocusableInTouchMode(false);
        // Cached for the next bind of this holder.
        movieRecycler.setTag(adapter);
        adapter.holderClickListener = cardEventListener;
        adapter.parentPosition = position;
        adapter.theme = sectionId;
        String title = carousel.name;
        // The section title is filled only while it is empty.
        if (TextUtils.isEmpty(adapter.sectionTitle)) {
            adapter.sectionTitle = title;
        }
        // The remove button is shown only for continueWatching rows, and the details view only for
        // horizontalListGenericItem rows.
        adapter.showRemoveButton = carousel.layoutType != null && "continueWatching".equalsIgnoreCase(carousel.layoutType);
        adapter.showDetails =  carousel.layoutType != null && "horizontalListGenericItem".equalsIgnoreCase(carousel.layoutType);
        // Remove taps from the cards go through positionClickListener to removeItem.
        adapter.removeCallback = positionClickListener;
        movieRecycler.setAdapter(adapter);
        // Without a name no fetch can be made, since CarouselFetchTask sends the name as its key,
        // so the state switch is skipped.
        if (TextUtils.isEmpty(carousel.name)) {
            return;
        }

        // Branches follow the declaration order of RequestState
        switch (carousel.requestState.ordinal()) {
            // State with nothing to do beyond showing the list.
            case 0: {
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                break;
            }
            // State where an empty list asks for the row's removal instead of showing an empty
            // strip.
            case 1: {
                if (carousel.listCarouselData == null || carousel.listCarouselData.isEmpty()) {
                    removeItem(carousel);
                    return;
                }
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                break;
            }
            // Error state. Continue-watching rows have their items cleared and are removed; other
            // rows show the retry control with the recycler made invisible.
            case 2: {
                if("continueWatching".equalsIgnoreCase(carousel.layoutType)) {
                    if (carousel.listCarouselData != null) {
                        carousel.listCarouselData.clear();
                    }
                    removeItem(carousel);
                    return;
                }
                errorRetry.setVisibility(View.VISIBLE);
                movieRecycler.setVisibility(View.INVISIBLE);
                // The position stored here is what retryClickListener uses to find the carousel
                // again.
                errorRetry.setTag(Integer.valueOf(position));
                errorRetry.setOnClickListener(retryClickListener);
                break;
            }
            // State that starts the first fetch for this carousel.
            case 3: {
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                // Set to IN_PROGRESS before the task starts, which is the same mark the retry path
                // uses.
                carousel.requestState = RequestState.IN_PROGRESS;
                CarouselFetchTask fetchTask = new CarouselFetchTask(carousel);
                fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            }
            default: {
                errorRetry.setVisibility(View.GONE);
                movieRecycler.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
