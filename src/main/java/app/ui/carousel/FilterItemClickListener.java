package app.ui.carousel;

import android.view.View;

import com.obtevik.model.FilterItem;

/**
 * A tap on a row of the filter panel ticks that choice, or unticks it when it was ticked; other
 * rows keep their state, so several choices can be ticked at once.
 */
public class FilterItemClickListener implements View.OnClickListener {
    public final FilterItemAdapter adapter;
    public final int position;

    public FilterItemClickListener(FilterItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FilterItem item = adapter.items.get(position);
        item.setIsChecked(!item.isChecked());
        adapter.notifyItemChanged(position);
    }
}
