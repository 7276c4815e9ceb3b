/*
 * Binds one row of a vertical list of carousels: a title, an optional logo, view-all controls and
 * a nested RecyclerView of cards driven by a SimilarCardAdapter. bindPosition reads the
 * CarouselInfoData at its position in the shared carouselList, reuses the adapter kept in the
 * recycler's tag, and acts on the carousel's request state, which may start a FetchCarouselTask.
 * updateCarouselData applies fetched data, filling the adapter or, on empty data, sending the
 * carousel to removeItem and on to the row listener. Card taps and view-all taps build Bundles and
 * hand navigation to the host context, which is cast to CardNavigator and MainActivity. Analytics
 * labels depend on groupType and pageName, fixed at construction.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import app.ui.carousel.PositionListener;
import app.ui.carousel.SimilarCardAdapter;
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

/**
 * Reads and writes the shared carouselList entries in place, so request state and card lists it
 * sets are seen by every later bind of the same carousel.
 */
public class CarouselHolder extends CarouselRowHolder {

    public static final String TAG = CarouselHolder.class.getSimpleName();

    public View rootView;

    /**
     * Cast to CardNavigator for card taps and to MainActivity for view-all taps, so a host of any
     * other type fails with ClassCastException on the first such tap.
     */
    public Context context;

    /**
     * Fired by the error view, whose tag bindPosition sets to the row position when the carousel's
     * state has ordinal 2; the carousel is marked in progress and the list shown again before the
     * fetch is started.
     */
    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            CarouselInfoData carouselInfo = carouselList.get(position);
            carouselInfo.requestState = RequestState.IN_PROGRESS;
            holder.errorRetry.setVisibility(View.GONE);
            holder.movieRecycler.setVisibility(View.VISIBLE);
            // THREAD_POOL_EXECUTOR lets fetches for several rows run in parallel instead of
            // queuing on AsyncTask's serial default executor.
            new FetchCarouselTask(carouselInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    public SimilarCardAdapter carouselAdapter;
    public String groupType;

    public String pageName;
    /**
     * Handles taps on a card in the nested list: it logs analytics, diverts partner and sports
     * cards to their own screens, and otherwise builds a Bundle for
     * CardNavigator.handleCardAction.
     */
    public final CardClickListener cardListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int sourceType, int position, final CardData card) {
            // Cards without an id are ignored, since every navigation bundle below is keyed by the
            // id.
            if (card == null || card._id == null) {
                return;
            }
            CarouselInfoData carouselInfo = null;
            // A non-negative position is used as an index into carouselList; a negative one, such
            // as -1, leaves carouselInfo null and sends the tap down the first bundle branch
            // below.
            if (position >= 0) {
                carouselInfo = carouselList.get(position);
            }
            if (carouselInfo != null && carouselInfo.title != null) {
                String carouselTitle = carouselInfo.title;
                if (card.generalInfo != null && card.generalInfo.title != null) {
                    // Group types are matched case-insensitively, Kids and KidsMenu share one
                    // label, and the fallback uses pageName as given, not lowercased as in the
                    // view-all handler.
                    if ("androidTvShows".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackBrowse("browsed tv shows", carouselTitle, card.generalInfo.title);
                    } else if ("androidVideos".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackBrowse("browsed videos", carouselTitle, card.generalInfo.title);
                    } else if ("MusicVideos".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackBrowse("browsed music videos", carouselTitle, card.generalInfo.title);
                    } else if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackBrowse("browsed kids", carouselTitle, card.generalInfo.title);
                    } else if (pageName != null) {
                        AnalyticsTracker.trackBrowse(StringUtils.newBuilderFrom("browsed ").append(pageName).toString(),
                                carouselTitle, card.generalInfo.title);
                    }
                }
            }
            AnalyticsTracker.trackCardBrowse(card);
            if (carouselInfo != null) {
                // Set for any tap with a known carousel, even when its title is null.
                AnalyticsTracker.lastGenre = (carouselInfo.title);
            }

            String publishingHouse = null;
            if (card.publishingHouse != null && !TextUtils.isEmpty(card.publishingHouse.publishingHouseName)) {
                publishingHouse = card.publishingHouse.publishingHouseName;
            }
            // A publishing house whose lowercased name starts with a fixed prefix is opened
            // through PartnerContentLauncher and skips both bundle branches.
            if (!TextUtils.isEmpty(publishingHouse) && publishingHouse.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(card, context, carouselInfo, null, position);
                return;
            }
            String gaPageName = null;
            String gaLabel = null;
            String packageName = context.getPackageName();
            // Sports cards with a deep link log a GA event and open the link in LiveScoreWebView
            // instead of going through CardNavigator.
            if (card.generalInfo != null && "sports".equalsIgnoreCase(card.generalInfo.type) && !TextUtils.isEmpty(card.generalInfo.deepLink)) {
                gaPageName = AnalyticsTracker.TrackAction.browse.name();
                gaLabel = "browsed sony sports";
                AnalyticsTracker.sendGaEvent(gaPageName, gaLabel, card.generalInfo.title, 1L);
                context.startActivity(LiveScoreWebView.createIntent(context, card.generalInfo.deepLink, "sports", card.generalInfo.title));
                return;
            }
            // With no carousel the bundle carries no queue list, source details stay empty, and
            // the position is stored through StringUtils.putDataBundle.
            if (carouselInfo == null) {
                SelectionHolder.selectedCard = card;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", card._id);
                bundle.putBoolean("auto_play", true);
                // Container types (categories, channels, seasons, series) carry the whole card
                // serialized so the next screen can build from it.
                if ((card.generalInfo != null) && (card.generalInfo.type != null) && (
                        "vodcategory".equalsIgnoreCase(card.generalInfo.type) ||
                                "vodchannel".equalsIgnoreCase(card.generalInfo.type) ||
                                "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type) ||
                                "tvseason".equalsIgnoreCase(card.generalInfo.type) ||
                                "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                    bundle.putSerializable("related_card_data", card);
                }
                if (card.generalInfo != null) {
                    bundle.putString("card_data_type", card.generalInfo.type);
                    if ("program".equalsIgnoreCase(card.generalInfo.type)) {
                        // Program cards are addressed by globalServiceId instead of _id,
                        // overwriting the id put above.
                        bundle.putString("selected_card_id", card.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        if (card.startDate != null && card.endDate != null) {
                            Date startDate = DateUtils.parseDate(card.startDate);
                            Date endDate = DateUtils.parseDate(card.endDate);
                            Date currentDate = new Date();
                            // True any time after the start except exactly at the end: for 10:00
                            // to 11:00, now 10:30 or 12:00 passes while 9:00 does not.
                            if ((currentDate.after(startDate) && currentDate.before(endDate)) || currentDate.after(endDate)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                bundle.putString("source", "carousel");
                bundle.putString("source details", "");
                // -222 marks a click coming from search
                if (sourceType == -222) {
                    bundle.putString("source", "search");
                }
                StringUtils.putDataBundle(card, bundle, "partner_content_type", "carousel position", position);
                ((CardNavigator) context).handleCardAction(bundle, card);
            } else {
                // Same bundle as the null-carousel branch, plus a queue list, partner data, the
                // carousel title and the position.
                SelectionHolder.selectedCard = card;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", card._id);
                bundle.putBoolean("auto_play", true);
                if ((card.generalInfo != null) && (card.generalInfo.type != null) && (
                        "vodcategory".equalsIgnoreCase(card.generalInfo.type) ||
                                "vodchannel".equalsIgnoreCase(card.generalInfo.type) ||
                                "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type) ||
                                "tvseason".equalsIgnoreCase(card.generalInfo.type) ||
                                "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                    bundle.putSerializable("related_card_data", card);
                }
                if (card.generalInfo != null) {
                    bundle.putString("card_data_type", card.generalInfo.type);
                    if ("program".equalsIgnoreCase(card.generalInfo.type)) {
                        bundle.putString("selected_card_id", card.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        if (card.startDate != null && card.endDate != null) {
                            Date startDate = DateUtils.parseDate(card.startDate);
                            Date endDate = DateUtils.parseDate(card.endDate);
                            Date currentDate = new Date();
                            if ((currentDate.after(startDate) && currentDate.before(endDate)) || currentDate.after(endDate)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                // The carousel's full card list is attached as a queue only when the carousel
                // isn't continueWatching and the card is none of movie, youtube, live, program or
                // a series, season, channel or category container.
                if (!"continueWatching".equalsIgnoreCase(carouselInfo.layoutType) && card.generalInfo != null &&
                        !"movie".equalsIgnoreCase(card.generalInfo.type) &&
                        !"youtube".equalsIgnoreCase(card.generalInfo.type) &&
                        !"live".equalsIgnoreCase(card.generalInfo.type) && !"program".equalsIgnoreCase(card.generalInfo.type)
                        && !card.isTVSeries() && !card.isVODChannel() && !card.isVODYoutubeChannel() && !card.isVODCategory() && !card.isTVSeason()) {
                    bundle.putSerializable("queue_list_card_data", (Serializable) carouselInfo.listCarouselData);
                }
                // A null partner id is passed through as null when generalInfo or its partnerId is
                // missing.
                String carouselPartnerId = (card.generalInfo != null && card.generalInfo.partnerId != null) ? card.generalInfo.partnerId : null;

                StringUtils.putRelatedBundle(bundle, "partner_content_id", carouselPartnerId, card, "partner_content_type");
                bundle.putString("source", "carousel");
                bundle.putString("source details", carouselInfo.title);
                bundle.putInt("carousel position", position);
                ((CardNavigator) context).handleCardAction(bundle, card);

            }
        }
    };
    public String styleName;
    public List<CarouselInfoData> carouselList;
    /**
     * Installed as the adapter's removeCallback; the reported position indexes carouselList and
     * that entry is passed to removeItem.
     */
    public PositionListener itemListener = new PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            // A null list means nothing has been bound, so the callback is ignored.
            if (carouselList == null) {
                return;
            }
            CarouselInfoData carouselInfoData = carouselList.get(position);
            removeItem(carouselInfoData);
        }
    };
    /**
     * Set to this holder on every bindPosition, so updateCarouselData finds it null only before
     * the first bind.
     */
    public CarouselRowHolder holder;
    /**
     * Handles view-all taps on the views tagged with a CarouselInfoData in bindPosition and opens
     * the screen chosen by the carousel's showAllLayoutType.
     */
    public final View.OnClickListener showAllListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.trackClick("view all");
                final CarouselInfoData caInfoData = (CarouselInfoData) view.getTag();
                if (caInfoData != null && caInfoData.name != null) {
                    // Ends as the last index whose name matches case-insensitively, or -1 when
                    // none does: names Top and top with a tapped TOP give 1.
                    int position = -1;
                    if (carouselList != null && carouselList.size() > 0) {
                        for (int k = 0; k < carouselList.size(); k++) {
                            if (carouselList.get(k) != null && !TextUtils.isEmpty(carouselList.get(k).name)) {
                                if (carouselList.get(k).name.equalsIgnoreCase(caInfoData.name)) {
                                    position = k;
                                }
                            }
                        }
                    }
                    final int finalPosition = position;
                    // The view is disabled now and re-enabled after 500 ms, so a double tap cannot
                    // open the screen twice.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 500);
                    view.setEnabled(false);
                    if ("androidTvShows".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed tv shows", caInfoData);
                        EventLogger.logViewAll("tv shows", caInfoData.title, true);
                    } else if ("androidVideos".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed videos", caInfoData);
                        EventLogger.logViewAll("videos", caInfoData.title, true);
                    } else if ("MusicVideos".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed music videos", caInfoData);
                        EventLogger.logViewAll("music videos", caInfoData.title, true);
                    } else if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
                        AnalyticsTracker.trackCarouselBrowse("browsed kids", caInfoData);
                        EventLogger.logViewAll("Kids", caInfoData.title, true);
                    } else if (pageName != null) {
                        // This fallback tracks and logs using the lowercased page name.
                        AnalyticsTracker.trackCarouselBrowse(StringUtils.newBuilderFrom("browsed ").append(pageName.toLowerCase()).toString(), caInfoData);
                        EventLogger.logViewAll(pageName.toLowerCase(), caInfoData.title, true);
                    }

                    // Branch order matters: the nestedCarousel test must come before the plain
                    // browseSmallSquareGrid test or nested carousels would open the grid instead.
                    if ("browseList".equalsIgnoreCase(caInfoData.showAllLayoutType)) {
                        Bundle args = new Bundle();
                        // With no match, browseList opens with an empty bundle and leaves
                        // SelectionHolder.selectedCarousel as it was.
                        if (finalPosition >= 0 && carouselList != null && !carouselList.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselList.get(finalPosition);
                        }
                        ((MainActivity) context).showFragment(BrowseListFragment.newInstance(args));

                    } else if ("browseListBig".equalsIgnoreCase(caInfoData.showAllLayoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(caInfoData.showAllLayoutType)) {
                        Bundle args = new Bundle();
                        // Here the tapped data itself is selected, regardless of whether a
                        // matching index was found.
                        SelectionHolder.selectedCarousel = caInfoData;
                        args.putInt("carousel position", finalPosition);
                        args.putString("menu_group_type", groupType);
                        // Kids groups override the menu group type put just above with movie.
                        if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
                            args.putString("menu_group_type", "movie");
                        }
                        ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(args));

                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(caInfoData.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(caInfoData.layoutType)) {
                        Bundle args = new Bundle();
                        args.putSerializable("carousel_info_data", caInfoData);
                        args.putInt("carousel position", finalPosition);
                        ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(args));

                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(caInfoData.showAllLayoutType)) {
                        CarouselHolder.openBrowseGrid(CarouselHolder.this, caInfoData, finalPosition);
                    } else if (caInfoData.showAllLayoutType != null && caInfoData.showAllLayoutType.contains("launchTab#")) {
                        try {
                            // The tab title is the text after the first '#': launchTab#Movies
                            // selects Movies, while launchTab# yields one part, throws
                            // ArrayIndexOutOfBoundsException and is caught here.
                            String tabTitle = caInfoData.showAllLayoutType.split("#")[1];
                            ((MainActivity) context).selectTabByTitle(tabTitle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other or null showAllLayoutType falls back to the same grid as
                        // browseSmallSquareGrid.
                        CarouselHolder.openBrowseGrid(CarouselHolder.this, caInfoData, finalPosition);
                    }
                }

            }
        }
    };

    /**
     * One instance per holder, so it can be removed and re-added on every bind without stacking.
     */
    public final BottomSpacingItemDecoration spacingDecoration;

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches item views itself.
     */
    public static CarouselHolder create(Context context, ViewGroup parent, List<CarouselInfoData> carouselInfoList, RecyclerView recyclerView
            , String groupType, String pageName, String styleVariant) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_vertical_recycler, parent, false);
        return new CarouselHolder(context, itemView, carouselInfoList, recyclerView, groupType, pageName, styleVariant);
    }

    public CarouselHolder(Context context, View itemView, List<CarouselInfoData> carouselInfoList, RecyclerView recyclerView
            , String groupType, String pageName, String styleVariant) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        this.carouselList = carouselInfoList;
        // The bottom spacing for the nested list comes from StringUtils.dpToPx with the arguments
        // 1 and 1.0F.
        int spacing = (int) StringUtils.dpToPx(context, 1, 1.0F);
        spacingDecoration = new BottomSpacingItemDecoration(spacing);
        this.groupType = groupType;
        this.pageName = pageName;
        this.styleName = styleVariant;
    }

    @Override
    public void bindPosition(final int position) {
        this.position = position;
        // holder is this same object, so holder.x and this.x name the same views throughout.
        holder = this;
        if (carouselList == null || carouselList.isEmpty()) {
            return;
        }
        final CarouselInfoData carouselInfo = carouselList.get(position);

        if (carouselInfo == null) {
            return;
        }

        // The tag is read back by showAllListener to learn which carousel was tapped and compared
        // by reference in updateCarouselData.
        holder.viewAllLayout.setTag(carouselInfo);
        holder.seeAllText.setTag(carouselInfo);
        holder.viewAllLayout.setOnClickListener(showAllListener);
        holder.arrowViewAll.setVisibility(View.GONE);
        if (holder.viewAllText != null) {
            holder.viewAllText.setTag(carouselInfo);
            holder.viewAllText.setOnClickListener(showAllListener);
            holder.seeAllText.setOnClickListener(showAllListener);
        }
        // View-all controls are only made visible here; when enableShowAll is false they keep
        // whatever visibility the recycled row had.
        if (carouselInfo.enableShowAll) {
            holder.arrowViewAll.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            holder.seeAllText.setVisibility(View.VISIBLE);
            // The localized more label shows only when a non-default language is on and the label
            // map has a non-empty value for more.
            if (ApplicationController.nonDefaultLanguage) {
                holder.viewAllOtherLang.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().configMap.get("more"))) {
                    holder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().configMap.get("more"));
                } else {
                    holder.viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                holder.viewAllOtherLang.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(carouselInfo.showAll) && holder.viewAllText != null) {
                holder.viewAllText.setText(carouselInfo.showAll);
            }
        }


        holder.genreTitle.setText(carouselInfo.title != null ? carouselInfo.title : "");
        // See More replaces the see-all text only for carousels with a non-empty title.
        if (carouselInfo.title != null && !TextUtils.isEmpty(carouselInfo.title)) {
            holder.seeAllText.setText("See More");
        }

        // Without a non-default language and a non-empty altTitle both localized views are hidden,
        // overriding the more label shown above.
        if (!ApplicationController.nonDefaultLanguage || carouselInfo.altTitle == null || carouselInfo.altTitle.isEmpty()) {
            holder.otherLangTitle.setVisibility(View.GONE);
            holder.viewAllOtherLang.setVisibility(View.GONE);
        } else {
            holder.otherLangTitle.setVisibility(View.VISIBLE);
            holder.otherLangTitle.setText(carouselInfo.altTitle);
        }

        // Only a non-empty styleName recolors the headings; with no style the recycled row keeps
        // its current colors.
        if (styleName != null && !TextUtils.isEmpty(styleName)) {
            // Heading text colour for styled carousels
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, holder.otherLangTitle);
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, holder.genreTitle);
        }
        final String logoUrl = carouselInfo.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        holder.channelImage.setVisibility(View.GONE);
        // A null URL or the fixed NoImage path counts as no logo and hides the image.
        if (logoUrl != null && ("Images/NoImage.jpg".compareTo(logoUrl) != 0)) {
            holder.channelImage.setVisibility(View.VISIBLE);
            // Logos asking for scale=wrap, and all logos on tablets, take their own width; phones
            // otherwise get the fixed margin_gap_42 width.
            if (logoUrl.contains("scale=wrap")) {
                holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                holder.channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(logoUrl, holder.channelImage);
        } else {
            holder.channelImage.setVisibility(View.GONE);
        }

        carouselAdapter = null;
        // A null card list is replaced before it reaches the adapter, and the replacement is
        // stored back in the shared carousel data.
        if (carouselInfo.listCarouselData == null) {
            carouselInfo.listCarouselData = DateUtils.createCardList();
        }

        // The adapter from an earlier bind is kept in the recycler's tag and refilled, so a rebind
        // only creates one when none is stored.
        if (holder.movieRecycler.getTag() instanceof SimilarCardAdapter) {
            carouselAdapter = (SimilarCardAdapter) holder.movieRecycler.getTag();
            carouselAdapter.setItems(carouselInfo.listCarouselData);
        } else {
            carouselAdapter = new SimilarCardAdapter(context, carouselInfo.listCarouselData, holder.movieRecycler);
        }

        StringUtils.newBuilderFrom("carousel title- ")
                .append(carouselInfo.title).append(" requestState- ").append(carouselInfo.requestState).toString();
        carouselAdapter.showTitle = (carouselInfo.showTitle);

        holder.movieRecycler.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        linearLayoutManager.setItemPrefetchEnabled(false);
        holder.movieRecycler.setLayoutManager(linearLayoutManager);
        // Removing before adding keeps exactly one spacing decoration however many times the row
        // is bound.
        holder.movieRecycler.removeItemDecoration(spacingDecoration);
        holder.movieRecycler.addItemDecoration(spacingDecoration);



        holder.movieRecycler.setItemAnimator(null);

         holder.movieRecycler.setFocusableInTouchMode(false);

        holder.movieRecycler.setTag(carouselAdapter);
        carouselAdapter.clickListener = cardListener;

        carouselAdapter.parentPosition = position;
        carouselAdapter.themeVariant = styleName;

        // A null layoutType leaves whatever layoutStyle the reused adapter already had.
        if (carouselList.get(position).layoutType != null) {
            carouselAdapter.layoutStyle = carouselList.get(position).layoutType;
        }
        // The adapter takes the carousel name and page size of the carousel being bound
        carouselAdapter.carouselName = carouselInfo.name;
        carouselAdapter.pageSize = carouselInfo.pageSize;
        // The delete icon appears only in continueWatching carousels, and genres and languages
        // only in horizontalListGenericItem ones.
        carouselAdapter.showDeleteIcon = (carouselInfo.layoutType != null && "continueWatching".equalsIgnoreCase(carouselInfo.layoutType));
        carouselAdapter.showGenresAndLanguages = (carouselInfo.layoutType != null && "horizontalListGenericItem".equalsIgnoreCase(carouselInfo.layoutType));

        carouselAdapter.removeCallback = this.itemListener;

        holder.movieRecycler.setAdapter(carouselAdapter);

        // Carousels without a name skip the state handling below, so no fetch or retry is ever set
        // up for them.
        if (TextUtils.isEmpty(carouselInfo.name)) {
            return;
        }

        // Cases follow the declaration order of RequestState
        switch (carouselInfo.requestState.ordinal()) {
            // Ordinal 0 just shows the list as it is.
            case 0:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
            // Ordinal 1 with no cards removes the carousel; with cards it shows the list.
            case 1:
                if (carouselInfo.listCarouselData == null
                        || carouselInfo.listCarouselData.isEmpty()) {
                    removeItem(carouselInfo);
                } else {
                    holder.errorRetry.setVisibility(View.GONE);
                    holder.movieRecycler.setVisibility(View.VISIBLE);

                }
                break;
            // Ordinal 2 drops continueWatching carousels after clearing their cards; others show
            // the retry view tagged with this position for retryListener.
            case 2:
                if ("continueWatching".equalsIgnoreCase(carouselInfo.layoutType)) {
                    if (carouselInfo.listCarouselData != null) {
                        carouselInfo.listCarouselData.clear();
                    }
                    removeItem(carouselInfo);
                } else {
                    holder.errorRetry.setVisibility(View.VISIBLE);
                    holder.movieRecycler.setVisibility(View.INVISIBLE);
                    holder.errorRetry.setTag(position);
                    holder.errorRetry.setOnClickListener(retryListener);
                }
                break;
            // Ordinal 3 marks the carousel in progress and starts its first fetch, so later binds
            // fall into another case.
            case 3:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                new FetchCarouselTask(carouselInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reports the carousel to the row listener together with this holder's last bound position,
     * not the carousel's index in carouselList.
     */
    public final void removeItem(CarouselInfoData carouselInfo) {
        if (carouselInfo == null) {
            String log = "removeItem: invalid operation of removal " + carouselInfo;
            return;
        }

        // Without a listener the removal is ignored and the carousel stays in carouselList.
        if (listener != null) {
            listener.onCarouselSelected(carouselInfo, this.position);
        }
    }

    /**
     * Opens the grid screen for a carousel; the bundle key is its name plus _1, so a carousel
     * named trending gives trending_1.
     */
    public static void openBrowseGrid(CarouselHolder carouselHolder, CarouselInfoData caInfoData, int finalPosition) {
        Bundle browseBundle = StringUtils.setSelectedMoviesAndBundle(caInfoData.name + "_" + 1, caInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = caInfoData;
        browseBundle.putInt("carousel position", finalPosition);
        browseBundle.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(caInfoData.layoutType));
        // From showAllListener this method is never reached with browseListBig, which is handled
        // earlier, so carousel_grid is set on every call from this file.
        if (!"browseListBig".equalsIgnoreCase(caInfoData.showAllLayoutType)) {
            browseBundle.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(carouselHolder.groupType)) {
            browseBundle.putString("menu_group_type", carouselHolder.groupType);
        }
        ((MainActivity) carouselHolder.context).showFragment(CarouselGridFragment.newInstance(browseBundle));
    }

    /**
     * Null or empty data marks the carousel ERROR and removes it. Otherwise the state becomes
     * SUCCESS and the list is replaced, in the adapter too while this holder still shows that
     * carousel. This touches views, so it must run on the main thread, and carouselAdapter must
     * already be set by bindPosition.
     */
    public static void updateCarouselData(CarouselHolder carouselHolder, List listCarouselData, CarouselInfoData carouselInfo) {
        if (listCarouselData != null && listCarouselData.size() != 0) {
            if (carouselInfo.enableShowAll) {
                // Before the first bind holder is null and the view-all controls are left
                // untouched.
                CarouselRowHolder holder = carouselHolder.holder;
                if (holder != null) {
                    holder.seeAllText.setVisibility(View.VISIBLE);
                    carouselHolder.holder.viewAllLayout.setVisibility(View.VISIBLE);
                    carouselHolder.holder.arrowViewAll.setVisibility(View.VISIBLE);
                    carouselHolder.holder.viewAllLayout.setOnClickListener(carouselHolder.showAllListener);
                    carouselHolder.holder.seeAllText.setOnClickListener(carouselHolder.showAllListener);
                }
            }
            // State and list are written to the shared carousel data whether or not this holder
            // still shows it, so a later bind picks them up.
            carouselInfo.requestState = RequestState.SUCCESS;
            carouselInfo.listCarouselData = listCarouselData;
            // Reference comparison with the tag set in bindPosition: a holder recycled to another
            // carousel leaves its current adapter alone.
            if (carouselHolder.viewAllLayout.getTag() == carouselInfo) {
                carouselHolder.carouselAdapter.setItems(listCarouselData);
            }
        } else {
            carouselInfo.requestState = RequestState.ERROR;
            carouselHolder.removeItem(carouselInfo);
        }
    }

    /**
     * Inner task bound to its CarouselHolder, so results delivered through the callback can reach
     * that holder's views and adapter.
     */
    public class FetchCarouselTask extends AsyncTask<Void, Void, Object> {
        public final CarouselHolder holder = CarouselHolder.this;

        public final CarouselInfoData carouselInfo;

        public FetchCarouselTask(final CarouselInfoData carouselInfoData) {
            this.carouselInfo = carouselInfoData;
        }

        @Override
        public Object doInBackground(Void... params) {

            MenuDataModel model = new MenuDataModel();
            model.fetchCarouseldata(context, carouselInfo.name, 1,
                    10, true, carouselInfo.modified_on, new TabContentListCallback(this));
            return null;
        }
    }


}
