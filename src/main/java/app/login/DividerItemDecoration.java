/*
 * Draws the theme's list divider between RecyclerView children and reserves room for it. The
 * constructor reads the listDivider drawable and checks the orientation. getItemOffsets adds a gap
 * after each item, and onDraw then calls drawHorizontal (lines under items) and/or drawVertical
 * (lines right of items). Both draw methods save and restore the canvas around their work and
 * share the bounds rectangle. With a GridLayoutManager, each draw method limits how many children
 * it visits based on the span count.
 */
package app.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple divider decoration for use in a RecyclerView.
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final static String TAG = "a1";

    /**
     * Drawable used for every divider; it is null when the theme lacks listDivider, and then no
     * gap is reserved and nothing is drawn.
     */
    public Drawable divider = null;
    /**
     * 0 and 1 are LinearLayoutManager.HORIZONTAL and VERTICAL; 2 makes onDraw draw both kinds of
     * line, while getItemOffsets still reserves only the right-hand gap.
     */
    public int orientation = 0;

    /**
     * Scratch rectangle that getDecoratedBoundsWithMargins refills for each child, so drawing
     * allocates no Rect per child.
     */
    public Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        // Get the default divider from the current theme
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        if (this.divider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The styled-attribute API requires the TypedArray to be recycled once the drawable has
        // been read.
        a.recycle();

        // Validate orientation; 2 draws dividers in both directions
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL
                && orientation != 2) {
                throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        this.orientation = orientation;
    }

    /**
     * Draws a vertical line at the right edge of each visited child except the last, spanning the
     * full usable height; it assumes divider is non-null, which onDraw checks before calling.
     */
    public final void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            // When the list clips to its padding, lines are confined to the padded area and run
            // between the top and bottom padding.
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int count = parent.getChildCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // In a grid only the first span-count children, the first row, are visited; with span
            // 3 the loop covers children 0 and 1.
            count = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        for (int i = 0; i < count - 1; i++) {
            final View child = parent.getChildAt(i);
                if(child == null) {
                    break;
                }
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding translationX keeps the line attached to a child that is being moved
                // sideways.
                final int rightEdge = bounds.right + Math.round(child.getTranslationX());
                final int leftEdge = rightEdge - divider.getIntrinsicWidth();
                divider.setBounds(leftEdge, top, rightEdge, bottom);
                divider.draw(c);
            }
        c.restore();
    }

    /**
     * Draws a horizontal line along the bottom of each visited child across the full usable width,
     * with the same non-null divider precondition as drawVertical.
     */
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int count = parent.getChildCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Takes the last row off the count, a full span when the count divides evenly: 10
            // children with span 3 give 10 - 1 = 9, so children 0 to 7 are visited; 9 children
            // give 9 - 3 = 6, so children 0 to 4.
            count -= (count % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == 0 ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : count % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount());
        }
        for (int i = 0; i < count-1; i++) {
            final View child = parent.getChildAt(i);
            if(child == null) {
                return;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the line under a child that is being moved vertically.
            final int bottomEdge = bounds.bottom + Math.round(child.getTranslationY());
            final int topEdge = bottomEdge - divider.getIntrinsicHeight();
            divider.setBounds(left, topEdge, right, bottomEdge);
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable no gap is reserved, matching onDraw, which then draws nothing.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Vertical lists get a bottom gap of the divider's height; orientations 0 and 2 get a
        // right gap of its width.
        if (orientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        // A vertical list stacks its items, so its dividers are horizontal lines; orientation 0
        // gets vertical lines and 2 gets both.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else if (orientation == 2) {
            drawHorizontal(c, parent);
            drawVertical(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
