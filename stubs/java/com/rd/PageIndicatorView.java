package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the page-indicator library (com.rd) that no registry serves: draws one dot per page,
 * the selected one opaque.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    /**
     * The piv_ attributes in attrs are not read here, unlike the library, which styles the
     * indicator from them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 4f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == selection ? 255 : 100);
            canvas.drawCircle(radius * (3 * i + 1), getHeight() / 2f, radius, paint);
        }
    }
}
