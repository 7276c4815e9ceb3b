package com.brimevo.obtevik.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Screen sizes in pixels, image loading into views and the simple view animations. */
public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dpToPx((float) dp, context));
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Loads the image at the link into the view; an empty link leaves the view as it is. */
    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.get().load(url).into(imageView);
    }

    /** Moves the view vertically to the given offset over the given milliseconds. */
    public static void animateTranslationY(View view, float translationY, long durationMs) {
        if (view != null) {
            view.animate().translationY(translationY).setDuration(durationMs).start();
        }
    }
}
