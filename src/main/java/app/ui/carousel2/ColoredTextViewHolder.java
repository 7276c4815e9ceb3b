/*
 * Holds a row whose whole item view is a TextView, and on bind shows the title of the CarouselItem
 * at that position, start-aligned and in the fixed log text color. The context is kept only for
 * that color lookup, and the listener argument is not stored.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel3.CardDownloadCallback.DownloadListener;
import app.util.StringUtils;

import java.util.List;

public class ColoredTextViewHolder extends ClickableViewHolder {
    public static final int VIEW_TYPE = 0;
    public Context context;
    public final List<CarouselItem> items;
    public final TextView textView;

    public ColoredTextViewHolder(Context context, List<CarouselItem> items, View itemView,
                          DownloadListener listener) {
        super(itemView);
        this.context = context;
        this.items = items;
        // The item view itself must be a TextView, or this cast throws ClassCastException.
        this.textView = (TextView) itemView;
    }

    @Override
    public void bind(int position) {
        // position must be a valid index into the shared items list.
        CarouselItem item = this.items.get(position);
        this.textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.textView.setText(item.title);
        StringUtils.setTextColorRes(context, R.color.player_logs__text_color, this.textView);
    }
}
