/*
 * Shows filter items as rows, each with a title and a tick icon that reflects the item's checked
 * state. The list is kept as given rather than copied, so changes made elsewhere to the same
 * FilterItem objects show up once the adapter is notified. Each bound row gets a new click
 * listener that carries its position, and title and host are set from outside after construction.
 */
package app.ui.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FilterItem;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ItemViewHolder>{

    public final List<FilterItem> items;
    public String title;
    public FilterPageHost host;

    public FilterItemAdapter(List<FilterItem>items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemholder, int position) {
        if(itemholder != null){
            // Both branches set the icon because a recycled row still shows the image of the item
            // it last held.
            if(items.get(position).isChecked())
                itemholder.tickView.setImageResource(R.drawable.filter_tick_selection_highlight_icon);
            else
                itemholder.tickView.setImageResource(R.drawable.filter_tick_selection_default_icon);
            itemholder.titleView.setText(items.get(position).getTitle());
            itemholder.rowView.setOnClickListener(new FilterItemClickListener(this,position));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_filter, parent, false);
        return new ItemViewHolder(view);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView tickView;
        public RelativeLayout rowView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvFilterItem);
            tickView = itemView.findViewById(R.id.ivFilterItem);
            rowView = itemView.findViewById(R.id.rowItem);
        }
    }

    /**
     * An empty marker type that FilterPagerAdapter implements, assigning itself as host.
     */
    public interface FilterPageHost {

    }
}
