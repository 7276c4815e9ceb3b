/*
 * Treats the fragment's selectedPosition as one above the adapter index, e.g. selectedPosition 3
 * clears item 2, then redraws that row and updates the fragment's controller.
 */
package app.ui.carousel2;

import android.view.View;

import app.carddetail.adapter.CardDetailFragment;

/**
 * Clears the selection flag and redraws that row; the listener must be a CardDetailFragment.
 */
public class UndoWatchlistClickListener implements View.OnClickListener {
    public final CardDetailBriefHolder holder;

    public UndoWatchlistClickListener(CardDetailBriefHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetailFragment fragment = (CardDetailFragment) holder.listener;
        // selectedPosition must be at least 1, or get is called with a negative index and throws.
        fragment.carouselAdapter.items.get(fragment.selectedPosition - 1).selected = false;
        fragment.carouselAdapter.notifyItemChanged(fragment.selectedPosition - 1);
        fragment.controller.update();
    }
}
