/*
 * Adds the same gap below every RecyclerView item by setting only the bottom offset, so this
 * decoration adds no top or side spacing.
 */
package app.ui.carousel3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public BottomSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}
