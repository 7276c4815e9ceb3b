/*
 * Snaps a LinearLayoutManager list so that the chosen item's start lines up with the list's padded
 * start edge. findSnapView picks that item through findCenterView: the first visible item if at
 * least half of it shows, otherwise the next one. calculateDistanceToFinalSnap then returns how
 * far to scroll on each axis. The two OrientationHelper fields are created lazily and shared by
 * these methods.
 */
package app.ui.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

public class CenterSnapHelper extends LinearSnapHelper {

    /**
     * Created on first need and then reused by both calculateDistanceToFinalSnap and findSnapView.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            // The distance from the list's start (after padding) to the target's start; for
            // example 120 and 16 give 104.
            out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.getStartAfterPadding();
        } else {
            // An axis the layout manager cannot scroll gets 0, so snapping only moves along the
            // scrolling axis.
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = verticalHelper.getDecoratedStart(targetView) - verticalHelper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Managers other than LinearLayoutManager fall back to LinearSnapHelper's own choice of
        // snap view.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                return findCenterView(layoutManager, horizontalHelper);
            } else {
                if (verticalHelper == null) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                return findCenterView(layoutManager, verticalHelper);
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    // Picks the first visible item if at least half of it shows, else the next one;
    // no snap once the last item is completely visible.
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linMan = (LinearLayoutManager) layoutManager;
            // This position includes partly visible items, so the first view may be mostly
            // off-screen.
            int pos = linMan.findFirstVisibleItemPosition();
            boolean isLastItemVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (pos != RecyclerView.NO_POSITION && !isLastItemVisible) {
                View firstView = layoutManager.findViewByPosition(pos);
                // Keep the first view only when its end is past the start and at least half of it shows;
                // with integer division, a width of 201 needs an end of at least 100.
                if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2
                        && helper.getDecoratedEnd(firstView) > 0) {
                    return firstView;
                } else {
                    if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)
                        return null;
                    else
                        return layoutManager.findViewByPosition(pos + 1);
                }
            }
            return null;
        } else {
            // Non-linear managers defer to LinearSnapHelper, and the helper argument is not used.
            return super.findSnapView(layoutManager);
        }
    }
}
