package com.brimevo.obtevik.ui.views;

import androidx.leanback.widget.RowHeaderPresenter;

/**
 * The header of a TV home row: the carousel's title above its cards.
 */
public class CarouselHeaderPresenter extends RowHeaderPresenter {
}
