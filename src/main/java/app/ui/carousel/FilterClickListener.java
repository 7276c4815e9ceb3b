/*
 * Handles a tap on one filter row: it makes that filter the only checked one, passes the choice to
 * the grid presenter and redraws the filter list. The presenter reloads from page one only when
 * the new filter key differs from the previous one.
 */
package app.ui.carousel;

import android.view.View;

import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.SearchFilterCallback;

import com.obtevik.model.SearchFilterResponse;

public class FilterClickListener implements View.OnClickListener
{
    public final FilterAdapter adapter;
    public final int position;

    public FilterClickListener(FilterAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        String key = null;
        if (position >= 0) {
            key = adapter.filters.get(position).displayName;
        }
        // Clears every other flag, so exactly one filter stays checked; for example, tapping row 2
        // of 4 leaves only index 2 true.
        for (int i = 0; i < adapter.filters.size(); i++)
        {
            if (i == position) {
                adapter.filters.get(i).isChecked = true;
            } else {
                adapter.filters.get(i).isChecked = false;
            }
        }
        if (adapter.listener != null)
        {
            SearchFilterResponse t = adapter.filters.get(position);
            // The adapter's listener must be a SearchFilterCallback for this cast.
            SearchFilterCallback callback = (SearchFilterCallback) adapter.listener;
            if (t != null)
            {
                CarouselGridFragment presenter = callback.presenter;
                presenter.selectedFilter = t;
                String previousKey = presenter.filterKey;
                // The previous key is kept on the presenter before being replaced.
                presenter.previousFilterKey = previousKey;
                presenter.filterKey = t.key;
                // Reload from the first page only when the filter key changed
                if (previousKey != null && !previousKey.equalsIgnoreCase(t.key))
                {
                    // Example: switching from key "a" to "b" sets page 1 and reloads, while the
                    // first choice, with no previous key, does not reload.
                    presenter.currentPage = 1;
                    presenter.loadResults();
                }
            }
        }
        // The redraw applies the new checked flags to every row.
        adapter.notifyDataSetChanged();
    }
}
