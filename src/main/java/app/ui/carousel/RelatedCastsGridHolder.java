/*
 * Shows one related-cast list as a two-column grid inside a carousel row, building a fresh layout
 * manager, spacing decoration and adapter each time a position is bound.
 */
package app.ui.carousel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.carousel3.CarouselRowHolder;
import app.ui.carousel3.GridSpacingItemDecoration;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.RelatedCastList;

import java.util.List;

/**
 *    A view holder used to hold two columns of related cast items
 */
public class RelatedCastsGridHolder extends CarouselRowHolder {

    public static final int VIEW_TYPE = 0;

    public RecyclerView recyclerView;

    public List<RelatedCastList> castLists;

    public Context context;

    public RelatedCastsGridHolder(Context context, View itemView, List<RelatedCastList> list) {
        super(itemView);
        this.recyclerView = itemView.findViewById(R.id.recyclerview);
        this.castLists = list;
        this.context = context;
    }

    /**
     *    Binds the model received at the given position
     */
    @Override
    public void bindPosition(int position) {
        // Layout manager and adapter are replaced on every bind, so a recycled holder shows only
        // the list at the new position.
        GridLayoutManager RELToLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(RELToLayoutManager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2,
                (int)context.getResources().getDimension(R.dimen.margin_gap_4), true);
        // Earlier grid spacing decorations are removed from the end backwards, so removals don't
        // shift indices still to visit; without this, rebinding would stack spacing.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof GridSpacingItemDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        recyclerView.setItemAnimator(null);
        // The position must be a valid index into castLists; the adapter receives that list's
        // values and this RecyclerView.
        RelatedCastAdapter relatedCastsCardAdapter = new RelatedCastAdapter(context, castLists.get(position).values, recyclerView);
        recyclerView.setAdapter(relatedCastsCardAdapter);
    }
}
