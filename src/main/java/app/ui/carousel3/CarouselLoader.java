/*
 * Binds one carousel row of a vertical list: its title, optional logo and "show all" controls,
 * plus a horizontal RecyclerView of cards fed by a SmallCardAdapter that is reused across binds
 * through the recycler's tag. bindPosition reads the row's CarouselInfoData and acts on its
 * requestState. NOT_LOADED starts a CarouselDataTask on the thread pool, whose result goes to
 * onCarouselDataLoaded; that sets SUCCESS or ERROR and refreshes the adapter only if this holder
 * still shows the row. Card, show-all and retry clicks are handled by listener fields that log
 * analytics, build a Bundle and hand it to the hosting context, which is cast to MainActivity and
 * CardNavigator. Empty or failed rows go through removeItem to the row listener.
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
import app.media.util.MediaUtils;
import app.msisdn.VernacularLabels;
import app.partner.signup.PartnerContentLauncher;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.login.ImageLoader;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.SmallCardAdapter;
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

public class CarouselLoader extends CarouselRowHolder {

    /**
     * Rows of the outer list, indexed by row position in bindPosition, the retry listener and the
     * click handlers; each of those lookups needs the position to lie inside this list.
     */
    public List<CarouselInfoData> carouselList;
    /**
     * Adapter of the row bound most recently; replaced on every bindPosition and read by
     * onCarouselDataLoaded to push fetched cards.
     */
    public SmallCardAdapter innerAdapter = null;
    /**
     * Always this holder, set in the constructor; the views are reached through it.
     */
    public CarouselRowHolder holder;
    /**
     * Cast to MainActivity and to CardNavigator by the click handlers, so the host must be both or
     * those casts throw ClassCastException.
     */
    public Context context;
    /**
     * Picks the analytics event names and the "menu_group_type" value; all comparisons ignore
     * case, so "kidsmenu" and "KidsMenu" both count as kids.
     */
    public String groupType;

    /**
     * Fallback analytics category, used only when groupType matches none of the known groups.
     */
    public String sectionName;

    /**
     * Given to the adapter as removeListener; treats the reported position as an index into
     * carouselList and forwards that row to removeItem.
     */
    public PositionListener itemClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            if (carouselList == null) return;
            CarouselInfoData carouselInfoData = carouselList.get(pos);
            removeItem(carouselInfoData);
        }
    };
    /**
     * Built once per holder in the constructor; bindPosition removes and then re-adds this same
     * instance, so repeated binds never stack spacing.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;

    /**
     * Removes nothing by itself: it reports the row and this holder's current position to
     * listener.onCarouselSelected, and does nothing further when no listener is set. A null row
     * returns early and notifies no one.
     */
    public final void removeItem(CarouselInfoData carouselInfoData) {
        if (carouselInfoData == null) {
            String message = "removeItem: invalid operation of removal ";
            StringUtils.concatCarouselData(message, carouselInfoData);
            return;
        }
        if (listener != null) {
            listener.onCarouselSelected(carouselInfoData, position);
        }
    }
    /**
     * Handles a tap on a card inside a row. A card without an _id is ignored. The row is looked up
     * from carouselPosition, then analytics are sent, the activity's back handling runs, and the
     * card is routed to the partner launcher, the sports web view, or a Bundle passed to the
     * CardNavigator host.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int position, int carouselPosition, final CardData movieCard) {
            if (movieCard == null || (movieCard._id == null)) {
                return;
            }
            CarouselInfoData carouselInfoData = null;
            // A negative carouselPosition leaves carouselInfoData null, which skips the browse
            // event and later selects the plain "CARDS" branch without the row-specific keys.
            if (carouselPosition >= 0) {
                carouselInfoData = carouselList.get(carouselPosition);
            }
            if (carouselInfoData != null) {
                String carouselName = carouselInfoData.title;
                if (carouselName != null) {
                    if (movieCard != null && movieCard.generalInfo != null && movieCard.generalInfo.title != null
                            && carouselName != null) {
                        String name = carouselName;
                        // Event name by group; for example, groupType "Kids" gives "browsed kids",
                        // and an unmatched group with sectionName "Movies" gives "browsed Movies",
                        // with case kept here, unlike the lowercased name in the show-all handler.
                        if ("androidTvShows".equalsIgnoreCase(groupType)) {
                            AnalyticsTracker.trackBrowse("browsed tv shows", name, movieCard.generalInfo.title);
                        } else if ("androidVideos".equalsIgnoreCase(groupType)) {
                            AnalyticsTracker.trackBrowse("browsed videos", name, movieCard.generalInfo.title);
                        } else if ("MusicVideos".equalsIgnoreCase(groupType)) {
                            AnalyticsTracker.trackBrowse("browsed music videos", name, movieCard.generalInfo.title);
                        } else if ("Kids".equalsIgnoreCase(groupType) ||
                                "KidsMenu".equalsIgnoreCase(groupType)) {
                            AnalyticsTracker.trackBrowse("browsed kids", name, movieCard.generalInfo.title);
                        } else if (sectionName != null) {
                            String category = sectionName;
                            StringBuilder eventName = StringUtils.newBuilderFrom("browsed ");
                            eventName.append(category);
                            AnalyticsTracker.trackBrowse(eventName.toString(), name, movieCard.generalInfo.title);
                        }
                    }
                }
            }
            // Runs for every card that passed the _id check, even when no row was resolved;
            // lastGenre changes only when a row is known.
            AnalyticsTracker.trackCardBrowse(movieCard);
            if (null != carouselInfoData) {
                AnalyticsTracker.lastGenre = carouselInfoData.title;
            }

            // Stays null when the card has no publishing house or its name is empty, which skips
            // the partner branch below.
            String partnerName = null;
            if (movieCard.publishingHouse != null && !TextUtils.isEmpty(movieCard.publishingHouse.publishingHouseName)) {
                partnerName = movieCard.publishingHouse.publishingHouseName;
            }
            ((MainActivity) context).handleBackPressed();
            // Cards whose partner name starts with a fixed lowercase prefix, matched after
            // lowercasing, go to PartnerContentLauncher and skip all Bundle building below.
            if (!TextUtils.isEmpty(partnerName) && partnerName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(movieCard, context, carouselInfoData, null, carouselPosition);
                return;
            }

            Context context1 = context;
            String packageName = context1.getPackageName();
            // Only sports cards with a non-empty deepLink open LiveScoreWebView and return; sports
            // cards without one fall through to normal handling.
            if (movieCard.generalInfo != null && "sports".equalsIgnoreCase(movieCard.generalInfo.type)) {
                if (!TextUtils.isEmpty(movieCard.generalInfo.deepLink)) {
                    AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), "browsed sony sports",
                            movieCard.generalInfo.title, 1L);
                    context.startActivity(LiveScoreWebView.createIntent(context, movieCard.generalInfo.deepLink, "sports",
                            movieCard.generalInfo.title));
                    return;
                }
            }

            // Both branches build nearly the same Bundle. The row branch adds the play queue,
            // partner id, row title and an int carousel position, while this branch passes
            // carouselPosition through StringUtils.putDataBundle.
            if (carouselInfoData == null) {
                // CARDS
                SelectionHolder.selectedCard = movieCard;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", movieCard._id);
                bundle.putBoolean("auto_play", true);
                // Series, season, channel and category cards carry the whole card under
                // "related_card_data", so the receiver gets the object and not just its id.
                if (movieCard.generalInfo != null && movieCard.generalInfo.type != null &&
                        ("vodcategory".equalsIgnoreCase(movieCard.generalInfo.type)
                                || "vodchannel".equalsIgnoreCase(movieCard.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(movieCard.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(movieCard.generalInfo.type) || "tvseries".equalsIgnoreCase(movieCard.generalInfo.type)
                        )) {
                    bundle.putSerializable("related_card_data", movieCard);
                }
                if (movieCard.generalInfo != null) {
                    bundle.putString("card_data_type", movieCard.generalInfo.type);
                    // Program cards are keyed by globalServiceId instead of _id. With start 10:00
                    // and end 11:00, a tap at 10:30 (running) or at 12:00 (ended) adds
                    // auto_play_minimized=false; a tap at 09:00 leaves that key unset, and
                    // auto_play stays true from above.
                    if ("program".equalsIgnoreCase(movieCard.generalInfo.type)) {
                        bundle.putString("selected_card_id", movieCard.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        if (movieCard.startDate != null && movieCard.endDate != null) {
                            Date startDate = DateUtils.parseDate(movieCard.startDate);
                            Date endDate = DateUtils.parseDate(movieCard.endDate);
                            Date now = new Date();
                            if ((now.after(startDate) && now.before(endDate)) || now.after(endDate)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                // Source defaults to "carousel" with empty details; only the holder position check
                // below switches it.
                bundle.putString("source", "carousel");
                bundle.putString("source details", "");
                // -222 marks a click that came from search
                if (position == -222) {
                    bundle.putString("source", "search");
                }
                StringUtils.putDataBundle(movieCard, bundle, "partner_content_type", "carousel position", carouselPosition);
                // The host context must implement CardNavigator; it receives the finished Bundle
                // together with the card.
                CardNavigator listener = (CardNavigator) context;
                listener.handleCardAction(bundle, movieCard);
            } else {
                // CAROUSAL-data
                SelectionHolder.selectedCard = movieCard;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", movieCard._id);
                bundle.putBoolean("auto_play", true);
                if (movieCard.generalInfo != null && movieCard.generalInfo.type != null &&
                        ("vodcategory".equalsIgnoreCase(movieCard.generalInfo.type)
                                || "vodchannel".equalsIgnoreCase(movieCard.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(movieCard.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(movieCard.generalInfo.type) || "tvseries".equalsIgnoreCase(movieCard.generalInfo.type)
                        )) {
                    bundle.putSerializable("related_card_data", movieCard);
                }

                if (movieCard.generalInfo != null) {
                    bundle.putString("card_data_type", movieCard.generalInfo.type);
                    if ("program".equalsIgnoreCase(movieCard.generalInfo.type)) {
                        bundle.putString("selected_card_id", movieCard.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        if (movieCard.startDate != null && movieCard.endDate != null) {
                            Date startDate = DateUtils.parseDate(movieCard.startDate);
                            Date endDate = DateUtils.parseDate(movieCard.endDate);
                            Date now = new Date();
                            if ((now.after(startDate) && now.before(endDate)) || now.after(endDate)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }

                }
                // The whole row's card list is attached as the play queue only for single playable
                // items: not in a continueWatching row, and not movie, youtube, live, program,
                // series, season, channel or category. For example, a "vod" card in a normal row
                // gets the queue, a "movie" card does not.
                if (movieCard.generalInfo != null && !"continueWatching".equalsIgnoreCase(carouselInfoData.layoutType) && !"movie"
                        .equalsIgnoreCase(movieCard.generalInfo.type) && !"youtube".equalsIgnoreCase(movieCard.generalInfo.type)
                        && !"live".equalsIgnoreCase(movieCard.generalInfo.type) && !"program"
                        .equalsIgnoreCase(movieCard.generalInfo.type) && !movieCard.isTVSeries() && !movieCard.isVODChannel()
                        && !movieCard.isVODYoutubeChannel() && !movieCard.isVODCategory() && !movieCard.isTVSeason()) {
                    bundle.putSerializable("queue_list_card_data", (Serializable) carouselInfoData.listCarouselData);
                }
                // Null when generalInfo or partnerId is missing; the value still goes to
                // StringUtils.putRelatedBundle with the card.
                String partnerContentId = movieCard.generalInfo != null && movieCard.generalInfo.partnerId != null ?
                        movieCard.generalInfo.partnerId : null;
                StringUtils.putRelatedBundle(bundle, "partner_content_id", partnerContentId,
                        movieCard, "partner_content_type");
                bundle.putString("source", "carousel");
                // Unlike the "CARDS" branch, the details carry the row title and the position is
                // stored as an int.
                bundle.putString("source details", carouselInfoData.title);
                bundle.putInt("carousel position", carouselPosition);
                CardNavigator listener = (CardNavigator) context;
                listener.handleCardAction(bundle, movieCard);
            }
        }
    };

    /**
     * Opens the full listing of a row. The tag must be the CarouselInfoData that bindPosition set
     * on viewAllLayout or viewAllText; any other tag is ignored before analytics run.
     */
    public final View.OnClickListener showAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof CarouselInfoData)) return;
            EventTracker.trackEvent("view all");
            CarouselInfoData carouselInfo = (CarouselInfoData) tag;
            if (carouselInfo == null || carouselInfo.name == null) {
                return;
            }
            // Finds the row index by case-insensitive name match; the loop doesn't break, so the
            // last match wins (rows "Top" at 2 and "top" at 5 give 5), and -1 means no match.
            int carouselPostion = -1;
            if (carouselList != null && carouselList.size() > 0) {
                for (int i = 0; i < carouselList.size(); i++) {
                    if (carouselList.get(i) != null
                            && !TextUtils.isEmpty(carouselList.get(i).name)) {
                        if (carouselList.get(i).name.equalsIgnoreCase(carouselInfo.name)) {
                            carouselPostion = i;
                        }
                    }
                }
            }
            // Disables the button for 500 ms to absorb double taps; the re-enable is posted before
            // disabling, and both run on the view's thread.
            final View button = v;
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.setEnabled(true);
                }
            }, 500);
            v.setEnabled(false);
            // Same group-to-event mapping as card clicks, but here the sectionName fallback is
            // lowercased for both trackers.
            if ("androidTvShows".equalsIgnoreCase(groupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselInfo);
                EventLogger.logEvent("tv shows",
                        carouselInfo.title, true);
            } else if ("androidVideos".equalsIgnoreCase(groupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselInfo);
                EventLogger.logEvent("videos",
                        carouselInfo.title, true);
            } else if ("MusicVideos".equalsIgnoreCase(groupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselInfo);
                EventLogger.logEvent("music videos",
                        carouselInfo.title, true);
            } else if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselInfo);
                EventLogger.logEvent("Kids", carouselInfo.title, true);
            } else if (sectionName != null) {
                StringBuilder eventName = StringUtils.newBuilderFrom("browsed ");
                eventName.append(sectionName.toLowerCase());
                AnalyticsTracker.trackCarouselBrowse(eventName.toString(), carouselInfo);
                EventLogger.logEvent(sectionName.toLowerCase(), carouselInfo.title, true);
            }

            // Dispatch on showAllLayoutType: browseList, browseListBig or its filterless variant,
            // and browseSmallSquareGrid on a nestedCarousel each open their own fragment;
            // "launchTab#" selects a tab; plain browseSmallSquareGrid and every other value,
            // including null, fall back to openShowAll.
            if ("browseList".equalsIgnoreCase(carouselInfo.showAllLayoutType)) {
               Bundle browseListBundle = new Bundle();
                // The selection comes from the list index found above, not from the tag; when no
                // row matched, selectedCarousel keeps whatever was set earlier.
                if (carouselPostion >= 0) {
                    if (carouselList != null && !carouselList.isEmpty()) {
                        SelectionHolder.selectedCarousel = carouselList.get(carouselPostion);
                    }
                }
                browseListBundle.putBoolean("from_view_carousel", true);
                ((MainActivity) context).showFragment(BrowseListFragment.newInstance(browseListBundle));
            } else if ("browseListBig".equalsIgnoreCase(carouselInfo.showAllLayoutType) ||
                    "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfo.showAllLayoutType)) {
                Bundle menubundle = new Bundle();
                SelectionHolder.selectedCarousel = carouselInfo;
                menubundle.putInt("carousel position", carouselPostion);
                menubundle.putString("menu_group_type", groupType);
                // Kids groups are sent as "movie" to the menu fragment, overriding the groupType
                // just stored.
                if ("Kids".equalsIgnoreCase(groupType) || "KidsMenu".equalsIgnoreCase(groupType)) {
                    menubundle.putString("menu_group_type", "movie");
                }
                ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(menubundle));
            } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfo.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(carouselInfo.layoutType)) {
                Bundle menubundle = new Bundle();
                menubundle.putSerializable("carousel_info_data", carouselInfo);
                menubundle.putInt("carousel position", carouselPostion);
                ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(menubundle));
            } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfo.showAllLayoutType)) {
                openShowAll(CarouselLoader.this, carouselInfo, carouselPostion);
            } else if (carouselInfo.showAllLayoutType != null && carouselInfo.showAllLayoutType.contains("launchTab#")) {
                try {
                    String tabTitle = carouselInfo.showAllLayoutType.split("#")[1];
                    ((MainActivity) context).selectTabByTitle(tabTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                openShowAll(CarouselLoader.this, carouselInfo, carouselPostion);
            }
        }
    };

    /**
     * Opens CarouselGridFragment for a row. The loader supplies groupType and the MainActivity
     * context, and the row becomes the shared selected carousel. The title is built by StringUtils
     * from the row name, "_" and 1, and the initial Bundle comes from
     * StringUtils.setSelectedMoviesAndBundle with the row's cards.
     */
    public static void openShowAll(CarouselLoader carouselLoader, CarouselInfoData carouselInfo, int carouselPostion) {
        String title = StringUtils.appendStrStrInt(new StringBuilder(), carouselInfo.name, "_", 1);
        Bundle bundle = StringUtils.setSelectedMoviesAndBundle(title, carouselInfo.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfo;
        bundle.putInt("carousel position", carouselPostion);
        // The partner logo flag is false only for horizontalListSmallItem rows.
        bundle.putBoolean("bottomParnterLogoVisibility", !"horizontalListSmallItem".equalsIgnoreCase(carouselInfo.layoutType));
        // Calls from showAllClickListener never carry browseListBig, since that branch runs first,
        // so the grid flag is set for all of them.
        if (!"browseListBig".equalsIgnoreCase(carouselInfo.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(carouselLoader.groupType)) {
            bundle.putString("menu_group_type", carouselLoader.groupType);
        }
        ((MainActivity) carouselLoader.context).showFragment(CarouselGridFragment.newInstance(bundle));
    }

    /**
     * Reloads a failed row. The tag is the Integer row position that bindPosition stores on
     * errorRetry in the ERROR case. State moves to IN_PROGRESS before the task starts, so a rebind
     * during the fetch shows the recycler instead of starting a second load.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            CarouselInfoData carouselInfoData = carouselList.get(position);
            carouselInfoData.requestState = RequestState.IN_PROGRESS;
            holder.errorRetry.setVisibility(View.GONE);
            holder.movieRecycler.setVisibility(View.VISIBLE);
            CarouselDataTask carouselDataTask = new CarouselDataTask(carouselInfoData);
            carouselDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
    public View rootView;
    /**
     * Any non-empty value switches both title views to a fixed heading color resource; the value
     * itself is passed to the adapter as highlightText.
     */
    public String headingColor;
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();

    /**
     * Stores the shared list, grouping strings and heading color. spacingDecoration is created
     * here once, with a margin from StringUtils.dpToPx for 4.0F, and bindPosition reuses it.
     */
    public CarouselLoader(Context context, View itemView, List<CarouselInfoData> carouselList,
                          RecyclerView movieRecycler,
                          String groupType, String sectionName,
                          String headingColor) {
        super(itemView);
        holder = this;
        rootView = itemView;
        this.context = context;
        this.carouselList = carouselList;
        int margin = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        RecyclerView.ItemDecoration itemDecoration = new SideSpacingItemDecoration(margin);
        margin = (int) StringUtils.dpToPx(context, 1, 4.0F);
        spacingDecoration = new SideSpacingItemDecoration(margin);
        this.groupType = groupType;
        this.sectionName = sectionName;
        this.headingColor = headingColor;

    }

    /**
     * Binds the header, logo and inner adapter for one row, then acts on the row's requestState.
     * This may start a fetch, show retry, or report the row for removal.
     */
    @Override
    public void bindPosition(int position) {
        // Stored before the empty checks, so removeItem and the click handlers use this row's
        // position even if binding stops early.
        this.position = position;
        if (carouselList == null || carouselList.isEmpty()) return;
        final CarouselInfoData carouselInfoData = carouselList.get(position);
        if (carouselInfoData == null) {
            return;
        }
        // Both show-all views carry the row as tag; showAllClickListener and onCarouselDataLoaded
        // both rely on it.
        holder.viewAllLayout.setTag(carouselInfoData);
        holder.viewAllLayout.setOnClickListener(showAllClickListener);
        holder.arrowViewAll.setVisibility(View.GONE);
        if (holder.viewAllText != null) {
            holder.viewAllText.setTag(carouselInfoData);
            holder.viewAllText.setOnClickListener(showAllClickListener);
        }
        // Hidden unless enableShowAll; viewAllText is shown only when the row has non-empty
        // showAll text.
        holder.viewAllLayout.setVisibility(View.GONE);
        if (carouselInfoData.enableShowAll) {
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            holder.arrowViewAll.setVisibility(View.VISIBLE);
            if (ApplicationController.nonDefaultLanguage) {
                holder.viewAllOtherLang.setVisibility(View.VISIBLE);
                // The "more" label comes from VernacularLabels. It stays hidden when that entry is
                // empty.
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().config.get("more"))) {
                    holder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().config.get("more"));
                } else {
                    holder.viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                holder.viewAllOtherLang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carouselInfoData.showAll)) {
                holder.viewAllText.setVisibility(View.VISIBLE);
                holder.viewAllText.setText(carouselInfoData.showAll);
            }
        }
        holder.genreTitle.setText(carouselInfoData.title != null ? carouselInfoData.title : "");
        // Without a non-default language or an alt title, the "more" label is hidden too,
        // overriding what the show-all block set above.
        if (ApplicationController.nonDefaultLanguage && carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
            holder.otherLangTitle.setVisibility(View.VISIBLE);
            holder.otherLangTitle.setText(carouselInfoData.altTitle);
        } else {
            holder.otherLangTitle.setVisibility(View.GONE);
            holder.viewAllOtherLang.setVisibility(View.GONE);
        }
        if (headingColor != null && !TextUtils.isEmpty(headingColor)) {
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, holder.otherLangTitle);
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, holder.genreTitle);
        }
        boolean isTablet = MediaUtils.isTablet(context);
        // The logo stays hidden for a null URL or "Images/NoImage.jpg". A URL containing
        // "scale=wrap" wraps its width; otherwise tablets wrap and phones get the margin_gap_42
        // width.
        String url = carouselInfoData.getLogoUrl(isTablet, DeviceUtils.isPortrait(context));
        holder.channelImage.setVisibility(View.GONE);
        if (url != null && "Images/NoImage.jpg".compareTo(url) != 0) {
            if (url.contains("scale=wrap")) {
                holder.channelImage.setVisibility(View.VISIBLE);
                holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            } else {
                holder.channelImage.setVisibility(View.VISIBLE);
                if (MediaUtils.isTablet(context)) {
                    holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    holder.channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);

                }
            }
            ImageLoader.getInstance(context)
                    .loadImage(url, holder.channelImage);
        } else {
            holder.channelImage.setVisibility(View.GONE);
        }

        // The adapter travels between binds in the recycler's tag: a reused one gets the new list
        // through updateList, otherwise a new one is built. A null list is replaced first, so the
        // adapter always gets a list.
        innerAdapter = null;

        if(carouselInfoData.listCarouselData == null) {
            carouselInfoData.listCarouselData = DateUtils.createEmptyList();
        }
        Object tag = holder.movieRecycler.getTag();
        if (tag instanceof SmallCardAdapter) {
            innerAdapter = (SmallCardAdapter) holder.movieRecycler.getTag();
            innerAdapter.updateList(carouselInfoData.listCarouselData);
        } else {
            innerAdapter = new SmallCardAdapter(context, carouselInfoData.listCarouselData, holder.movieRecycler);
        }
        innerAdapter.showTitle = carouselInfoData.showTitle;
        StringUtils.newBuilderFrom("carousel title- ").append(carouselInfoData.title).append(" requestState- ")
                .append(carouselInfoData.requestState).toString();
        // The layout manager is rebuilt on each bind, horizontal with prefetch off. The decoration
        // is swapped only when no layout pass is running, which keeps exactly one copy attached.
        holder.movieRecycler.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setItemPrefetchEnabled(false);
        holder.movieRecycler.setLayoutManager(layoutManager);
        if (!holder.movieRecycler.isComputingLayout()) {
            holder.movieRecycler.removeItemDecoration(spacingDecoration);
            holder.movieRecycler.addItemDecoration(spacingDecoration);
        }
        holder.movieRecycler.setFocusableInTouchMode(false);
        holder.movieRecycler.setTag(innerAdapter);
        // Rewires the reused adapter to this row. filterText is set only while empty, so a reused
        // adapter keeps the first row name it received. deleteMode is on only for continueWatching
        // rows.
        innerAdapter.clickListener = cardClickListener;
        innerAdapter.parentPosition = position;
        innerAdapter.highlightText = headingColor;
        String filterText = carouselInfoData.name;
        if (TextUtils.isEmpty(innerAdapter.filterText)) {
            innerAdapter.filterText = filterText;
        }
        innerAdapter.deleteMode = carouselInfoData.layoutType != null && "continueWatching".equalsIgnoreCase(carouselInfoData.layoutType);
        innerAdapter.removeListener = itemClickListener;
        holder.movieRecycler.setAdapter(innerAdapter);

        // Rows without a name never fetch and skip the state handling, leaving the recycler
        // visibility as the last bind set it.
        if (TextUtils.isEmpty(carouselInfoData.name)) return;

        // NOT_LOADED moves to IN_PROGRESS and starts a fetch. ERROR clears continueWatching rows
        // and reports them for removal; other rows show retry, with the recycler INVISIBLE so its
        // space is kept. An empty SUCCESS row is reported for removal. IN_PROGRESS and any other
        // state just show the recycler.
        switch (carouselInfoData.requestState) {
            case NOT_LOADED:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                carouselInfoData.requestState = RequestState.IN_PROGRESS;
                CarouselDataTask carouselDataTask = new CarouselDataTask(carouselInfoData);
                carouselDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case ERROR:
                if ("continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)) {
                    if (carouselInfoData.listCarouselData != null) {
                        carouselInfoData.listCarouselData.clear();
                    }
                    removeItem(carouselInfoData);
                    break;
                }
                holder.errorRetry.setVisibility(View.VISIBLE);
                holder.movieRecycler.setVisibility(View.INVISIBLE);
                holder.errorRetry.setTag(position);
                holder.errorRetry.setOnClickListener(retryClickListener);
                break;
            case SUCCESS:
                if (carouselInfoData.listCarouselData == null || carouselInfoData.listCarouselData.isEmpty()) {
                    removeItem(carouselInfoData);
                    break;
                }
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
            case IN_PROGRESS:
            default:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Inner class, so each task holds its CarouselLoader and through it the context. It requests
     * page 1 with the row's pageSize, or 10 when pageSize is 0 or less: pageSize 24 asks for 24,
     * pageSize 0 asks for 10.
     */
    public class CarouselDataTask extends AsyncTask<Void, Void, Void> {
        public final CarouselInfoData carouselInfo;

        public CarouselDataTask(CarouselInfoData carouselInfoData) {
            this.carouselInfo = carouselInfoData;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Whether to ask for portrait banners is decided per row by ApiUrls.isBannerLayout.
            MenuDataModel model = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));

            // The last argument wraps this task in a CarouselResultForwarder; onDataCarousalLoaded
            // below hands a list to onCarouselDataLoaded together with this task's row.
            model.fetchCarouseldata(context, carouselInfo.name, 1,
                    carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on, new CarouselResultForwarder(this));

            // There is no onPostExecute, so all result handling goes through the callback passed
            // to fetchCarouseldata.
            return null;
        }

        void onDataCarousalLoaded(List listCarouselData) {
            CarouselLoader.onCarouselDataLoaded(CarouselLoader.this, listCarouselData, carouselInfo);
        }
    }

    /**
     * A null or empty result marks the row ERROR and reports it for removal. On a later bind a
     * non-continueWatching row in ERROR shows the retry button. Results go to the adapter only
     * while this holder still shows that row.
     */
    public static void onCarouselDataLoaded(CarouselLoader carouselLoader, List listCarouselData, CarouselInfoData carouselInfo) {
        // An empty list counts as a failure just like null, so a row that loads zero cards is
        // reported the same way as a failed one.
        if (listCarouselData == null || listCarouselData.size() == 0) {
            String name = carouselInfo.title;
            carouselInfo.requestState = RequestState.ERROR;
            carouselLoader.removeItem(carouselInfo);
        } else {
            String name = carouselInfo.title;
            carouselInfo.requestState = RequestState.SUCCESS;
            carouselInfo.listCarouselData = listCarouselData;
            // Compares by reference with the row that bindPosition last tagged on viewAllLayout.
            // If the holder was rebound to another row, only the row's data is stored, and a later
            // bind of that row passes it to the adapter.
            if (carouselLoader.viewAllLayout.getTag() == carouselInfo) {
                carouselLoader.innerAdapter.updateList(listCarouselData);
            }
        }
    }


}
