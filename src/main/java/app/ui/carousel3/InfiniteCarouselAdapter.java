/*
 * Presents a wrapped RecyclerView adapter as an almost endless list by reporting Integer.MAX_VALUE
 * items and reducing each position modulo the wrapped item count. Binding, view types, ids and
 * view lifecycle calls go to the wrapped adapter with the reduced position. Outside observers such
 * as the RecyclerView are registered on the wrapped adapter. A private observer on this adapter
 * forwards its own change notifications there. The wrapped adapter must hold at least one item,
 * since every reduction divides by its count.
 */
package app.ui.carousel3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps the provided {@link RecyclerView.Adapter} to make the data set appear
 * scrollable beyond the bounds. To do this, the {@link RecyclerView.Adapter#getItemCount()} is set
 * to a very large number. The data indexes are mapped to the underlying data list
 * indexes. See {@link #wrapPosition(InfiniteCarouselAdapter, int)}.
 */
public class InfiniteCarouselAdapter extends RecyclerView.Adapter {

    public final RecyclerView.Adapter wrappedAdapter;
    /**
     * Registered on this adapter only; it turns notify calls made on the outer adapter into notify
     * calls on the wrapped adapter, mapping each start position into the wrapped range.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            wrappedAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrappedAdapter.notifyItemRangeChanged(wrapPosition(InfiniteCarouselAdapter.this, positionStart), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrappedAdapter.notifyItemRangeChanged(wrapPosition(InfiniteCarouselAdapter.this, positionStart), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrappedAdapter.notifyItemRangeInserted(wrapPosition(InfiniteCarouselAdapter.this, positionStart), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrappedAdapter.notifyItemRangeRemoved(wrapPosition(InfiniteCarouselAdapter.this, positionStart), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not forwarded to the wrapped adapter
        }
    };

    /**
     * @param adapter the adapter to wrap
     */
    public InfiniteCarouselAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        // Calls super so the override does not set the flag on the wrapped adapter again; this
        // only copies the wrapped value.
        super.setHasStableIds(adapter.hasStableIds());
        // Must use super, because the overridden registerAdapterDataObserver sends observers to
        // the wrapped adapter, where this observer would forward each change back to itself.
        super.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, with 5 wrapped items, position 12 binds wrapped item 12 % 5 = 2.
        wrappedAdapter.onBindViewHolder(holder, position % wrappedAdapter.getItemCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        wrappedAdapter.onBindViewHolder(holder, position % wrappedAdapter.getItemCount(), payloads);
    }

    @Override
    public int getItemCount() {
        // Constant regardless of the wrapped size; positions cycle through the real items.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position % wrappedAdapter.getItemCount());
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position % wrappedAdapter.getItemCount());
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        // Keeps both adapters' flags in step.
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The RecyclerView therefore listens to the wrapped adapter directly, so changes made
        // there reach it without passing through this adapter.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * Maps a position of this adapter to the matching position in the wrapped adapter.
     */
    public static int wrapPosition(InfiniteCarouselAdapter infiniteAdapter, int position) {
        // Same reduction as the bind methods: with 5 items, position 7 maps to 2, and an empty
        // wrapped adapter makes this throw ArithmeticException.
        return position % infiniteAdapter.wrappedAdapter.getItemCount();
    }
}
