/*
 * Plain text row: the item view itself is the TextView, and bind copies the title of the
 * CarouselItem at the position into it. The context and listener constructor arguments are not
 * kept.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel3.CardDownloadCallback.DownloadListener;

import java.util.List;

public class TextItemHolder extends ClickableViewHolder {
    public static final int VIEW_TYPE = 0;
    public final List<CarouselItem> items;
    public final TextView textView;

    public TextItemHolder(Context context, List<CarouselItem> items, View itemView,DownloadListener listener) {
        super(itemView);
        this.items = items;
        this.textView = (TextView) itemView;
    }

    @Override
    public void bind(int position) {
        // position must be a valid index into the shared items list.
        CarouselItem item = this.items.get(position);
        this.textView.setText(item.title);
    }
}
