/*
 * Rows are plain titles from items, and selection follows focus rather than clicks. Moving through
 * the list with the remote reports each row as it is reached, with its current adapter position
 * and the same string shown on it.
 */
package com.brimevo.obtevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;

import java.util.List;

/**
 * The ranges of a show's episode browser (episode numbers or dates), one row each. A row that gains
 * focus is the selected range: the listener is told its place and title.
 */
public class ItemActions extends RecyclerView.Adapter<ItemActions.RangeHolder> {

    public interface ItemListener {
        void onItemSelected(int position, String value);
    }

    /**
     * Kept as given; each row's title and the value sent to the listener are read from it by
     * position.
     */
    private final List<String> items;
    private final Context context;
    private final ItemListener listener;

    public ItemActions(List<String> items, Context context, ItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    static class RangeHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RangeHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.ep_month);
        }
    }

    @Override
    public RangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RangeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_range_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RangeHolder holder, int position) {
        holder.title.setText(items.get(position));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The position is read when focus arrives, not taken from the bind-time position,
                // so a row that has moved since binding reports where it is now. NO_POSITION (a
                // row being removed or laid out) or a null listener sends nothing.
                int place = holder.getAdapterPosition();
                if (hasFocus && place != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemSelected(place, items.get(place));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
