/*
 * A view holder that writes one item's title into the player_logs_title text view, found once in
 * the constructor and set again on every bind.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

import java.util.List;

import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel3.CardDownloadCallback;

/**
 * The title row over the player's log lines in the detail list: the item's title.
 */
public class PlayerLogsTitleHolder extends BindableViewHolder {

    public final List<CarouselItem> items;
    public final TextView titleView;

    public PlayerLogsTitleHolder(Context context, List<CarouselItem> items, View itemView, CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.items = items;
        titleView = itemView.findViewById(R.id.player_logs_title);
    }

    @Override
    public void bind(int position) {
        // The position indexes the shared items list directly, so it must be within that list's
        // bounds.
        titleView.setText(items.get(position).title);
    }
}
