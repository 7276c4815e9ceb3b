package com.brimevo.obtevik.utils;

import androidx.leanback.widget.VerticalGridPresenter;

/**
 * The grid presenter of the TV card grids (zoom factor and focus dimmer as given).
 */
public class GridConfig extends VerticalGridPresenter {

    public GridConfig(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
    }
}
