/*
 * A TypefaceSpan with no family name; its draw and measure updates both pass the text paint to the
 * static applyCustomTypeface with a null typeface.
 */
package com.obtevik.obtevik.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    protected CustomTypefaceSpan() {
        super((String) null);
    }

    public static void applyCustomTypeface(Paint paint, Typeface tf) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeface(ds, null);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeface(paint, null);
    }
}
