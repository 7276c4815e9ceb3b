package com.brimevo.obtevik.model;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.obtevik.model.CarouselInfoData;

/**
 * A row of cards (on the TV details screen, and one per carousel on the home rows); its own class
 * so a presenter can be registered for it. A home row keeps the carousel it shows.
 */
public class CardListRow extends ListRow {

    private final CarouselInfoData carouselInfoData;

    public CardListRow(HeaderItem header, ObjectAdapter adapter) {
        this(header, adapter, null);
    }

    public CardListRow(HeaderItem header, ObjectAdapter adapter, CarouselInfoData carouselInfoData) {
        super(header, adapter);
        this.carouselInfoData = carouselInfoData;
    }
}
