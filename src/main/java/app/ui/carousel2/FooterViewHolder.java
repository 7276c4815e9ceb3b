/*
 * Holder for a footer row: it finds the layout's progress bar when it is built and binds nothing
 * per position, so the row shows its layout as inflated.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.mmtv.manoramamax.android.R;

import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel3.CardDownloadCallback.DownloadListener;

import java.util.List;

public class FooterViewHolder extends ClickableViewHolder {
    public static final int VIEW_TYPE = 0;
    public final List<CarouselItem> items;

    public FooterViewHolder(Context context, List<CarouselItem> items, View itemView,DownloadListener listener) {
        super(itemView);
        this.items = items;
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressbar);
    }

    @Override
    public void bind(int position) {
    }
}
