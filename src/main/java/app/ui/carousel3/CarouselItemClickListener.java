/*
 * Click handler bound to one row of a CarouselTitleViewHolder list. It looks up the carousel at
 * the captured position and reports it, with the holder's own position, to the holder's listener.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.model.CarouselInfoData;

import app.util.StringUtils;

public final class CarouselItemClickListener implements View.OnClickListener {

    public final CarouselTitleViewHolder adapter;
    /**
     * Captured when the listener is created, so it must still be a valid index into carouselList
     * at click time.
     */
    public final int position;

    public CarouselItemClickListener(CarouselTitleViewHolder adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CarouselTitleViewHolder adapter = this.adapter;
        int position = this.position;
        CarouselInfoData removedItem = adapter.carouselList.get(position);

        // A null entry leads to no callback.
        if (removedItem == null) {
            String value = StringUtils.concatCarouselData("removeItem: invalid operation of removal ", removedItem);
            if (value != null) {
                String title = removedItem != null ? removedItem.title : null;
            }
        } else {
            if (adapter.listener != null) {
                adapter.listener.onCarouselSelected(removedItem, adapter.position);
            }
        }
    }
}
