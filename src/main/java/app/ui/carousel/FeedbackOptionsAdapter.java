/*
 * Shows text options in a RecyclerView, one inflated row each. Each row is painted red while its
 * flag in selectedStates is true. Bind reads the flag at the row's position and passes the
 * adapter, the position and the holder to SelectionClickListener.
 */
package app.ui.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback dialog's options, one toggle each: a tap selects or clears it
 * (SelectionClickListener). selectedStates holds each option's state, at the option's index.
 */
public class FeedbackOptionsAdapter extends RecyclerView.Adapter<FeedbackOptionsAdapter.ToggleHolder> {
    public final Context context;
    public final List<String> options;
    /**
     * The constructor adds one false per option. Rows added to options later get no flag, so
     * get(position) throws IndexOutOfBoundsException for them.
     */
    public final List<Boolean> selectedStates = new ArrayList<>();

    public FeedbackOptionsAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
        // Every option starts unselected, so three options give [false, false, false].
        for (int i = 0; i < options.size(); i++) {
            selectedStates.add(false);
        }
    }

    @NonNull
    @Override
    public ToggleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToggleHolder(LayoutInflater.from(context).inflate(R.layout.feedback_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToggleHolder holder, int position) {
        holder.optionView.setText(options.get(position));
        // The background is set again on every bind, so rebinding after a flag changes repaints
        // the row.
        holder.optionView.setBackgroundResource(selectedStates.get(position) ? R.drawable.rounded_btn_red : R.drawable.rounded_btn);
        // A new listener is made on each bind and keeps the position from that bind.
        holder.optionView.setOnClickListener(new SelectionClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ToggleHolder extends RecyclerView.ViewHolder {
        public final TextView optionView;

        public ToggleHolder(View itemView) {
            super(itemView);
            optionView = itemView.findViewById(R.id.feedback_option);
        }
    }
}
