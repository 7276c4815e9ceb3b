package com.obtevik.obtevik.ui.views.circleindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mmtv.manoramamax.android.R;

/**
 * A row of dots under a banner pager, one per banner; the dot of the shown banner is highlighted.
 * The pager may report more pages than banners (an endless pager), so a page maps to the dot of
 * its position modulo the banner count.
 */
public class DotsIndicator extends LinearLayout {

    public int count;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void attachToPager(final ViewPager pager, int dotCount) {
        count = dotCount;
        removeAllViews();
        int size = (int) getResources().getDimension(R.dimen.dots_indicator_size);
        for (int i = 0; i < dotCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.dots_indicator_dot);
            addView(dot);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(count > 0 && i == position % count);
        }
    }
}
