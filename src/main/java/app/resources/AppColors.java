package app.resources;

import com.mmtv.manoramamax.android.R;

/**
 * Colours the SSO screens set from code (error texts, dialog buttons, link spans).
 */
public final class AppColors {
    public static final int black = R.color.black;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int indian_red = R.color.indian_red;
}
