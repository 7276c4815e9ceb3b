package com.obtevik.obtevik.animationviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The slider's pager: a ViewPager whose page transformers are the slider's own.
 */
public class ViewPagerEx extends ViewPager {

    /** A transformer of the slider's pages. */
    public interface PageTransformer {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
