/*
 * Defers an adapter item-change notification for one position until the host's RecyclerView is not
 * computing its layout.
 */
package app.carddetail.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A Runnable for calling RecyclerView.Adapter.notifyItemChanged(int),
 * re-posted while the RecyclerView is computing its layout.
 */
public class NotifyItemChangedTask implements Runnable {

    public final CardDetailFragment host;
    public final int position;

    public NotifyItemChangedTask(CardDetailFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        // RecyclerView throws IllegalStateException if an adapter is notified while it computes
        // layout.
        if (host.recyclerView.isComputingLayout()) {
            // Each retry joins the back of the handler queue, with no retry limit, until layout
            // finishes.
            host.handler.post(new NotifyItemChangedTask(host, position));
            return;
        }
        RecyclerView.Adapter adapter = host.carouselAdapter;
        // With no carousel adapter set, the notification is dropped.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }
}
