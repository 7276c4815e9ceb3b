/*
 * Binds one row of a vertical list of carousels: each row shows a titled horizontal strip of cards
 * for the CarouselInfoData at its position in the shared carouselItems list. bindPosition sets up
 * the titles, the view-all link, the logo and a CardListAdapter cached on the inner list's tag,
 * then acts on the carousel's requestState, starting a background CarouselDataLoader for carousels
 * not yet loaded. A fetch result comes back through onCarouselLoaded, which stores the cards on
 * the data object and refreshes the row only if the row still shows that carousel, or marks it
 * failed and removes it. Card, view-all and retry taps are handled by listener fields that log
 * analytics and build Bundles for navigation. Removals are posted to the outer RecyclerView so
 * they wait until it is not computing a layout.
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
import app.ui.carousel.CardListAdapter;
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
import com.obtevik.obtevik.utils.CustomHorizontalScroll;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Row holder that fills the views it inherits from CarouselRowHolder, such as listPlayerRecycler,
 * the title views and errorRetry, and reads and writes the inherited position.
 */
public class HorizontalBigItemHolder extends CarouselRowHolder {

    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();

    /**
     * Spacing added to the inner card list; built once per holder and removed before being added,
     * so the list never carries two copies.
     */
    public final RecyclerView.ItemDecoration itemDecoration;
    /**
     * Alias for this holder, used wherever the inherited row views are read, including by the
     * static helpers that receive a holder.
     */
    public CarouselRowHolder viewHolder = this;
    public Context context;
    /**
     * The outer RecyclerView that removals are posted to; while it is null, removeItem does
     * nothing.
     */
    public RecyclerView recyclerView;
    /**
     * The outer list's data, shared with the caller; the holder's position indexes it, and load
     * results and click handlers look carousels up in it.
     */
    public List<CarouselInfoData> carouselItems;
    /**
     * Null until the first bind; after that, the adapter taken from or stored on the inner list's
     * tag.
     */
    public CardListAdapter carouselAdapter = null;
    public View rootView;
    /**
     * Picks the analytics labels for card and view-all taps and is passed on to the grid and
     * menu-group screens.
     */
    public String menuGroupType;
    public String sourceScreen;
    public String titleColor;

    /**
     * Stores the shared list and row settings and builds itemDecoration from the margin
     * StringUtils.dpToPx returns for 4.0F; the views are filled later by bindPosition.
     */
    public HorizontalBigItemHolder(Context context, View view, List<CarouselInfoData> carouselItems, RecyclerView recyclerView,
                               String menuGroupType, String sourceScreen, String titleColor) {
        super(view);
        rootView = view;
        this.context = context;
        this.carouselItems = carouselItems;
        int widthMargin = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        SideSpacingItemDecoration itemDecoration = new SideSpacingItemDecoration(widthMargin);
        this.recyclerView = recyclerView;
        int decorationMargin = (int) StringUtils.dpToPx(context, 1, 4.0F);
        this.itemDecoration = new SideSpacingItemDecoration(decorationMargin);
        this.menuGroupType = menuGroupType;
        this.sourceScreen = sourceScreen;
        this.titleColor = titleColor;
    }

    /**
     * Opens the show-all grid for a carousel: stores it in SelectionHolder.selectedCarousel,
     * builds the Bundle from StringUtils.setSelectedMoviesAndBundle with a title of the name plus
     * "_1" (name "Top" gives "Top_1"), adds the position and flags, and shows a
     * CarouselGridFragment. The holder's context must be a MainActivity, or the cast throws.
     */
    public static void openCarouselGrid(HorizontalBigItemHolder holder, CarouselInfoData carouselInfoData, int position) {
        Bundle bundle = null;
        String title = carouselInfoData.name + "_" + 1;
        bundle = StringUtils.setSelectedMoviesAndBundle(title, carouselInfoData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselInfoData;
        bundle.putInt("carousel position", position);
        // Small horizontal carousels hide the partner logo unless shown as a grid
        if ("horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType)
                && !("browseGrid").equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            // For example layoutType horizontalListSmallItem with showAllLayoutType browseList
            // hides the logo; the same layout with browseGrid, or any other layoutType, takes the
            // else branch and shows it.
            bundle.putBoolean("bottomParnterLogoVisibility", false);
        } else {
            bundle.putBoolean("bottomParnterLogoVisibility", true);
        }
        // Every show-all layout except browseListBig sets carousel_grid; for browseListBig the key
        // is left out.
        if (!"browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
            bundle.putBoolean("carousel_grid", true);
        }
        // A null or empty menu group type is left out of the Bundle.
        if (!TextUtils.isEmpty(holder.menuGroupType)) {
            bundle.putString("menu_group_type", holder.menuGroupType);
        }
        ((MainActivity) holder.context).showFragment(CarouselGridFragment.newInstance(bundle));
    }

    /**
     * Applies the outcome of a carousel fetch to a row. A non-empty list marks the carousel
     * SUCCESS and stores the cards on the data object, then pushes them to the adapter only when
     * isBoundTo shows the holder still displays that very carousel; a recycled holder now showing
     * another carousel is left alone, and the stored cards appear on its next bind. A null or
     * empty list marks it ERROR and asks removeItem to drop it, using the holder's current
     * position.
     */
    public static void onCarouselLoaded(HorizontalBigItemHolder holder,
                                        List<CardData> carouselList,
                                        CarouselInfoData carouselInfo) {
        // Nothing to update once the holder's list is gone
        if (holder.viewHolder.listPlayerRecycler == null) {
            return;
        }
        if (carouselList != null && carouselList.size() != 0) {
            String name = carouselInfo.title;

            // State and cards are stored before the binding check, so a later bindPosition of this
            // carousel sees SUCCESS and the cards even if this row moved on.
            carouselInfo.requestState = RequestState.SUCCESS;
            carouselInfo.listCarouselData = carouselList;
            // Set the data on adapter while the holder still shows this carousel
            if (isBoundTo(holder, carouselInfo)) {
                // The adapter and the inner list get the same list, so both agree before the
                // posted refresh runs.
                holder.carouselAdapter.setItems(carouselList);
                holder.viewHolder.listPlayerRecycler.setListCardData(carouselInfo.listCarouselData);
                // Refresh the adapter on the next frame
                holder.viewHolder.listPlayerRecycler.post(new AdapterRefresher(holder));
            }
        } else {
            String name = carouselInfo.title;
            carouselInfo.requestState = RequestState.ERROR;
            holder.removeItem(carouselInfo, holder.position);
        }
    }

    /**
     * True only when position lies inside carouselItems and the entry there is the same object by
     * reference; position 3 in a list of size 3 gives false, as does an equal copy stored at that
     * index.
     */
    private static boolean isBoundTo(HorizontalBigItemHolder holder, CarouselInfoData carouselInfo) {
        List<CarouselInfoData> items = holder.carouselItems;
        int pos = holder.position;
        return items != null && pos >= 0 && pos < items.size() && items.get(pos) == carouselInfo;
    }

    /**
     * Fills the row for carouselItems[position] in a fixed order: view-all link, titles, title
     * color, logo, adapter, layout manager, and last the requestState switch, which may start a
     * load or remove the row. An empty list or a null entry stops after only the position is
     * stored.
     */
    @Override
    public void bindPosition(final int position) {
        // Bind the carousel position
        this.position = position;
        if (carouselItems == null || carouselItems.isEmpty()) {
            return;
        }
        CarouselInfoData carouselInfoData = carouselItems.get(position);
        if (carouselInfoData == null) {
            return;
        }
        // Both view-all views start hidden, so a recycled row that showed them for another
        // carousel does not keep them.
        viewHolder.viewAllLayout.setVisibility(View.GONE);
        viewHolder.arrowViewAll.setVisibility(View.GONE);
        // The whole title layout takes the click; its tag is the data object that
        // viewAllClickListener reads back.
        if (carouselInfoData.enableShowAll) {
            viewHolder.carouselTitleLayout.setTag(carouselInfoData);
            viewHolder.carouselTitleLayout.setOnClickListener(viewAllClickListener);
            viewHolder.arrowViewAll.setVisibility(View.VISIBLE);
            viewHolder.viewAllLayout.setVisibility(View.VISIBLE);
            viewHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
            // The localized "more" label from VernacularLabels fills the second view-all text when
            // present; otherwise that view is hidden.
            if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().configMap.get("more"))) {
                viewHolder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().configMap.get("more"));

            } else {
                viewHolder.viewAllOtherLang.setVisibility(View.GONE);
            }
            // With a non-default language the plain view-all text is hidden and comes back only
            // when no "more" label exists; with the default language the plain text is always
            // shown at the end, alongside the label when it exists. For example, default language
            // and no label: viewAllText visible, viewAllOtherLang gone.
            if (ApplicationController.nonDefaultLanguage) {
                viewHolder.viewAllText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().configMap.get("more"))) {
                    viewHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewAllText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().configMap.get("more"))) {
                    viewHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewAllText.setVisibility(View.VISIBLE);
                    viewHolder.viewAllOtherLang.setVisibility(View.GONE);
                }
                viewHolder.viewAllText.setVisibility(View.VISIBLE);
            }
            // The server's show-all text, when given, replaces the plain view-all label.
            if (!TextUtils.isEmpty(carouselInfoData.showAll)) {
                viewHolder.viewAllText.setText(carouselInfoData.showAll);
            }
        } else {
            viewHolder.viewAllText.setVisibility(View.GONE);
            viewHolder.viewAllOtherLang.setVisibility(View.GONE);
        }

        // A null title is shown as an empty string.
        viewHolder.genreTitle.setText((carouselInfoData.title != null) ? carouselInfoData.title : "");
        if (carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
            viewHolder.otherLangTitle.setVisibility(View.VISIBLE);
            viewHolder.otherLangTitle.setText(carouselInfoData.altTitle);
        }
        // With a non-default language the alternate title, in gray, replaces the main title when
        // it exists, and the main title shows otherwise; with the default language the main title
        // always shows and the alternate title sits beside it when present.
        if (ApplicationController.nonDefaultLanguage) {
            viewHolder.genreTitle.setVisibility(View.GONE);
            if (carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
                StringUtils.setTextColorRes(context, R.color.gray_text, viewHolder.otherLangTitle);
                viewHolder.otherLangTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.otherLangTitle.setVisibility(View.GONE);
                viewHolder.genreTitle.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.genreTitle.setVisibility(View.VISIBLE);
            if (carouselInfoData.altTitle != null && !carouselInfoData.altTitle.isEmpty()) {
                viewHolder.otherLangTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.otherLangTitle.setVisibility(View.GONE);
                // In the default language, no alternate title also hides the localized view-all
                // label shown earlier.
                viewHolder.viewAllOtherLang.setVisibility(View.GONE);
            }
        }

        // Runs only when a title color was passed; any exception from the resource lookup is
        // printed and binding goes on.
        if (titleColor != null && !TextUtils.isEmpty(titleColor)) {
            try {
                viewHolder.genreTitle.setTextColor(context.getResources().getColor(R.color.black));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The logo URL depends on tablet or phone and on orientation, so a rotation can pick a
        // different image.
        String logoUrl = carouselInfoData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));

        viewHolder.channelImage.setVisibility(View.GONE);
        // The logo shows only for a non-empty URL that is not the placeholder path
        // Images/NoImage.jpg.
        if (!TextUtils.isEmpty(logoUrl) && "Images/NoImage.jpg".compareTo(logoUrl) != 0) {
            viewHolder.channelImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadImage(logoUrl, viewHolder.channelImage);
            // A URL containing scale=wrap, or any tablet, gets a wrapping width; a phone with a
            // plain URL gets the fixed margin_gap_42 width.
            if (logoUrl.contains("scale=wrap")) {
                viewHolder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (MediaUtils.isTablet(context)) {
                viewHolder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                int width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
                viewHolder.channelImage.getLayoutParams().width = width;
            }
        } else {
            viewHolder.channelImage.setVisibility(View.GONE);
        }

        // A null card list is replaced by DateUtils.emptyCardList and stored back, so the adapter
        // always receives a list object.
        if (carouselInfoData.listCarouselData == null) {
            carouselInfoData.listCarouselData = DateUtils.emptyCardList();
        }
        // The adapter lives in the inner list's tag: a recycled row reuses it and only swaps in
        // this carousel's cards and position, while the first bind creates it and sets the list up
        // once.
        if (viewHolder.listPlayerRecycler.getTag() instanceof CardListAdapter) {
            carouselAdapter = (CardListAdapter) viewHolder.listPlayerRecycler.getTag();
            carouselAdapter.setItems(carouselInfoData.listCarouselData);
            carouselAdapter.position = position;
            viewHolder.listPlayerRecycler.setListCardData(carouselInfoData.listCarouselData);
        } else {
            // Initialize adapter
            carouselAdapter = new CardListAdapter(context, carouselInfoData.listCarouselData, viewHolder.listPlayerRecycler, sourceScreen);
            viewHolder.listPlayerRecycler.setItemAnimator(null);
            // Removing before adding keeps a single copy of the decoration if this setup runs
            // again on the same list.
            viewHolder.listPlayerRecycler.removeItemDecoration(itemDecoration);
            viewHolder.listPlayerRecycler.addItemDecoration(itemDecoration);
            viewHolder.listPlayerRecycler.setFocusableInTouchMode(false);
            // Card taps reach cardClickListener, which uses the adapter's position to find the
            // carousel in carouselItems.
            carouselAdapter.cardClickListener = cardClickListener;
            carouselAdapter.position = position;
            carouselAdapter.setCarouselInfo(carouselInfoData.name, carouselInfoData.pageSize);
            viewHolder.listPlayerRecycler.setTag(carouselAdapter);
            viewHolder.listPlayerRecycler.setListCardData(carouselInfoData.listCarouselData);
            // Keeps three off-screen card views attached to the inner list for quick reuse.
            viewHolder.listPlayerRecycler.setItemViewCacheSize(3);
        }

        // A new horizontal layout manager is set on every bind, with item prefetch turned off.
        RecyclerView.LayoutManager linearLayoutManager = new CustomHorizontalScroll(context,
                LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setItemPrefetchEnabled(false);
        viewHolder.listPlayerRecycler.setLayoutManager(linearLayoutManager);
        carouselAdapter.isNested = false;
        viewHolder.listPlayerRecycler.setAdapter(carouselAdapter);
        // positionListener lets the adapter ask for the carousel at a given index to be removed.
        carouselAdapter.positionListener = positionListener;

        // The continue-watching flag is set on every bind, so a reused adapter never keeps the
        // value from another carousel.
        if (carouselInfoData.layoutType != null && "continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)) {
            carouselAdapter.isContinueWatching = true;
        } else {
            carouselAdapter.isContinueWatching = false;
        }
        // Without a name there is no key to pass to fetchCarouseldata, so the state switch is
        // skipped.
        if (TextUtils.isEmpty(carouselInfoData.name)) {
            return;
        }
        switch (carouselInfoData.requestState) {
            // LOADMORE, SUCCESS and any state not listed just hide the retry view and show the
            // list.
            case LOADMORE:
                viewHolder.errorRetry.setVisibility(View.GONE);
                viewHolder.listPlayerRecycler.setVisibility(View.VISIBLE);
                break;
            case IN_PROGRESS:
                // An IN_PROGRESS carousel with no cards goes to removeItem; one that already holds
                // cards stays visible.
                if (carouselInfoData.listCarouselData == null || carouselInfoData.listCarouselData.isEmpty()) {
                    removeItem(carouselInfoData, position);
                } else {
                    viewHolder.errorRetry.setVisibility(View.GONE);
                    viewHolder.listPlayerRecycler.setVisibility(View.VISIBLE);
                }
                break;
            case SUCCESS:
                viewHolder.errorRetry.setVisibility(View.GONE);
                viewHolder.listPlayerRecycler.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                // If carousel is continue watching then the carousel should be removed on error
                if ("continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)) {
                    if (carouselInfoData.listCarouselData != null) {
                        carouselInfoData.listCarouselData.clear();
                    }
                    removeItem(carouselInfoData, position);
                    return;
                }
                // Other failed carousels show the retry view and hide the list with INVISIBLE,
                // which keeps its space; the retry view's tag holds the position that
                // retryClickListener reads.
                viewHolder.errorRetry.setVisibility(View.VISIBLE);
                viewHolder.listPlayerRecycler.setVisibility(View.INVISIBLE);
                viewHolder.errorRetry.setTag(position);
                viewHolder.errorRetry.setOnClickListener(retryClickListener);
                break;
            case NOT_LOADED:
                viewHolder.errorRetry.setVisibility(View.GONE);
                viewHolder.listPlayerRecycler.setVisibility(View.VISIBLE);
                // The state becomes IN_PROGRESS before the loader starts, so another bind of this
                // carousel takes the IN_PROGRESS case instead of starting a second fetch.
                carouselInfoData.requestState = RequestState.IN_PROGRESS;
                AsyncTask<Void, Void, Void> loader = new CarouselDataLoader(carouselInfoData);
                // The shared thread pool lets fetches for several rows run at once instead of
                // queuing on AsyncTask's serial executor.
                loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                viewHolder.errorRetry.setVisibility(View.GONE);
                viewHolder.listPlayerRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the carousel at the index the adapter reports; with no list it does nothing.
     */
    public PositionListener positionListener = new PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            if (carouselItems == null) {
                return;
            }
            CarouselInfoData carouselInfoData = carouselItems.get(position);
            removeItem(carouselInfoData, position);
        }
    };

    /**
     * Removes a carousel from the outer list by posting to the outer RecyclerView, because
     * changing its data during a layout pass makes it throw. The posted task checks
     * isComputingLayout and, while a layout runs, calls removeItem again, which posts a fresh
     * task, so the removal waits as many message-loop turns as needed. Only the data object goes
     * to dispatchCarouselInfo; position is carried along to the retries.
     */
    public final void removeItem(final CarouselInfoData carouselInfo, final int position) {
        if (recyclerView == null) {
            return;
        }

        // A null carousel is reported through StringUtils.concatCarouselData and never posted.
        if (carouselInfo == null) {
            StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carouselInfo);
            return;
        }

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Only touch the list while it is not computing a layout
                if (!recyclerView.isComputingLayout()) {
                    dispatchCarouselInfo(carouselInfo);
                } else {
                    // Re-try removal later since recyclerView is in computing state
                    removeItem(carouselInfo, position);
                }
            }
        });
    }

    // Carousel item click listener to handle all the card items click
    public final CardClickListener cardClickListener = new CardClickListener() {
        // Cards without an id are ignored. carouselPosition picks the carousel from carouselItems;
        // a negative value, or an index the list rejects, leaves it null, and null selects the
        // first navigation branch, which sends no queue and no carousel title. Both branches store
        // the card in SelectionHolder.selectedCard and pass a Bundle to the context as a
        // CardNavigator.
        @Override
        public void onCardClick(View itemView, int position, int carouselPosition, CardData cardData) {
            if (cardData == null || cardData._id == null) {
                return;
            }
            CarouselInfoData carouselInfoData = null;
            try {
                // An index outside the list throws inside get; the exception is printed and the
                // carousel stays null.
                if (carouselPosition >= 0) {
                    carouselInfoData = carouselItems.get(carouselPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (carouselInfoData != null) {

                String carouselName = carouselInfoData.title;
                if (carouselName != null) {
                    trackAnalyticsAndEventsForCarouselMovies(HorizontalBigItemHolder.this, cardData, carouselName);
                }
            }
            // Every accepted tap is tracked, and the carousel title becomes
            // AnalyticsTracker.lastGenre when a carousel was found.
            AnalyticsTracker.trackCardBrowse(cardData);
            if (carouselInfoData != null)
                AnalyticsTracker.lastGenre = carouselInfoData.title;
            String publishHouseName = null;
            if ((cardData.publishingHouse != null) && (!TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName))) {
                publishHouseName = cardData.publishingHouse.publishingHouseName;
            }
            // Cards whose publishing house name starts with a fixed prefix, compared in lower
            // case, open through PartnerContentLauncher and skip all Bundle building below.
            if (!TextUtils.isEmpty(publishHouseName) && publishHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent(cardData, context, carouselInfoData, null);
            } else {
                String packageName = context.getPackageName();
                // Sports cards with a deep link open LiveScoreWebView on that link and stop here.
                if ((cardData.generalInfo != null)
                        && ("sports".equalsIgnoreCase(cardData.generalInfo.type))
                        && (!TextUtils.isEmpty(cardData.generalInfo.deepLink))) {
                    AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(),
                            "browsed sony sports", cardData.generalInfo.title, 1L);
                    context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink,
                            "sports", cardData.generalInfo.title));
                    return;
                }

                if (carouselInfoData == null) {
                    SelectionHolder.selectedCard = cardData;
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_card_id", cardData._id);
                    bundle.putBoolean("auto_play", true);

                    // Container types such as series, seasons, channels and categories also carry
                    // the whole card serialized under related_card_data.
                    if (cardData.generalInfo != null && cardData.generalInfo.type != null
                            && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {

                        String related_cardType = cardData.generalInfo.type;
                        bundle.putSerializable("related_card_data", cardData);
                    }

                    if (cardData.generalInfo != null) {
                        bundle.putString("card_data_type", cardData.generalInfo.type);
                        // Program cards are keyed by globalServiceId instead of _id. With both
                        // dates present, autoplay is set again and minimized autoplay turned off
                        // when now is strictly between start and end or after the end; a program
                        // that has not started keeps just the defaults.
                        if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                            bundle.putString("selected_card_id", cardData.globalServiceId);
                            bundle.putString("card_data_type", "program");
                            if (cardData.startDate != null && cardData.endDate != null) {
                                Date startDate = DateUtils.parseDate(cardData.startDate);
                                Date endDate = DateUtils.parseDate(cardData.endDate);
                                Date currentDate = new Date();
                                boolean liveProgram = false;
                                if ((currentDate.after(startDate) && currentDate.before(endDate))
                                        || currentDate.after(endDate)) {
                                    liveProgram = true;
                                }
                                if (liveProgram) {
                                    bundle.putBoolean("auto_play", true);
                                    bundle.putBoolean("auto_play_minimized", false);
                                }
                            }
                        }
                    }
                    // With no carousel the source is "carousel" with empty details, except that a
                    // content position of -222 marks the tap as coming from search.
                    bundle.putString("source", "carousel");
                    bundle.putString("source details", "");
                    if (position == -222) {
                        bundle.putString("source", "search");
                    }
                    // Partner fields and the carousel position go in through
                    // StringUtils.putDataBundle.
                    StringUtils.putDataBundle(cardData, bundle, "partner_content_type",
                            "carousel position", carouselPosition);

                    bundle.putInt("content position", position);
                    ((CardNavigator) context).handleCardAction(bundle, cardData);
                } else {
                    SelectionHolder.selectedCard = cardData;
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_card_id", cardData._id);
                    bundle.putBoolean("auto_play", true);

                    if (cardData.generalInfo != null && cardData.generalInfo.type != null
                            && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {

                        String related_cardType = cardData.generalInfo.type;
                        bundle.putSerializable("related_card_data", cardData);
                    }

                    if (cardData.generalInfo != null) {
                        bundle.putString("card_data_type", cardData.generalInfo.type);
                        if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                            bundle.putString("selected_card_id", cardData.globalServiceId);
                            bundle.putString("card_data_type", "program");
                            if (cardData.startDate != null && cardData.endDate != null) {
                                Date startDate = DateUtils.parseDate(cardData.startDate);
                                Date endDate = DateUtils.parseDate(cardData.endDate);
                                Date currentDate = new Date();
                                boolean liveProgram = false;
                                if ((currentDate.after(startDate) && currentDate.before(endDate))
                                        || currentDate.after(endDate)) {
                                    liveProgram = true;
                                }
                                if (liveProgram) {
                                    bundle.putBoolean("auto_play", true);
                                    bundle.putBoolean("auto_play_minimized", false);
                                }
                            }
                        }
                    }
                    // cardType is null without generalInfo, and null matches none of the excluded
                    // types below.
                    String cardType = cardData.generalInfo != null ? cardData.generalInfo.type : null;
                    // Queue the carousel's cards only for plain playable items
                    if (!"continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)
                            && !"movie".equalsIgnoreCase(cardType)
                            && !"youtube".equalsIgnoreCase(cardType)
                            && !"live".equalsIgnoreCase(cardType)
                            && !"program".equalsIgnoreCase(cardType) && !cardData.isTVSeries() && !cardData.isVODChannel()
                            && !cardData.isVODYoutubeChannel() && !cardData.isVODCategory() && !cardData.isTVSeason()) {
                        // For example a movie card, or any card in a continueWatching carousel,
                        // gets no queue; a card whose type matches none of the listed ones gets
                        // the carousel's whole card list, cast to Serializable.
                        bundle.putSerializable("queue_list_card_data", (Serializable) carouselInfoData.listCarouselData);
                    }

                    // The partner id stays null when generalInfo or its partnerId is missing and
                    // is passed on as such.
                    String partnerId;
                    if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null)
                        partnerId = cardData.generalInfo.partnerId;
                    else partnerId = null;
                    StringUtils.putRelatedBundle(bundle,
                            "partner_content_id", partnerId, cardData, "partner_content_type");

                    // This branch names the carousel title as source details and records both the
                    // carousel and the content position.
                    bundle.putString("source", "carousel");
                    bundle.putString("source details", carouselInfoData.title);

                    bundle.putInt("carousel position", carouselPosition);
                    bundle.putInt("content position", position);

                    ((CardNavigator) context).handleCardAction(bundle, cardData);
                }
            }
        }
    };

    /**
     * Logs a browse for a card tap with a label chosen by menuGroupType: TV shows, videos, music
     * videos and both kids groups have fixed labels, and any other group falls back to a label
     * built from "browsed " and the source screen. Nothing is logged without a card title, or when
     * no group matches and sourceScreen is null; a null holder makes Objects.requireNonNull throw.
     */
    private void trackAnalyticsAndEventsForCarouselMovies(HorizontalBigItemHolder holder, CardData cardData, String carouselName) {
        Objects.requireNonNull(holder);
        if (cardData.generalInfo != null && cardData.generalInfo.title != null && carouselName != null) {
            if ("androidTvShows".equalsIgnoreCase(holder.menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed tv shows", carouselName, cardData.generalInfo.title);
            } else if ("androidVideos".equalsIgnoreCase(holder.menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed videos", carouselName, cardData.generalInfo.title);
            } else if ("MusicVideos".equalsIgnoreCase(holder.menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed music videos", carouselName, cardData.generalInfo.title);
            } else if ("Kids".equalsIgnoreCase(holder.menuGroupType) || "KidsMenu".equalsIgnoreCase(holder.menuGroupType)) {
                AnalyticsTracker.trackBrowse("browsed kids", carouselName, cardData.generalInfo.title);
            } else if (holder.sourceScreen != null) {
                AnalyticsTracker.trackBrowse(StringUtils.appendLowerCase(holder.sourceScreen, StringUtils.newBuilderFrom("browsed ")), carouselName, cardData.generalInfo.title);
            }
        }
    }

    /**
     * Background task that fetches page 1 of one carousel's cards. The callback it hands to the
     * fetch is given this loader, and with it the holder and the carousel.
     */
    public class CarouselDataLoader extends AsyncTask {
        public final HorizontalBigItemHolder viewHolder = HorizontalBigItemHolder.this;

        public final CarouselInfoData carouselInfo;

        public CarouselDataLoader(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The page size falls back to 10 when the carousel's is zero or negative: pageSize 0
            // asks for 10 cards, pageSize 20 for 20. The banner flag and the modified_on stamp go
            // with the request, the result goes to the callback, and the task itself returns null.
            new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo)).fetchCarouseldata(context, carouselInfo.name, 1, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true,
                    carouselInfo.modified_on, new HorizontalBigItemContentCallback(this));
            return null;
        }

    }

    /**
     * Handles taps on the title layout whose tag is the CarouselInfoData set in bindPosition. It
     * finds the carousel's index by name, blocks repeat taps for half a second, logs the browse
     * for the menu group, then routes by showAllLayoutType to a browse list, a menu-group screen,
     * a nested carousel screen, a tab switch, or the carousel grid by default.
     */
    public final View.OnClickListener viewAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof CarouselInfoData) {
                EventTracker.trackClick("view all");
                CarouselInfoData carouselInfoData = (CarouselInfoData) view.getTag();
                if (carouselInfoData != null && carouselInfoData.name != null) {
                    int carouselPosition = -1;
                    if (carouselItems != null && carouselItems.size() > 0) {
                        // The loop does not stop at a match, so with duplicate names, compared
                        // ignoring case, the last index wins; no match leaves -1.
                        for (int i = 0; i < carouselItems.size(); i++) {
                            if (carouselItems.get(i) != null && !TextUtils.isEmpty(carouselItems.get(i).name) &&
                                    carouselItems.get(i).name.equalsIgnoreCase(carouselInfoData.name)) {
                                carouselPosition = i;
                            }
                        }
                    }
                    final View v = view;
                    // The re-enable task is queued and the view disabled right after, so taps
                    // within 500 ms are ignored and the view turns back on by itself.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 500L);
                    view.setEnabled(false);
                    // With no known group and a source screen of "Home", for example, the labels
                    // become "browsed home" and "home".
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
                    } else if (sourceScreen != null) {
                        AnalyticsTracker.trackCarouselBrowse(StringUtils.newBuilderFrom("browsed ").append(sourceScreen.toLowerCase()).toString(), carouselInfoData);
                        EventLogger.logBrowse(sourceScreen.toLowerCase(), carouselInfoData.title, true);
                    }

                    // browseList passes an empty Bundle; the carousel travels only through
                    // SelectionHolder.selectedCarousel, which is set here only when an index was
                    // found.
                    if ("browseList".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                        Bundle bundle = new Bundle();
                        if (carouselPosition >= 0 && carouselItems != null && !carouselItems.isEmpty()) {
                            SelectionHolder.selectedCarousel = carouselItems.get(carouselPosition);
                        }
                        ((MainActivity) context).showFragment(BrowseListFragment.newInstance(bundle));
                    } else if ("browseListBig".equalsIgnoreCase(carouselInfoData.showAllLayoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                        Bundle bundle = new Bundle();
                        SelectionHolder.selectedCarousel = carouselInfoData;
                        bundle.putInt("carousel position", carouselPosition);
                        bundle.putString("menu_group_type", menuGroupType);
                        // Kids groups are sent to the menu-group screen as "movie".
                        if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                            bundle.putString("menu_group_type", "movie");
                        }
                        ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(bundle));
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(carouselInfoData.layoutType)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("carousel_info_data", carouselInfoData);
                        bundle.putInt("carousel position", carouselPosition);

                        ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(bundle));
                    } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselInfoData.showAllLayoutType)) {
                        HorizontalBigItemHolder.openCarouselGrid(HorizontalBigItemHolder.this, carouselInfoData, carouselPosition);
                    } else if (carouselInfoData.showAllLayoutType != null && carouselInfoData.showAllLayoutType.contains("launchTab#")) {
                        try {
                            String tabName = carouselInfoData.showAllLayoutType.split("#")[1];
                            ((MainActivity) context).selectTabByTitle(tabName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other or null showAllLayoutType opens the carousel grid.
                        HorizontalBigItemHolder.openCarouselGrid(HorizontalBigItemHolder.this, carouselInfoData, carouselPosition);
                    }
                }
            }
        }
    };

    /**
     * Retries a failed carousel from the error view. The view's tag is the position stored by
     * bindPosition's ERROR case; the state goes to IN_PROGRESS and the list is shown before a new
     * CarouselDataLoader starts on the thread pool, the same path NOT_LOADED takes.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int carouselPosition = (Integer) view.getTag();
            CarouselInfoData carouselInfo = carouselItems.get(carouselPosition);

            // Update in-progress request
            carouselInfo.requestState = RequestState.IN_PROGRESS;
            viewHolder.errorRetry.setVisibility(View.GONE);
            viewHolder.listPlayerRecycler.setVisibility(View.VISIBLE);

            // Trigger the loading
            AsyncTask<Void, Void, Void> loader = new CarouselDataLoader(carouselInfo);
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
}
