package com.obtevik.obtevik.ui.views;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal LayoutManager that scales items by their distance
 * from the layout center.
 */

public class ScrollZoomLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Divisor is used to define item offset.
     * Item offset = item width * divisor
     */
    private final float mShrinkDistance = 0.5f;
    /**
     * Item width in pixels
     */
    public int itemWidth;
    /**
     * Item height in pixels
     */
    public int itemHeight;
    /**
     * Offset of the first item to center it at the start
     */
    public int startOffset;
    /**
     * The current scroll offset. It is used in scrollToPosition method.
     */
    public int scrollOffset;
    /**
     * Offset between neighbor items
     */
    public int itemSpacing;

    /**
     * Calculates item scale from its distance to the layout center.
     */
    public final float getScaleForPosition(int position) {
        // position is a child's left edge; startPosition is the left edge that centers an item in
        // the available width.
        int startPosition = (getAvailableWidth() - itemWidth) / 2;
        int absoluteX = Math.abs(position - startPosition);
        // Scale rises linearly from 0 at the center to 1 at one itemWidth away, then stays 1.
        // Example: available 1000, itemWidth 400 gives center 300; left 500 gives 0.5, left 700 or
        // more gives 1.
        return -1.0F / itemWidth * (itemWidth - absoluteX > 0 ? itemWidth - absoluteX : 0.0F) + 1.0F;
    }

    /**
     * Clamps the current scroll offset in allowed bounds.
     */
    public final void clampScrollOffset() {
        // The upper bound is checked last, so it wins when the max is below zero, as with an empty
        // adapter.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        if (scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }

    /**
     * @return Actual available width of the layout.
     */
    public final int getAvailableWidth() {
        // Width inside the padding; all centering math uses this, not getWidth().
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * @return Max scroll offset that may be calculated in case
     * there are any available items in the adapter.
     */
    public final int getMaxScrollOffset() {
        // Each position moves the offset by itemSpacing. Example: 5 items, spacing 200 gives 800.
        return (getItemCount() - 1) * itemSpacing;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays out items based on current scroll offset
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter resets the offset so the next data starts at the first item.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }


        // Sizes come from measuring item 0 once; every item is treated as having its size.
        if (getChildCount() == 0) { //first or empty layout
            View initialViewToMeasure = recycler.getViewForPosition(0);
            addView(initialViewToMeasure);
            measureChildWithMargins(initialViewToMeasure, 0, 0);

            itemWidth = getDecoratedMeasuredWidth(initialViewToMeasure);
            itemHeight = getDecoratedMeasuredHeight(initialViewToMeasure);
            // Neighbors overlap by half a width. Example: itemWidth 400 gives spacing 200.
            itemSpacing = (int) (0 + itemWidth * mShrinkDistance);
            // Example: available 1000, itemWidth 400 gives 300.
            startOffset = (getAvailableWidth() - itemWidth) / 2;

            // The measuring view goes back to the scrap so it can be reused when filling.
            detachAndScrapView(initialViewToMeasure, recycler);
        }

        if (getItemCount() > 0) {
            throw new NullPointerException();
        }

        detachAndScrapAttachedViews(recycler);
        // The item count may have shrunk since the last layout, so the stored offset is brought
        // back into range.
        clampScrollOffset();

        fillLayoutState(recycler, state);
    }


    /**
     * Fills the layout with preconfigured state.
     */
    public final void fillLayoutState(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (state.isPreLayout()) {

            return;
        }

        if (getChildCount() > 0) {
            getPosition(getChildAt(0));
            throw new NullPointerException();
        }

        if (getItemCount() > 0) {
            throw new NullPointerException();
        }

    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = dx;
        // The delta is trimmed so the offset stays within 0 and the max. The returned value tells
        // RecyclerView how much was consumed, so a shorter value marks an edge.
        if (scrollOffset + dx < 0) { //don't scroll further than the first item
            delta = -scrollOffset;
        } else if (scrollOffset + dx > getMaxScrollOffset()) { //don't scroll further than the last item
            delta = getMaxScrollOffset() - scrollOffset;
        }
        scrollOffset += delta;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Scale uses the left edge from before this scroll's shift.
            float scale = getScaleForPosition(child.getLeft());

            layoutDecorated(child, child.getLeft() - delta, child.getTop(), child.getRight() - delta, child.getBottom());
            child.setScaleX(scale);
            child.setScaleY(scale);


        }

        fillLayoutState(recycler, state);
        return delta;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Views from the old adapter are dropped and the scroll restarts at the first item.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored; with no items every position is.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }

        // Example: position 3 with spacing 200 gives 600.
        int offset = position * itemSpacing;

        if (offset == scrollOffset) {
            return;
        }

        scrollOffset = offset;
        clampScrollOffset();
        // The new offset takes effect in onLayoutChildren.
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        if (ScrollZoomLayoutManager.this.getChildCount() == 0) {
                            // Without an attached child there is no reference point, so no
                            // direction is given.
                            return null;
                        }
                        final int firstChildPos = ScrollZoomLayoutManager.this
                                .getPosition(ScrollZoomLayoutManager.this.getChildAt(0));
                        // The direction is relative to the first attached child: -1 moves toward
                        // earlier positions.
                        final int direction = targetPosition < firstChildPos ? -1 : 1;
                        return new PointF(direction, 0);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
