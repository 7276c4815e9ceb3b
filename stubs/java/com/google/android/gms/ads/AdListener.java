package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (no registry serves it): the ad events a listener may
 * override, each doing nothing by default. No ad is ever loaded here, so no event comes.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
