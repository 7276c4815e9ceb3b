package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK (no registry serves it): the view an Ad Manager banner
 * shows in, a plain empty frame. This stand-in never loads an ad into it.
 */
public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
