/*
 * Binds one row of a list of carousels: a title, an optional alternate-language title, a logo, a
 * view-all control and a horizontal RecyclerView of cards driven by a SimilarContentAdapter.
 * bindPosition reads the CarouselInfoData at its position and reuses or creates the adapter. It
 * then acts on the row's requestState, starting a CarouselFetchTask for rows not yet loaded and
 * showing a retry control for failed ones. onCarouselLoaded applies a fetch result, setting the
 * state to SUCCESS or ERROR and refreshing the adapter only while the holder still shows that row.
 * Card, view-all and retry taps are handled by listener fields that build Bundles for the hosting
 * Activity, and rows left empty after loading or failed continue-watching rows are handed to the
 * inherited listener through removeItem.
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
import app.ui.carousel.MediumCardAdapter;
import app.ui.carousel.PositionListener;
import app.ui.carousel.SimilarContentAdapter;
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
 * Extends CarouselRowHolder, from which it uses position, listener and the row's views such as
 * movieRecycler, errorRetry and viewAllLayout.
 */
public class RoundedArtistHolder extends CarouselRowHolder {

    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();

    public View rootView;

    public Context context;

    /**
     * Rows of the carousel list, passed in at construction; bindPosition, the click listeners,
     * removeItemListener and onCarouselLoaded all index into this same list, so its order must
     * match the positions the holder is bound to.
     */
    public List<CarouselInfoData> carouselList;

    /**
     * Adapter of the horizontal card list set on movieRecycler by the latest bindPosition;
     * onCarouselLoaded pushes fetched cards into it, and it is null until the first bind.
     */
    public SimilarContentAdapter cardAdapter = null;

    /**
     * One decoration instance per holder, so bindPosition can remove it by identity before adding
     * it again and each rebind leaves exactly one spacing decoration on the recycler.
     */
    public final RecyclerView.ItemDecoration itemSpacingDecoration;
    /**
     * Given to the card adapter as onItemRemovedListener; it reads the carousel at the index it
     * receives from carouselList and forwards it to removeItem, doing nothing while the list is
     * null.
     */
    public PositionListener removeItemListener = new PositionListener() {
        @Override
        public void onPositionChanged(int itemPosition) {
            if (carouselList == null) {
                return;
            }
            CarouselInfoData carouselData = carouselList.get(itemPosition);
            removeItem(carouselData);
        }
    };
    /**
     * menuGroupType and pageType pick the analytics labels for card and view-all taps, and
     * menuGroupType is also passed on to MenuGroupFragment and CarouselGridFragment.
     */
    public String menuGroupType;
    public String pageType;

    /**
     * Only stores its arguments and builds the spacing decoration; binding the views and any data
     * fetch wait until bindPosition.
     */
    public RoundedArtistHolder(Context context, View rootView, List<CarouselInfoData> carouselInfoDataList, RecyclerView movieRecycler, String menuGroupType, String pageType) {
        super(rootView);
        this.rootView = rootView;
        this.context = context;
        this.carouselList = carouselInfoDataList;
        new SideSpacingItemDecoration(
                (int) context.getResources().getDimension(R.dimen.margin_gap_4));
        // Item gap for the horizontal list, computed once by StringUtils.dpToPx with 4.0F and
        // reused on every bind.
        final int itemSpacing = (int) StringUtils.dpToPx(context, 1, 4.0F);
        itemSpacingDecoration = new SideSpacingItemDecoration(itemSpacing);
        this.menuGroupType = menuGroupType;
        this.pageType = pageType;

    }

    /**
     * Redraws this holder for the row at position and, depending on the row's requestState, shows
     * its cards, shows a retry control, starts a fetch or asks the listener to drop the row.
     * Visibility is set on both sides of each check because the holder is recycled across rows.
     */
    @Override
    public void bindPosition(final int position) {
        this.position = position;

        // An empty or null list, or a null row, leaves the views as they were from the previous
        // bind.
        if (carouselList == null || carouselList.isEmpty()) return;

        final CarouselInfoData carouselData = carouselList.get(position);
        if (carouselData == null) return;

        // The row object rides on the view's tag so viewAllClickListener can read which carousel
        // was tapped without a position lookup.
        this.viewAllLayout.setTag(carouselData);
        this.viewAllLayout.setOnClickListener(viewAllClickListener);
        if(viewAllText != null) {
            this.viewAllText.setTag(carouselData);
            this.viewAllText.setOnClickListener(viewAllClickListener);
        }

        // The view-all layout is shown when enableShowAll is true and hidden otherwise, so a
        // recycled holder does not keep the previous row's state.
        if (carouselData.enableShowAll) {
            this.viewAllLayout.setVisibility(View.VISIBLE);
            // In a non-default language the localized "more" label is shown next to the view-all
            // text, or hidden when VernacularLabels has no such label; the alternate-title check
            // further down may still hide it.
            if (ApplicationController.nonDefaultLanguage) {
                    this.viewAllOtherLang.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty((String) VernacularLabels.getInstance().localizedLabels.get("more"))){
                        this.viewAllOtherLang.setText((String) VernacularLabels.getInstance().localizedLabels.get("more"));
                    } else {
                        this.viewAllOtherLang.setVisibility(View.GONE);
                    }
            } else {
                this.viewAllOtherLang.setVisibility(View.GONE);
            }
            // A blank showAll keeps whatever text viewAllText already has.
            if (!TextUtils.isEmpty(carouselData.showAll)) {
                this.viewAllText.setText(carouselData.showAll);
            }
        } else {
            this.viewAllLayout.setVisibility(View.GONE);
            this.viewAllOtherLang.setVisibility(View.GONE);
        }

        // A null title becomes an empty string so the recycled holder does not keep the previous
        // row's title.
        this.genreTitle.setText(carouselData.title == null ? "" : carouselData.title);

        // The else branch also hides viewAllOtherLang, so the localized "more" label only stays
        // visible when an alternate title is shown too; for example, enableShowAll true but
        // altTitle empty hides both.
        if (ApplicationController.nonDefaultLanguage && carouselData.altTitle != null && !carouselData.altTitle
                .isEmpty()) {
            this.otherLangTitle.setVisibility(View.VISIBLE);
            this.otherLangTitle.setText(carouselData.altTitle);
        } else {
            this.otherLangTitle.setVisibility(View.GONE);
            this.viewAllOtherLang.setVisibility(View.GONE);
        }
        // The logo URL depends on tablet and portrait state, so a rotation or a different device
        // can pick a different image.
        String logoUrl = carouselData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        this.channelImage.setVisibility(View.GONE);
        // A null URL and the "Images/NoImage.jpg" placeholder are both treated as having no logo;
        // compareTo returning 0 means the two strings are equal.
        if (logoUrl != null && "Images/NoImage.jpg".compareTo(logoUrl) != 0) {
            this.channelImage.setVisibility(View.VISIBLE);

            // Width rule: a URL containing "scale=wrap", or any tablet, wraps the image, while a
            // phone without that flag gets the fixed margin_gap_42 width.
            if (logoUrl.contains("scale=wrap")) {
                this.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                this.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            } else {
                this.channelImage.getLayoutParams().width = (int) context.getResources()
                        .getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(logoUrl, this.channelImage);
        } else {
            this.channelImage.setVisibility(View.GONE);
        }

        cardAdapter = null;
        // A missing card list is replaced by one from DateUtils.newCardList before the adapter
        // receives it, and the replacement is stored on the row for later binds.
        if (carouselData.listCarouselData == null) {
            carouselData.listCarouselData = DateUtils.newCardList();
        }
        // Reuse the adapter already attached to the recycler when possible
        if (movieRecycler.getTag() instanceof MediumCardAdapter) {
            cardAdapter = (SimilarContentAdapter) movieRecycler.getTag();
            cardAdapter.updateItems(carouselData.listCarouselData);

        } else {
            cardAdapter = new SimilarContentAdapter(context, carouselData.listCarouselData, movieRecycler);
        }

        StringUtils.newBuilderFrom("carousel title- ").append(carouselData.title).append(" requestState- ")
                .append(carouselData.requestState).toString();

        cardAdapter.showTitle = carouselData.showTitle;

        this.movieRecycler.setItemAnimator(null);
        // A new horizontal LinearLayoutManager is created on every bind, so the recycled list
        // starts from its first item instead of keeping the previous row's scroll offset.
        RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        horizontalLayoutManager.setItemPrefetchEnabled(false);
        movieRecycler.setLayoutManager(horizontalLayoutManager);
        // Removing before adding keeps one copy of the decoration; adding alone would stack
        // another spacing gap on every rebind.
        movieRecycler.removeItemDecoration(itemSpacingDecoration);
        movieRecycler.addItemDecoration(itemSpacingDecoration);
        movieRecycler.setFocusableInTouchMode(false);

        // The reuse check earlier in this method reads this tag on the next bind.
        this.movieRecycler.setTag(cardAdapter);
        // externalClickListener routes the adapter's card taps to cardClickListener, and
        // parentPosition is this row's index in carouselList.
        cardAdapter.externalClickListener = cardClickListener;
        cardAdapter.parentPosition = position;
        final String carouselSourceId = carouselData.name;
            // sourceId is only filled when empty, so a reused adapter keeps the id it already has.
            if (TextUtils.isEmpty(cardAdapter.sourceId)) {
                cardAdapter.sourceId = carouselSourceId;
            }
        // Only continueWatching rows enable deleteMode, and only horizontalListGenericItem rows
        // show genres and languages; both flags are reset otherwise because the adapter may come
        // from another row.
        if (carouselData.layoutType != null && "continueWatching".equalsIgnoreCase(carouselData.layoutType)) {
            cardAdapter.deleteMode = true;
        } else {
            cardAdapter.deleteMode = false;
        }
        if (carouselData.layoutType != null && "horizontalListGenericItem".equalsIgnoreCase(carouselData.layoutType)) {
            cardAdapter.showGenresAndLanguages = true;
        } else {
            cardAdapter.showGenresAndLanguages = false;
        }
        cardAdapter.onItemRemovedListener = removeItemListener;
        this.movieRecycler.setAdapter(cardAdapter);

        // Rows without a name, which CarouselFetchTask would send as the carousel id, skip the
        // request-state handling and keep whatever errorRetry and recycler visibility the last
        // bind left.
        if (TextUtils.isEmpty(carouselData.name)) return;

        switch (carouselData.requestState) {
            case SUCCESS:
                if (carouselData.listCarouselData == null || carouselData.listCarouselData.isEmpty()) {
                    // An empty carousel is removed from the list
                    removeItem(carouselData);
                    return;
                } else {
                    this.errorRetry.setVisibility(View.GONE);
                    this.movieRecycler.setVisibility(View.VISIBLE);
                }
                break;
            // IN_PROGRESS shows the recycler without starting another fetch, which is what a
            // rebind sees while a CarouselFetchTask for this row is still running.
            case IN_PROGRESS:
                this.errorRetry.setVisibility(View.GONE);
                this.movieRecycler.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                // A failed continueWatching row is emptied and handed to removeItem instead of
                // offering retry.
                if ("continueWatching".equalsIgnoreCase(carouselData.layoutType)) {
                    if (carouselData.listCarouselData != null) {
                        carouselData.listCarouselData.clear();
                    }
                    removeItem(carouselData);
                    return;
                }
                // Other failed rows hide the cards with INVISIBLE, which keeps their space, and
                // show errorRetry; its tag holds position so retryClickListener can find the row.
                this.errorRetry.setVisibility(View.VISIBLE);
                this.movieRecycler.setVisibility(View.INVISIBLE);
                this.errorRetry.setTag(position);
                this.errorRetry.setOnClickListener(retryClickListener);
                break;
            case NOT_LOADED:
                this.errorRetry.setVisibility(View.GONE);
                this.movieRecycler.setVisibility(View.VISIBLE);
                // The state moves to IN_PROGRESS before the task starts, so a rebind to this row
                // meanwhile takes the IN_PROGRESS case and starts no second fetch.
                // THREAD_POOL_EXECUTOR lets several rows fetch at once instead of queuing on
                // AsyncTask's serial executor.
                carouselData.requestState = RequestState.IN_PROGRESS;
                new CarouselFetchTask(carouselData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                this.errorRetry.setVisibility(View.GONE);
                this.movieRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles a tap on a card: records analytics, then opens partner content or a sports web view,
     * or hands a Bundle to the host, which must implement CardNavigator. A negative
     * carouselPosition means no row is known, which changes the Bundle's source fields and leaves
     * out the queue list.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int position, int carouselPosition, CardData cardData) {
            // Cards without an id are ignored before any tracking happens.
            if (cardData == null || cardData._id == null) {
                return;
            }
            CarouselInfoData carouselData = null;
            // carouselPosition indexes carouselList directly, so it must be within the list's
            // bounds whenever it is 0 or more.
            if (carouselPosition >= 0) {
                carouselData = carouselList.get(carouselPosition);
            }
            if (carouselData != null && carouselData.title != null) {
                String genre = carouselData.title;
                //Tracking card browse event
                if (cardData.generalInfo != null
                        && cardData.generalInfo.title != null) {
                    // The browse label follows menuGroupType: "androidVideos" gives "browsed
                    // videos", and both "Kids" and "KidsMenu" give "browsed kids". Other values
                    // build the label from "browsed " and pageType through
                    // StringUtils.appendLowerCase, and a null pageType skips tracking.
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed tv shows", genre,
                                cardData.generalInfo.title);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed videos", genre,
                                cardData.generalInfo.title);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed music videos", genre,
                                cardData.generalInfo.title);
                    } else if ("Kids".equalsIgnoreCase(menuGroupType)
                            || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackBrowse("browsed kids", genre,
                                cardData.generalInfo.title);
                    } else {
                        if (pageType != null) {
                            StringBuilder sb = StringUtils.newBuilderFrom("browsed ");
                            AnalyticsTracker.trackBrowse(StringUtils.appendLowerCase(pageType, sb), genre,
                                    cardData.generalInfo.title);
                        }
                    }
                }
                String logTag = TAG;
                logTag = TAG;
            }
            // trackCardBrowse runs for every card that passed the id check, whether or not a row
            // was found; lastGenre is only updated when one was.
            AnalyticsTracker.trackCardBrowse(cardData);
            if(carouselData != null) {
                AnalyticsTracker.lastGenre = carouselData.title;
            }
            // A partner name is only used when publishingHouse and its name are both present;
            // names whose lower-case form starts with the checked prefix go to
            // PartnerContentLauncher and skip the Bundle paths below.
            String partnerName = cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName) ? cardData.publishingHouse.publishingHouseName : null;
            if (!TextUtils.isEmpty(partnerName) && partnerName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(cardData, context, carouselData, null, carouselPosition);
            } else {
                String pkgName = context.getPackageName();
                // Sports cards with a deep link open LiveScoreWebView on that link; a sports card
                // without one falls through to the Bundle path.
                if (cardData.generalInfo != null
                        && "sports".equalsIgnoreCase(cardData.generalInfo.type)
                        && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                    AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(),
                            "browsed sony sports", cardData.generalInfo.title, 1L);
                    context.startActivity(LiveScoreWebView.createIntent(context,
                            cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));
                } else {
                    // The two branches below build nearly the same Bundle; this one, with no row,
                    // sets source details to an empty string and can switch source to search,
                    // while the other adds the row title, the row index and possibly a queue list.
                    if(carouselData == null) {
                        // The tapped card is kept in the static SelectionHolder.selectedCard as
                        // well as in the Bundle.
                        SelectionHolder.selectedCard = cardData;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_card_id", cardData._id);
                        bundle.putBoolean("auto_play", true);
                        // Collection types, from vodcategory to tvseries, also carry the whole
                        // card as related_card_data.
                        if(cardData.generalInfo != null
                                && cardData.generalInfo.type != null
                                && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
                            String carouselTitle = cardData.generalInfo.type;
                            bundle.putSerializable("related_card_data", cardData);
                        }
                        if(cardData.generalInfo != null) {
                            bundle.putString("card_data_type", cardData.generalInfo.type);
                            // For a program, globalServiceId replaces _id as selected_card_id and
                            // the type is forced to "program".
                            if("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                                bundle.putString("selected_card_id", cardData.globalServiceId);
                                bundle.putString("card_data_type", "program");
                                // Playback flags follow the schedule: with start 10:00 and end
                                // 11:00, a tap at 10:30 (live) or 11:30 (past) sets
                                // auto_play_minimized false, while a tap at 09:30 leaves only the
                                // auto_play true set earlier.
                                if(cardData.startDate != null && cardData.endDate != null) {
                                    Date startDate = DateUtils.parseDate(cardData.startDate);
                                    Date endDate = DateUtils.parseDate(cardData.endDate);
                                    Date now = new Date();
                                    if((now.after(startDate) && now.before(endDate))
                                            || now.after(endDate)) {
                                        // Live or timeshift
                                        bundle.putBoolean("auto_play", true);
                                        bundle.putBoolean("auto_play_minimized", false);
                                    }
                                }
                            }
                        }
                        bundle.putString("source", "carousel");
                        bundle.putString("source details", "");
                        // Clicks coming from the search screen
                        if(position == -222) {
                            bundle.putString("source", "search");
                        }
                        // StringUtils.putDataBundle receives the card, the Bundle, two key names
                        // and carouselPosition, which is negative on this branch.
                        StringUtils.putDataBundle(cardData, bundle, "partner_content_type", "carousel position", carouselPosition);

                        ((CardNavigator) context).handleCardAction(bundle, cardData);
                    } else {
                        SelectionHolder.selectedCard = cardData;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_card_id", cardData._id);
                        bundle.putBoolean("auto_play", true);
                        if(cardData.generalInfo != null
                                && cardData.generalInfo.type != null
                                && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
                            String carouselTitle = cardData.generalInfo.type;
                            bundle.putSerializable("related_card_data", cardData);
                        }
                        if(cardData.generalInfo != null) {
                            bundle.putString("card_data_type", cardData.generalInfo.type);
                            if("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                                bundle.putString("selected_card_id", cardData.globalServiceId);
                                bundle.putString("card_data_type", "program");
                                if(cardData.startDate != null && cardData.endDate != null) {
                                    Date startDate = DateUtils.parseDate(cardData.startDate);
                                    Date endDate = DateUtils.parseDate(cardData.endDate);
                                    Date now = new Date();
                                    if((now.after(startDate) && now.before(endDate))
                                            || now.after(endDate)) {
                                        // Live or timeshift
                                        bundle.putBoolean("auto_play", true);
                                        bundle.putBoolean("auto_play_minimized", false);
                                    }
                                }
                            }
                        }
                        // Queue the rest of the carousel only for plain playable items
                        String cardType = cardData.generalInfo != null ? cardData.generalInfo.type : null;
                        // Continue-watching rows never queue; neither do movie, youtube, live or
                        // program cards, nor cards for which any of the isTVSeries to isTVSeason
                        // checks is true. Any other card type gets the row's whole
                        // listCarouselData, the tapped card included.
                        if (!"continueWatching".equalsIgnoreCase(carouselData.layoutType)
                                && !"movie".equalsIgnoreCase(cardType)
                                && !"youtube".equalsIgnoreCase(cardType)
                                && !"live".equalsIgnoreCase(cardType)
                                && !"program".equalsIgnoreCase(cardType)
                                && !cardData.isTVSeries()
                                && !cardData.isVODChannel()
                                && !cardData.isVODYoutubeChannel()
                                && !cardData.isVODCategory()
                                && !cardData.isTVSeason()) {
                            // The list is cast to Serializable for putSerializable, so its runtime
                            // type must implement Serializable or the cast throws.
                            bundle.putSerializable("queue_list_card_data", (Serializable) carouselData.listCarouselData);
                        }
                        // partnerId stays null unless generalInfo carries one;
                        // StringUtils.putRelatedBundle receives it together with the card and two
                        // key names.
                        String partnerId = null;
                        if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null) {
                            partnerId = cardData.generalInfo.partnerId;
                        }
                        StringUtils.putRelatedBundle(bundle, "partner_content_id", partnerId, cardData, "partner_content_type");
                        bundle.putString("source", "carousel");
                        // Unlike the no-row branch, source details holds the row title and
                        // carousel position is written directly.
                        bundle.putString("source details", carouselData.title);
                        bundle.putInt("carousel position", carouselPosition);
                        ((CardNavigator) context).handleCardAction(bundle, cardData);
                    }
                }

            }

        }
    };
    /**
     * Handles taps on the view-all layout or text: finds the row's index by name, briefly disables
     * the tapped view, records analytics and opens the screen named by showAllLayoutType; the host
     * must be a MainActivity.
     */
    public final View.OnClickListener viewAllClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // Only views whose tag was set to a CarouselInfoData in bindPosition get past this
            // check, and "view all" is logged before the name check below.
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.logEvent("view all");
                final CarouselInfoData carouselData = (CarouselInfoData) view.getTag();
                if (carouselData != null && carouselData.name != null) {
                    // The index is the last row whose name matches ignoring case, since the loop
                    // does not stop at the first match; for names [A, b, B] and a tapped "b" it
                    // ends at 2, and it stays -1 when none match.
                    int carouselPosition = -1;
                    if (carouselList != null && carouselList.size() > 0) {
                        for (int i = 0; i < carouselList.size(); i++) {
                            if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name) &&
                                    carouselList.get(i).name.equalsIgnoreCase(carouselData.name)) {
                                carouselPosition = i;
                            }
                        }
                    }
                    // Block repeated taps for a short while
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 500);

                    // The runnable posted just above re-enables the view after 500 ms, so taps in
                    // between are ignored.
                    view.setEnabled(false);
                    //Tracking card view all event
                    if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed tv shows",
                                carouselData);
                        EventLogger.logViewAll("tv shows", carouselData.title, true);
                    } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed videos",
                                carouselData);
                        EventLogger.logViewAll("videos", carouselData.title, true);
                    } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed music videos",
                                carouselData);
                        EventLogger.logViewAll("music videos", carouselData.title, true);
                    } else if ("Kids".equalsIgnoreCase(menuGroupType)
                            || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed kids",
                                carouselData);
                        EventLogger.logViewAll("Kids", carouselData.title, true);
                    } else {
                        // For other menu groups pageType is lower-cased for logViewAll; with a
                        // null pageType nothing is tracked.
                        if (pageType != null) {
                            StringBuilder sb = StringUtils.newBuilderFrom("browsed ");
                            AnalyticsTracker.trackCarouselBrowse(StringUtils.appendLowerCase(pageType, sb), carouselData);
                            EventLogger.logViewAll(pageType.toLowerCase(), carouselData.title, true);
                        }
                    }
                    // browseList opens BrowseListFragment with an empty Bundle; the row reaches it
                    // only through SelectionHolder.selectedCarousel, set here from the
                    // name-matched index and left unchanged when no index was found.
                    if ("browseList".equalsIgnoreCase(carouselData.showAllLayoutType)) {
                        Bundle bundle = new Bundle();
                        if (carouselPosition >= 0 && carouselList != null && !carouselList.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselList.get(carouselPosition);
                        }
                        ((MainActivity) context).showFragment(BrowseListFragment.newInstance(bundle));
                    } else if ("browseListBig".equalsIgnoreCase(carouselData.showAllLayoutType) ||
                            "browseListBigWithoutFilter".equalsIgnoreCase(carouselData.showAllLayoutType)) {
                        // The big list layouts pass the tapped row through SelectionHolder and its
                        // index and menu group through the Bundle; Kids menus are sent as "movie".
                        Bundle bundle = new Bundle();
                        SelectionHolder.selectedCarousel = carouselData;
                        bundle.putInt("carousel position", carouselPosition);
                        bundle.putString("menu_group_type", menuGroupType);
                        if ("Kids".equalsIgnoreCase(menuGroupType)
                                || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                            bundle.putString("menu_group_type", "movie");
                        }
                        ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(bundle));
                    } else {
                        // A square grid over a nestedCarousel row opens NestedCarouselFragment
                        // with the row serialized into the Bundle; any other square grid, and
                        // every unmatched layout type, goes to openCarouselGrid.
                        if ("browseSmallSquareGrid".equalsIgnoreCase(carouselData.showAllLayoutType)
                                && "nestedCarousel".equalsIgnoreCase(carouselData.layoutType)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("carousel_info_data", carouselData);
                            bundle.putInt("carousel position", carouselPosition);
                            ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(bundle));
                        } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselData.showAllLayoutType)) {
                            openCarouselGrid(RoundedArtistHolder.this, carouselData, carouselPosition);
                        } else if (carouselData.showAllLayoutType != null && carouselData.showAllLayoutType.contains("launchTab#")) {
                            // The tab to open follows the '#'
                            try {
                                ((MainActivity) context).selectTabByTitle(carouselData.showAllLayoutType.split("#")[1]);
                            } catch (Exception e) {
                                // The tab title is the text between the first and second '#', so
                                // "launchTab#Music" selects "Music"; "launchTab#" splits into a
                                // single part, index 1 is out of range, and the exception is
                                // printed with no tab change.
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            openCarouselGrid(RoundedArtistHolder.this, carouselData, carouselPosition);
                        }
                    }
                }
            }
        }
    };

    /**
     * Retries a failed row: the row index comes from errorRetry's tag set in bindPosition, the
     * state becomes IN_PROGRESS, the cards area is shown again and a new CarouselFetchTask runs on
     * the thread pool.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag holds a boxed int, unboxed here; it is the position from the bind that
            // showed the error.
            int itemPosition = (int) view.getTag();
            CarouselInfoData carouselData = carouselList.get(itemPosition);
            carouselData.requestState = RequestState.IN_PROGRESS;
            errorRetry.setVisibility(View.GONE);
            movieRecycler.setVisibility(View.VISIBLE);
            AsyncTask<Void, Void, Void> task = new CarouselFetchTask(carouselData);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Asks the inherited listener to act on the row through onCarouselSelected with this holder's
     * current position; a null row is passed to StringUtils.concatCarouselData and nothing else
     * happens, and with no listener the call has no effect.
     */
    public final void removeItem(CarouselInfoData carouselData) {
        if (carouselData == null) {
            StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carouselData);
            return;
        }
        if (listener != null) {
            listener.onCarouselSelected(carouselData, position);
        }
    }

    /**
     * Fetches the first page of one carousel off the main thread, handing the request and a
     * CarouselFeedCallback built on this task to MenuDataModel.
     */
    public class CarouselFetchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Gives code holding the task a direct reference to the enclosing holder.
         */
        public final RoundedArtistHolder viewHolder = RoundedArtistHolder.this;

        public final CarouselInfoData carouselInfo;

        public CarouselFetchTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            // ApiUrls.isBannerLayout decides, for this row, whether the request asks for portrait
            // banners.
            MenuDataModel menuModel = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));

            // Requests page 1 by the row name; the page size is pageSize when positive and 10
            // otherwise, so 0 or -1 gives 10 and 20 gives 20, and modified_on is sent along with
            // the true flag.
            menuModel.fetchCarouseldata(context, carouselInfo.name,
                    1, (carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10),
                    true, carouselInfo.modified_on, new CarouselFeedCallback(this));
            return null;
        }
    }

    /**
     * Opens CarouselGridFragment for a row: the row goes into SelectionHolder.selectedCarousel and
     * its index into the Bundle, and holder.context must be a MainActivity.
     */
    public static void openCarouselGrid(RoundedArtistHolder holder, CarouselInfoData carouselData, int carouselPosition) {
        // StringUtils.appendStrStrInt builds the first argument from the row name, "_" and 1, and
        // StringUtils.setSelectedMoviesAndBundle takes it with the row's cards and returns the
        // Bundle used below.
        Bundle bundle = StringUtils.setSelectedMoviesAndBundle(
                StringUtils.appendStrStrInt(new StringBuilder(), carouselData.name, "_", 1), carouselData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselData;
        bundle.putInt("carousel position", carouselPosition);

        // The partner logo flag is false only for horizontalListSmallItem rows, and carousel_grid
        // is set true for every showAllLayoutType except browseListBig.
        bundle.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(carouselData.layoutType));
        if (!"browseListBig".equalsIgnoreCase(carouselData.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        // menu_group_type is added only when the holder has a non-empty one.
        if(!TextUtils.isEmpty(holder.menuGroupType)) {
            bundle.putString("menu_group_type", holder.menuGroupType);
        }

        ((MainActivity) holder.context).showFragment(CarouselGridFragment.newInstance(bundle));
    }

    /**
     * Applies a fetch result to a row and its holder. No items marks the row ERROR and, if the row
     * is still in holder.carouselList, reports it to the listener with its index; any items mark
     * it SUCCESS and replace its card list.
     */
    public static void onCarouselLoaded(RoundedArtistHolder holder, List carouselItems, CarouselInfoData carouselInfoData) {
        if (carouselItems == null || carouselItems.size() == 0) {
            carouselInfoData.requestState = RequestState.ERROR;
            // indexOf gives the row's present index rather than holder.position, because the
            // holder may have been rebound to another row while the fetch ran.
            int index = holder.carouselList == null ? -1 : holder.carouselList.indexOf(carouselInfoData);
            if (index >= 0 && holder.listener != null) {
                holder.listener.onCarouselSelected(carouselInfoData, index);
            }
        } else {
            carouselInfoData.requestState = RequestState.SUCCESS;
            carouselInfoData.listCarouselData = carouselItems;
            // The adapter is updated only while the holder is bound to this exact row object;
            // otherwise the stored items appear when a holder next binds the row and takes the
            // SUCCESS case.
            if (holder.carouselList != null && holder.position >= 0 && holder.position < holder.carouselList.size()
                    && holder.carouselList.get(holder.position) == carouselInfoData) {
                holder.cardAdapter.updateItems(carouselInfoData.listCarouselData);
            }
        }
    }
}
