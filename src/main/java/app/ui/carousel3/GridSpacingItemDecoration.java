package app.ui.carousel3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom decorator for Grid RecyclerView layout
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public boolean includeEdge;

    /**
     * spanCount is not kept. The span count is read from the GridLayoutManager on every call
     * instead.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other layout managers get no offsets.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int position = parent.getChildAdapterPosition(view); // item position
            // Assumes every item spans one column. Integer division can make gaps differ by a
            // pixel when spacing isn't a multiple of spanCount.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 12 and 3 columns, lefts are 12, 8, 4 and rights are 4, 8, 12. Every
                // inner gap is 12, and both outer edges are 12.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spacing 12 and 3 columns, lefts are 0, 4, 8 and rights are 8, 4, 0. Inner
                // gaps are 12 and outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }

    }
}
