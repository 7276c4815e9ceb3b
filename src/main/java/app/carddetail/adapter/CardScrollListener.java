/*
 * Scroll listener for a RecyclerView that, as shown, only passes each scroll callback to the base
 * RecyclerView.OnScrollListener; the host fragment given to the constructor is not kept.
 */
package app.carddetail.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CardScrollListener extends RecyclerView.OnScrollListener
{
    public CardScrollListener(CardDetailFragment host)
    {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast requires a LinearLayoutManager, and any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }



}
