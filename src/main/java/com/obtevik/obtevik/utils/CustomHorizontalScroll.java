/*
 * A LinearLayoutManager whose constructors pass straight to the parent and which always refuses
 * vertical scrolling, whatever orientation it is given.
 */
package com.obtevik.obtevik.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomHorizontalScroll extends LinearLayoutManager {


    public CustomHorizontalScroll(Context context, int orientation,
                                  boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomHorizontalScroll(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
