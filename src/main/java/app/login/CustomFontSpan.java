/*
 * Text span that draws and measures text with a typeface loaded from the app's fonts asset folder
 * by name. Typefaces are shared through a static cache keyed by that name, so a font file is read
 * from assets only when it is not already cached.
 */
package app.login;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomFontSpan extends MetricAffectingSpan {
    public static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);
    public Typeface mTypeface;

    public CustomFontSpan(Context context, String typefaceName) {
        Typeface tempTypeface = sTypefaceCache.get(typefaceName);
        this.mTypeface = tempTypeface;
        if (tempTypeface == null) {
            this.mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", new Object[]{typefaceName}));
            sTypefaceCache.put(typefaceName, this.mTypeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(this.mTypeface);
        // Flag 128 is Paint.SUBPIXEL_TEXT_FLAG, added on top of the paint's existing flags.
        ds.setFlags(ds.getFlags() | 128);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring uses the same typeface and flags as drawing, so measured widths match the
        // rendered text.
        paint.setTypeface(this.mTypeface);
        paint.setFlags(paint.getFlags() | 128);
    }
}
