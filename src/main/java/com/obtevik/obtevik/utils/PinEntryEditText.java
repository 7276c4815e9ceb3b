/*
 * A PIN entry field drawn as a row of underlined slots instead of a normal edit box. init scales
 * the sizes by screen density, reads the slot count from android:maxLength and blocks the
 * selection menu. onDraw divides the width among the slots and draws each typed character above
 * its line. For each newly typed character, onTextChanged starts two 300 ms animators whose
 * listeners receive this view. Clicks always move the cursor to the end before reaching the
 * listener given to setOnClickListener.
 */
package com.obtevik.obtevik.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.mmtv.manoramamax.android.R;

import java.util.Arrays;

import app.login.PinAnimationListener;
import app.login.PinTextSizeListener;

@SuppressLint("AppCompatCustomView")
public class PinEntryEditText extends EditText {

    public float charSpacing = 10.0F;
    public float pinLength = 4;
    public float textBottomOffset = 8;
    public int maxLength = 4;
    public float lineWidth = 2f;
    public float focusedLineWidth = 2f;
    public float charWidth;
    public Paint paint;
    /**
     * How far each slot's character stands above its line; a newly typed character rises from the
     * line to textBottomOffset (PinAnimationListener) while it grows from nothing to full size in
     * textPaint (PinTextSizeListener).
     */
    public float[] charOffsets;
    public Paint textPaint;
    public int[][] stateList = {
            {android.R.attr.state_selected},
            {android.R.attr.state_focused},
            {-android.R.attr.state_focused},
    };

    public int[]  colors = new int[]{
            R.color.colorPrimaryDark,
            -1,
            -1,
    };

    public OnClickListener clickListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        new ColorStateList(stateList, colors);

        init(context, attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        new ColorStateList(stateList, colors);

        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {

        final float DENSITY = context.getResources().getDisplayMetrics().density;
        lineWidth = lineWidth * DENSITY;
        focusedLineWidth = focusedLineWidth * DENSITY;

        // These are copies of the view's paint, so the line width and color changes made in onDraw
        // leave the EditText's own paint alone. textPaint is also a copy, so the last character
        // can be sized apart from the rest.
        paint = new Paint(getPaint());
        paint.setStrokeWidth(lineWidth);
        textPaint = new Paint(getPaint());

        if (!isInEditMode()) {
            TypedValue colorDark = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, colorDark, true);
            colors[0] = colorDark.data;

            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, colorDark, true);
            colors[1] = colorDark.data;

            TypedValue colorPrimary = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimary, colorPrimary, true);
            colors[2] = colorPrimary.data;
        }

        // Removes the default background so that only the drawn lines mark the field.
        setBackgroundResource(0);

        charSpacing = charSpacing * DENSITY;
        textBottomOffset = textBottomOffset * DENSITY;

        // Both values come from android:maxLength, which defaults to 4. Every slot offset starts
        // at the full value, so text already present is drawn fully raised.
        pinLength = maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                            "maxLength", 4);
        charOffsets = new float[maxLength];
        Arrays.fill(charOffsets, textBottomOffset);

        // Returning false from onCreateActionMode keeps the copy/paste action mode from opening.
        // The callback goes through super because the overriding setter below throws.
        super.setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode actionMode) {

                    }
                });

        super.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the cursor after the last character, a tap on any slot keeps input
                        // at the end.
                        setSelection(getText().length());
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Example: 300 px available, 4 slots and 30 px spacing give (300 − 90) / 4 = 52.5 per
        // slot. A negative spacing instead makes gaps as wide as slots, giving 300 / 7 ≈ 42.9, and
        // each step below then advances two slot widths.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (charSpacing < 0) {
            charWidth = availableWidth / (pinLength * 2 - 1);
        } else {
            charWidth = (availableWidth - (charSpacing * (pinLength - 1))) / pinLength;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        // The field's own paint is reset to translucent white on every draw and copied into
        // textPaint, so this line fixes the color of the typed text.
        getPaint().setColor(Color.parseColor("#99FFFFFF"));
        textPaint.setColor(getPaint().getColor());
        float[] widths = new float[text.length()];
        getPaint().getTextWidths(getText(), 0, text.length(), widths);
        // The number of typed characters is the index of the next empty slot.
        int currentCharIndex = widths.length;

        // Loop over each space/char, drawing the underline and char.
        for (int i=0; i<pinLength; i++) {
            boolean currentPosition = i == currentCharIndex;
            // Focused lines are white at the focused width; unfocused lines are light gray at the
            // normal width.
            if (isFocused()) {
                paint.setStrokeWidth(focusedLineWidth);
                paint.setColor(Color.WHITE);

                if (currentPosition) {
                    paint.setColor(Color.WHITE);
                }
            } else {
                paint.setStrokeWidth(lineWidth);
                paint.setColor(Color.LTGRAY);
            }

            canvas.drawLine(startX, bottom, startX + charWidth, bottom, paint);

            // Only slots holding a typed character draw text, raised charOffsets[i] above the
            // line; the last one typed in textPaint.
            if (getText().length() > i) {
                // Each character is centred in its slot using its own measured width.
                canvas.drawText(
                        getText(),
                        i,
                        i + 1,
                        startX + charWidth / 2 - widths[i] / 2,
                        bottom - charOffsets[i],
                        i == getText().length() - 1 ? textPaint : getPaint());
            }

            if (charSpacing < 0) {
                // How much to step forward in the drawing space
                startX += charWidth * 2;
            } else {
                // How much to step forward in the drawing space
                startX += charWidth + charSpacing;
            }

        }
    }

    /**
     * A character typed into a slot is animated in; deleting animates nothing, and characters
     * beyond the slots are not drawn. The super constructor sets the text before init runs.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // index is the slot of the newest character; typing a third digit gives 2. Deletions and
        // replacements that do not lengthen the text are skipped.
        int index = text.length() - 1;
        if (charOffsets == null || lengthAfter <= lengthBefore || index < 0 || index >= charOffsets.length) {
            return;
        }
        // One animator runs from 0 to the full offset for slot index, and the other from 1 to the
        // field's text size.
        ValueAnimator rise = ValueAnimator.ofFloat(0, textBottomOffset);
        rise.setDuration(300);
        rise.addUpdateListener(new PinAnimationListener(this, index));
        rise.start();
        ValueAnimator grow = ValueAnimator.ofFloat(1, getPaint().getTextSize());
        grow.setDuration(300);
        grow.addUpdateListener(new PinTextSizeListener(this));
        grow.start();
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {

        // Blocked so that the menu-suppressing callback installed in init cannot be replaced.
        throw new RuntimeException(
                "setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {

        // The listener is stored rather than passed to super, so the internal listener stays
        // installed and calls this one after moving the cursor.
        clickListener = onClickListener;
    }

}
