package com.brimevo.obtevik.ui.views;

import android.view.Gravity;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

/**
 * The row of the TV home rows, search rows and option rows: a leanback list row, with the focus
 * zoom and dimmer given, or with its cards placed by a gravity (Gravity.BOTTOM for the banner's
 * dot row).
 */
public class CarouselRowPresenter extends ListRowPresenter {

    private final int gravity;

    public CarouselRowPresenter() {
        this.gravity = Gravity.NO_GRAVITY;
    }

    public CarouselRowPresenter(int gravity) {
        this.gravity = gravity;
    }

    public CarouselRowPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
        this.gravity = Gravity.NO_GRAVITY;
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        if (gravity != Gravity.NO_GRAVITY) {
            ((ViewHolder) holder).getGridView().setGravity(gravity);
        }
    }
}
