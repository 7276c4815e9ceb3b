package com.obtevik.obtevik.animationviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The view that holds the splash's slides (c.k.f.slider). A slide's click listener, when set, is a
 * SliderClickHandler.
 */
public class SliderLayout extends RelativeLayout {

    public interface SliderClickHandler {
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
