/*
 * Holds a subscription pack row and looks up its subscribe text and layout, name, description and
 * offer text views once, when it is built. bind checks that the item at the position is not null
 * and sets only the subscribe layout's visibility; the text views keep whatever the layout holds.
 * The context and listener constructor arguments are not stored.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel3.CardDownloadCallback.DownloadListener;

import java.util.List;
import java.util.Objects;

public class DetailPackViewHolder extends ClickableViewHolder {
    public static final int VIEW_TYPE = 0;
    public final List<CarouselItem> items;
    public TextView offerDescription;
    public TextView packDescription;
    public TextView packName;
    public RelativeLayout subscribeLayout;
    public TextView subscribeText;

    public DetailPackViewHolder(Context context, List<CarouselItem> items, View itemView,DownloadListener listener) {
        super(itemView);
        this.items = items;
        this.subscribeText = (TextView) itemView.findViewById(R.id.carddetailpack_subscribe_text);
        this.subscribeLayout = (RelativeLayout) itemView.findViewById(R.id.carddetailpack_subscribe_text_layout);
        this.packName = (TextView) itemView.findViewById(R.id.carddetailpack_name);
        this.packDescription = (TextView) itemView.findViewById(R.id.carddetailpack_description);
        this.offerDescription = (TextView) itemView.findViewById(R.id.carddetailpack_offer_description);
    }

    @Override
    public void bind(int position) {
        // A bad position throws IndexOutOfBoundsException from get, and a null item throws
        // NullPointerException before anything is shown.
        Objects.requireNonNull(this.items.get(position));
        this.subscribeLayout.setVisibility(View.VISIBLE);
    }
}
