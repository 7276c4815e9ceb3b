/*
 * Gives every RecyclerView item the same left and right offset, so two side-by-side items end up
 * twice the spacing apart. Top and bottom stay unset.
 */
package app.ui.carousel3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SideSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SideSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.right = spacing;
    }
}
