package com.brimevo.obtevik.model;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * A row of cards on the TV details screen; its own class so a presenter can be registered for it.
 */
public class CardListRow extends ListRow {

    public CardListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }
}
