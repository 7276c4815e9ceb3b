/*
 * Shows one horizontal leanback row inside a rows grid. If the fragment tag matches the
 * header-menu string, the row holds dot items from carouselList; if it matches the banner-dots
 * string, it holds cards from carouselInfo. onActivityCreated builds the grid and this first row.
 * setCarousel rebuilds both with new data, then starts a background fetch through MenuDataModel.
 * Each fetch result goes through onCarouselResults and is posted to the grid's handler, which
 * places a fresh card row at position 0. Card and dot presenters pass focus and click events to
 * focusListener. CarouselListener hears about focus moving onto a "dotFrag" view and about each
 * finished load.
 */
package com.brimevo.obtevik.ui.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.RowHeaderPresenter;

import com.brimevo.obtevik.presenter.CardItemPresenter;
import com.brimevo.obtevik.ui.views.CarouselRowPresenter;
import com.brimevo.obtevik.ui.views.DotPresenter;
import com.brimevo.obtevik.utils.CardActionListener;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BannerDotFragment extends RowsFragment {

    /**
     * Carousel whose items fill the card row; fetch results overwrite its requestState and
     * listCarouselData.
     */
    private CarouselInfoData carouselInfo;
    /**
     * Items for the dot row; when null the dot row is added empty.
     */
    private List<CarouselInfoData> carouselList;
    private List<CardData> cardList = new ArrayList<>();
    private VerticalGridView gridView;
    /**
     * Passed to each CardItemPresenter when it is built, so a later change only reaches presenters
     * created after it, in createCardRows or updateCarouselRow.
     */
    private int selectedPosition;
    /**
     * Outer adapter holding the rows; initGrid replaces it on every call, which drops any rows
     * already shown.
     */
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Presenter of the current card row; selectNextCarousel reads and resets its selectedIndex.
     */
    private CardItemPresenter cardPresenter;
    private CardActionListener focusListener;
    private CarouselListener listener;
    /**
     * Kept so initGrid can unregister the previous focus listener before adding a new one;
     * repeated setCarousel calls therefore leave one listener, not several.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener;

    /**
     * Host callbacks: onRowUpdated fires when focus lands on a view tagged "dotFrag" and after
     * each loaded row; onCarouselLoaded fires just before it, with the loaded carousel.
     */
    public interface CarouselListener {
        void onRowUpdated();

        void onCarouselLoaded(CarouselInfoData carouselInfoData);

    }

    public void setListener(CarouselListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; call it before setCarousel or onActivityCreated so the card
     * presenters pick it up.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public void setFocusListener(CardActionListener onFocusListener) {
        focusListener = onFocusListener;
    }

    /**
     * getView() is the VerticalGridView at this point, so the grid and rows can only be built here
     * or later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initGrid();
        setupRows();
    }

    private void initGrid() {
        gridView = ((VerticalGridView) getView());

        CarouselRowPresenter presenter = new CarouselRowPresenter();
        // The header-menu variant lays its row out with bottom gravity; every other tag uses the
        // default presenter.
        if (isHeaderMenuTag(getTag())) {
            presenter = new CarouselRowPresenter(Gravity.BOTTOM);
        }
        presenter.setHeaderPresenter(new RowHeaderPresenter());
        rowsAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(rowsAdapter);

        if (gridView != null && globalFocusListener != null)
            gridView.getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
        if (gridView != null)
            gridView.getViewTreeObserver().
                    addOnGlobalFocusChangeListener
                            (globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                                @Override
                                public void onGlobalFocusChanged(View oldFocus,
                                                                 View newFocus) {
                                    // Only a focused view whose tag equals the string "dotFrag"
                                    // triggers the callback; untagged views are ignored.
                                    if (newFocus != null && newFocus.getTag() != null) {
                                        if (newFocus.getTag().equals("dotFrag")) {
                                            if (listener != null)
                                                listener.onRowUpdated();
                                        }
                                    }
                                }
                            });
    }

    /**
     * A tag matching neither string adds no row, leaving the grid empty.
     */
    private void setupRows() {
        String tag = getTag();
        Logger.log("tagname- " + tag);
        if (isHeaderMenuTag(tag)) {
            ArrayObjectAdapter mArrayObjectAdapter = createDotRows();
            rowsAdapter.add(new ListRow(mArrayObjectAdapter));
        } else if (isBannerDotsTag(tag)) {
            ArrayObjectAdapter mArrayObjectAdapter = createCardRows();
            rowsAdapter.add(new ListRow(mArrayObjectAdapter));
        }
        rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());
        // Posted so that it runs after the pending layout pass, when row 0 exists; it then selects
        // the item at index 1 of the dot row.
        if (isHeaderMenuTag(getTag())) {
            gridView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            scrollToPosition(1);
                        }
                    }
            );
        }
    }




    /**
     * Moves the selection to the next card in row 0 and wraps back to the first card after the
     * last. With 3 cards and selectedIndex 2, 2+1 >= 3, so selectedIndex becomes -1 and row 0,
     * item 0 is selected. With selectedIndex 0, item 1 is selected. Returns true whenever the
     * carousel has items and false otherwise.
     */
    public boolean selectNextCarousel() {
        boolean selectNext = false;
        if (carouselInfo != null && carouselInfo.listCarouselData != null
                && carouselInfo.listCarouselData.size() > 0) {
            // wrap around to the first item after the last one
            if ((cardPresenter.selectedIndex + 1) >= carouselInfo.listCarouselData.size()) {
                cardPresenter.selectedIndex = -1;
                selectNext = true;
            }
            Log.d("currentSelectedPos", String.valueOf(cardPresenter.selectedIndex+1));

            int row = cardPresenter.selectedIndex+1;
            setSelectedPosition(0, true, new ListRowPresenter.SelectItemViewHolderTask(row));
            selectNext = true;
        }
        return selectNext;
    }

    /**
     * Smoothly selects the item at index within row 0; does nothing before the grid view exists.
     */
    private void scrollToPosition(int index) {
        if (gridView == null)
            return;
        setSelectedPosition(0, true, new ListRowPresenter.SelectItemViewHolderTask(index));
    }

    /**
     * Builds a new presenter and fills the row from carouselInfo; with no carousel or an empty
     * list, the row is empty. The forwarding listener reads focusListener at event time, so a
     * listener set later still receives events.
     */
    private ArrayObjectAdapter createCardRows() {
        cardPresenter = new CardItemPresenter(selectedPosition);
        ArrayObjectAdapter mArrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
        if (carouselInfo != null) {
            if (carouselInfo.listCarouselData != null
                    && !carouselInfo.listCarouselData.isEmpty()) {
                mArrayObjectAdapter.addAll(
                        mArrayObjectAdapter.size(), carouselInfo.listCarouselData);
            }
        }
        cardPresenter.setActionListener(new CardActionListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocused) {
                if (focusListener != null) {
                    focusListener.onFocusChanged(v, hasFocused);
                }

            }

            @Override
            public void onItemClicked(View v) {
                if (focusListener != null) {
                    focusListener.onItemClicked(v);
                }

            }
        });
        return mArrayObjectAdapter;
    }

    /**
     * Same forwarding pattern as createCardRows, but with DotPresenter and carouselList as the
     * source.
     */
    private ArrayObjectAdapter createDotRows() {
        DotPresenter presenter = new DotPresenter();
        ArrayObjectAdapter mArrayObjectAdapter = new ArrayObjectAdapter(presenter);

        if (carouselList != null) {
            mArrayObjectAdapter.addAll(
                    mArrayObjectAdapter.size(), carouselList);
        }
        presenter.setActionListener(new CardActionListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocused) {
                if (focusListener != null) {
                    focusListener.onFocusChanged(v, hasFocused);
                }

            }

            @Override
            public void onItemClicked(View v) {
                if (focusListener != null) {
                    focusListener.onItemClicked(v);
                }

            }
        });
        return mArrayObjectAdapter;
    }


    /**
     * Case-insensitive match against a string resource, so the fragment must be attached; a null
     * or empty tag gives false.
     */
    private boolean isBannerDotsTag(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (getString(R.string.tag_banner_dots_fragment).equalsIgnoreCase(text))
                return true;
        }
        return false;
    }

    private boolean isHeaderMenuTag(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (getString(R.string.tag_header_menu_fragment).equalsIgnoreCase(text))
                return true;
        }
        return false;
    }

    /**
     * Needs the fragment's view, because the load task takes its context from gridView. The rows
     * are rebuilt from the new data first, so cached items appear before the fetch ends.
     */
    public void setCarousel(CarouselInfoData carouselData) {
        carouselInfo = carouselData;
        initGrid();
        setupRows();
        loadCarousel(carouselInfo);
    }

    /**
     * This Async Task for Carousel Load Task
     */
    private class CarouselLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Supplies the name and page size for the request; the result callbacks update this same
         * object.
         */
        private final CarouselInfoData carousel;
        /**
         * Outer adapter captured when the task is created; results land in this adapter, not in
         * whatever rowsAdapter holds by then.
         */
        public final ArrayObjectAdapter rowAdapter;

        public CarouselLoadTask(CarouselInfoData carousel, ArrayObjectAdapter adapter) {
            super();
            this.carousel = carousel;
            this.rowAdapter = adapter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchCarousel(params);
        }

        /**
         * Requests page 1 with the carousel's pageSize, or 10 when it is zero or negative. Cache
         * results, online results and errors all go to onCarouselResults, an error as a null list.
         * The method returns at once; the UI work happens later, posted to the grid's handler.
         */
        protected Void fetchCarousel(Void... params) {
            new MenuDataModel(
            ).fetchCarouseldata(gridView.getContext(), carousel.name, 1,
                    carousel.pageSize > 0 ? carousel.pageSize : 10,
                    false, new MenuDataModel.CarouselContentListCallback() {
                        @Override
                        public void onCacheResults(List<CardData> list) {
                            Logger.log("OnCacheResults: name- " + carousel.name);
                            onCarouselResults(list, carousel, rowAdapter);
                        }

                        @Override
                        public void onOnlineResults(List<CardData> list) {
                            Logger.log("OnOnlineResults: name- " + carousel.name);
                            onCarouselResults(list, carousel, rowAdapter);
                        }

                        @Override
                        public void onOnlineError(Throwable e, int errorCode) {
                            Logger.log("onOnlineError: name- " + carousel.name);
                            onCarouselResults(null, carousel, rowAdapter);
                        }
                    });
            return null;
        }
    }

    /**
     * Async Task Executer
     */
    private void executeLoadTask(CarouselLoadTask newDataFetchTask) {
        // On the thread-pool executor, several loads can run in parallel instead of queuing on the
        // serial default executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            newDataFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            newDataFetchTask.execute();
        }
    }

    private void loadCarousel(CarouselInfoData carousel) {
        if (carousel == null)
            return;
        // Marked in progress before the task starts, so the state is set even if the request fails
        // at once.
        carouselInfo.requestState = RequestState.IN_PROGRESS;
        executeLoadTask(new CarouselLoadTask(carousel, rowsAdapter));
    }


    /**
     * This method is to check the carousel results and update UI
     */
    private void onCarouselResults(List<CardData> resultList,
                                   CarouselInfoData carouselInfoData,
                                   ArrayObjectAdapter arrayObjectAdapter) {
        // A null list marks ERROR and keeps the old items. Any non-null list, empty included,
        // marks SUCCESS and replaces them. An empty list then makes updateCarouselRow return
        // without touching the rows.
        if (resultList == null) {
            Logger.log("carousel null results - " + carouselInfoData.title + " requestState- failed");
            carouselInfoData.requestState = RequestState.ERROR;
        } else {
            Logger.log("carousel empty results - " + carouselInfoData.title + " requestState- success");
            carouselInfoData.requestState = RequestState.SUCCESS;
            carouselInfoData.listCarouselData = resultList;
        }
        updateCarouselRow(carouselInfoData, arrayObjectAdapter);
    }

    /**
     * This method is to update the carousel row on the grid's thread
     */
    private void updateCarouselRow(final CarouselInfoData carousel, final ArrayObjectAdapter rowAdapter) {
        try {
            Runnable runnable;
            Logger.log("notify change ");
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Changing adapters during a RecyclerView layout pass throws, so the update is
                    // deferred. The retry posts a new runnable rather than recursing directly, so
                    // the stack does not grow.
                    if (!gridView.isComputingLayout()) {
                        // Cleared on every run, before the empty check, so recycled views are
                        // dropped even when no row is placed.
                        gridView.getRecycledViewPool().clear();
                        if (carousel == null || carousel.listCarouselData == null
                                || carousel.listCarouselData.isEmpty())
                            return;

                        CardItemPresenter carouselCardPresenter = new CardItemPresenter(selectedPosition);
                        carouselCardPresenter.setActionListener(new CardActionListener() {
                            @Override
                            public void onFocusChanged(View v, boolean hasFocused) {
                                if (focusListener != null) {
                                    focusListener.onFocusChanged(v, hasFocused);
                                }

                            }

                            @Override
                            public void onItemClicked(View v) {
                                if (focusListener != null) {
                                    focusListener.onItemClicked(v);
                                }

                            }
                        });
                        ArrayObjectAdapter carouselObjectAdapter = new ArrayObjectAdapter(carouselCardPresenter);
                        carouselObjectAdapter.addAll(0, carousel.listCarouselData);

                        // The loaded row is placed at position 0 of rowAdapter, replacing a card
                        // row already there.
                        ListRow loadedRow = new ListRow(carouselObjectAdapter);
                        // ArrayObjectAdapter built on one presenter ignores the item passed to
                        // getPresenter, so null is fine. A dot row at index 0 has a DotPresenter,
                        // so it is pushed down rather than replaced.
                        Object firstRow = rowAdapter.size() > 0 ? rowAdapter.get(0) : null;
                        if (firstRow instanceof ListRow && ((ListRow) firstRow).getAdapter()
                                .getPresenter(null) instanceof CardItemPresenter) {
                            rowAdapter.replace(0, loadedRow);
                        } else {
                            rowAdapter.add(0, loadedRow);
                        }
                        // onCarouselLoaded is always called before onRowUpdated, and only after
                        // the row is in place.
                        if (listener != null) {
                            listener.onCarouselLoaded(carousel);
                            listener.onRowUpdated();
                        }
                    } else {
                        // the grid is still laying out; try again on the next post
                        updateCarouselRow(carousel, rowAdapter);
                    }
                }

            };
            // getHandler() is null while the grid is detached; the resulting exception is caught
            // below and only printed, so no update is posted.
            gridView.getHandler().post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
