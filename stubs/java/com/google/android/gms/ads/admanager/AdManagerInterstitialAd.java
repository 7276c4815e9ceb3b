package com.google.android.gms.ads.admanager;

/**
 * Stand-in for the Google Mobile Ads SDK (no registry serves it): a loaded full-screen Ad Manager
 * ad. This stand-in never loads one, so no instance is ever handed out.
 */
public abstract class AdManagerInterstitialAd {
}
