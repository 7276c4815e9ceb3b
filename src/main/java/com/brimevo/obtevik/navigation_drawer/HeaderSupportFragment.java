package com.brimevo.obtevik.navigation_drawer;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;

import java.util.List;

/**
 * The navigation menu of the home screen: one row per menu carousel. Picking a row is reported to
 * the row listener and then, as a tab change, to the tab listener; the menu gaining or losing
 * focus is reported to the focus listener. The row names can be hidden to leave a narrow menu.
 */
public class HeaderSupportFragment extends Fragment {

    /** Set to drop the next report of the menu gaining focus; the report clears it. */
    public static boolean suppressHeaderFocus;

    /** The row picked when the rows are set: the first one after the Search row the home screen puts first. */
    private static final int DEFAULT_POSITION = 1;

    public interface OnHeaderRowSelectedListener {
        void onHeaderRowSelected(HeaderItemHolder.HeaderItem item, Row row, int position);
    }

    public interface OnHeaderFocusListener {
        void onFocusChanged(View view, boolean focused);
    }

    private final HeaderItemHolder headerPresenter = new HeaderItemHolder();
    private final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(headerPresenter);
    private VerticalGridView gridView;
    private OnHeaderRowSelectedListener rowListener;
    private OnHeaderFocusListener focusListener;
    private TabChangeListener tabChangeListener;
    private int selectedPosition = -1;
    private int pendingPosition = -1;
    private boolean menuFocused;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (gridView == null) {
                return;
            }
            boolean focused = gridView.hasFocus();
            if (focused == menuFocused) {
                return;
            }
            menuFocused = focused;
            if (focused && suppressHeaderFocus) {
                suppressHeaderFocus = false;
                return;
            }
            if (focusListener != null) {
                focusListener.onFocusChanged(gridView, focused);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nav_header_fragment, container, false);
        gridView = (VerticalGridView) root.findViewById(R.id.browse_headers);
        gridView.setAdapter(new ItemBridgeAdapter(rowsAdapter));
        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                onRowSelected(child, position);
            }
        });
        if (pendingPosition >= 0) {
            gridView.setSelectedPosition(pendingPosition);
            pendingPosition = -1;
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatcher);
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatcher);
        }
        gridView = null;
        super.onDestroyView();
    }

    /** One row per carousel, named by its title (or its name when it has no title). */
    public void setHeaderItems(List<CarouselInfoData> menu) {
        // the same rows again (the home sets the kept menu, then the server's) change and pick
        // nothing: replaced rows make the grid pick its first row (Search) on the next layout
        if (menu != null && sameRows(menu)) {
            return;
        }
        rowsAdapter.clear();
        selectedPosition = -1;
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            rowsAdapter.add(new TabItem(new HeaderItem(i, name(menu.get(i)))));
        }
        setSelectedHeaderPosition(menu.size() > DEFAULT_POSITION ? DEFAULT_POSITION : 0);
    }

    private static String name(CarouselInfoData carousel) {
        return TextUtils.isEmpty(carousel.title) ? carousel.name : carousel.title;
    }

    private boolean sameRows(List<CarouselInfoData> menu) {
        if (menu.size() != rowsAdapter.size()) {
            return false;
        }
        for (int i = 0; i < menu.size(); i++) {
            if (!name(menu.get(i)).equals(((Row) rowsAdapter.get(i)).getHeaderItem().getName())) {
                return false;
            }
        }
        return true;
    }

    public void setOnHeaderRowListener(OnHeaderRowSelectedListener listener) {
        rowListener = listener;
    }

    public void setOnHeaderFocusListener(OnHeaderFocusListener listener) {
        focusListener = listener;
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setSelectedHeaderPosition(int position) {
        if (gridView == null) {
            pendingPosition = position;
        } else {
            gridView.setSelectedPosition(position);
        }
    }

    /** Shows or hides the rows' names; hidden, only the icons remain. */
    public void setHeadersVisible(boolean visible) {
        headerPresenter.setLabelsVisible(visible);
        if (gridView == null) {
            return;
        }
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder) gridView.getChildViewHolder(gridView.getChildAt(i));
            ((HeaderItemHolder.HeaderItem) holder.getViewHolder()).setLabelVisible(visible);
        }
    }

    /** The width the rows need as they are now (with or without their names), in pixels. */
    public int getHeaderWidth() {
        if (gridView == null) {
            return 0;
        }
        int width = 0;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View child = gridView.getChildAt(i);
            child.measure(unspecified, unspecified);
            width = Math.max(width, child.getMeasuredWidth());
        }
        return width + gridView.getPaddingLeft() + gridView.getPaddingRight();
    }

    private void onRowSelected(RecyclerView.ViewHolder child, int position) {
        if (position < 0 || position >= rowsAdapter.size() || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        Row row = (Row) rowsAdapter.get(position);
        HeaderItemHolder.HeaderItem item = child instanceof ItemBridgeAdapter.ViewHolder
                ? (HeaderItemHolder.HeaderItem) ((ItemBridgeAdapter.ViewHolder) child).getViewHolder() : null;
        if (rowListener != null) {
            rowListener.onHeaderRowSelected(item, row, position);
        }
        if (tabChangeListener != null && row instanceof TabItem) {
            tabChangeListener.onTabChanged(position, (TabItem) row);
        }
    }
}
