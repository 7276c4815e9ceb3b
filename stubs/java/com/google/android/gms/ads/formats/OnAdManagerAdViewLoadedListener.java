package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Stand-in for the Google Mobile Ads SDK (no registry serves it): told when an Ad Manager banner
 * view has loaded, which never happens here.
 */
public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView);
}
