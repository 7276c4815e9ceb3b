/*
 * Shows one related-cast list as a vertical list of names inside a carousel row, rebuilding the
 * layout manager, bottom spacing and adapter each time a position is bound.
 */
package app.ui.carousel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.carousel3.BottomSpacingItemDecoration;
import app.ui.carousel3.CarouselRowHolder;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.RelatedCastList;

import java.util.List;

/**
 *    A view holder used to hold a vertical list of related cast items
 */
public class RelatedCastsLinearHolder extends CarouselRowHolder {

    public static final int VIEW_TYPE = 0;

    public RecyclerView recyclerView;

    public List<RelatedCastList> castLists;

    public Context context;

    public RelatedCastsLinearHolder(Context context, View itemView, List<RelatedCastList> list) {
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
        LinearLayoutManager RELToLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(RELToLayoutManager);
        // The local decoration variable shares its class's name, so the instanceof check below
        // spells out the full class name to refer to the type.
        BottomSpacingItemDecoration BottomSpacingItemDecoration = new BottomSpacingItemDecoration((int)context.getResources().getDimension(R.dimen.margin_gap_2));
        // Old bottom spacing decorations are removed from the end backwards so each removal leaves
        // unvisited indices intact; one spacing decoration remains after a bind.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof app.ui.carousel3.BottomSpacingItemDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(BottomSpacingItemDecoration);
        recyclerView.setItemAnimator(null);
        // The position must be in range of castLists; the adapter receives that list's values and
        // this RecyclerView.
        RelatedCastNameAdapter relatedCastsCardAdapter = new RelatedCastNameAdapter(context, castLists.get(position).values, recyclerView);
        recyclerView.setAdapter(relatedCastsCardAdapter);
    }
}
