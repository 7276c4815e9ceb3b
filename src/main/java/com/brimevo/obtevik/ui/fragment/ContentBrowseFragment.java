/*
 * Shows a menu's carousels as Leanback rows in a vertical grid, loads each row's cards, and routes
 * focus and clicks on those cards to the host activity. setCarouselData clears the grid and takes
 * one of two paths. The live path adds five placeholder rows and fills them through
 * CarouselContentFetcher. The menu path fetches the carousel list through MenuDataModel, removes
 * the banner, and has populateCarousels add one row per carousel. It then starts a
 * CarouselLoadTask, or the continue-watching request, for each row. Row position i and carousels
 * index i must stay aligned, so removals always touch both. The host must implement
 * OnBrowseRowListener, and several paths cast it to MainActivity.
 */
package com.brimevo.obtevik.ui.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.data.CarouselContentFetcher;
import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.model.CardListRow;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.MovieList;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.VideoPlaybackActivity;
import com.brimevo.obtevik.ui.activity.ViewAllActivityNew;
import com.brimevo.obtevik.ui.views.CarouselHeaderPresenter;
import com.brimevo.obtevik.ui.views.CarouselRowPresenter;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.ScreenUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.api.AppFlags;
import com.obtevik.utils.Logger;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.CarouselName;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Fragment that shows the carousels of a menu as rows of a vertical grid.
 */
public class ContentBrowseFragment extends RowsFragment implements CardPresenter.FocusListener {

    private static final String LOG_TAG = ContentBrowseFragment.class.getSimpleName();
    /**
     * Index in the populated list of the carousel named "continueWatchingSmartTv", set by
     * populateCarousels. It keeps its old value when a later list has no such carousel.
     */
    public int continueWatchingIndex;
    public CarouselInfoData continueWatchingCarousel;
    private Movie movie = new Movie();
    /**
     * Non-banner carousels from the latest menu fetch. Entry i matches row i of rowsAdapter on the
     * menu path, so every removal here is paired with a row removal.
     */
    private List<CarouselInfoData> carousels;
    /**
     * Card last focused or clicked. onActivityResult hands it to MainActivity.onContentResult.
     */
    private CardData selectedCard;
    private Context context;
    /**
     * Rebuilt by every setupRows call, so rows from an earlier rebuild are dropped with the old
     * adapter.
     */
    private ArrayObjectAdapter rowsAdapter;
    private final List<CardData> cards = new ArrayList<CardData>();
    private OnBrowseRowListener listener;
    private boolean initialized = false;
    private VerticalGridView gridView;
    /**
     * Set by setCarouselData and cleared by the first updateCarouselRow call that loads a
     * non-empty first page. That call then reports one card to the listener.
     */
    private boolean autoSelectFirstCard = false;
    /**
     * Built by startVideoPlayback. On result 11, onActivityResult starts it again, but only while
     * playbackPending is true.
     */
    private Intent playbackIntent;
    private boolean playbackPending;
    private String currentCarouselTitle;
    /**
     * Filled in onActivityCreated. moveGridUp reads heightPixels from it, so it must not run
     * earlier.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Menu entry last passed to setCarouselData. Its name is the menu that loadCarouselData
     * fetches.
     */
    private CarouselInfoData currentCarousel;
    /**
     * Scratch list for loadContinueWatching. Each call clears it, so only that call's row is
     * inserted into rowsAdapter.
     */
    private List<ListRow> carouselRows = new ArrayList<>();
    /**
     * Notifies the listener when focus moves from one view onto an ImageView. The first focus in a
     * window has a null oldFocus and is not reported.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (oldFocus != null && newFocus != null && newFocus instanceof ImageView) {
                listener.onImageFocused();
            }
        }
    };
    /**
     * Header names of the live placeholder rows, in the order setupLiveCarousels loads them.
     * indexOfCarousel maps a CarouselName to its index here by a case-insensitive match.
     */
    private List<String> liveCarouselNames = new CopyOnWriteArrayList<>(Arrays.asList(
            "TAMIL_CHANNELS", "TELUGU_CHANNELS", "MALAYALAM_CHANNELS",
            "KANNADA_CHANNELS", "BENGALI_CHANNELS"));

    /**
     * Display titles at the same index as liveCarouselNames. A loaded live row takes its title, so
     * indexOfLiveRow can no longer find that row by name.
     */
    private List<String> liveCarouselTitles = new CopyOnWriteArrayList<>(Arrays.asList(
            "Tamil Channels", "Telugu Channels", "Malayalam Channels",
            "Kannada Channels", "Bengali Channels"));

    /**
     * Does nothing once the fragment is detached, because a late fetch callback can still arrive.
     * Otherwise it builds a fresh adapter and then one row per entry of carousels.
     */
    private void refreshCarousels() {
        if (!isAdded()) {
            return;
        }
        setupRows();

        populateCarousels(carousels);

    }

    /**
     * Acts only when a card gains focus while the grid holds focus. It resets the grid's offset,
     * reports the card with carouselLevel true, and remembers it.
     */
    @Override
    public void onCardFocusChanged(View view, boolean hasFocus) {

        if (gridView != null && gridView.hasFocus() && hasFocus) {

            fadeOutGrid();
            // The focused view's tag must be its CardData. A null tag fails on the next line.
            CardData itemCard = (CardData) view.getTag();

            Logger.debug("elapsedTime- " + itemCard.elapsedTime);

            if (gridView.hasFocus()) {
                listener.onItemSelected(itemCard, true);
            }

            selectedCard = itemCard;
        }

    }


    /**
     * Animates the grid's vertical translation to 0, the offset that moveGridUp shifts it away
     * from. Both calls pass the same 260.
     */
    public void fadeOutGrid() {
        ScreenUtils.animateTranslationY(gridView, 0.0f, 260);
    }

    public void moveGridUp() {
        // For a 1080-pixel display height, 1080 / 1.3 ≈ 830.77 and 1080 - 830.77 = 249.23, so y
        // becomes 249, about 23% of the height.
        int y = (int) (displayMetrics.heightPixels - (displayMetrics.heightPixels / 1.3f));
        ScreenUtils.animateTranslationY(gridView, y, 260);
    }


    /**
     * Binds the fragment to its activity, records the display size and builds the empty grid.
     * setCarouselData relies on rowsAdapter existing, so it must come after this.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        // The host activity must implement OnBrowseRowListener. Any other host fails here with a
        // message that names the activity.
        try {
            listener = (OnBrowseRowListener) getActivity();
        } catch (ClassCastException ce) {
            throw new ClassCastException(getActivity().toString() + " must implement OnBrowseRowListener: " + ce);
        }
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Logger.debug("viewHeight- " + (displayMetrics.heightPixels - 670));

        // getView() is available by now, and setupRows casts it to the grid.
        setupRows();


    }


    /**
     * Creates a new row presenter and adapter and attaches them to this RowsFragment, whose view
     * is the VerticalGridView. It then registers click, selection and global focus listeners. It
     * is called again for each menu load, so all existing rows are replaced.
     */
    private void setupRows() {
        Log.d(LOG_TAG, "carouselInfoData.layoutType");

        gridView = (VerticalGridView) getView();
        CarouselRowPresenter presenter = new CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        presenter.setShadowEnabled(true);
        presenter.enableChildRoundedCorners(false);

        CarouselHeaderPresenter headerPresenter = new CarouselHeaderPresenter();
        presenter.setHeaderPresenter(headerPresenter);
        // Keeps at most one recycled header view for the header presenter.
        presenter.setRecycledPoolSize(headerPresenter, 1);

        rowsAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(rowsAdapter);
        setOnItemViewClickedListener(new ItemClickListener());

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(
                    Presenter.ViewHolder itemViewHolder,
                    Object item,
                    RowPresenter.ViewHolder rowViewHolder,
                    Row row) {

                handleItemSelected(itemViewHolder, item, rowViewHolder, row);
            }

            public void handleItemSelected(
                    Presenter.ViewHolder itemViewHolder,
                    Object item,
                    RowPresenter.ViewHolder rowViewHolder,
                    Row row) {


                // Only CardListRow rows, added by populateCarousels, can trigger paging. Live rows
                // and the continue-watching row are plain ListRows, so selecting them never loads
                // more.
                if ((row instanceof CardListRow)) {
                    ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) ((CardListRow) row).getAdapter();
                    // The row's position doubles as its carousels index. A row that has already
                    // been replaced or removed gives -1 and is ignored.
                    int carouselIndex = rowsAdapter.indexOf(row);

                    if (carouselIndex < 0) {
                        return;
                    }
                    int positionInList = listRowAdapter.indexOf(item);
                    // With listRowAdapter.size() at 10, lazyLoadCount is 5 and loadMoreIndex is 4.
                    // Selecting position 4 or higher reaches loadMoreCarouselItems.
                    int lazyLoadCount = listRowAdapter.size() / 2;
                    // A row holding just the loading card has size 1, giving lazyLoadCount 0 and
                    // loadMoreIndex 0. Selecting it asks again, and the LOADMORE state in
                    // loadMoreCarouselItems absorbs the request.
                    int loadMoreIndex = listRowAdapter.size() - lazyLoadCount - 1;

                    // carousels can be shorter than the rows after a removal. The index error is
                    // then swallowed and no page is requested.
                    try {
                        // Carousels with enableShowAll set are never extended here. A full first
                        // page gets a view-all card from updateCarouselRow instead.
                        if (!carousels.get(carouselIndex).enableShowAll && positionInList >= loadMoreIndex) {
                            loadMoreCarouselItems(carouselIndex, true);
                        }
                    } catch (IndexOutOfBoundsException ec) {

                    }
                }

            }

        });


        // Removing before adding keeps repeated setupRows calls from registering
        // globalFocusListener more than once.
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
            getView().getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
        }

        // The grid's parent must give it LinearLayout.LayoutParams, or this cast fails. The left
        // margin is -20 dp converted to pixels, and the right margin is -10 raw pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.setMargins(-AppUtils.dpToPx(context, 20), 0, -10, 0);
        gridView.setLayoutParams(layoutParams);

    }

    /**
     * Clears all rows and the continue-watching scratch list, then loads either the live rows
     * (name contains "Live", case-sensitive) or the menu's carousels. A null name takes the menu
     * path.
     */
    public void setCarouselData(CarouselInfoData menuData) {
        Log.d("ContinueWatchingCheck", "setCarouselMenuData");
        Log.d("ContinueWatchingCheck", "setCarouselMenuData" + menuData.name);
        autoSelectFirstCard = true;
        currentCarousel = menuData;
        if (null != menuData.name && menuData.name.contains("Live")) {
            if (null != rowsAdapter) {
                rowsAdapter.clear();
            }
            if(null != carouselRows){
                carouselRows.clear();
            }
            loadLiveCarousels();
        } else {
            if (null != rowsAdapter) {
                rowsAdapter.clear();
            }
            if(null != carouselRows){
                carouselRows.clear();
            }
            loadCarouselData();
        }
    }

    public void setGridTransparent() {
        if (gridView != null) {
            gridView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Fetches the menu's carousel list from page 0. onCacheResults and onOnlineResults each
     * rebuild every row from their own list when it is non-empty.
     */
    private void loadCarouselData() {
        if (currentCarousel == null) {
            return;
        }
        Log.d("ContinueWatchingCheck", "loadCarouselInfoData");
        new MenuDataModel().fetchMenuList(currentCarousel.name, 0, new
                MenuDataModel.MenuDataModelCallback() {
                    @Override
                    public void onCacheResults(List<CarouselInfoData> results) {
                        // A null list tells the listener there is no banner and keeps the current
                        // carousels and rows.
                        if (results == null) {
                            if (null != listener) {
                                listener.onCarouselDataReady(null);
                            }
                            return;
                        }
                        List<CarouselInfoData> carouselInfoData = new ArrayList<CarouselInfoData>();
                        CarouselInfoData bannerData = null;
                        // Splits banners from row carousels, and the last banner seen wins. For
                        // layouts [banner, horizontalListSmallItem, banner], carousels gets one
                        // entry and bannerData is the second banner.
                        for (CarouselInfoData carouselInfoDatas : results) {
                            Log.d(LOG_TAG, "carouselInfoData.layoutType)" + carouselInfoDatas.layoutType + "carouselInfoData.layoutType " + carouselInfoDatas.title);
                            if (!"banner".equalsIgnoreCase(carouselInfoDatas.layoutType)) {
                                carouselInfoData.add(carouselInfoDatas);
                            } else {
                                bannerData = carouselInfoDatas;
                            }
                        }
                        // The listener receives the banner, or null, before any row is rebuilt.
                        if (null != listener) {
                            listener.onCarouselDataReady(bannerData);
                        }

                        carousels = carouselInfoData;
                        // An empty list still replaces carousels, but no rows are built, so the
                        // grid cleared by setCarouselData stays empty.
                        if (carousels.size() > 0) {
                            refreshCarousels();
                        }
                        Log.d(LOG_TAG, "fetchData: onResponse: size - " + carousels.size());
                    }

                    @Override
                    public void onOnlineResults(List<CarouselInfoData> results) {
                        if (results == null) {
                            if (null != listener) {
                                listener.onCarouselDataReady(null);
                            }
                            return;
                        }
                        Log.d("ContinueWatchingCheck", "MenuDataModel-onOnlineResults");
                        List<CarouselInfoData> carouselInfoData = new ArrayList<CarouselInfoData>();
                        CarouselInfoData bannerData = null;
                        for (CarouselInfoData carouselInfoDatas : results) {
                            Log.d(LOG_TAG, "carouselInfoData.layoutType)" + carouselInfoDatas.layoutType + "carouselInfoData.layoutType " + carouselInfoDatas.title);
                            if (!"banner".equalsIgnoreCase(carouselInfoDatas.layoutType)) {
                                carouselInfoData.add(carouselInfoDatas);
                            } else {
                                bannerData = carouselInfoDatas;
                            }
                        }

                        if (null != listener) {
                            listener.onCarouselDataReady(bannerData);
                        }

                        carousels = carouselInfoData;
                        if (carousels.size() > 0) {
                            refreshCarousels();
                        }
                        Log.d(LOG_TAG, "fetchData: onResponse: size - " + carousels.size());
                    }

                    @Override
                    public void onOnlineError(Throwable e, int errorCode) {
                        if (null != listener) {
                            listener.onCarouselDataReady(null);
                        }
                        Log.d(LOG_TAG, "onOnlineError: error- " + e.getMessage() + " errorCode- " + errorCode);
                        if (null != carousels) {
                            if (carousels.isEmpty()) {
                            }
                        }
                    }
                });
    }

    private void loadLiveCarousels() {
        setupLiveCarousels();
    }

    /**
     * Tags each card with its live carousel. The same objects sit in the row built just before, so
     * the row's cards carry the tag too.
     */
    private void assignLiveCarouselName(List<CardData> results, CarouselName carouselName) {
        for (CardData cardData : results) {
            cardData.setLiveCarouselName(carouselName);
        }
    }

    /**
     * Reports no banner, adds one empty placeholder row per entry of liveCarouselNames, then
     * requests the five live carousels. Each result replaces or removes its own placeholder, found
     * by name. The host must be a MainActivity.
     */
    private void setupLiveCarousels() {
        if (null != listener) {
            listener.onCarouselDataReady(null);
        }
        CardPresenter cardPresenter = new CardPresenter();
        cardPresenter.setFocusListener(this);

        for (int i = 0; i < liveCarouselNames.size(); i++) {
            // One placeholder row per live name, so the loaded rows can later replace them by
            // name.
            HeaderItem headerItem = new HeaderItem(0L, liveCarouselNames.get(i));
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);

            rowsAdapter.add(rowsAdapter.size(), new ListRow(headerItem, listRowAdapter));
        }

        // The second argument is the whole rows adapter, which loadLiveCarousel calls
        // listRowAdapter. Rows keep the order of liveCarouselNames whatever order the responses
        // arrive in.
        loadLiveCarousel(CarouselName.TAMIL_CHANNELS, rowsAdapter, getActivity().getString(R.string.tamil_channels));
        loadLiveCarousel(CarouselName.TELUGU_CHANNELS, rowsAdapter, getActivity().getString(R.string.telugu_channels));
        loadLiveCarousel(CarouselName.MALAYALAM_CHANNELS, rowsAdapter, getActivity().getString(R.string.malayalam_channels));
        loadLiveCarousel(CarouselName.KANNADA_CHANNELS, rowsAdapter, getActivity().getString(R.string.kannada_channels));
        loadLiveCarousel(CarouselName.BENGALI_CHANNELS, rowsAdapter, getActivity().getString(R.string.bengali_channels));

        ((MainActivity) getActivity()).onLiveCarouselsSet();
    }

    /**
     * On success, an empty result removes the carousel's placeholder and a non-empty one replaces
     * it with the cards. Any exception, and onError, is only printed, so the placeholder stays
     * empty.
     */
    private void loadLiveCarousel(CarouselName carouselName, ArrayObjectAdapter listRowAdapter, final String carouselTitle) {

        new CarouselContentFetcher().fetchLiveCarousel(carouselName, new CarouselContentFetcher.CarouselContentCallback() {

            @Override
            public void onSuccess(CardResponseData cardResponseData) {
                try {
                    Log.d(LOG_TAG, "loadLiveCarousels" + carouselName);

                    final List<CardData> list = cardResponseData.results;
                    // Position of this carousel in liveCarouselNames, which also selects its title
                    // in liveCarouselTitles.
                    final int carouselIndex = indexOfCarousel(carouselName, liveCarouselNames);

                    if (list.size() <= 0) {
                        // If no placeholder with that name is found, the -1 makes rows.get throw
                        // inside retryRemoveRow, where the exception is only printed.
                        retryRemoveRow(indexOfLiveRow(listRowAdapter, liveCarouselNames.get(carouselIndex)), listRowAdapter);
                    } else {
                        addLiveCarouselRow(carouselIndex, list, listRowAdapter);
                        assignLiveCarouselName(list, carouselName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * From Honeycomb on, execute() runs tasks one after another, so the thread pool is used to let
     * several carousels load at once.
     */
    private void runCarouselTask(CarouselLoadTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Marks a failed first load as ERROR. It then drops the row or fills it, but only while the
     * carousel is still in the current carousels field. Results for a list that a newer menu fetch
     * has replaced are ignored.
     */
    private void handleCarouselResults(List<CardData> results, CarouselInfoData carouselInfoData, boolean isShowall, int pageSize, List<CarouselInfoData> carousels, ArrayObjectAdapter rowsAdapter) {

        // While a page is loading (LOADMORE) or after the last page (NO_LOADMORE), null results do
        // not set ERROR. updateCarouselRow treats them as the end of the list.
        if ((results == null) && (carouselInfoData.requestState != RequestState.LOADMORE && carouselInfoData.requestState != RequestState.NO_LOADMORE)) {
            Logger.debug("carousel null results - " + carouselInfoData.title + " requestState- failed");
            carouselInfoData.requestState = RequestState.ERROR;
        } else {
            Logger.debug("carousel results - " + carouselInfoData.title + " requestState- success");
        }

        if (this.carousels.contains(carouselInfoData)) {
            // A first load with no cards removes the carousel. Empty pages during paging go to
            // updateCarouselRow, which removes only the loading card.
            if (((carouselInfoData == null) || (results == null) || (results.isEmpty())) && (carouselInfoData.requestState != RequestState.LOADMORE && carouselInfoData.requestState != RequestState.NO_LOADMORE)) {
                Logger.debug("requestState-  " + carouselInfoData.requestState);
                // The row index is read before the list entry is removed, so both refer to the
                // same position.
                removeCarouselRow(carousels.indexOf(carouselInfoData), rowsAdapter);
                carousels.remove(carouselInfoData);
            } else {
                updateCarouselRow(gridView, results, isShowall, pageSize, carousels.indexOf(carouselInfoData), carousels, rowsAdapter);
            }
        }
    }


    /**
     * Loads the next page of the carousel at the given position. isLoadMore false is the first
     * load from populateCarousels and leaves startIndex and state unchanged. isLoadMore true
     * advances startIndex, sets LOADMORE and shows a loading card first.
     */
    private void loadMoreCarouselItems(int position, boolean isLoadMore) {
        CarouselInfoData carouselInfoData = null;

        // With no carousels nothing is fetched. A position beyond the list throws, which the
        // selection listener catches.
        if (carousels.size() > 0) {
            carouselInfoData = carousels.get(position);
        }

        if (isLoadMore) {
            // Load-more is ignored while a page is already in flight (LOADMORE) or after the last
            // page (NO_LOADMORE).
            if (carouselInfoData != null && (carouselInfoData.requestState == RequestState.NO_LOADMORE || carouselInfoData.requestState == RequestState.LOADMORE)) {
                Logger.debug("enableShowAll- " + carouselInfoData.enableShowAll + " carouselInfoData.requestState " + carouselInfoData.requestState + " ignore loadmore");
                return;
            } else {
                if (carouselInfoData != null) {
                    // startIndex rises by one per page and is passed unchanged as the start index
                    // of the fetch.
                    carouselInfoData.startIndex++;
                    carouselInfoData.requestState = RequestState.LOADMORE;
                    showLoadingCard(rowsAdapter, position);
                }
            }
        }

        if (carouselInfoData != null && carouselInfoData.name != null) {
            runCarouselTask(new CarouselLoadTask(carouselInfoData, carousels, rowsAdapter));
        }
    }


    /**
     * Appends a card whose generalInfo.type is "loading" to the end of the row at position.
     * updateCarouselRow later removes the last item of that row, expecting this card to be it.
     */
    private void showLoadingCard(final ArrayObjectAdapter rows, final int position) {
        gridView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Adapters are touched only when gridView.isComputingLayout() is false. Otherwise the same work is
                // posted again.
                if (!gridView.isComputingLayout()) {
                    // The row at position must be a ListRow.
                    ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) ((ListRow) rows.get(position)).getAdapter();
                    CardData loadingCard = new CardData();
                    loadingCard.generalInfo = new CardDataGeneralInfo();
                    loadingCard.generalInfo.type = "loading";
                    listRowAdapter.add(listRowAdapter.size(), loadingCard);
                    rows.notifyArrayItemRangeChanged(rows.size(), 1);
                } else {
                    showLoadingCard(rows, position);
                }
            }
        });

    }

    /**
     * Runs on the grid's handler and posts itself again while the grid is computing layout. It
     * handles three cases. No cards ends paging. A page during LOADMORE is appended. A first load
     * replaces the placeholder row with a CardListRow built with a CardPresenter for the
     * carousel's layout.
     */
    private void updateCarouselRow(final VerticalGridView gridView, final List<CardData> result, final boolean isShowall, final int pageSize, final int position, final List<CarouselInfoData> carousels, final ArrayObjectAdapter rows) {
        try {
            Logger.debug("DeletionCarouselInfo: notify change " + position);
            gridView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!gridView.isComputingLayout()) {
                        // Cached item views are dropped before the row is rebuilt with a new
                        // presenter and view type.
                        gridView.getRecycledViewPool().clear();
                        CardPresenter cardPresenter = new CardPresenter();
                        cardPresenter.setFocusListener(ContentBrowseFragment.this);

                        // The carousel may have been removed between posting and running, which
                        // would leave position past the end.
                        if (position >= carousels.size()) {
                            // Already removed, return
                            return;
                        }
                        CarouselInfoData carouselInfoData = carousels.get(position);
                        // A pageSize of 0 or less means pages of 10. With 10 and a reply of 7
                        // cards, the state becomes NO_LOADMORE.
                        int pagedRows = carouselInfoData.pageSize > 0 ? carouselInfoData.pageSize : 10;

                        cardPresenter.setViewType(getCarouselViewType(carouselInfoData));
                        // An empty reply during LOADMORE is the end of the list. The state becomes
                        // NO_LOADMORE and the trailing loading card is dropped.
                        if ((carouselInfoData == null) || (result == null) || (result.isEmpty())) {
                            if ((carouselInfoData.listCarouselData != null) && (carouselInfoData.requestState == RequestState.LOADMORE)) {
                                ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) ((ListRow) rows.get(position)).getAdapter();
                                carouselInfoData.requestState = RequestState.NO_LOADMORE;
                                listRowAdapter.remove(listRowAdapter.get(listRowAdapter.size() - 1));
                            }
                            Logger.debug("layout type- " + "Empty");
                            return;
                        }
                        if ((carouselInfoData.listCarouselData != null) && (carouselInfoData.requestState == RequestState.LOADMORE)) {
                            // Appends the page to the carousel's stored list and then to the row.
                            carouselInfoData.listCarouselData.addAll(result);
                            ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) ((ListRow) rows.get(position)).getAdapter();
                            carouselInfoData.requestState = RequestState.SUCCESS;
                            // For example, a pagedRows of 10 with 4 results sets NO_LOADMORE, so
                            // later selections at the row's end request nothing.
                            if (result.size() < pagedRows)  carouselInfoData.requestState = RequestState.NO_LOADMORE;
                            // Replace the loading card with the new page
                            listRowAdapter.remove(listRowAdapter.get(listRowAdapter.size() - 1));
                            listRowAdapter.addAll(listRowAdapter.size(), result);
                        } else {
                            // First page: the list is stored as the carousel's cards, and a page
                            // shorter than pagedRows already marks the end.
                            carouselInfoData.listCarouselData = result;
                            carouselInfoData.requestState = RequestState.SUCCESS;
                            if (result.size() < pagedRows)
                                carouselInfoData.requestState = RequestState.NO_LOADMORE;

                            // When the first page is full and show-all is enabled, cards titled
                            // "xyz" are removed and a card from MovieList.buildMockCardData is
                            // appended. ItemClickListener sends cards titled "xyz" to the view-all
                            // screen.
                            if (result.size() >= pagedRows && isShowall) {
                                for (int i = 0; i < result.size(); i++) {
                                    if (result != null && result.get(i) != null && result.get(i).title != null && result.get(i).title.equalsIgnoreCase("xyz")) {
                                        result.remove(i);
                                    }
                                }
                                result.add(MovieList.buildMockCardData(carouselInfoData));
                            }


                            HeaderItem headerItem = new HeaderItem(0L, carouselInfoData.title);
                            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
                            listRowAdapter.addAll(0, result);
                            try {
//                        Auto selects the first card on the first carousel
                                if (autoSelectFirstCard && result.size() > 0) {
                                    autoSelectFirstCard = false;
                                    CardData selectedCard = ContentBrowseFragment.this.carousels.get(0).listCarouselData.get(0);
                                    listener.onItemSelected(selectedCard, false);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

//                          To notify row with new data


                            CardListRow loadedRow = new CardListRow(headerItem, listRowAdapter, carouselInfoData);
                            // The placeholder at the same index is replaced only if that many rows
                            // still exist.
                            if (rows != null && rows.size() > position) {
                                rows.replace(position, loadedRow);
                            }

                            // Each first-page load moves the grid selection back to the top row.
                            if (!gridView.isComputingLayout()) {
                                gridView.setSelectedPosition(0);
                            }

                            // The static flag lets the activity take its initial focus only once,
                            // after the first row that loads.
                            if (!gridView.isComputingLayout() && AndroidTVApplication.pendingInitialFocus) {
                                ((MainActivity) getActivity()).requestInitialFocus();
                                AndroidTVApplication.pendingInitialFocus = false;
                            }
                        }
                    } else {
                        // The layout pass is still running, so the whole update is posted again.
                        updateCarouselRow(gridView, result, isShowall, pageSize, position, carousels, rows);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes a clicked card in this order. A promotion deeplink opens the view-all screen with its
     * action URL. A card titled "xyz" opens the view-all screen for its carousel. A live card
     * starts playback, and any other card opens its details.
     */
    private final class ItemClickListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            Logger.debug("ContentBrowseFragment" + item);
            if (item instanceof CardData) {
                CardData currentItem = (CardData) item;

                if ((currentItem.generalInfo != null && currentItem.generalInfo.actionType != null) &&
                        (currentItem.generalInfo.actionType.equalsIgnoreCase("deeplink") &&
                                (currentItem.generalInfo.type != null && currentItem.generalInfo.type.equalsIgnoreCase("promotion")))) {
                    // Clears the card shared through ContentDetailsActivityNew's static field
                    // before the view-all screen opens.
                    ContentDetailsActivityNew.card = null;
                    Intent viewIntent = new Intent(context, ViewAllActivityNew.class);
                    viewIntent.putExtra("CAROUSEL_NAME", currentItem.carouselName);
                    viewIntent.putExtra("CAROUSEL_TITLE", currentItem.generalInfo.title);
                    viewIntent.putExtra("ACTION_URL", currentItem.generalInfo.actionURL);
                    viewIntent.putExtra(AppUtils.EXTRA_APP_ACTION, currentItem.appAction);
                    context.startActivity(viewIntent);
                    return;
                }

                if (currentItem != null && currentItem.title != null && currentItem.title.equalsIgnoreCase("xyz")) {
                    ContentDetailsActivityNew.card = null;
                    Intent viewIntent = new Intent(context, ViewAllActivityNew.class);
                    viewIntent.putExtra("CAROUSEL_NAME", currentItem.carouselName);
                    viewIntent.putExtra("CAROUSEL_TITLE", currentItem.carouselTitle);
                    context.startActivity(viewIntent);
                    return;
                }

                // Cards that reach this line must have generalInfo and its type set. Earlier
                // checks guard those values, but this line does not.
                if (currentItem.generalInfo.type.equalsIgnoreCase("live") || currentItem.generalInfo.type.equalsIgnoreCase("program")) {
                    SessionManager.getInstance().setLiveFlag(false);
                }
                // The static card is set before the _id check, so a card without an _id is still
                // stored there, although nothing opens.
                ContentDetailsActivityNew.card = currentItem;
                CarouselInfoData carouselData = null;
                if (currentItem._id == null) {
                    return;
                }

                // Static search and filter flags decide the source. Otherwise the selected row's
                // index is used to read the carousel's title and name from carousels.
                if (AppUtils.fromSearch) {
                    currentItem.setSource("Search");
                } else if (AppUtils.fromFilter) {
                    currentItem.setSource("Filter");
                    currentItem.setSourceDetails(currentItem.getGenre());
                } else {
                    currentItem.setSource("Carousal");
                    currentItem.setSourceDetails(row instanceof CardListRow && carousels.size() > 0 ? carousels.get(getSelectedPosition()).title : null);
                    currentItem.setCarouselName(row instanceof CardListRow && carousels.size() > 0 ? carousels.get(getSelectedPosition()).name : null);
                }

                if (currentItem.generalInfo.contentRights != null) {
                    // The card is marked free when contentRights contains "avod".
                    currentItem.setFreeType(currentItem.generalInfo.contentRights.contains("avod"));
                }

                selectedCard = currentItem;
                if (currentItem.isLive()) {
                    carouselData = row instanceof CardListRow && carousels.size() > 0 ? carousels.get(getSelectedPosition()) : null;
                    startVideoPlayback(currentItem, carouselData, null, false);
                } else {
                    openContentDetails(itemViewHolder, currentItem);
                }
            }

        }

    }

    /**
     * Opens the details screen for the card, passing the carousel at the selected row. Request
     * code 10 is the one onActivityResult checks. An index error from getSelectedPosition is only
     * printed.
     */
    public void openContentDetails(Presenter.ViewHolder itemViewHolder, CardData card) {

        Bundle options = new Bundle();
        try {
            Intent intent = ContentDetailsActivityNew.createIntent(getActivity(), card, carousels.get(getSelectedPosition()),
                    "carousel", carousels.get(getSelectedPosition()).title);

            // This is started through the activity, so the result goes to the activity's
            // onActivityResult. This fragment's onActivityResult sees it only if the activity
            // passes it on.
            getActivity().startActivityForResult(intent, 10, options);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles results for request code 10. Result 11 sets the refresh flag, starts playbackIntent
     * again when playback is pending, and asks for a refresh. Result 12 sets the flag and asks for
     * a refresh. Every code-10 result is then reported to MainActivity with selectedCard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult resultCode- " + resultCode + " requestCode- " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == 11) {
                AppFlags.refreshNeeded = true;
                if (playbackIntent != null && playbackPending) {
                    startActivityForResult(playbackIntent, 10);
                }
                if (null != listener) {
                    listener.onRefreshRequested();
                }
            } else if (resultCode == 12) {
                AppFlags.refreshNeeded = true;
                if (null != listener) {
                    listener.onRefreshRequested();
                }
            }
            if ((MainActivity) getActivity() != null) {
                ((MainActivity) getActivity()).onContentResult(selectedCard);
            }
        }
    }

    /**
     * Records the carousel's title and name, the card's service id and the home flag in shared
     * static state, then starts playback. It is started from the fragment with request code 10, so
     * onActivityResult receives the result.
     */
    public void startVideoPlayback(CardData card, CarouselInfoData data, List<CardData> dataList, boolean enablePlaylist) {

        currentCarouselTitle = data != null ? data.title : null;
        SessionManager.getInstance().setGlobalServiceId(card.globalServiceId);
        AppUtils.fromHome = true;
        AppUtils.playbackCarouselName = data != null ? data.name : null;
        playbackIntent = VideoPlaybackActivity.createIntent(context, card, data, dataList, enablePlaylist, "carousel", currentCarouselTitle);
        // A playback started here is not marked pending, so result 11 does not replay it.
        playbackPending = false;
        startActivityForResult(playbackIntent, 10);
    }

    /**
     * Adds one CardListRow per carousel, in list order, so row index equals carousels index. The
     * continue-watching carousel is requested on its own. Other carousels are fetched only while
     * NOT_LOADED, so rows for carousels in any other state stay empty.
     */
    private void populateCarousels(List<CarouselInfoData> carouselInfoDataList) {

        // One presenter serves every placeholder row. Its focus listener is set only when a
        // continue-watching carousel is present.
        CardPresenter cardPresenter = new CardPresenter();

        for (int i = 0; i < carouselInfoDataList.size(); i++) {
            CarouselInfoData carouselInfoData = carouselInfoDataList.get(i);
            HeaderItem headerRow = new HeaderItem(0L, carouselInfoData.title);
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
            Log.d("tag", "carouselInfoData.name" + carouselInfoData.name);

            // Each carousel must have a non-null name, or this comparison throws.
            if (carouselInfoData.name.equalsIgnoreCase("continueWatchingSmartTv")) {
                continueWatchingCarousel = carouselInfoDataList.get(i);
                continueWatchingIndex = i;
                cardPresenter.setFocusListener(this);
                // The request starts before this carousel's row is added below. Its callback finds
                // the row again by index in carousels.
                loadContinueWatching(i, carouselInfoData);
            } else if (carouselInfoData.requestState == RequestState.NOT_LOADED) {
                loadMoreCarouselItems(i, false);
            }
            Log.d("TAG", "header fetch" + headerRow);
            rowsAdapter.add(new CardListRow(headerRow, listRowAdapter, carouselInfoData));
        }
    }

    /**
     * Maps layoutType, compared case-insensitively, to a card view type, with 32 for any other
     * value. For example, "horizontalListMediumItem" and "horizontalListGenericItem" both give 33,
     * and "horizontalListBigItem" and "TV Shows" both give 40.
     */
    private int getCarouselViewType(CarouselInfoData carouselInfoData) {
        Log.d("TAG", "banner getItemViewType :-" + carouselInfoData.layoutType + "carouselInfoData.title : -" + carouselInfoData.title + "carouselInfoData.name" + carouselInfoData.name);
        int itemViewType = 32;
        if (null != carouselInfoData) {
            if ("banner".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 31;
            } else if ("horizontalListSmallItem".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 32;
            } else if ("continueWatching".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 38;
            } else if ("horizontalListMediumItem".equalsIgnoreCase(carouselInfoData.layoutType) || "horizontalListGenericItem".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 33;
            } else if ("horizontalListBigItem".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 40;
            } else if ("liveProgramItem".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 37;
            } else if ("LivetvBanner".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 37;
            } else if ("TV Shows".equalsIgnoreCase(carouselInfoData.layoutType)) {
                itemViewType = 40;
            } else itemViewType = 32;
        }
        return itemViewType;
    }

    /**
     * Fetches the continue watching carousel and puts its cards into the row at the given position.
     * The carousel is removed when the feature is off, and the "Continue Watching" carousel is
     * removed when the request fails or returns nothing.
     *
     * @param carouselInfoData get all data of Continue watching carousel
     */
    public void loadContinueWatching(final int position, final CarouselInfoData carouselInfoData) {
        final ApiManager apiManager = ApiManager.getInstance();
        // Clearing here means the addAll further down inserts only this call's row.
        carouselRows.clear();
        final ApiManager.ApiService apiService = apiManager.service;
        final String username = String.valueOf(SessionManager.getInstance().getUserId());
        final CardPresenter cardPresenter = new CardPresenter();
        cardPresenter.setFocusListener(this);
        final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
        Log.d("tag", "carouselInfoData.namecON" + carouselInfoData.name);
        // Requests 60 items from carouselInfoData.startIndex for the current user id, with a fixed
        // field list and language list.
        apiService.fetchSmartTvContinueWatching(username,
                "generalInfo,images,relatedCast,thumbnailSeekPreview,relatedMedia,publishingHouse,relatedMedia,contents,subtitles,previews",
                60, carouselInfoData.startIndex, "", "telugu,tamil,kannada,malayalam,bengali", "")
                .enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                // The carousel is looked up again, since the list may have changed while the
                // request ran. If it is no longer present, the response is ignored.
                final int index = carousels.indexOf(carouselInfoData);
                if (index < 0) {
                    return;
                }
                if (response != null && response.body() != null && response.body().results != null) {
                    // When the feature is off, the carousel and its row are removed even though
                    // data arrived.
                    if (!SessionManager.isContinueWatchingEnabled()) {
                        carousels.remove(index);
                        rowsAdapter.remove(rowsAdapter.get(index));
                        return;
                    }
                    List<CardData> list = response.body().results;
                    listRowAdapter.clear();
                    for (CardData listofCards : list) {
                        listRowAdapter.add(listofCards);
                    }
                    // The placeholder is swapped for a plain ListRow headed by the carousel's
                    // title. Because it is not a CardListRow, selecting it never pages.
                    if (list != null && list.size() > 0) {
                        ListRow row = new ListRow(new HeaderItem(carouselInfoData.title), listRowAdapter);
                        rowsAdapter.remove(rowsAdapter.get(index));
                        carouselRows.add(row);
                        rowsAdapter.addAll(index, carouselRows);
                    } else {
                        // With no cards, the carousel and row are removed only when the title
                        // equals "Continue Watching", ignoring case. Otherwise the empty
                        // placeholder stays.
                        if( carousels.size()>0 && carousels.get(index).title.equalsIgnoreCase("Continue Watching")) {
                            carousels.remove(index);
                            rowsAdapter.remove(rowsAdapter.get(index));
                        }
                    }
                } else {
                    if( carousels.size()>0 && carousels.get(index).title.equalsIgnoreCase("Continue Watching")) {
                        carousels.remove(index);
                        rowsAdapter.remove(rowsAdapter.get(index));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request follows the same title rule: only a carousel titled "Continue
                // Watching" is removed.
                final int index = carousels.indexOf(carouselInfoData);
                if( index >= 0 && carousels.get(index).title.equalsIgnoreCase("Continue Watching")) {
                    carousels.remove(index);
                    rowsAdapter.remove(rowsAdapter.get(index));
                }
                Log.d("tag", "fetchContinuewWatchingList" + t.toString());
            }
        });
    }


    /**
     * Builds a row from the cards under the live title for position. It replaces the placeholder
     * named for that position and asks focus for the grid. An adapter with no rows gets the row
     * inserted at position instead. A missing placeholder makes replace throw, and the exception
     * is only printed.
     */
    private void addLiveCarouselRow(int position, List<CardData> result, ArrayObjectAdapter rows) {
        try {
            CardPresenter cardPresenter = new CardPresenter();
            HeaderItem headerItem = new HeaderItem(0L, liveCarouselTitles.get(position));
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
            listRowAdapter.addAll(0, result);
            ListRow liveRow = new ListRow(headerItem, listRowAdapter);
            cardPresenter.setFocusListener(this);

            // With rows present the placeholder named for position is replaced; with none the row
            // is inserted instead.
            if (rows.size() >= 1) {
                rows.replace(indexOfLiveRow(rows, liveCarouselNames.get(position)), liveRow);

                View view = getVerticalGridView();
                if (view != null) {
                    view.requestFocus();
                }
            } else {
                rows.add(position, liveRow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first entry that equals the string form of carouselName, ignoring
     * case, or 0 when none does. For example, TELUGU_CHANNELS gives 1.
     */
    private int indexOfCarousel(CarouselName carouselName, List<String> carousels) {
        for (int i = 0; i < carousels.size(); i++) {
            if (carousels.get(i).equalsIgnoreCase(String.valueOf(carouselName)))
                return i;
        }
        return 0;
    }

    /**
     * Returns the first ListRow whose header name equals name exactly, with case counted, or -1
     * when there is none.
     */
    private int indexOfLiveRow(ArrayObjectAdapter rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof ListRow && ((ListRow) row).getHeaderItem() != null
                    && name.equals(((ListRow) row).getHeaderItem().getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the row at position and refreshes every row. While layout is being computed, it
     * calls itself again at once on the same thread instead of posting.
     */
    private void retryRemoveRow(final int position, final ArrayObjectAdapter rows) {
        try {
            if (!getVerticalGridView().isComputingLayout()) {
                getVerticalGridView().getRecycledViewPool().clear();
                rows.remove(rows.get(position));
                rows.notifyArrayItemRangeChanged(0, rows.size());
            } else {
                retryRemoveRow(position, rows);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The position is fixed when the removal is posted. The removal runs on the grid's handler
     * after any pending layout pass.
     */
    private void removeCarouselRow(final int position, final ArrayObjectAdapter rows) {
        if (null != gridView) {
            // Nothing is removed when gridView is null. The removal waits on the grid's handler
            // and is posted again while gridView.isComputingLayout() is true.
            gridView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!gridView.isComputingLayout()) {
                            gridView.getRecycledViewPool().clear();
                            // After the removal, every remaining row is marked changed.
                            rows.remove(rows.get(position));
                            rows.notifyArrayItemRangeChanged(0, rows.size());
                        } else {
                            removeCarouselRow(position, rows);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Issues one carousel page fetch from doInBackground. Each callback passes its cards, or null
     * on error, to handleCarouselResults with the list and adapter captured when the task was
     * created.
     */
    private class CarouselLoadTask extends AsyncTask<Void, Void, Void> {
        private final CarouselInfoData carousel;
        private final List<CarouselInfoData> carouselList;
        public final ArrayObjectAdapter rows;

        public CarouselLoadTask(CarouselInfoData carousel, List<CarouselInfoData> carouselList, ArrayObjectAdapter rows) {
            this.carousel = carousel;
            this.carouselList = carouselList;
            this.rows = rows;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Requests the page at carousel.startIndex, with size pageSize or 10 when unset,
            // matching the default in updateCarouselRow.
            new MenuDataModel().fetchCarouseldata(getVerticalGridView().getContext(), carousel.name, carousel.startIndex,
                    carousel.pageSize > 0 ? carousel.pageSize : 10, false,
                    new MenuDataModel.CarouselContentListCallback() {
                        @Override

                        public void onCacheResults(List<CardData> results) {

                            Logger.debug("OnCacheResults: name- " + carousel.name);
                            // Cards are stored in the session before the row is updated.
                            SessionManager.getInstance().storeCards(results);
                            handleCarouselResults(results, carousel, carousel.enableShowAll, carousel.pageSize, carouselList, rows);

                        }

                        @Override
                        public void onOnlineResults(List<CardData> results) {
                            SessionManager.getInstance().storeCards(results);
                            Logger.debug("OnOnlineResults: name- " + carousel.name);
                            ContentBrowseFragment.this.handleCarouselResults(results, carousel, carousel.enableShowAll, carousel.pageSize, carouselList, rows);

                        }

                        @Override
                        public void onOnlineError(Throwable error, int code) {
                            // An error is passed on as null results. A first load is marked ERROR
                            // and removed, and a page in progress ends paging.
                            ContentBrowseFragment.this.handleCarouselResults(null, carousel, carousel.enableShowAll, carousel.pageSize, carouselList, rows);
                        }
                    });
            return null;
        }
    }

    /**
     * Contract the host activity must implement. onItemSelected gets carouselLevel true from card
     * focus and false from the first-card auto-select. onCarouselDataReady gets the menu's banner
     * carousel or null. onRefreshRequested follows results 11 and 12.
     */
    public interface OnBrowseRowListener {

        void onItemSelected(Object item, boolean carouselLevel);

        void onImageFocused();

        void onCarouselDataReady(CarouselInfoData carouselData);

        void onRefreshRequested();
    }

    /**
     * Checks the grid on each run until no layout is pending, then hands initial focus to the
     * activity.
     */
    private final Runnable layoutReadyCheck = new Runnable() {

        /**
         * Reschedules itself until the grid has finished its layout pass,
         * then lets the activity take the initial focus once.
         */

        @Override
        public void run() {
            if (gridView != null) {
                if (gridView.isLayoutRequested()) {
                    // the layout has not yet happened so we re-execute this
                    // check again at the end of the message queue
                    gridView.post(layoutReadyCheck);
                } else {

                    if (!gridView.isComputingLayout()) {
                        // this block will be executed once the initial layout
                        // pass has finished.
                        if (AndroidTVApplication.pendingInitialFocus) {
                            // Clearing the flag before the call keeps any later run from
                            // requesting initial focus again.
                            AndroidTVApplication.pendingInitialFocus = false;
                            ((MainActivity) getActivity()).requestInitialFocus();
                        }
                    }
                }
            }
        }
    };
    AnimatorSet animatorSet = new AnimatorSet();

}
