/*
 * Draws a horizontal line across the full width at half the view's height over the normal text,
 * using a paint each constructor prepares once with a color from resources and a 5-pixel stroke.
 */
package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

public class StrikedTextView extends TextView {

    public Paint strikePaint;
    public int strikeColor;

    public StrikedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public StrikedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        strikeColor = context.getResources().getColor(R.color.red_highlight_color);
        strikePaint = new Paint();
        strikePaint.setColor(strikeColor);
        strikePaint.setStrokeWidth(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw so the line sits over the text; the y uses integer division, so
        // a height of 41 puts it at 20.
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, strikePaint);
    }
}
