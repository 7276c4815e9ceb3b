package app.ui.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.z.d.p_2;
import d.z.d.r_2;
import d.z.d.s_2;
import d.z.d.t_2;

/**
 * Snap helper for linear lists. Snap targets come from findCenterView, and one helper per axis is
 * created on first use and kept for later calls.
 */
public class CenterSnapHelper extends p_2 {

    public t_2 verticalHelper;
    public t_2 horizontalHelper;

    @Override
    public void a(RecyclerView recyclerView) throws IllegalStateException {
        super.a(recyclerView);
    }

    @Override
    public int[] b(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Index 0 holds the horizontal distance and index 1 the vertical one; an axis the layout
        // manager cannot scroll stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = new r_2(layoutManager);
            }
            // The distance is the difference of the two helper values for the target view; for
            // example 120 and 16 give 104.
            out[0] = horizontalHelper.e(targetView) - horizontalHelper.k();
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = new s_2(layoutManager);
            }
            out[1] = verticalHelper.e(targetView) - verticalHelper.k();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View d(RecyclerView.LayoutManager layoutManager) {
        // Only a LinearLayoutManager gets the custom target; any other layout manager falls back
        // to the parent behaviour.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = new r_2(layoutManager);
                }
                return findCenterView(layoutManager, horizontalHelper);
            } else {
                if (verticalHelper == null) {
                    verticalHelper = new s_2(layoutManager);
                }
                return findCenterView(layoutManager, verticalHelper);
            }
        } else {
            return super.d(layoutManager);
        }
    }

    // Picks the first visible item if at least half of it shows, else the next one;
    // no snap once the last item is completely visible.
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, t_2 helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linMan = (LinearLayoutManager) layoutManager;
            int pos = linMan.findFirstVisibleItemPosition();
            // Once the final adapter item is fully on screen, no target is returned, so the list
            // can rest at its end without being pulled back.
            boolean isLastItemVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            // NO_POSITION means no child is laid out, so there is nothing to snap to.
            if (pos != RecyclerView.NO_POSITION && !isLastItemVisible) {
                View firstView = layoutManager.findViewByPosition(pos);
                // Keep the first view only when its b value is positive and at least half its c
                // value; with integer division, a c of 201 needs a b of at least 100.
                if (helper.b(firstView) >= helper.c(firstView) / 2
                        && helper.b(firstView) > 0) {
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
            return super.d(layoutManager);
        }
    }
}
