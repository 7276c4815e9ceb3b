/*
 * Shows the user's subscribed packs in a RecyclerView, creating one PackViewHolder per inflated
 * row and refilling its two text views on every bind. Both texts are set or cleared on each bind,
 * so a recycled row never keeps an earlier pack's name or date.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;

import java.util.List;

/**
 * Rows of the user's packs: each pack's name and the date it is valid until. A null item (the
 * empty slot shown before the packs arrive) is a blank row.
 */
public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.PackViewHolder> {

    public final Context context;
    /**
     * Changing or replacing this list does not redraw rows by itself; the adapter must be
     * notified.
     */
    public List<CardDataPackages> items;

    public PackagesAdapter(Context context, List<CardDataPackages> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        return new PackViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_subscribed_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        CardDataPackages pack = items.get(position);
        if (pack == null) {
            holder.nameText.setText(null);
            holder.validityText.setText(null);
            return;
        }
        holder.nameText.setText(pack.displayName);
        // A null or empty end date clears the text instead of formatting an empty date into the
        // string.
        holder.validityText.setText(TextUtils.isEmpty(pack.validityEndDate) ? null
                : context.getString(R.string.pack_valid_till, pack.validityEndDate));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView validityText;

        public PackViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            nameText = itemView.findViewById(R.id.pack_name);
            validityText = itemView.findViewById(R.id.pack_validity);
        }
    }
}
