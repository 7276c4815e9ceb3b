/*
 * Binds one horizontal carousel row: header, logo, "view all" control and a horizontal list of
 * cards whose adapter is kept in the list view's tag and reused across binds. bindPosition reads
 * the carousel at the holder's position in the shared carouselList and uses its request state to
 * show the cards, show a retry control, remove the row or start a background load.
 * CarouselLoadTask requests the first page, and onDataLoaded stores the result on the carousel and
 * pushes it to the adapter only if the holder still shows that same carousel. Card taps build a
 * Bundle for the CardNavigator context, and "view all" taps open a fragment or tab on the
 * MainActivity context, chosen by the carousel's showAllLayoutType.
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
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.BrowseListFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.MenuGroupFragment;
import app.carddetail.adapter.NestedCarouselFragment;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.VernacularLabels;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.HorizontalCardAdapter;
import app.ui.carousel.PositionListener;
import app.util.StringUtils;
import api.ApiUrls;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.mmtv.manoramamax.android.R;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SquareSmallItemHolder extends CarouselRowHolder {
    /**
     * Log tag; it holds BaseFragment's simple name, not this class's.
     */
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Shared list of carousels, indexed by the holder's position during binding and by the index
     * passed to the listeners; the same objects are mutated here (request state, card list).
     */
    public List<CarouselInfoData> carouselList;
    public Context context;
    public View rootView;
    /**
     * Alias to this holder, so the anonymous listeners can reach the view fields inherited from
     * CarouselRowHolder.
     */
    public CarouselRowHolder holder = this;
    /**
     * Set during bindPosition; onDataLoaded pushes loaded cards into it, so it must be bound
     * before a load finishes.
     */
    public HorizontalCardAdapter carouselAdapter = null;
    /**
     * Created once per holder and final, so bindPosition can remove this same instance before
     * adding it and never stack decorations on a reused list view.
     */
    public final RecyclerView.ItemDecoration itemDecoration;
    /**
     * Given to the adapter as its footerHolder; turns an index into the carousel at that index in
     * carouselList and asks for its removal.
     */
    public PositionListener removeListener = new PositionListener() {
        @Override
        public void onPositionChanged(final int index) {
            if (carouselList == null) return;
            final CarouselInfoData carouselInfo = carouselList.get(index);
            removeItem(carouselInfo);
        }
    };

    public SquareSmallItemHolder(Context context, View rootView, List<CarouselInfoData> carouselList, RecyclerView recyclerView) {
        super(rootView);
        this.rootView = rootView;
        this.context = context;
        this.carouselList = carouselList;
        new SideSpacingItemDecoration(((int) context.getResources().getDimension(R.dimen.margin_gap_4)));
        // Horizontal gap between cards, converted by StringUtils.dpToPx from the arguments 1 and
        // 4.
        int horizontalSpacing = (int) StringUtils.dpToPx(context, 1, 4);
        itemDecoration = new SideSpacingItemDecoration(horizontalSpacing);
    }

    /**
     * Handles a tap on one card: index is the carousel's place in carouselList (negative when
     * there is no section) and position is the card's place, with -222 marking a search result.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View view, int position, int index, CardData cardData) {
            // A card without an id cannot be addressed by selected_card_id, so the tap is ignored.
            if (cardData == null) return;
            if (cardData._id == null) return;

            // A negative index means no section, which later sends the tap down the branch without
            // a queue list or section title.
            CarouselInfoData section = index >= 0 ? carouselList.get(index) : null;
            String sectionTitle = null;
            if (section != null) {
                sectionTitle = section.title;
            }
            if (sectionTitle != null
                    && cardData != null
                    && cardData.generalInfo != null
                    && cardData.generalInfo.title != null) {

                String adapterId = null;
                if ("androidTvShows".equalsIgnoreCase(adapterId)) {
                    AnalyticsTracker.trackBrowse("browsed tv shows", sectionTitle, cardData.generalInfo.title);
                } else if ("androidVideos".equalsIgnoreCase(adapterId)) {
                    AnalyticsTracker.trackBrowse("browsed videos", sectionTitle, cardData.generalInfo.title);
                } else if ("MusicVideos".equalsIgnoreCase(adapterId)) {
                    AnalyticsTracker.trackBrowse("browsed music videos", sectionTitle, cardData.generalInfo.title);
                } else if ("Kids".equalsIgnoreCase(adapterId)
                        || "KidsMenu".equalsIgnoreCase(adapterId)) {
                    AnalyticsTracker.trackBrowse("browsed kids", sectionTitle, cardData.generalInfo.title);
                }
            }

            AnalyticsTracker.trackCardBrowse(cardData);
            // Records the tapped section's title globally for later analytics calls.
            if (section != null) AnalyticsTracker.lastGenre = section.title;

            String packageName = null;
            if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                packageName = cardData.publishingHouse.publishingHouseName;
            }

            // Cards whose publishing house name starts with this prefix, compared in lower case,
            // skip the normal bundle and are handed to PartnerContentLauncher.
            if (!TextUtils.isEmpty(packageName) && packageName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openCarouselContent(cardData, context, section, null, index);
                return;
            }
            context.getPackageName();
            // A sports card with a deep link opens that link in a web view activity after a GA
            // event and never reaches the card navigator.
            if (cardData.generalInfo != null && "sports".equalsIgnoreCase(cardData.generalInfo.type)
                    && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                String title = "browsed sony sports";
                AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(), title, cardData.generalInfo.title, 1L);
                String webUrl = null;
                webUrl = cardData.generalInfo.deepLink;
                context.startActivity(LiveScoreWebView.createIntent(context, webUrl, "sports", cardData.generalInfo.title));
                return;
            }
            // No section: the bundle is built as in the section branch but gets no queue list and
            // no section title, and StringUtils.putDataBundle adds the partner type and carousel
            // position.
            if (section == null) {
                // The tapped card is also kept in a global holder next to the bundle.
                SelectionHolder.selectedCard = cardData;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", cardData._id);
                bundle.putBoolean("auto_play", true);
                if (cardData.generalInfo != null) {
                    String type = cardData.generalInfo.type;
                    if (type != null) {
                        // Series, seasons, channels and categories also carry the whole card as
                        // related_card_data.
                        if ("vodcategory".equalsIgnoreCase(type)
                                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)) {
                            String relatedId = cardData.generalInfo.type;
                            bundle.putSerializable("related_card_data", cardData);
                        }
                    }
                }
                if (cardData.generalInfo != null) {
                    bundle.putString("card_data_type", cardData.generalInfo.type);
                    if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                        // Programs are addressed by globalServiceId, so this replaces the _id
                        // stored a few lines earlier; the order of the two puts matters.
                        bundle.putString("selected_card_id", cardData.globalServiceId);
                        bundle.putString("card_data_type", "program");
                        if (cardData.startDate != null && cardData.endDate != null) {
                            Date start = DateUtils.parseDate(cardData.startDate);
                            Date end = DateUtils.parseDate(cardData.endDate);
                            Date now = new Date();
                            // Live or already ended programs play at once: start 10:00, end 11:00,
                            // now 10:30 or 11:30 both match; now 09:00 matches neither and leaves
                            // auto_play true from before but auto_play_minimized unset.
                            if ((now.after(start) && now.before(end)) || now.after(end)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                bundle.putString("source", "carousel");
                bundle.putString("source details", "");
                // position used by search results
                if (position == -222) {
                    bundle.putString("source", "search");
                }
                StringUtils.putDataBundle(cardData, bundle, "partner_content_type",
                        "carousel position", index);
                ((CardNavigator) context).handleCardAction(bundle, cardData);
                return;
            }
            // Section branch: same id, type and program handling as above, plus a queue list,
            // partner data and the section title.
            SelectionHolder.selectedCard = cardData;
            Bundle bundle = new Bundle();
            bundle.putString("selected_card_id", cardData._id);
            bundle.putBoolean("auto_play", true);

            if (cardData.generalInfo != null) {
                String type = cardData.generalInfo.type;
                if (type != null) {
                    if ("vodcategory".equalsIgnoreCase(type)
                            || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)) {
                        String relatedId = cardData.generalInfo.type;
                        bundle.putSerializable("related_card_data", cardData);
                    }
                }
            }
            if (cardData.generalInfo != null) {
                bundle.putString("card_data_type", cardData.generalInfo.type);
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    bundle.putString("selected_card_id", cardData.globalServiceId);
                    bundle.putString("card_data_type", "program");

                    if (cardData.startDate != null && cardData.endDate != null) {
                        Date start = DateUtils.parseDate(cardData.startDate);
                        Date end = DateUtils.parseDate(cardData.endDate);
                        Date now = new Date();
                        // Same live or ended test as for the sectionless branch: a program from
                        // 10:00 to 11:00 opened at 10:45 matches.
                        if ((now.after(start) && now.before(end)) || now.after(end)) {
                            bundle.putBoolean("auto_play", true);
                            bundle.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            // The whole carousel list is sent as a play queue only outside continueWatching rows
            // and only for a card whose type is none of movie, youtube, live or program and which
            // is not a series, season, VOD channel, YouTube channel or category.
            if (!"continueWatching".equalsIgnoreCase(section.layoutType)
                    && cardData.generalInfo != null
                    &&
                    !"movie".equalsIgnoreCase(cardData.generalInfo.type) &&
                    !"youtube".equalsIgnoreCase(cardData.generalInfo.type) &&
                    !"live".equalsIgnoreCase(cardData.generalInfo.type) &&
                    !"program".equalsIgnoreCase(cardData.generalInfo.type)
                    && !cardData.isTVSeries()
                    && !cardData.isVODChannel()
                    && !cardData.isVODYoutubeChannel()
                    && !cardData.isVODCategory()
                    && !cardData.isTVSeason()
            ) {
                // The cast assumes the list implementation is Serializable; otherwise this throws
                // ClassCastException.
                bundle.putSerializable("queue_list_card_data", (Serializable) section.listCarouselData);
            }
            String publishingHouseName = null;
            // The partner id from generalInfo is what is passed as the publishing house name to
            // putRelatedBundle.
            if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null) {
                publishingHouseName = cardData.generalInfo.partnerId;
            }
            StringUtils.putRelatedBundle(bundle,
                    "partner_content_id", publishingHouseName, cardData,
                    "partner_content_type");
            bundle.putString("source", "carousel");
            bundle.putString("source details", section.title);
            // The navigator learns which carousel index the card came from.
            bundle.putInt("carousel position", index);
            ((CardNavigator) context).handleCardAction(bundle, cardData);
        }
    };

    @Override
    public void bindPosition(final int position) {
        // Stored in the inherited position field so removeItem and onDataLoaded can later tell
        // which carousel this holder shows.
        this.position = position;

        // The holder position is used directly as an index into carouselList, so rows and
        // carousels must stay in the same order.
        if (carouselList == null || carouselList.isEmpty()) return;
        final CarouselInfoData carouselInfo = carouselList.get(position);
        if (carouselInfo == null) return;

        holder.genreTitle.setText(carouselInfo.title != null ? carouselInfo.title : "");

        // The tag lets viewAllClickListener recover the carousel without a position lookup.
        holder.viewAllLayout.setTag(carouselInfo);
        holder.viewAllLayout.setOnClickListener(viewAllClickListener);
        // Hidden first and reshown only when enabled, so a recycled row never keeps a previous
        // carousel's "view all" control.
        holder.viewAllLayout.setVisibility(View.GONE);
        if (carouselInfo.enableShowAll) {
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            if (ApplicationController.nonDefaultLanguage) {
                holder.viewAllOtherLang.setVisibility(View.VISIBLE);
                // The translated "more" label is shown only when the label map has a non-empty
                // value; otherwise the extra label stays hidden.
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().labels.get("more"))) {
                    holder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().labels.get("more"));
                } else {
                    holder.viewAllOtherLang.setVisibility(View.GONE);
                }
            } else {
                holder.viewAllOtherLang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carouselInfo.showAll)) {
                holder.viewAllText.setText(carouselInfo.showAll);
            }
        }
        // The alternate title shows only in a non-default language with a non-empty altTitle; the
        // else branch also hides the translated "more" label shown above.
        if (ApplicationController.nonDefaultLanguage && carouselInfo.altTitle != null && !carouselInfo.altTitle.isEmpty()) {
            holder.otherLangTitle.setVisibility(View.VISIBLE);
            holder.otherLangTitle.setText(carouselInfo.altTitle);
        } else {
            holder.otherLangTitle.setVisibility(View.GONE);
            holder.viewAllOtherLang.setVisibility(View.GONE);
        }
        String channelImageUrl = carouselInfo.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        holder.channelImage.setVisibility(View.GONE);

        // A null URL or this placeholder path means no logo, and the image view stays hidden.
        if (channelImageUrl != null
                && !"Images/NoImage.jpg".equals(channelImageUrl)) {

            holder.channelImage.setVisibility(View.VISIBLE);
            // A URL asking for scale=wrap, or any tablet, sizes the logo to its content; phones
            // otherwise get a fixed width from margin_gap_42.
            if (channelImageUrl.contains("scale=wrap")) {
                holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                holder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                holder.channelImage.getLayoutParams().width = (int) context.getResources().
                        getDimension(R.dimen.margin_gap_42);
            }
            ImageLoader.getInstance(context).loadImage(channelImageUrl,
                    holder.channelImage);
        } else {
            holder.channelImage.setVisibility(View.GONE);
        }

        carouselAdapter = null;

        // Guarantees the adapter below gets a list even before any load has run.
        if (carouselInfo.listCarouselData == null) {
            carouselInfo.listCarouselData = DateUtils.createEmptyList();
        }

        // First bind creates the adapter; later binds of the same list view find it in the tag
        // stored below and only swap its cards.
        if (holder.movieRecycler.getTag() instanceof HorizontalCardAdapter) {
            carouselAdapter = (HorizontalCardAdapter) holder.movieRecycler.getTag();
            carouselAdapter.setCards(carouselInfo.listCarouselData);
        } else {
            carouselAdapter = new HorizontalCardAdapter(context, carouselInfo.listCarouselData, holder.movieRecycler);
        }

        String tag1 = "carousel title- " + carouselInfo.title + " requestState- " + carouselInfo.requestState;

        // A fresh horizontal layout manager with prefetch off is set on every bind, and item
        // animations are off, so swapping cards does not animate.
        holder.movieRecycler.setItemAnimator(null);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        lm.setItemPrefetchEnabled(false);

        holder.movieRecycler.setLayoutManager(lm);

        holder.movieRecycler.removeItemDecoration(itemDecoration);
        holder.movieRecycler.addItemDecoration(itemDecoration);

        holder.movieRecycler.setFocusableInTouchMode(false);

        // Stored so the next bind of this list view reuses the adapter.
        holder.movieRecycler.setTag(carouselAdapter);

        // Listener and per-carousel values are reassigned on every bind because the adapter may
        // come from a different carousel.
        carouselAdapter.clickListener = cardClickListener;
        carouselAdapter.selectedType = position;
        String sectionTitle = carouselInfo.name;

        // Set on every bind, so a reused adapter carries the section title of the carousel it is
        // bound to now.
        carouselAdapter.sectionTitle = sectionTitle;
        // partnerMode is true only for continueWatching rows.
        carouselAdapter.partnerMode = carouselInfo.layoutType != null && "continueWatching".equalsIgnoreCase(carouselInfo.layoutType);
        carouselAdapter.footerHolder = removeListener;

        holder.movieRecycler.setAdapter(carouselAdapter);

        // A carousel with no name gets no state handling and no load, and its visibilities stay as
        // the previous bind left them.
        if (TextUtils.isEmpty(carouselInfo.name)) return;
        // branches follow the declaration order of RequestState
        switch (carouselInfo.requestState.ordinal()) {
            case 0:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
            case 1:
                // A state with no cards removes the row instead of showing an empty list.
                if (carouselInfo.listCarouselData == null || carouselInfo.listCarouselData.isEmpty()) {
                    removeItem(carouselInfo);
                    return;
                }
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
            case 2:
                // A failed continueWatching row is emptied and removed instead of offering retry;
                // other rows show the retry control and hide the list.
                if ("continueWatching".equalsIgnoreCase(carouselInfo.layoutType)) {
                    if (carouselInfo.listCarouselData != null) {
                        carouselInfo.listCarouselData.clear();
                    }
                    removeItem(carouselInfo);
                    return;
                }
                holder.errorRetry.setVisibility(View.VISIBLE);
                holder.movieRecycler.setVisibility(View.INVISIBLE);
                // The retry control keeps the carousel index, which retryClickListener unboxes
                // back to an int.
                holder.errorRetry.setTag(position);
                holder.errorRetry.setOnClickListener(retryClickListener);
                break;
            case 3:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                // Changed before the task starts, so a later bind while the fetch runs sees
                // IN_PROGRESS rather than the state that started this load.
                carouselInfo.requestState = RequestState.IN_PROGRESS;

                CarouselLoadTask task = new CarouselLoadTask(carouselInfo);
                // The thread pool executor lets several carousels fetch in parallel instead of
                // queuing behind each other on the serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                holder.errorRetry.setVisibility(View.GONE);
                holder.movieRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Does not change carouselList; it only reports the carousel and this holder's position to the
     * inherited listener, which does the removal.
     */
    public final void removeItem(CarouselInfoData carouselInfo) {
        if (carouselInfo == null) {
            if (StringUtils.buildMessage("removeItem: invalid operation of removal ", carouselInfo) != null) {
                String title = carouselInfo != null ? carouselInfo.title : null;
            }
            return;
        }
        // With no listener set, the request is dropped.
        if (this.listener != null) {
            this.listener.onCarouselSelected(carouselInfo, position);
        }
    }

    public final View.OnClickListener viewAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Reads the carousel bound in bindPosition from the view's tag.
            if (!(view.getTag() instanceof CarouselInfoData)) return;
            EventTracker.trackEvent("view all");

            CarouselInfoData carouselInfoData = (CarouselInfoData) view.getTag();
            // A nameless carousel cannot be matched below, so the tap is ignored.
            if (carouselInfoData == null || carouselInfoData.name == null) return;
            String carouselName = carouselInfoData.name;
            int carouselPosition = -1;
            // Case-insensitive name match over the whole list without a break, so the last match
            // wins: names "A", "B", "a" looking for "a" give 2; no match leaves -1.
            if (carouselList != null && carouselList.size() > 0) {
                for (int i = 0; i < carouselList.size(); i++) {
                    if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name)
                            && carouselList.get(i).name.equalsIgnoreCase(carouselName)) {
                        carouselPosition = i;
                    }
                }
            }
            // The control is disabled now and re-enabled 500 ms later, which blocks a quick second
            // tap from opening two screens.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
            view.setEnabled(false);

            String adapterId = null;
            boolean eventAllow = true;
            if ("androidTvShows".equalsIgnoreCase(adapterId)) {
                AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselInfoData);
                EventLogger.logBrowse("tv shows", carouselInfoData.title, eventAllow);
            } else if ("androidVideos".equalsIgnoreCase(adapterId)) {
                AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselInfoData);
                EventLogger.logBrowse("videos", carouselInfoData.title, eventAllow);
            } else if ("MusicVideos".equalsIgnoreCase(adapterId)) {
                AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselInfoData);
                EventLogger.logBrowse("music videos", carouselInfoData.title, eventAllow);
            } else if ("Kids".equalsIgnoreCase(adapterId)
                    || "KidsMenu".equalsIgnoreCase(adapterId)) {
                AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselInfoData);
                EventLogger.logBrowse("Kids", carouselInfoData.title, eventAllow);
            }

            // browseList puts the carousel in the global holder only when its index was found, and
            // opens BrowseListFragment with empty arguments.
            if ("browseList".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                Bundle args = new Bundle();
                if (carouselPosition >= 0) {
                    if (carouselList != null && !carouselList.isEmpty()) {
                        SelectionHolder.selectedCarousel = carouselList.get(carouselPosition);
                    }
                }
                ((MainActivity) context).showFragment(BrowseListFragment.newInstance(args));
            } else if ("browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                    || "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                Bundle args = new Bundle();
                SelectionHolder.selectedCarousel = carouselInfoData;
                args.putInt("carousel position", carouselPosition);
                args.putString("menu_group_type", null);
                // The Kids check changes menu_group_type to "movie"; otherwise the null put above
                // stays.
                if ("Kids".equalsIgnoreCase(adapterId)
                        || "KidsMenu".equalsIgnoreCase(adapterId)) {
                    args.putString("menu_group_type", "movie");
                }
                ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(args));
            } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)
                    && "nestedCarousel".equalsIgnoreCase(carouselInfoData.layoutType)) {
                Bundle args = new Bundle();
                args.putSerializable("carousel_info_data", carouselInfoData);
                args.putInt("carousel position", carouselPosition);
                ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(args));
            } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                openCarouselGrid(SquareSmallItemHolder.this, carouselInfoData, carouselPosition);
            } else if (carouselInfoData.showAllLayoutType != null
                    && carouselInfoData.showAllLayoutType.contains("launchTab#")) {
                try {
                    ((MainActivity) context).selectTabByTitle(carouselInfoData.showAllLayoutType.split("#")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other or missing showAllLayoutType falls back to the grid.
                openCarouselGrid(SquareSmallItemHolder.this, carouselInfoData, carouselPosition);
            }
        }
    };

    /**
     * Static, so it needs the holder only for its context, which must be a MainActivity.
     */
    public static void openCarouselGrid(SquareSmallItemHolder viewHolder, final CarouselInfoData carouselInfoData, int carouselPosition) {
        // A carousel named "Top" gives the grid title "Top_1".
        String gridTitle = carouselInfoData.name + "_" + 1;
        Bundle args = StringUtils.setSelectedMoviesAndBundle(gridTitle, carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        args.putInt("carousel position", carouselPosition);
        // The bottom partner logo shows for every layout except horizontalListSmallItem.
        args.putBoolean("bottomParnterLogoVisibility",
                !"horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType));
        // carousel_grid is set unless showAllLayoutType is browseListBig.
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            args.putBoolean("carousel_grid", true);
        }
        String menuGroupType = null;
        if (!TextUtils.isEmpty(menuGroupType)) {
            args.putString("menu_group_type", menuGroupType);
        }
        ((MainActivity) viewHolder.context).showFragment(CarouselGridFragment.newInstance(args));
    }

    /**
     * Retries a failed carousel using the index stored in the control's tag by bindPosition.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int retryPosition = (int) v.getTag();
            final CarouselInfoData carouselInfo = carouselList.get(retryPosition);
            // Marks the carousel as loading and shows the list again before the fetch starts.
            carouselInfo.requestState = RequestState.IN_PROGRESS;
            holder.errorRetry.setVisibility(View.GONE);
            holder.movieRecycler.setVisibility(View.VISIBLE);
            CarouselLoadTask task = new CarouselLoadTask(carouselInfo);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Inner class, so each task keeps this holder reachable until it finishes.
     */
    public class CarouselLoadTask extends AsyncTask<Void, Object, Void> {

        /**
         * Exposes the outer holder to whoever receives this task.
         */
        public final SquareSmallItemHolder viewHolder = SquareSmallItemHolder.this;

        public final CarouselInfoData carouselInfo;

        public CarouselLoadTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        /**
         * Requests only page 1 and hands the result to a SquareSmallItemContentCallback holding
         * this task; the body returns null at once after the call.
         */
        @Override
        public Void doInBackground(Void... params) {
            // Whether a portrait banner request is made depends on ApiUrls.isBannerLayout for this
            // carousel.
            MenuDataModel menuDataModel = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));
            String displayName = carouselInfo.name;
            // A missing or non-positive page size falls back to 10: 0 gives 10, 25 gives 25.
            int pageSize = carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10;
            menuDataModel.fetchCarouseldata(context, displayName, 1, pageSize, true, carouselInfo.modified_on, new SquareSmallItemContentCallback(this));
            return null;
        }
    }

    /**
     * A null or empty result marks the carousel ERROR and removes it. Otherwise the cards are
     * stored and pushed to the holder's adapter while the holder still shows this carousel.
     */
    public static void onDataLoaded(final SquareSmallItemHolder viewHolder, List<CardData> listCardData, final CarouselInfoData carouselInfo) {
        // Both branches read the title without using it.
        if (listCardData == null || listCardData.size() == 0) {
            String title = carouselInfo.title;
            carouselInfo.requestState = RequestState.ERROR;
            viewHolder.removeItem(carouselInfo);
        } else {
            String title = carouselInfo.title;
            carouselInfo.requestState = RequestState.SUCCESS;
            // The cards are stored on the shared carousel object even when this holder now shows
            // another row, so a later bind can pick them up.
            carouselInfo.listCarouselData = listCardData;

            // Holders are recycled, so the reference check stops a late result from one carousel
            // being drawn into a row now bound to another: a holder moved from position 3 to 7
            // during the fetch fails it.
            if (viewHolder.carouselList != null && viewHolder.position >= 0
                    && viewHolder.position < viewHolder.carouselList.size()
                    && viewHolder.carouselList.get(viewHolder.position) == carouselInfo) {
                viewHolder.carouselAdapter.setCards(listCardData);
            }
        }
    }
}
