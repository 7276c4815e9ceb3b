/*
 * Shows search filters as a RecyclerView list of labels, styling each as selected or unselected
 * from its isChecked flag. Every bind attaches a FilterClickListener that knows the row's
 * position. That listener updates the flags, notifies the presenter behind listener and refreshes
 * this adapter. The listener must be a SearchFilterCallback, because FilterClickListener casts it
 * to one.
 */
package app.ui.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.SearchFilterResponse;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter
{
    /**
     * Shared with FilterClickListener, which rewrites the isChecked flags in place; it must be
     * non-null, since getItemCount reads its size.
     */
    public final List<SearchFilterResponse> filters;
    public Context context;
    /**
     * Set from outside; when null, clicks still update the selection but no presenter is told.
     */
    public FilterSelectionListener listener;

    public FilterAdapter(Context context, List<SearchFilterResponse> filters)
    {
        this.filters = filters;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FilterViewHolder viewHolder = (FilterViewHolder)holder;
        if (viewHolder != null) {
            viewHolder.label.setText(filters.get(position).displayName);

            // A checked filter gets the selected text colour and rounded background; every other
            // filter gets the unselected pair.
            if (filters.get(position).isChecked) {
                StringUtils.setTextColorRes(context,R.color.filter_selected_color_text, viewHolder.label);
                viewHolder.itemView.setBackgroundResource(R.drawable.rounded_filter_selected);
            }else{
                StringUtils.setTextColorRes(context,R.color.recent_search_unselected_text_color, viewHolder.label);
                viewHolder.itemView.setBackgroundResource(R.drawable.rounded_filter_un_selected);
            }
            viewHolder.itemView.setClickable(true);
            // A new listener is created on each bind, so it always carries the position of the
            // current binding.
            viewHolder.itemView.setOnClickListener(new FilterClickListener(this, position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_search_with_filter, parent, false);
        return new FilterViewHolder(view);
    }

    /**
     * Has no methods; FilterClickListener casts the listener to SearchFilterCallback to reach the
     * presenter.
     */
    public interface FilterSelectionListener
    {

    }

    public class FilterViewHolder extends RecyclerView.ViewHolder
    {
        public TextView label;

        public FilterViewHolder(View view)
        {
            super(view);
            // Caches the label view once per holder so binding does not look it up again.
            label = (TextView) view.findViewById(R.id.tvFilterItem);
        }
    }
}
