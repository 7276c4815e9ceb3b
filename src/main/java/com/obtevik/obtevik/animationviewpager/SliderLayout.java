package com.obtevik.obtevik.animationviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import c.k.f.slider.BaseSlider;
import c.k.f.slider.adapter.InfinitePagerAdapter;
import c.k.f.slider.adapter.SliderPagerAdapter;

/**
 * A slide show: a pager over the slides of its SliderPagerAdapter, wrapped so that positions wrap
 * around.
 */
public class SliderLayout extends RelativeLayout {

    /** The click handler a slide holds; clicks on the slide's view go to it. */
    public interface SliderClickHandler extends BaseSlider.OnSliderClickListener {
    }

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPagerEx pager = new ViewPagerEx(context);
        pager.setAdapter(new InfinitePagerAdapter(new SliderPagerAdapter(context)));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
