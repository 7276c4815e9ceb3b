/*
 * Places RecyclerView children on a circle and turns horizontal scrolling into rotation.
 * onLayoutChildren measures the first item once to set itemWidth, itemHeight and radius (the item
 * height). scrollHorizontallyBy then uses these values to move each child to the point on the
 * circle for its new angle. Scroll distance is kept in scrollOffset at ten pixels per degree, and
 * onAdapterChanged or an empty adapter resets it to zero.
 */
package com.obtevik.obtevik.utils;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CircleLayoutManager extends RecyclerView.LayoutManager {
    public int itemWidth, itemHeight, radius;
    public float scrollOffset;

    public CircleLayoutManager() {
        super();
    }





    /**
     * The angle is measured clockwise from the top of the circle, so x = radius·sin(angle); with
     * radius 100 and angle 30 this is 100·cos(60°) = 50.
     */
    public final int getXForAngle(float angle) {
        return (int) (radius * Math.cos(Math.toRadians(90 - angle)));
    }

    /**
     * The result is zero at the top of the circle; with radius 100 and angle 30, 100 − 86.6
     * truncates to 13.
     */
    public final int getYForAngle(float angle) {
        return (int) (radius - radius * Math.sin(Math.toRadians(90 - angle)));
    }

    public final void clampScrollOffset() {

        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        if (scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }

    public final float getMaxScrollOffset() {
        return ((getItemCount() - 1) * 0);
    }

    public final void fillChildren(RecyclerView.Recycler recycler, RecyclerView.State state, int direction) {

        if (state.isPreLayout()) {
            return;
        }

        if (getChildCount() > 0) {
            getPosition(getChildAt(0));
            throw null;
        } else if (getItemCount() > 0) {
            throw null;
        }
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Views from the old adapter no longer match the data, so they are dropped and scrolling
        // starts over.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
        } else {

            // Item 0 is added and measured with its decorations and margins, then scrapped so the
            // recycler can hand it out again; its height doubles as the circle radius.
            if (getChildCount() == 0) { //first chunk ever
                View scrap = recycler.getViewForPosition(0);
                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);

                int width = getDecoratedMeasuredWidth(scrap);
                int height = getDecoratedMeasuredHeight(scrap);

                itemWidth = width;
                itemHeight = height;
                radius = height;

                detachAndScrapView(scrap, recycler);
            }

            if (getItemCount() > 0) {
                throw null;
            }

            detachAndScrapAttachedViews(recycler);

            clampScrollOffset();
            fillChildren(recycler, state, 2);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dx is in pixels and every 10 pixels make one degree, so dx 50 adds 5 to scrollOffset. A
        // move past a bound is cut to what remains: with offset 2 and dx −50, actualDelta becomes
        // −20. The returned value tells RecyclerView how much of the scroll was used.
        int actualDelta = dx;

        float postScrollProposal = scrollOffset + (actualDelta / 10f);
        if (postScrollProposal < 0) {
            actualDelta = (int) (-scrollOffset * 10);
        } else if (postScrollProposal > getMaxScrollOffset()) {
            actualDelta = (int) ((getMaxScrollOffset() - scrollOffset) * 10);
        }

        scrollOffset += (actualDelta / 10.0f);

        //Reverse scroll children
        for (int i = 0; i < getChildCount(); i++) {
            View scrap = getChildAt(i);

            // Each child turns against the scroll and keeps its new angle in its view rotation, so
            // the next scroll continues from there.
            float angle = scrap.getRotation() - (actualDelta / 10.0f);
            int x = getXForAngle(angle);
            int y = getYForAngle(angle);

            int left = 0 + x, top = 0 + y,
                    right = (left) + itemWidth,
                    bottom = top + itemHeight;

            layoutDecorated(scrap, left, top, right, bottom);
            scrap.setRotation(angle);
        }

        if (dx < 0) {
            fillChildren(recycler, state, 1);
        } else {
            fillChildren(recycler, state, 2);
        }

        return actualDelta;

    }

    @Override
    public void scrollToPosition(int position) {
        // Every position is ignored when the adapter is empty, because the upper bound is then −1.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }

        float itemScrollOffset = (position) * (0);

        if (itemScrollOffset == scrollOffset) {
            return;
        }

        scrollOffset = itemScrollOffset;
        clampScrollOffset();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                RecyclerView.LayoutManager layoutManager = CircleLayoutManager.this;
                if (layoutManager.getChildCount() == 0) {
                    return null;
                }
                // Targets before the first attached child give a vector pointing toward negative
                // x; all others point toward positive x.
                int direction = targetPosition < layoutManager.getPosition(layoutManager.getChildAt(0)) ? -1 : 1;
                return new PointF(direction, 0.0F);
            }
        };

        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }


}
