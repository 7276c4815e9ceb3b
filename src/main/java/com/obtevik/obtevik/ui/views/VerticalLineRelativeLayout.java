/*
 * Draws a thin grey vertical line, starting at the height of the first child's visible rectangle
 * and running to the bottom of the layout. Its x is half that rectangle's width plus the left
 * padding and a dimension resource.
 */
package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mmtv.manoramamax.android.R;

/**
 * Draws a vertical line from below the first child down to the bottom of the layout.
 */
public class VerticalLineRelativeLayout extends RelativeLayout {
    public int lineOffset;
    public Paint linePaint = new Paint();
    public Rect visibleBounds = new Rect();

    public VerticalLineRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, and clearing this flag lets the line be drawn.
        setWillNotDraw(false);
        initPaint();
    }

    public VerticalLineRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initPaint();
    }

    public final void initPaint() {
        linePaint.setColor(Color.parseColor("#b4b4b5"));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Offset and bounds are computed only while the rectangle is empty, normally on the first
        // draw; later draws reuse them.
        if (visibleBounds.isEmpty()) {
            lineOffset = getPaddingLeft() + (int) getContext().getResources().getDimension(R.dimen.margin_gap_4);
            // Needs at least one child to be present when drawing.
            getChildAt(0).getGlobalVisibleRect(visibleBounds);
        }
        // Example: visible bounds 100 by 60 and an offset of 24 give a line at x 74 from y 60 down
        // to getHeight().
        canvas.drawLine(visibleBounds.width() / 2 + lineOffset, visibleBounds.height(), visibleBounds.width() / 2 + lineOffset, getHeight(), linePaint);
        super.onDraw(canvas);
    }
}
