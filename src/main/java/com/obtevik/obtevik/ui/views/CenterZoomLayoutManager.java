/*
 * Scales each child of a horizontal list by its distance from the list's center, from 1 at the
 * middle down to 0.4 at 1.2 half-widths away, so the zoom fades over a much wider span than the
 * nested class of the same name.
 */
package com.obtevik.obtevik.ui.views;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    protected CenterZoomLayoutManager() {
                super(null);
                    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A zero-distance scroll applies the scale right after layout.
        scrollHorizontallyBy(0, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            int scrollBy = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = getWidth() / 2.f;
            float d0 = 0.0f;
            // Example: width 1000 gives d1 600; a child 300 px off scales to 1 - 0.6 * 300 / 600 =
            // 0.7.
            float d1 = 1.2F * midpoint;
            float s0 = 1.0f;
            float s1 = .4f;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint =
                        (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0F;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrollBy;
        } else {
            // Vertical orientation neither scrolls nor scales.
            return 0;
        }
    }
}
