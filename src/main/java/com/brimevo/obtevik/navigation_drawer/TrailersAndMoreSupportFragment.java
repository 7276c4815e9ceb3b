/*
 * Shows a list of tab titles as header items in a custom vertical grid, built on
 * BrowseSupportFragment. setTitles and onViewCreated both rebuild the adapter through updateRows,
 * so titles given before or after the view exists end up shown. Selecting a row reaches
 * onRowSelected, which passes the position and TabItem to the TabChangeListener, or falls back to
 * the header listener when there is no holder or the position is negative. setupListeners attaches
 * an adapter listener that makes each created item clickable and keeps its pivotY on the bottom
 * edge.
 */
package com.brimevo.obtevik.navigation_drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;

import java.util.List;

public class TrailersAndMoreSupportFragment extends BrowseSupportFragment {
    public static boolean scaleEnabled = true;
    TabChangeListener selectionListener;
    HeaderItemHolder headerPresenter;
    ArrayObjectAdapter rowsAdapter;
    private HeaderSelectedListener headerListener;
    private boolean useBackgroundColor;
    private int backgroundColor;
    private List<String> titles;
    private static PresenterSelector rowPresenter;
    final ItemBridgeAdapter.Wrapper viewFactory = new ItemBridgeAdapter.Wrapper() {

        @Override
        public View createWrapper(View v) {
            // Each item is wrapped in a frame layout that reports no overlapping rendering, so
            // alpha changes on the wrapper can draw directly without an offscreen layer.
            NonOverlappingFrameLayout view = new NonOverlappingFrameLayout(v.getContext());
            return view;
        }

        @Override
        public void wrap(View parent, View view) {
            ((FrameLayout)parent).addView(view);
        }
    };
    private int selectedIndex = 0;

    public TrailersAndMoreSupportFragment() {
        this.headerPresenter = new HeaderItemHolder();
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        // addClassPresenter returns the selector itself, so every Row item is presented by
        // headerPresenter.
        rowPresenter = presenterSelector.addClassPresenter(Row.class, this.headerPresenter);
        setPresenterSelector(rowPresenter);

        // Attaches header-style focus highlighting to the bridge adapter that displays the rows.
        FocusHighlightHelper.setupHeaderItemFocusHighlight(getBridgeAdapter());
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        updateRows();
    }

    public void setSelectionListener(TabChangeListener listener) {
        selectionListener = listener;
    }

    private int selectedPosition;
    @Override
    void onRowSelected(final RecyclerView parent, final RecyclerView.ViewHolder selectedViewHolder, final int position, final int subposition) {
            // The position is recorded before the listener check, so it stays current even with no
            // listeners set.
            selectedPosition = position;
            if (headerListener != null || selectionListener != null) {

                // With a null holder or a position of -1, only the header listener hears about it,
                // as onHeaderSelected(null, null, -1); if just selectionListener is set, that case
                // reports nothing.
                if (selectedViewHolder != null && position >= 0) {
                    final ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) selectedViewHolder;

                    // The cast holds for the items updateRows adds, each of which is a TabItem.
                    TabItem tabItem = (TabItem) vh.getItem();
                    if (selectionListener != null) {
                        selectionListener.onTabChanged(position, tabItem);
                    }
                } else if (headerListener != null) {
                    headerListener.onHeaderSelected(null, null, position);
                }

            }
    }

    public void setHeaderListener(HeaderSelectedListener headerListener) {
        this.headerListener = headerListener;
    }

    @Override
    VerticalGridView findVerticalGrid(View v) {
        // The grid is looked up by id in the layout from getLayoutResourceId, not in the base
        // layout.
        return (VerticalGridView) v.findViewById(R.id.tandm_title_headers);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VerticalGridView gridView = getVerticalGridView();
        if (gridView == null) {
            // Without a grid, no background is applied and rows are not rebuilt here.
            return;
        }
        if (useBackgroundColor) {
            gridView.setBackgroundColor(backgroundColor);
            applyBackgroundColor(backgroundColor);
        } else {
            // Otherwise the color is read from the grid's own background, and only a plain
            // ColorDrawable gets copied into the headers gradient.
            Drawable drawable = gridView.getBackground();
            if (drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                applyBackgroundColor(colorDrawable.getColor());
            }
        }
        // Rebuilding here shows titles that were set before the view existed.
        updateRows();
    }

    /**
     * Null or empty titles keep the previous adapter, but the selection is still reset to 0. Each
     * header item takes its list index, e.g. ["A","B"] gives HeaderItem(0,"A") and HeaderItem(1,"B").
     */
    private void updateRows() {
        if (titles != null && titles.size() > 0) {
            // Each call builds a new adapter and replaces the old one rather than clearing it.
            rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
            for (int i = 0; i < titles.size(); i++) {
                String value = titles.get(i);
                HeaderItem header = new HeaderItem(i, value);
                rowsAdapter.add(new TabItem(header));
            }
            setAdapter(rowsAdapter);
        }
        setSelectedPosition(0);
    }

    @Override
    void setupListeners() {
        super.setupListeners();

        // Runs after the base listeners are set up, so this adapter listener is the one left on
        // the bridge adapter.
        getBridgeAdapter().setAdapterListener(viewHolderListener);
    }

    final ItemBridgeAdapter.AdapterListener viewHolderListener = new ItemBridgeAdapter.AdapterListener() {
        @Override
        public void onCreate(final ItemBridgeAdapter.ViewHolder vh) {
            // Dummy click listener on the content view
            View contentView = vh.getViewHolder().view;
            // Setting a listener makes the content view clickable, even though the click does
            // nothing.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Sync selected view's measured height to pivotY.
            vh.itemView.addOnLayoutChangeListener(pivotUpdateListener);
            // Both the wrapper and the content view get the listener, so each keeps its own pivot
            // at its own height.
            contentView.addOnLayoutChangeListener(pivotUpdateListener);
        }
    };

    private View.OnLayoutChangeListener pivotUpdateListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Keep pivotY at the measured height after each layout change.
            v.setPivotY(v.getMeasuredHeight());
            // A view measured at 80 px tall gets pivotY 80, so scaling grows from its bottom edge.
            v.setPivotY(v.getMeasuredHeight());
        }
    };

    private void applyBackgroundColor(int color) {
        // getView is non-null here because this runs only from onViewCreated, after the view is
        // created.
        Drawable drawable = getView()
                .findViewById(R.id.browse_headers_root).getBackground();
        if (drawable instanceof GradientDrawable) {
            // mutate stops the color change from reaching other drawables that share state from
            // the same resource.
            drawable.mutate();
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            // The gradient runs from transparent to the given color, e.g. from clear to solid
            // 0xFF202020.
            gradientDrawable.setColors(new int[]{
                    Color.TRANSPARENT,
                    color
            });
        }
    }

    @Override
    int getLayoutResourceId() {
        // The base class inflates this layout, which must hold both the tandm_title_headers grid
        // and browse_headers_root.
        return R.layout.tandm_header_support_fragment;
    }

    static class NonOverlappingFrameLayout extends FrameLayout {

        public NonOverlappingFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean hasOverlappingRendering() {
            // Returning false lets alpha be drawn without an offscreen buffer.
            return false;
        }
    }

    public interface HeaderSelectedListener {
        /**
         * onRowSelected calls this with a null header item and a null row, passing only the
         * position.
         */
        public void onHeaderSelected(HeaderItemHolder.HeaderItem headerItem, Row row, int position);
    }
}
