package com.brimevo.obtevik.navigation_drawer;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Row;

/**
 * One row of the navigation menu: a tab, named by its header item.
 */
public class TabItem extends Row {

    public TabItem(HeaderItem headerItem) {
        super(headerItem);
    }
}
