/*
 * Shows the cards of a vertical list row by handing the context, cards and recycler view to
 * CardListAdapter, with null as the last argument.
 */
package app.ui.carousel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/** The cards of a vertical list row (VerticalListHolder). */
public class VerticalListCardAdapter extends CardListAdapter {

    public VerticalListCardAdapter(Context context, List<CardData> cards, RecyclerView recyclerView) {
        super(context, cards, recyclerView, null);
    }
}
