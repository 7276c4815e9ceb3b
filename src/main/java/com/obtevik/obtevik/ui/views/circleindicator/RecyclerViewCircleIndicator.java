package com.obtevik.obtevik.ui.views.circleindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page indicator under a card recycler; the carousel rows only look it up.
 */
public class RecyclerViewCircleIndicator extends View {

    public RecyclerViewCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
