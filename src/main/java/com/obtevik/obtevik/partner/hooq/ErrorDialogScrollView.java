/*
 * A ScrollView whose height never exceeds 200dp, so long dialog content scrolls.
 */
package com.obtevik.obtevik.partner.hooq;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

public class ErrorDialogScrollView extends ScrollView {
    public ErrorDialogScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ErrorDialogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The parent's height spec is replaced by AT_MOST 200dp, so shorter content keeps its own
     * height and taller content scrolls. At a density of 2.0, the cap is 400 pixels.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Caps the height at 200dp
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200, getResources().getDisplayMetrics()),MeasureSpec.AT_MOST));
    }
}
